// Stand-in for XFloatView's IPermissionApplyPrompter: the app's own dialog asking to open the overlay permission.
package com.xuexiang.xfloatview.permission;

import android.app.Dialog;
import android.content.Context;

public interface IPermissionApplyPrompter {
    Dialog showPermissionApplyDialog(Context context, String message, FloatWindowPermission.OnConfirmResult onConfirmResult);
}
