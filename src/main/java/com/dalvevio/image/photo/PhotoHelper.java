/*
 * Shows a full-width dialog anchored to the bottom, offering camera, gallery and cancel choices.
 * Choosing camera or gallery starts a pick through PhotoManager, passes it the listener set by
 * setPictureListener, and dismisses the dialog; cancel only dismisses. The context given to a
 * constructor must be an Activity, since the click handlers cast it.
 */
package com.dalvevio.image.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvevio.library.R;

public class PhotoHelper extends Dialog {
    private Context mContext;
    private LinearLayout ll_camera;
    private LinearLayout ll_photo;
    private LinearLayout ll_cancel;
    private boolean isAvatar = false;

    /**
     * Stretches the window to the display width and pins it to the bottom centre, with the decor
     * padding cleared so the content reaches the edges.
     */
    public PhotoHelper(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    /**
     * Same window setup; needCrop true sends the gallery choice to the avatar pick instead of the
     * plain photo pick.
     */
    public PhotoHelper(@NonNull Context context, boolean needCrop) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        this.isAvatar = needCrop;
    }

    /**
     * Read at click time, so it must be set before the user taps; if it is never set, null is
     * passed on.
     */
    private IPictureListener pictureListener;

    public void setPictureListener(IPictureListener pictureListener) {
        this.pictureListener = pictureListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose view lookups depend on it; touching
        // outside the dialog dismisses it.
        setContentView(R.layout.dialog_select_phote);
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_camera = (LinearLayout) findViewById(R.id.ll_camera);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The camera choice always uses the camera photo pick, whatever isAvatar holds.
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoManager.getInstance().selectCamera((Activity) mContext, pictureListener);
                dismiss();
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAvatar) {
                    PhotoManager.getInstance().selectAvatar((Activity) mContext, pictureListener);
                } else {
                    PhotoManager.getInstance().selectPic((Activity) mContext, pictureListener);
                }
                dismiss();
            }
        });
    }

}
