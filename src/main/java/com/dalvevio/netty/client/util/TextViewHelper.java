/*
 * Puts an ImageSpan over a padding space added before or after the text. The right-side variant
 * also makes that space clickable.
 */
package com.dalvevio.netty.client.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * Text with a drawable before or after it. Drawable id 0 gives the text alone.
 */
public class TextViewHelper {

    public interface ClickableSpanListener {
        void onClickableSpan();
    }

    public static SpannableString setLeftImage(Context context, int drawableId, String text) {
        if (drawableId == 0) {
            return new SpannableString(text);
        }
        // Example: "Hi" becomes "  Hi", and the image replaces index 0, leaving one space between
        // the image and the text.
        SpannableString result = new SpannableString("  " + text);
        result.setSpan(new ImageSpan(context, drawableId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Tapping the drawable calls the listener; the text needs LinkMovementMethod for that.
     */
    public static SpannableString setRightImage(Context context, int drawableId, String text, final ClickableSpanListener listener) {
        if (drawableId == 0) {
            return new SpannableString(text);
        }
        // Example: "Hi" becomes "Hi  " with length 4, so the image and click span both cover index
        // 3.
        SpannableString result = new SpannableString(text + "  ");
        int end = result.length();
        result.setSpan(new ImageSpan(context, drawableId), end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener is called on tap only, so it must be non-null by the time the image
                // is tapped.
                listener.onClickableSpan();
            }
        }, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
