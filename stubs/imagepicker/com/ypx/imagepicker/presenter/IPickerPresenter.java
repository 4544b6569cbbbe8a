// Replacement for ypx ImagePicker's presenter: the app's side of the picker (its messages to the user).
package com.ypx.imagepicker.presenter;

import android.content.Context;

public interface IPickerPresenter {
    void tip(Context context, String msg);
}
