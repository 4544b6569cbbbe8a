/*
 * All state is static and shared across the process: weakly held containers, the containers now
 * showing a banner, a first-in-first-out message queue and one main-looper Handler. Adding a
 * container or a message calls playNext, which hands queued messages to idle, live containers.
 * show fills the banner views and posts a timer that frees the container and calls playNext again.
 * init must run before the first show, because image loading uses the stored context.
 */
package com.dalvevio.gift.view.critical;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.gift.R;
import com.dalvevio.library.util.ImageViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays the room's gift combo and @ banners. Messages wait in one queue; each registered container
 * shows one banner at a time for 3 s, sliding in from the left, and then takes the next message.
 * animalMessageSize is the number still waiting.
 */
public class GiftAnimationManager {

    private static final long SHOW_MS = 3000;

    /**
     * Holds the application context, so this static field never holds an Activity; init sets it
     * only once.
     */
    private static Context context;
    /**
     * Weak references let a closed screen's container be collected; playNext drops references that
     * have been cleared.
     */
    private static final List<WeakReference<GiftAnimationView>> containers = new ArrayList<>();
    /**
     * Containers in the middle of a banner; a container in this list gets no new message until its
     * timer removes it.
     */
    private static final List<GiftAnimationView> busy = new ArrayList<>();
    private static final LinkedList<AnimMessage> queue = new LinkedList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
    }

    public static void addGiftContainer(GiftAnimationView container) {
        containers.add(new WeakReference<>(container));
        // Hidden on registration, so nothing shows until a message is played into the container.
        container.findViewById(R.id.gift_critical_item).setVisibility(View.GONE);
        playNext();
    }

    public static void addAnimalMessage(AnimMessage message) {
        queue.add(message);
        playNext();
    }

    public static int animalMessageSize() {
        return queue.size();
    }

    /** Drops the waiting messages and takes down the banners on screen; the containers stay registered. */
    public static void release() {
        // Cancels every pending hide timer, so the banners are hidden here instead and those
        // timers never call playNext.
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        for (GiftAnimationView container : busy) {
            container.findViewById(R.id.gift_critical_item).setVisibility(View.GONE);
        }
        busy.clear();
    }

    private static void playNext() {
        for (Iterator<WeakReference<GiftAnimationView>> it = containers.iterator(); it.hasNext(); ) {
            GiftAnimationView container = it.next().get();
            // A container of a closed screen takes no more banners.
            if (container == null || (container.getContext() instanceof Activity && ((Activity) container.getContext()).isDestroyed())) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the containers.
                it.remove();
                continue;
            }
            // Checked once per container, so with two idle containers and one message the first
            // takes it and the loop then returns.
            if (queue.isEmpty()) {
                return;
            }
            if (!busy.contains(container)) {
                show(container, queue.poll());
            }
        }
    }

    private static void show(GiftAnimationView container, AnimMessage message) {
        busy.add(container);
        View item = container.findViewById(R.id.gift_critical_item);
        ImageViewUtil.getInstance().loadCircleImage(context, message.getHeadUrl(), (ImageView) container.findViewById(R.id.gift_critical_head));
        ((TextView) container.findViewById(R.id.gift_critical_name)).setText(message.getUserName());
        // 2012 is the gift combo; every other type shows msgContent, with the icon and the count
        // hidden.
        boolean gift = message.getMsgType() == 2012;
        ((TextView) container.findViewById(R.id.gift_critical_content)).setText(gift ? "送出" + message.getGiftName() : message.getMsgContent());
        ImageView icon = container.findViewById(R.id.gift_critical_icon);
        TextView num = container.findViewById(R.id.gift_critical_num);
        icon.setVisibility(gift ? View.VISIBLE : View.GONE);
        num.setVisibility(gift ? View.VISIBLE : View.GONE);
        if (gift) {
            ImageViewUtil.getInstance().loadImage(context, message.getGiftIcon(), icon);
            num.setText("x" + message.getGiftNum());
        }
        item.setVisibility(View.VISIBLE);
        // Starts one container width to the left and slides in over 300 ms; a container not yet
        // laid out has width 0, so its banner simply appears.
        TranslateAnimation slideIn = new TranslateAnimation(-container.getWidth(), 0, 0, 0);
        slideIn.setDuration(300);
        item.startAnimation(slideIn);
        // After SHOW_MS the banner hides, the container is freed, and playNext gives it the next
        // waiting message.
        handler.postDelayed(() -> {
            item.setVisibility(View.GONE);
            busy.remove(container);
            playNext();
        }, SHOW_MS);
    }
}
