/*
 * Fills a list of room items: each becomes an item_live_finish_suggest tile whose image view loads
 * the cover of that room's live, using the context kept from the constructor.
 */
package com.dalvevio.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;

public class ViiLiveFinishSuggestAdapter  extends BaseQuickAdapter<PageRoomModel.ItemsBean, BaseViewHolder> {
    private Context mContext;
    public ViiLiveFinishSuggestAdapter(Context context) {
        super(R.layout.item_live_finish_suggest);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PageRoomModel.ItemsBean item) {
        ImageView iv_avatae = (ImageView) helper.getView(R.id.img_avatae);
        // Each tile shows its own room's cover.
        String url = item.getLiveInfo() == null ? null : item.getLiveInfo().getLiveImage();
        // A room without live info passes a null URL on to the loader.
        ImageViewUtil.getInstance().loadImage(mContext, url, iv_avatae);
    }
}
