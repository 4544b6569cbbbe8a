// Stand-in for XFloatView's FloatWindowPermission: checks Settings.canDrawOverlays and, when missing, asks through the prompter and opens the system settings page.
package com.xuexiang.xfloatview.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class FloatWindowPermission {

    public interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    private static final FloatWindowPermission INSTANCE = new FloatWindowPermission();
    private IPermissionApplyPrompter prompter;

    public static FloatWindowPermission getInstance() {
        return INSTANCE;
    }

    public void setIPermissionApplyPrompter(IPermissionApplyPrompter prompter) {
        this.prompter = prompter;
    }

    /** Null when the app may already draw overlays; otherwise the prompter's dialog. */
    public Dialog applyFloatWindowPermission(Context context) {
        if (Settings.canDrawOverlays(context)) {
            return null;
        }
        return prompter.showPermissionApplyDialog(context, "您的手机没有授予悬浮窗权限，请开启后再试", confirm -> {
            if (confirm) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
