/*
 * Plays graffiti drawings one at a time from a queue. displayGraffitiView appends each non-empty
 * list of positions and starts playback only when nothing is showing. showGraffiView polls one
 * list and hands it, with the screen size, to GraffitiDisplayView. When that view reports
 * completion, it waits 2000 ms, clears isShowing and polls again. An empty input list or a drained
 * queue hides both this view and the display view.
 */
package com.dalvevio.gift.view.graffiti;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalvevio.gift.R;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GiftGraffitiView extends RelativeLayout {

    private GraffitiDisplayView view_graffitiDisplayView;
    /**
     * Created on the first non-empty list. ConcurrentLinkedQueue accepts adds from any thread
     * without locking.
     */
    private ConcurrentLinkedQueue<List<GraffitiPosition>> concurrentMessageQueue;
    /**
     * True from the moment a drawing is handed to the display view until its delayed follow-up
     * runs. While it is true, new lists are only queued.
     */
    private boolean isShowing = false;

    public GiftGraffitiView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftGraffitiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftGraffitiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftGraffitiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_graffiti_displayview_layout, this, true);
        view_graffitiDisplayView = findViewById(R.id.view_graffitiDisplayView);
    }

    public void displayGraffitiView(List<GraffitiPosition> allPositionArray){
        // A null or empty list hides the view and tears down the display view at once, without
        // touching lists already queued.
        if (allPositionArray == null || allPositionArray.size() == 0){
            setVisibility(GONE);
            if (view_graffitiDisplayView != null){
                view_graffitiDisplayView.setVisibility(GONE);
                view_graffitiDisplayView.onDetachedFromWindow();
            }
            return;
        }

        if (concurrentMessageQueue == null){
            concurrentMessageQueue = new ConcurrentLinkedQueue<>();
        }

        concurrentMessageQueue.add(allPositionArray);
        // Only the first list after an idle period starts playback; later ones wait for the
        // completion chain in showGraffiView. Example: three lists arriving together play in turn,
        // the second starting 2 s after the first ends and the third 2 s after the second ends.
        if (!isShowing){
            showGraffiView();
        }
    }

    public int getScreenW(Context context){
        // The application context's WindowManager gives the default display's full metrics,
        // independent of this view's own size.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    public int getScreenH(Context context){
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private void showGraffiView(){
        // Reached when the queue has drained after the last drawing; this ends the chain and hides
        // everything.
        if (concurrentMessageQueue == null || concurrentMessageQueue.isEmpty()){
            setVisibility(GONE);
            if (view_graffitiDisplayView != null){
                view_graffitiDisplayView.setVisibility(GONE);
                view_graffitiDisplayView.onDetachedFromWindow();
            }
            return;
        }
        setVisibility(VISIBLE);
        List<GraffitiPosition> allPositionArray = concurrentMessageQueue.poll();
        // Handles a list that became empty after it was queued. isShowing is not set on this path.
        if (allPositionArray == null || allPositionArray.size() <= 0){
            if (view_graffitiDisplayView != null){
                view_graffitiDisplayView.setVisibility(GONE);
                view_graffitiDisplayView.onDetachedFromWindow();
            }
            return;
        }

        if (view_graffitiDisplayView != null){
            // Set before displayView so that a list arriving during playback is only queued.
            isShowing = true;
            view_graffitiDisplayView.displayView(getScreenW(getContext()), getScreenH(getContext()), allPositionArray, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Posting on the display view runs the next step on its UI thread and inserts
                    // the gap after each drawing.
                    view_graffitiDisplayView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared just before the recursive call so showGraffiView can set it
                            // again for the next list.
                            isShowing = false;
                            showGraffiView();
                        }
                    }, 2000); // 2s后开始播放下一条消息
                    return null;
                }
            });
        }
    }

}
