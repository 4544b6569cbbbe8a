/*
 * Horizontal scroll view holding one LinearLayout of equal-weight tabs, rebuilt from the pager's
 * adapter on each setViewPager call. Each tab is a FrameLayout with the title as child 0 and the
 * dot as child 1. updateTabSelection, dot and onDraw depend on that order and on each tab index
 * matching its page index. Selection flows one way: a tap moves the pager, the pager's callback
 * recolours the titles and stores currentTab, and onDraw paints the underline beneath it.
 */
package com.dalvevio.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles, with an underline below
 * the current tab and a red dot per tab for unread messages.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Fill-viewport stretches the container to the full width when the tabs fit, so the
        // weight-1 tabs split it evenly; for example, four tabs on a 360 dp view get 90 dp each.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(Color.parseColor("#FF4E7D"));
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // The old tabs go first. With a null adapter the loop adds none and the strip stays empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            tabsContainer.addView(newTab(i, adapter.getPageTitle(i)),
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first highlight follows the pager's current item, because no page-selected event
        // fires for the page that is already shown.
        updateTabSelection(viewPager.getCurrentItem());
    }

    private View newTab(int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        // Sizes are in dp and are turned into pixels through density. For example, at density 3
        // the dot is 18 px wide and sits 24 px from the top and right edges.
        int size = (int) (6 * density);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
        dotParams.topMargin = (int) (8 * density);
        dotParams.rightMargin = (int) (8 * density);
        tab.addView(dot, dotParams);

        // Tapping another tab moves the pager and then reports onTabSelect. Tapping the current
        // tab only reports a reselect. Swipes reach the recolouring through the pager callback but
        // never reach this listener.
        tab.setOnClickListener(v -> {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            } else if (listener != null) {
                listener.onTabReselect(position);
            }
        });
        return tab;
    }

    private void updateTabSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            title.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    public void showDot(int position) {
        // position must be an existing tab index; otherwise getChildAt returns null and the cast
        // chain fails. hideMsg has the same rule.
        dot(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        dot(position).setVisibility(GONE);
    }

    private View dot(int position) {
        return ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is no child before any tabs exist or when currentTab is past the last tab, and
        // then no underline is drawn.
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float width = 16 * density;
        float height = 3 * density;
        // The bar is 16 dp by 3 dp, centred on the tab and flush with this view's bottom. For
        // example, a tab from 90 to 180 px centres it at 135 px, and at density 2 it spans 119 to
        // 151 px.
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - width / 2, getHeight() - height, center + width / 2, getHeight(), indicatorPaint);
    }
}
