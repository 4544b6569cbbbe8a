/*
 * A LinearLayout container that, from every constructor, inflates the critical gift layout into
 * itself and then hands itself to GiftAnimationManager as a gift container.
 */
package com.dalvevio.gift.view.critical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalvevio.gift.R;

public class GiftAnimationView extends LinearLayout {
    public GiftAnimationView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context){
        // Passing this with attachToRoot true makes the inflated views direct children of this
        // layout, so no separate root view needs adding.
        LayoutInflater.from(context).inflate(R.layout.gift_critical_layout,this,true);
        // Runs on every construction, so each new view calls init on the manager before
        // registering itself with addGiftContainer.
        GiftAnimationManager.init(getContext());
        GiftAnimationManager.addGiftContainer(this);
    }
}
