/*
 * Shows a full-width dialog anchored at the bottom of the screen, with a year-month-day wheel
 * spanning the previous and the current calendar year and preselected to today. It sends the
 * chosen year, month and day strings to a listener. It reuses the dialog_select_data layout with
 * its container, cancel and confirm views. The picker is built once in onCreate, so its range and
 * default reflect the date at creation. Cancel only dismisses.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalvevio.user.R;

import java.util.Calendar;

public class SelectYearMonthDayDialog extends Dialog {

    private TextView mCancelTv;
    private TextView mSureTv;
    private Context mContext;
    private SelectYearMonthDayDialog.SelectDateListener mSelectDateListener;
    LinearLayout wheelview_container;
    public interface SelectDateListener{
        void selectedYearMonthDay(String year, String month, String day);
    }

    public void setSelectDateListener(SelectYearMonthDayDialog.SelectDateListener listener){
        this.mSelectDateListener = listener;
    }
    public SelectYearMonthDayDialog(@NonNull Context context) {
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
        setContentView(R.layout.dialog_select_data);
        setCanceledOnTouchOutside(true);
        initView();
    }


    private void initView() {
        mCancelTv = findViewById(R.id.tv_no_show);
        mSureTv = findViewById(R.id.tv_sure);
        wheelview_container = findViewById(R.id.wheelview_container);

        // 0: year-month-day mode
        final DatePicker datePicker = new DatePicker((FragmentActivity) mContext,0);
        datePicker.setTextColor(Color.BLACK);
        datePicker.setLabelTextColor(Color.BLACK);
        datePicker.setDividerColor(Color.parseColor("#D8D8D8"));

        //可以通过如日历获取Calendar对象来设置默认选中的日期时间
        Calendar.getInstance().clear();
        // MONTH is zero-based, so the selection below adds one; DAY_OF_MONTH is already one-based.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // For current year Y, the selectable range runs from Y-1, January 1 to Y, December 31.
        datePicker.setRangeEnd(year, 12, 31);

        datePicker.setRangeStart(year-1, 1, 1);//开始范围需要小于现在选择范围，可以比本月开始更早，如开始3月，选着1月也是可以的。

        // Preselects today: a MONTH of 2 with day 5 becomes month 3, day 5 on the wheel.
        datePicker.setSelectedItem(year, month + 1,day);

        datePicker.setOffset(4);// 每页显示的数量

        datePicker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
            }

            @Override
            public void onMonthWheeled(int index, String month) {
            }

            @Override
            public void onDayWheeled(int index, String day) {
            }
        });
        // The view is added only here at creation and is never removed.
        wheelview_container.addView(datePicker.getContentView());



        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mSelectDateListener!=null){
                    // Without a listener, confirm neither reports nor closes.
                    mSelectDateListener.selectedYearMonthDay(datePicker.getSelectedYear(),datePicker.getSelectedMonth(),datePicker.getSelectedDay());
                    dismiss();
                }

            }
        });
    }
}
