/*
 * Watches every touch passing through this container and slides a more list in and out over a
 * ViewPager by changing the list's translationX. On the pager's last page, a leftward horizontal
 * drag pulls the list in from the right edge, following the finger, and on release it animates
 * fully on screen. A rightward drag while the list is shown pushes it back off screen.
 * setViewPageView and setMoreView supply the pager and the list, and isShowTopView and isLeft
 * carry state between events and the setShowTopView and setHideTopView calls. Returning false from
 * dispatchTouchEvent keeps some events from reaching the children.
 */
package com.dalvevio.live.more;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class MoreRelativeView extends RelativeLayout {
    /**
     * The down position of the current gesture, plus mLeft, the last horizontal distance from it,
     * which the release animation starts from.
     */
    float startX, startY, mLeft;
    /**
     * Screen width in pixels, set only by setMoreView. It is the list's off-screen translation and
     * stays 0 until then.
     */
    private int mWidth;
    ViewPager mMoreViewPage;
    ViiLiveMoreListView mMoreListView;
    /**
     * True when the last tracked drag went left, toward opening. It holds until another drag or a
     * show/hide call changes it, so a plain tap reuses the previous value.
     */
    boolean isLeft = false;
    /**
     * Time of ACTION_DOWN in milliseconds. On release it separates presses longer than 500 ms from
     * quick ones.
     */
    private long mFirstTime;
    /**
     * True once the list is shown, including while it is still animating in.
     */
    boolean isShowTopView = false;

    public MoreRelativeView(Context context) {
        super(context);
    }

    public MoreRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreRelativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreRelativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must be called with a pager that has an adapter before touches arrive, because every down
     * event reads it without a null check.
     */
    public void setViewPageView(ViewPager viewPager) {
        mMoreViewPage = viewPager;
    }

    public void setMoreView(ViiLiveMoreListView view) {
        mMoreListView = view;
        // start hidden, one screen width off to the right
        mWidth = getResources().getDisplayMetrics().widthPixels;
        mMoreListView.setTranslationX(mWidth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With the list open on the last page, the parent is told not to intercept, so the
                // whole gesture reaches this view.
                if (mMoreViewPage.getCurrentItem() == mMoreViewPage.getAdapter().getCount() - 1 && isShowTopView) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startX = ev.getX();
                startY = ev.getY();
                mFirstTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float endY = ev.getY();
                float disX = endX - startX;
                float disY = endY - startY;
                // Only drags that are more horizontal than vertical are tracked. Vertical ones
                // pass through unchanged.
                if (Math.abs(disX) > Math.abs(disY)) {
                    // On the first page, a rightward drag is only recorded and then passed on to
                    // the pager.
                    if (mMoreViewPage.getCurrentItem() == 0 && disX > 0) {
                        mLeft = disX;
                        isLeft = false;
                    } else if (mMoreViewPage.getCurrentItem() == mMoreViewPage.getAdapter().getCount() - 1) {
                        if (mMoreListView != null) {
                            if (!isShowTopView) {
                                // List hidden and dragging right: the list stays parked off screen
                                // at mWidth and the event goes through.
                                if (disX > 0) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                    mLeft = disX;
                                    isLeft = false;
                                    mMoreListView.setTranslationX(mWidth);
                                } else {
                                    // List hidden and dragging left: the list trails the finger
                                    // from the right edge. For example, a width of 1080 and disX
                                    // of -300 give a translation of 780.
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                    isLeft = true;
                                    if (mMoreListView != null) {
                                        RelativeLayout.LayoutParams lp = (LayoutParams) mMoreListView.getLayoutParams();
                                        mLeft = disX;
                                        mMoreListView.setTranslationX(mWidth+disX);
                                        mMoreListView.requestLayout();
                                    }
                                    // Returning false stops the event from reaching the pager, so
                                    // the pager does not scroll while the list is being pulled.
                                    return false;
                                }
                            } else {
                                // List shown and dragging right: unless the list already sits at
                                // mWidth, it moves to disX from the left edge and the event is
                                // consumed.
                                if (disX > 0) {
                                    mLeft = disX;
                                    isLeft = false;
                                    if (mMoreListView.getTranslationX() != mWidth) {
                                        mMoreListView.setTranslationX(disX);
                                        return false;
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float endX1 = ev.getX();
                float endY1 = ev.getY();
                float disX1 = endX1 - startX;
                float disY1 = endY1 - startY;
                Log.e("syy","syy=UPP");
                // Release handling applies only on the pager's last page and only when a list is
                // set.
                if (mMoreListView != null && mMoreViewPage.getCurrentItem() == mMoreViewPage.getAdapter().getCount() - 1) {
                    if (isLeft) {
                        if (!isShowTopView) {
                            Log.e("syy","syy=mLeft"+mLeft+"  w="+mWidth);
                            // Animates from the drag offset to -mWidth over 200 ms. Adding mWidth
                            // in the listener turns this into a translation from mWidth+mLeft to
                            // 0, e.g. 780 to 0 for mLeft -300 on a 1080 px screen.
                            ValueAnimator anim = ValueAnimator.ofFloat(mLeft, (-mWidth));// 加动画
                            anim.setInterpolator(new AccelerateInterpolator());
                            anim.setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float curValue = (float) animation.getAnimatedValue();
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreListView
                                            .getLayoutParams();
                                    mMoreListView.setTranslationX(mWidth+curValue);
                                    mMoreListView.requestLayout();
                                }
                            });

                            anim.start();
                            // Set as soon as the animation starts, not when it ends.
                            isShowTopView = true;
                        }
                        // Decides whether the release is passed on. After a press over 500 ms,
                        // only a downward release goes through. A quick release goes through if it
                        // moved right by 0 to under 10 px, or moved more than 30 px down or 10 px
                        // up. Every other release returns false.
                        if (System.currentTimeMillis() - mFirstTime > 500) {
                            if (disY1 > 0) {
                            } else {
                                return false;
                            }
                        } else if (disX1 >= 0 && disX1 < 10) {
                        } else if (disY1 > 30 || disY1 < -10) {
                        } else {
                            return false;
                        }
                    } else {
                        // Closing runs only when the list is shown and the last tracked drag was
                        // not leftward.
                        if (isShowTopView) {
                            // The translation goes straight from mLeft to mWidth, e.g. from 200 to
                            // 1080 after a 200 px rightward drag.
                            ValueAnimator anim = ValueAnimator.ofFloat(mLeft, mWidth);// 加动画，
                            anim.setInterpolator(new AccelerateInterpolator());
                            anim.setDuration(200);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    float curValue = (float) animation.getAnimatedValue();
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreListView
                                            .getLayoutParams();
                                    mMoreListView.setTranslationX(curValue);
                                    mMoreListView.requestLayout();
                                }
                            });

                            anim.start();
                            isShowTopView = false;
                            // Same pass-through test as the opening case, except that a quick
                            // release needs more than 30 px downward. Upward movement does not let
                            // it through.
                            if (System.currentTimeMillis() - mFirstTime > 500) {
                                if (disY1 > 0) {
                                } else {
                                    return false;
                                }
                            } else if (disX1 >= 0 && disX1 < 10) {
                            } else if (disY1 > 30) {
                            } else {
                                return false;
                            }
                        }
                    }
                }
                break;
        }
        // Events not returned early go through the normal RelativeLayout dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Opens the list from code. The flags are set before animating, so the next release treats the
     * list as open. The translation runs from mWidth to 0. If no list is set, only the flags
     * change.
     */
    public void setShowTopView() {
        isShowTopView = true;
        isLeft = true;
        ValueAnimator anim = ValueAnimator.ofFloat(0, (-mWidth));// 加动画
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mMoreListView != null) {
                    float curValue = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreListView.getLayoutParams();
                    mMoreListView.setTranslationX(mWidth+curValue);
                    mMoreListView.requestLayout();
                }
            }
        });
        anim.start();
    }
    /**
     * Closes the list from code by animating the translation from 0 to mWidth, whatever its
     * current position. A list that has only partly moved jumps to 0 first.
     */
    public void setHideTopView() {
        isShowTopView = false;
        isLeft = false;
        ValueAnimator anim = ValueAnimator.ofFloat(0, mWidth);// 加动画
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mMoreListView != null) {
                    float curValue = (float) animation.getAnimatedValue();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMoreListView.getLayoutParams();
                    mMoreListView.setTranslationX(curValue);
                    mMoreListView.requestLayout();
                }
            }
        });
        anim.start();
    }


}
