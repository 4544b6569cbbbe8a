/*
 * Takes a string list and row layout from the caller; convert leaves every view as inflated, so
 * the strings themselves are not displayed.
 */
package com.dalvevio.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ViiLiveScreenWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ViiLiveScreenWordAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
