/*
 * Shows a grid of images in item_select_pic cells and marks at most one as selected. selectIndex
 * holds the chosen layout position, -1 for none; setSelectIndex updates it and redraws every cell
 * so the old mark clears and the new one appears. Each cell loads its image through Glide by Uri
 * or file path depending on the Android version.
 */
package com.dalvevio.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.live.R;
import com.dalvevio.live.image.Image;
import com.dalvevio.live.image.VersionUtils;

import java.util.ArrayList;

public class ViiLivePicAdapter extends BaseQuickAdapter<Image, BaseViewHolder> {
    private Context mContext;
    private ArrayList<Image> mImages;
    /**
     * The version check is made once when the adapter is built and reused for every cell.
     */
    private boolean isAndroidQ = VersionUtils.isAndroidQ();
    private int selectIndex = -1;
    public ViiLivePicAdapter(Context context) {
        super(R.layout.item_select_pic);
        mContext = context;
    }

    public void setSelectIndex(int position){
        this.selectIndex = position;
        notifyDataSetChanged();
    }
    public int getSelectIndex(){
        return selectIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, Image item) {
        ImageView img_pic = helper.getView(R.id.img_pic);
        ImageView img_select = helper.getView(R.id.img_select);

        // Android Q and later load the image by content Uri, older versions by file path
        Object path;
        if (isAndroidQ) {
            path = item.getUri();
        } else {
            path = item.getPath();
        }

        // Disk caching is turned off, so loaded images are not written to Glide's disk cache.
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(img_pic);
        if(helper.getLayoutPosition() == selectIndex){
            img_select.setVisibility(View.VISIBLE);
        }else{
            img_select.setVisibility(View.GONE);
        }
    }


}
