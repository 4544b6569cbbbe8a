/*
 * Shows a full-width dialog anchored at the bottom of the screen, with a single non-cycling wheel
 * that holds two fixed labels, and reports the chosen index with its label on confirm. The wheel
 * comes from the layout and is filled in initView at creation. Cancel only dismisses. Confirm
 * dismisses only when a listener is set.
 */
package com.dalvevio.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dalvevio.user.R;

public class SelectTypeDialog extends Dialog {

    private TextView mCancelTv;
    private TextView mSureTv;
    private Context mContext;
    private TypeSelectListener mSelectListener;

    /**
     * type is the wheel index, 0 or 1, and content is the label at that index.
     */
    public interface TypeSelectListener{
        void onSelectType(int type,String content);
    }

    public void setSelectListener(TypeSelectListener listener){
        this.mSelectListener = listener;
    }
    public SelectTypeDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window win = getWindow();

        mContext = context;
        win.getDecorView().setPadding(0,0,0,0);

        WindowManager wm= win.getWindowManager();
        int width =wm.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams params=win.getAttributes();
        params.width=width;
        // No dimming of the screen behind the dialog.
        params.dimAmount=0.0f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        win.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_type);
        setCanceledOnTouchOutside(true);
        initView();
    }


    private void initView() {
        mCancelTv = findViewById(R.id.tv_no_show);
        mSureTv = findViewById(R.id.tv_sure);
        final WheelView wheelView = findViewById(R.id.wheelview_single);

        final String [] budgetRange = {"收到的礼物","送出的礼物"};
        // Starts on the first label, index 0.
        wheelView.setItems(budgetRange, 0);
        wheelView.setTextColor(Color.BLACK);
        wheelView.setTextSize(18);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(Color.parseColor("#D8D8D8"));
        // Stops the wheel at either end instead of wrapping from the last label back to the first.
        wheelView.setCycleDisable(true);
        // Sets the divider thickness to 1 dp, converted to pixels for the screen density.
        dividerConfig.setThick(ConvertUtils.toPx(getContext(), 1));
        wheelView.setDividerConfig(dividerConfig);

        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectListener!=null){
                    // The selected index also picks the label from budgetRange, so index 1 sends
                    // the second label. Without a listener, confirm neither reports nor closes.
                    mSelectListener.onSelectType(wheelView.getSelectedIndex(),budgetRange[wheelView.getSelectedIndex()]);
                    dismiss();
                }
            }
        });
    }
}
