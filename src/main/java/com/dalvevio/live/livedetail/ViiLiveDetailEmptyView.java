/*
 * A page view with no behavior beyond its ViiLiveDetailView base. ViiLiveDetailView puts it at
 * pager index 0, to the left of the main detail page that the pager opens on.
 */
package com.dalvevio.live.livedetail;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveDetailEmptyView extends ViiBaseLiveView {

    /**
     * Each constructor passes its arguments straight to the matching ViiBaseLiveView constructor.
     */
    public ViiLiveDetailEmptyView(Context context) {
        super(context);
    }

    public ViiLiveDetailEmptyView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ViiLiveDetailEmptyView(Context context, AttributeSet attributeSet, int defStyleInt) {
        super(context, attributeSet, defStyleInt);
    }

    public ViiLiveDetailEmptyView(Context context, AttributeSet attributeSet, int defStyleInt, int defStyleRes) {
        super(context, attributeSet, defStyleInt, defStyleRes);
    }

}
