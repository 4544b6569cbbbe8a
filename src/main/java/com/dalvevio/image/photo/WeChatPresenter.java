package com.dalvevio.image.photo;

import android.content.Context;
import android.widget.Toast;

import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * The app's side of the image picker: shows the picker's messages as toasts.
 */
public class WeChatPresenter implements IPickerPresenter {
    @Override
    public void tip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
