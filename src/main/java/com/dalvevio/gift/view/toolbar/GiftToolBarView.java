/*
 * Toolbar for sending a gift, with a count picker, a send button, a timed repeat-send button
 * (GiftLSExtView) and a recharge button. refreshBubbleViewWithNum must run first to store the
 * selected product and its count options; until then, count and send taps only show a toast.
 * Sending passes the count text to GiftToolBarListener. Outside graffiti mode, it also swaps the
 * send button for the repeat button, which runs a countdown of 5. When that countdown ends,
 * resetAnimationRoate brings the send button back.
 */
package com.dalvevio.gift.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ns.yc.yccountdownviewlib.CountDownView;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftBatchSendOptions;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.view.giftext.GiftLSExtView;

import java.util.ArrayList;
import java.util.List;

public class GiftToolBarView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout gift_send_layout;
    private TextView gift_send_num;
    private TextView gift_send_btn;
    /**
     * While its countdown runs, tapping it sends again through the listener.
     */
    private GiftLSExtView gift_liansong_btn;
    private TextView gift_recharge_guoli;
    private TextView gift_recharge_btn;

    private GiftToolBarListener giftToolBarListener;
    private Animation roateAnim;

    private GiftProductList selectedProduct;
    /**
     * Filled from the selected product and passed to each new GiftNumberView popup.
     */
    private List<GiftBatchSendOptions> numList = new ArrayList<>();
    private GiftNumberAdapter giftNumberAdapter;
    /**
     * The current count popup, or null. A new one is created on every open.
     */
    private GiftNumberView bubbleDialog;

    public GiftToolBarView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftToolBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftToolBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftToolBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    /**
     * Exposes the text view so code outside this class can set its text.
     */
    public TextView getGift_recharge_guoli() {
        return gift_recharge_guoli;
    }

    public void setGiftToolBarListener(GiftToolBarListener giftToolBarListener) {
        this.giftToolBarListener = giftToolBarListener;
    }

    private void initUI(Context context){
        LayoutInflater.from(context).inflate(R.layout.gift_tool_bar_layout, this, true);
        gift_send_layout = findViewById(R.id.gift_send_layout);
        gift_send_num = findViewById(R.id.gift_send_num);
        gift_send_num.setOnClickListener(this);

        gift_send_btn = findViewById(R.id.gift_send_btn);
        gift_send_btn.setOnClickListener(this);
        gift_liansong_btn = findViewById(R.id.gift_liansong_btn);
        gift_liansong_btn.setOnClickListener(this);
        gift_recharge_guoli = findViewById(R.id.gift_recharge_guoli);
        gift_recharge_guoli.setOnClickListener(this);
        gift_recharge_btn = findViewById(R.id.gift_recharge_btn);
        gift_recharge_btn.setOnClickListener(this);
    }

    /**
     * The product is stored even when it has no count options. Only a non-empty option list
     * replaces numList and resets the buttons.
     */
    public void refreshBubbleViewWithNum(GiftProductList item){
        if (item == null){
            return;
        }
        selectedProduct = item;
        List<GiftBatchSendOptions> batchSendOptions = selectedProduct.getBatchSendOptions();
        if (batchSendOptions == null || batchSendOptions.size() == 0){
            return;
        }
        // Clearing and refilling keeps the same list object that later popups read.
        numList.clear();
        numList.addAll(batchSendOptions);
        resetAnimationRoate();
    }


    private void showBubbleView(){
        // Closes any popup still open so that only one is shown.
        hiddenBubbleView();
        bubbleDialog = new GiftNumberView(getContext(), numList, new GiftNumberView.NumberSelectedListener() {
            @Override
            public void selectNumberOption(GiftBatchSendOptions giftBatchSendOptions) {
                if (giftBatchSendOptions != null && gift_send_num != null){
                    // Picking an option writes its count into gift_send_num, and that text is what
                    // both send buttons pass on.
                    gift_send_num.setText("" + giftBatchSendOptions.getNum());
                }
            }
        });

        if (bubbleDialog != null && gift_send_layout != null){
            bubbleDialog.showDropDown(gift_send_layout);
        }
    }

    private void hiddenBubbleView(){
        // A popup already dismissed by other means is not nulled here, but showBubbleView replaces
        // it anyway.
        if (bubbleDialog != null && bubbleDialog.isShowing()){
            bubbleDialog.dismiss();
            bubbleDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.gift_recharge_guoli){

        }else if (view.getId() == R.id.gift_recharge_btn){
            if (giftToolBarListener != null){
                giftToolBarListener.onRechangeListener();
            }
        }else if (view.getId() == R.id.gift_send_num){
            if (selectedProduct == null){
                Toast.makeText(getContext(), "请选择礼物", Toast.LENGTH_SHORT).show();
                return;
            }
            showBubbleView();

        } else if (view.getId() == R.id.gift_send_btn){
            if (selectedProduct == null){
                Toast.makeText(getContext(), "请选择礼物", Toast.LENGTH_SHORT).show();
                return;
            }
            // In graffiti mode the buttons are left as they are and no countdown starts, but the
            // listener is still called.
            if (!GiftHelper.getInstance().isGraffitiModel()){
                if (gift_send_btn != null){
                    gift_send_btn.setVisibility(INVISIBLE);
                }
                if (gift_liansong_btn != null){
                    gift_liansong_btn.setVisibility(VISIBLE);
                }
                startAnimationRoate();
            }
            if (giftToolBarListener != null){
                // The count is sent as the displayed text, so it is whatever was last picked, or
                // the layout's initial text if nothing was.
                giftToolBarListener.onSendGiftListener(gift_send_num.getText().toString());
            }
        }else if (view.getId() == R.id.gift_liansong_btn){
            if (selectedProduct == null){
                Toast.makeText(getContext(), "请选择礼物", Toast.LENGTH_SHORT).show();
                return;
            }
            // Each repeat tap calls startAnimationRoate again before sending.
            startAnimationRoate();
            if (giftToolBarListener != null){
                giftToolBarListener.onSendGiftListener(gift_send_num.getText().toString());
            }
        }
    }

    /**
     * Graffiti mode hides the count controls and the repeat button and shows the plain send
     * button. Leaving graffiti mode shows the count controls again.
     */
    public void graffitiModelView(boolean isGraffitiModel){
        hiddenBubbleView();
        if (gift_send_layout != null){
            gift_send_layout.setVisibility(isGraffitiModel ? GONE : VISIBLE);
        }
        if (gift_send_num != null){
            gift_send_num.setVisibility(isGraffitiModel ? GONE : VISIBLE);
        }
        if (gift_liansong_btn != null){
            gift_liansong_btn.setVisibility(GONE);
        }
        if (gift_send_btn != null){
            gift_send_btn.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the toolbar to idle: the popup is closed, the repeat button is hidden and stopped,
     * and the send button is shown. It runs when a countdown ends and when new options arrive.
     */
    public void resetAnimationRoate(){
        hiddenBubbleView();
        if (gift_liansong_btn != null){
            gift_liansong_btn.setVisibility(GONE);
            gift_liansong_btn.resetAnimationRoate();
        }
        if (gift_send_btn != null){
            gift_send_btn.setVisibility(VISIBLE);
        }
    }

    /**
     * The send button becomes INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    public void startAnimationRoate(){
        if (gift_send_btn != null){
            gift_send_btn.setVisibility(INVISIBLE);
        }
        if (gift_liansong_btn != null){
            gift_liansong_btn.setVisibility(VISIBLE);
            gift_liansong_btn.startAnimationRoate(new CountDownView.OnLoadingFinishListener() {
                @Override
                public void finish() {
                    // When the countdown ends, resetAnimationRoate restores the idle buttons.
                    resetAnimationRoate();
                }
            });
        }
    }

    public interface GiftToolBarListener{
        /**
         * Receives the count as text, exactly as shown in gift_send_num.
         */
        void onSendGiftListener(String num);
        void onRechangeListener();
    }

}
