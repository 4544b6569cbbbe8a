/*
 * Shows a single gift image that, once loaded by refreshGiftExt, sends that gift in one tap.
 * refreshGiftExt stores the fetched GiftBean and shows its picture. The click handler reads
 * giftBean and asks AppConfigHelper for the current amount. If that covers the price, it sends one
 * unit through GiftHelper and swaps the image for a short countdown. Until a refresh succeeds,
 * giftBean stays null and taps do nothing.
 */
package com.dalvevio.gift.view.giftext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ns.yc.yccountdownviewlib.CountDownView;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftBean;
import com.dalvevio.gift.bean.GiftModel;
import com.dalvevio.gift.bean.GiftProductTabs;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.pay.DalvevioRechargeHelper;

public class GiftExtView extends RelativeLayout {

    private ImageView gift_ext;
    private CountDownView giftCountDownView;
    /**
     * Set only by refreshGiftExt from a non-null model. The click handler both checks it and reads
     * its price and product id, so it must be filled before taps have any effect.
     */
    private GiftBean giftBean;

    public GiftExtView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftExtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftExtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftExtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context){
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.gift_ext_layout, this, true);
        gift_ext = findViewById(R.id.gift_ext);
        giftCountDownView = findViewById(R.id.giftCountDownView);

        gift_ext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftBean == null){
                    return;
                }
                // The amount arrives through a callback, so the decision runs when AppConfigHelper
                // answers. guoliAmount is unboxed for the comparison and must not be null.
                // Example: with a price of 10, an amount of 12 sends the gift and an amount of 9.5
                // opens the recharge dialog.
                AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
                    @Override
                    public void guoliListener(Double guoliAmount, String showAmount) {
                        // Sends when the amount covers the price; a smaller one opens the
                        // recharge dialog instead.
                        if (guoliAmount >= giftBean.getPrice()){
                            // The product id is turned into a string and the count is fixed at
                            // "1". The send result is not awaited, so the countdown below starts
                            // at once whether or not the send succeeds.
                            GiftHelper.getInstance().sendGift(getContext(), "" + giftBean.getProductId(), "1", new GiftHelper.OnSendGiftListener() {
                                @Override
                                public void OnGiftSendOk() {

                                }
                            });

                            if (gift_ext != null){
                                // INVISIBLE rather than GONE keeps the image's space in the
                                // layout. An invisible view receives no taps, so the gift cannot
                                // be sent again while the countdown runs.
                                gift_ext.setVisibility(INVISIBLE);
                            }

                            if (giftCountDownView != null){
                                giftCountDownView.setVisibility(VISIBLE);
                                // The countdown runs from 3. Its finish callback hides the
                                // countdown, brings the image back and stops the countdown.
                                giftCountDownView.setTime(3);
                                giftCountDownView.start();
                                giftCountDownView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {
                                    @Override
                                    public void finish() {
                                        giftCountDownView.setVisibility(GONE);
                                        if (gift_ext != null){
                                            gift_ext.setVisibility(VISIBLE);
                                        }
                                        giftCountDownView.stop();
                                    }
                                });
                            }
                        }else {
                            // No listener is passed to the recharge dialog, so nothing here reacts
                            // when it closes; sending needs another tap.
                            DalvevioRechargeHelper.getInstance().payDialog(getContext(), null);
                        }
                    }
                });
            }
        });

    }

    public void refreshGiftExt(){
        GiftHelper.getInstance().refreshGiftProduct(getContext(), new GiftHelper.OnGiftListener() {
            @Override
            public void giftProductList(GiftModel model) {
                // A null model or gift returns early and leaves the previous giftBean and
                // visibility as they were.
                if (model == null || model.getGift() == null){
                    return;
                }

                giftBean = model.getGift();
                // The whole view is made visible here, so if it starts hidden it appears only
                // after the first successful refresh.
                GiftExtView.this.setVisibility(VISIBLE);
                if (gift_ext != null){
                    gift_ext.setVisibility(VISIBLE);
                    // XLImageView loads giftBean's picture into the image view.
                    XLImageView.source(giftBean.getPic()).into(gift_ext);
                }
            }

            @Override
            public void giftProductTabs(GiftProductTabs giftProductTabs) {}
        });
    }

}
