/*
 * A view that adds nothing to its base: each of its four constructors passes its arguments
 * unchanged to the matching ViiBaseLiveView constructor, so both inflation and creation from code
 * get the base behavior.
 */
package com.dalvevio.live.emoj;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveEmojView extends ViiBaseLiveView {
    public ViiLiveEmojView(@NonNull Context context) {
        super(context);
    }

    public ViiLiveEmojView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViiLiveEmojView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor can only be called on API 21 or later, as the annotation states.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViiLiveEmojView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
