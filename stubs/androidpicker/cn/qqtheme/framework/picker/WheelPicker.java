// Replacement for AndroidPicker's wheel picker base: builds its wheels once into a content view.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

/**
 * Unlike AndroidPicker's pickers, which are popups with their own show(), this base only builds a
 * view; nothing here shows or dismisses it.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    private int textColor = Color.BLACK;
    private int labelTextColor = Color.BLACK;
    private int dividerColor = 0xFFE5E5E5;
    private int offset = 2;
    private View contentView;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** Rows shown above and below the selected one. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Built on the first call, then the same view each time. */
    public View getContentView() {
        if (contentView == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            addWheels(layout);
            contentView = layout;
        }
        return contentView;
    }

    protected abstract void addWheels(LinearLayout layout);

    protected WheelView addWheel(LinearLayout layout) {
        WheelView wheel = new WheelView(activity);
        wheel.setTextColor(textColor);
        wheel.setOffset(offset);
        wheel.setCycleDisable(true);
        wheel.setDividerConfig(new WheelView.DividerConfig().setColor(dividerColor)
                .setThick(ConvertUtils.toPx(activity, 1)));
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected void addLabel(LinearLayout layout, String label) {
        TextView view = new TextView(activity);
        view.setText(label);
        view.setTextColor(labelTextColor);
        layout.addView(view);
    }
}
