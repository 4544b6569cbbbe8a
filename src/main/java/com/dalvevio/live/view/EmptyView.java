/*
 * Placeholder for empty lists: a grey TextView centred in a FrameLayout that starts GONE.
 * showEmptyView sets the message and makes the view visible, and hidenEmptyView hides it again.
 */
package com.dalvevio.live.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A list's stand-in when it has nothing to show: a centred line of text, hidden until asked.
 */
public class EmptyView extends FrameLayout {
    private final TextView tvEmpty;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvEmpty = new TextView(context);
        tvEmpty.setTextColor(Color.parseColor("#999999"));
        tvEmpty.setGravity(Gravity.CENTER);
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts GONE, so it takes no layout space until a message is shown.
        setVisibility(GONE);
    }

    public void showEmptyView(String text) {
        tvEmpty.setText(text);
        setVisibility(VISIBLE);
    }

    public void hidenEmptyView() {
        setVisibility(GONE);
    }
}
