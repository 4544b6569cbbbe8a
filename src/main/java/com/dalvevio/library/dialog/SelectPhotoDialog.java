/*
 * Shows a bottom sheet as wide as the screen that lets the user pick the gallery, the camera or
 * cancel. The chosen option goes to the registered listener as an int code, then the dialog
 * closes. Cancel and tapping outside close it without calling the listener.
 */
package com.dalvevio.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvevio.library.R;

public  class SelectPhotoDialog extends Dialog {
    private LinearLayout ll_photo;
    private LinearLayout ll_camera;
    private LinearLayout ll_cancel;
    private Context mContext;
    /**
     * May stay null; the click handlers check for it and still dismiss.
     */
    private onSelectListener onSelectListener;

    public SelectPhotoDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = this.getWindow();
        this.mContext=context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        int width = d.getWidth();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Setting the width to the full display width together with bottom gravity places the
        // dialog as a sheet at the bottom of the screen.
        p.width = width;
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_phote);
        // Tapping outside counts as cancelling, and the listener is not called.
        setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        ll_photo =findViewById(R.id.ll_photo);
        ll_camera=findViewById(R.id.ll_camera);
        ll_cancel=findViewById(R.id.ll_cancel);
        // Cancel only dismisses, so the listener never receives a third code.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still use the dialog's context while
                // the dialog is showing.
                if (onSelectListener!=null){
                    // 2: camera
                    onSelectListener.onSelectType(2);
                }
                dismiss();
            }
        });
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener!=null){
                    // 1: photo gallery
                    onSelectListener.onSelectType(1);
                }
                dismiss();
            }
        });
    }


    /**
     * Can be set before or after show, because the click handlers read the field when a click
     * happens.
     */
    public void setOnSelectListener(SelectPhotoDialog.onSelectListener listener){
        onSelectListener=listener;
    }


    /**
     * Receives 1 for the gallery or 2 for the camera, the codes the click handlers pass.
     */
    public interface  onSelectListener{
        void onSelectType(int type);
    }



}
