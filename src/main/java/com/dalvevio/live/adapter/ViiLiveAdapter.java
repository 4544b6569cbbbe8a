/*
 * Binds each live item to one live_layout cell by showing a blurred copy of its cover image in the
 * thumb view. The context given to the constructor is kept in this class's own field and handed to
 * the image loader on every bind.
 */
package com.dalvevio.live.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;

public class ViiLiveAdapter extends BaseQuickAdapter<LiveItemModel, BaseViewHolder> {

    public static final String TAG = "ViiLiveAdapter";
    private Context mContext;
    public ViiLiveAdapter(Context context) {
        super(R.layout.live_layout);
        mContext = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveItemModel item) {
        // Cells are recycled, so both branches below set the thumb; skipping either one would
        // leave the previous item's picture showing.
        ImageView imageView = (ImageView)helper.getView(R.id.thumb);
        // An empty image URL makes no load request, so the view is cleared instead.
        if(!StringUtil.isEmpty(item.getLiveImage()))
        {
            ImageViewUtil.getInstance().loadBlurImage(this.mContext, item.getLiveImage(), imageView);
        }
        else
        {
            imageView.setImageDrawable(null);
        }

    }


}
