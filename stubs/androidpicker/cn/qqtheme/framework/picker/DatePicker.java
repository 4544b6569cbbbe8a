// Replacement for AndroidPicker's DatePicker: year, month (and day) wheels kept inside a date range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final int mode;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private WheelView yearView, monthView, dayView;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        clamp();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        clamp();
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        clamp();
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, day);
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    /** Two digits, e.g. "03". */
    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", month);
    }

    /** Two digits, e.g. "07". */
    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", day);
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private int lastDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(days, endDay) : days;
    }

    /** Brings the selection inside the range and refreshes the wheels when they exist. */
    private void clamp() {
        year = Math.max(startYear, Math.min(year, endYear));
        month = Math.max(firstMonth(), Math.min(month, lastMonth()));
        day = Math.max(firstDay(), Math.min(day, lastDay()));
        if (yearView != null) {
            yearView.setItems(numbers(startYear, endYear, "%d"), year - startYear);
            monthView.setItems(numbers(firstMonth(), lastMonth(), "%02d"), month - firstMonth());
            if (dayView != null) {
                dayView.setItems(numbers(firstDay(), lastDay(), "%02d"), day - firstDay());
            }
        }
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }

    @Override
    protected void addWheels(LinearLayout layout) {
        yearView = addWheel(layout);
        addLabel(layout, "年");
        monthView = addWheel(layout);
        addLabel(layout, "月");
        if (mode == YEAR_MONTH_DAY) {
            dayView = addWheel(layout);
            addLabel(layout, "日");
        }
        clamp();
        yearView.setOnItemSelectListener(index -> {
            year = startYear + index;
            clamp();
            if (onWheelListener != null) onWheelListener.onYearWheeled(index, getSelectedYear());
        });
        monthView.setOnItemSelectListener(index -> {
            month = firstMonth() + index;
            clamp();
            if (onWheelListener != null) onWheelListener.onMonthWheeled(index, getSelectedMonth());
        });
        if (dayView != null) {
            dayView.setOnItemSelectListener(index -> {
                day = firstDay() + index;
                if (onWheelListener != null) onWheelListener.onDayWheeled(index, getSelectedDay());
            });
        }
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
