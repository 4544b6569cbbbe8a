/*
 * Bottom sheet offering two sources for uploading a cover, the album and a snapshot, plus a cancel
 * row; the pick is reported through onSelectListener. Here 1 means the album row and 2 the
 * snapshot row, while SelectPosterDialog uses 1 for screenshot and 2 for album, so the same number
 * names a different source in each dialog. Each row closes the dialog after it runs.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalvevio.live.R;

public class SelectUpPosterDialog extends Dialog {

    private Context mContext;
    private LinearLayout ll_photo;
    private LinearLayout ll_snap;
    private LinearLayout ll_cancel;


    /**
     * Sets full display width and bottom gravity but leaves the theme's dim amount alone, unlike
     * the other bottom dialogs in this package, which set it to zero.
     */
    public SelectUpPosterDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = displayWidth;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER; // 显示在底部
        window.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_up_poster);

        // An outside tap closes the dialog without calling the listener, so the caller receives no
        // type in that case.
        setCanceledOnTouchOutside(true);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        ll_photo = findViewById(R.id.ll_photo);
        ll_snap = findViewById(R.id.ll_snap);
        ll_cancel = findViewById(R.id.ll_cancel);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The snapshot row reports 2 and the album row below reports 1; with no listener set,
        // either one only dismisses.
        ll_snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null)
                    onSelectListener.onSelectType(2);
                dismiss();
            }
        });

        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null)
                    onSelectListener.onSelectType(1);
                dismiss();
            }
        });

    }

    /**
     * A later call to setOnSelectListener replaces the earlier listener; it may stay null.
     */
    private onSelectListener onSelectListener;

    public void setOnSelectListener(SelectUpPosterDialog.onSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface onSelectListener {
        /**
         * 选择封面类型
         *
         * @param type 1-相册；2-截图
         */
        void onSelectType(int type);
    }
}
