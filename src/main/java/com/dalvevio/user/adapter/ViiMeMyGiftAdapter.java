/*
 * Binds gift records into rows with an image, a name-times-count label and the time added. Delete
 * taps are passed by row position to an optional listener, which the owner sets with
 * setDeleteListener.
 */
package com.dalvevio.user.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.UserGiftModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeMyGiftAdapter extends BaseQuickAdapter<UserGiftModel.GiftBean, BaseViewHolder> {
    /**
     * May be null; it is read at tap time, so it can be set or replaced after rows are bound.
     */
    private MeMyGiftAdapterDeleteListener deleteListener;

    public void setDeleteListener(MeMyGiftAdapterDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public ViiMeMyGiftAdapter() {
        super(R.layout.item_my_gift);
    }

    @Override
    protected void convert(final BaseViewHolder helper, UserGiftModel.GiftBean item) {
        try {

            ImageViewUtil.getInstance().loadImage(AppMaster.getInstance().getAppContext(), item.getPic(), (ImageView) helper.getView(R.id.img_gift));
            // A nickname "A" with num 3 gives "A*3"; a null nickname prints as "null".
            String name = item.getNickname() + "*" + item.getNum();
            helper.setText(R.id.tv_gift_name, name);
            helper.setText(R.id.tv_gift_time, item.getAddTime());
            // Each bind replaces the previous listener on this view. The position is read when
            // tapped, so it matches the row's current layout position.
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.deleteItem(helper.getLayoutPosition());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public interface MeMyGiftAdapterDeleteListener {
        void deleteItem(int position);
    }
}
