/*
 * Gives a fluent builder over one SpannableStringBuilder. Each span covers the characters from the
 * last append to the current end.
 */
package com.dalvevio.netty.client.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow style
 * that piece only.
 */
public class SpannableStringUtils {

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        /**
         * This is where the latest piece starts; it moves on each append, and all setters span
         * from here to the end.
         */
        private int start;

        public Builder append(CharSequence piece) {
            // Example: after "ab", appending "cd" sets start to 2, so a following setBold covers
            // indices 2 to 4.
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return span(new ForegroundColorSpan(color));
        }

        public Builder setBold() {
            return span(new StyleSpan(Typeface.BOLD));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return span(clickSpan);
        }

        /**
         * The builder itself is returned, not a copy, so appending again on this Builder changes
         * the returned text.
         */
        public CharSequence create() {
            return text;
        }

        private Builder span(Object what) {
            // With EXCLUSIVE_EXCLUSIVE, text appended later does not widen the span. The current
            // piece must be non-empty, because SpannableStringBuilder rejects zero-length spans
            // with this flag.
            text.setSpan(what, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
