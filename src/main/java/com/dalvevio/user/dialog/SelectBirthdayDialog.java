/*
 * Shows a full-width dialog anchored at the bottom of the screen, with a year-month-day wheel for
 * choosing a birthday and an icon that toggles the boolean isShow. The caller must call setData
 * before show, because onStart runs on each show, parses the stored year, month and day,
 * preselects them and reattaches the picker view. Clicking the icon flips isShow and swaps its
 * image. Confirm sends the date and the flag to the listener and dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalvevio.user.R;

/**
 * @description 选择生日
 */
public class SelectBirthdayDialog extends Dialog implements View.OnClickListener {
    ImageView img_isShow;
    TextView tv_sure;
    onBirthdayListener onBirthdayListener;
    /**
     * Drawn as vii_bt_close when true and vii_bt_open when false; starts true and is overwritten
     * by setData.
     */
    boolean isShow = true;
    private Context mContext;
    LinearLayout wheelview_container;
    DatePicker datePicker;
    String mYear,month,day;

    /**
     * Sets the window to the display width, anchored at the bottom; the context is later cast to
     * AppCompatActivity, so it must be one.
     */
    public SelectBirthdayDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window win = getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = win.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = width;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        win.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_birthday);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * The three strings must be parseable integers, otherwise onStart throws NumberFormatException
     * when the dialog is shown.
     */
    public void setData(String mYear,String month,String day,boolean isShow){
        this.mYear = mYear;
        this.month = month;
        this.day = day;
        this.isShow = isShow;
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first means the container holds only the picker view added below, however many
        // times the dialog is shown.
        wheelview_container.removeAllViews();
        if (isShow){
            img_isShow.setImageResource(R.drawable.vii_bt_close);
        }else {
            img_isShow.setImageResource(R.drawable.vii_bt_open);
        }
        datePicker.setSelectedItem(Integer.parseInt(mYear),Integer.parseInt(month),Integer.parseInt(day));
        wheelview_container.addView(datePicker.getContentView());
    }

    private void initView() {
        img_isShow = findViewById(R.id.img_isShow);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        img_isShow.setOnClickListener(this);
        //选择生日
        wheelview_container = findViewById(R.id.wheelview_container);
        // 0: year-month-day mode
        datePicker = new DatePicker((AppCompatActivity) mContext, 0);
        datePicker.setTextColor(Color.BLACK);
        datePicker.setLabelTextColor(Color.BLACK);
        datePicker.setDividerColor(Color.parseColor("#E5E5E5"));
        datePicker.setRangeStart(1900, 1, 1);//开始范围需要小于现在选择范围，可以比本月开始更早，如开始3月，选着1月也是可以的。
        // The range ends on 3000-01-01, so later days in that year cannot be chosen.
        datePicker.setRangeEnd(3000, 1, 1);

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
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_isShow) {
            if (isShow) {
                img_isShow.setImageResource(R.drawable.vii_bt_open);
            } else {
                img_isShow.setImageResource(R.drawable.vii_bt_close);
            }
            isShow = !isShow;
        } else if (id == R.id.tv_sure) {
            if (onBirthdayListener != null) {
                // Joins the picker's year, month and day strings with hyphens. Without a listener,
                // confirm neither reports nor dismisses.
                String birthday = datePicker.getSelectedYear() + "-" + datePicker.getSelectedMonth() + "-" + datePicker.getSelectedDay();
                onBirthdayListener.onBirthday(birthday, isShow);
                dismiss();
            }
        }
    }

    public void setOnBirthdayListener(SelectBirthdayDialog.onBirthdayListener onBirthdayListener) {
        this.onBirthdayListener = onBirthdayListener;
    }

    public interface onBirthdayListener {
        void onBirthday(String birthday, boolean isShow);
    }
}
