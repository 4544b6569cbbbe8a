/*
 * A vertical list of rows that the caller adds one word at a time. Each row has the word at the
 * start and a delete label aligned to the end. The view does not keep the words or remove rows
 * itself. A delete tap hands the row to the listener, which decides whether to call
 * deleteItemView.
 */
package com.dalvevio.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * List of blocked words, each a row with the word and a delete button that hands the row to its
 * listener.
 */
public class ScreenWordListView extends LinearLayout {
    public ScreenWordListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ScreenWordListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The listener must not be null, since the click calls it without a check.
     */
    public void addItemView(String word, final onDeleteListener listener) {
        final RelativeLayout row = new RelativeLayout(getContext());
        TextView tv_word = new TextView(getContext());
        tv_word.setText(word);
        row.addView(tv_word);
        TextView tv_delete = new TextView(getContext());
        tv_delete.setText("删除");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        row.addView(tv_delete, lp);
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the row rather than the word lets the listener later remove that exact
                // row through deleteItemView.
                listener.onDelete(row);
            }
        });
        addView(row);
    }

    /**
     * removeView ignores a row that is no longer a child.
     */
    public void deleteItemView(RelativeLayout row) {
        removeView(row);
    }

    public interface onDeleteListener {
        void onDelete(RelativeLayout rl);
    }
}
