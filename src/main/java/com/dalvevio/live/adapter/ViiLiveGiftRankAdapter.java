package com.dalvevio.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows keep the layout as inflated.
 */
public class ViiLiveGiftRankAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ViiLiveGiftRankAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    /**
     * The item is not bound to any view.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
