/*
 * A FrameLayout holding one grey TextView, which is created in the constructor and centred.
 * exceptionTxt swaps the text shown.
 */
package com.dalvevio.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Placeholder shown in place of an empty or failed list: one centred line of text.
 */
public class DalveVioExceptionView extends FrameLayout {

    private final TextView textView;

    public DalveVioExceptionView(Context context) {
        // Delegates so the text view is built in one place whichever constructor runs.
        this(context, null);
    }

    public DalveVioExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        // Wrap-content with centre gravity keeps the line centred at whatever size the frame is
        // given.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void exceptionTxt(String text) {
        textView.setText(text);
    }
}
