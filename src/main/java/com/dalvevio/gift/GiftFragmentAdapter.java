/*
 * Binds one gift into a grid cell: a highlight when its product id matches the static selected id,
 * then the image, name, price, up to four corner badges, and a dimmed look when the item is marked
 * disabled. Every instance reads the same static selectedId, so a selection made in one tab's grid
 * shows in the other tabs' grids on their next bind. iconPicDrawable turns a corner type into the
 * drawable for a badge.
 */
package com.dalvevio.gift;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.gift.bean.GiftCorners;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.StringUtil;

import java.util.List;

/**
 * 礼物 fragment adapter
 *
 */
public class GiftFragmentAdapter extends BaseQuickAdapter<GiftProductList, BaseViewHolder>{

    /**
     * A value of -1 means nothing is selected yet; GiftFragment selects the first product when it
     * sees it. The field is static, so it is shared by every adapter instance.
     */
    public static int selectedId = -1;

    public static int getSelectedId() {
        return selectedId;
    }

    public static void setSelectedId(int selectedId) {
        GiftFragmentAdapter.selectedId = selectedId;
    }

    public GiftFragmentAdapter() {
        super(R.layout.gift_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder giftHolder, GiftProductList giftFragmentModel) {
        // A null item leaves the cell exactly as it was last bound.
        if (giftFragmentModel == null) {
            return;
        }
        // Both branches set the visibility, because a holder reused from another item may still
        // carry that item's highlight.
        if (giftFragmentModel.getProductId() == selectedId) {
            giftHolder.getView(R.id.live_gift_bg).setVisibility(View.VISIBLE);
        } else {
            giftHolder.getView(R.id.live_gift_bg).setVisibility(View.GONE);
        }
        ImageView gift_icon_item = giftHolder.getView(R.id.live_gift_img);
        String imgUri = giftFragmentModel.getPic();
        // Clearing the drawable when there is no URL stops a recycled cell from showing the
        // previous gift's image.
        if (!StringUtil.isEmptyOrNullStr(imgUri)) {
            XLImageView.source(imgUri).into(gift_icon_item);
        } else {
            gift_icon_item.setImageDrawable(null);
        }
        TextView gift_name_item = giftHolder.getView(R.id.live_gift_name);
        if (!StringUtil.isEmptyOrNullStr(giftFragmentModel.getName())) {
            gift_name_item.setText(giftFragmentModel.getName());
        } else {
            gift_name_item.setText("");
        }
        TextView gift_price_item = giftHolder.getView(R.id.live_gift_value);
        // The price is followed by the unit 果粒; for example, a price of 10 shows as "10果粒".
        String price = giftFragmentModel.getPrice() + "果粒";
        if (gift_price_item != null) {
            gift_price_item.setText(price);
        }

        ImageView left_top_imagview = giftHolder.getView(R.id.gift_left_up);
        ImageView right_top_imagview = giftHolder.getView(R.id.gift_right_up);
        ImageView left_bottom_imagview = giftHolder.getView(R.id.gift_left_down);
        ImageView right_bottom_imagview = giftHolder.getView(R.id.gift_right_down);
        // All four badges are hidden first, so a recycled cell shows only the corners listed for
        // this item. A position string that matches none of the four is ignored, and a later entry
        // for the same corner replaces an earlier one.
        left_top_imagview.setVisibility(View.GONE);
        right_top_imagview.setVisibility(View.GONE);
        left_bottom_imagview.setVisibility(View.GONE);
        right_bottom_imagview.setVisibility(View.GONE);
        List<GiftCorners> giftCornersList = giftFragmentModel.getCorners();
        if (giftCornersList != null && giftCornersList.size() > 0) {
            for (GiftCorners giftCorners : giftCornersList) {
                if (giftCorners.getPosition().equals("left-up")) {
                    left_top_imagview.setVisibility(View.VISIBLE);
                    left_top_imagview.setBackgroundResource(iconPicDrawable(giftCorners.getType()));
                    if (!giftFragmentModel.isDisable()) {
                        left_top_imagview.setAlpha(1f);
                    } else {
                        // An alpha of 0.6 is 60 % opacity, used for disabled items.
                        left_top_imagview.setAlpha(0.6f);
                    }
                } else if (giftCorners.getPosition().equals("right-up")) {
                    right_top_imagview.setVisibility(View.VISIBLE);
                    right_top_imagview.setBackgroundResource(iconPicDrawable(giftCorners.getType()));
                    if (!giftFragmentModel.isDisable()) {
                        right_top_imagview.setAlpha(1f);
                    } else {
                        right_top_imagview.setAlpha(0.6f);
                    }
                } else if (giftCorners.getPosition().equals("right-down")) {
                    right_bottom_imagview.setVisibility(View.VISIBLE);
                    right_bottom_imagview.setBackgroundResource(iconPicDrawable(giftCorners.getType()));
                    if (!giftFragmentModel.isDisable()) {
                        right_bottom_imagview.setAlpha(1f);
                    } else {
                        right_bottom_imagview.setAlpha(0.6f);
                    }
                } else if (giftCorners.getPosition().equals("left-down")) {
                    left_bottom_imagview.setVisibility(View.VISIBLE);
                    left_bottom_imagview.setBackgroundResource(iconPicDrawable(giftCorners.getType()));
                    if (!giftFragmentModel.isDisable()) {
                        left_bottom_imagview.setAlpha(1f);
                    } else {
                        left_bottom_imagview.setAlpha(0.6f);
                    }
                }
            }
        }
        // Sets the dimmed state of the image and both texts. 153 out of 255 is the same 60 % the
        // badges use, and the texts switch to a translucent white.
        if (!giftFragmentModel.isDisable()) {
            gift_icon_item.setImageAlpha(255);
            gift_name_item.setTextColor(Color.parseColor("#ffffffff"));
            gift_price_item.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            gift_icon_item.setImageAlpha(153);
            gift_name_item.setTextColor(Color.parseColor("#50ffffff"));
            gift_price_item.setTextColor(Color.parseColor("#50ffffff"));
        }
    }


    /**
     * icon 对应资源
     * @param type
     * @return
     */
    private int iconPicDrawable(int type) {
        // Maps corner types 1 to 4 to a badge drawable. Any other type gives 0, which
        // setBackgroundResource treats as no background, so that badge is visible but shows
        // nothing.
        if (type == 1) {
            //新上
            return R.drawable.gift_corner_xinshang;
        } else if (type == 2) {
            //热卖
            return R.drawable.gift_corner_remai;
        } else if (type == 3) {
            //连送
            return R.drawable.gift_corner_liansong;
        } else if (type == 4) {
            //活动
            return R.drawable.gift_corner_huodong;
        } else {
            return 0;
        }
    }
}
