/*
 * Shows a bottom sheet, filled from a GiftTipMessage, asking the user to send a particular gift,
 * and sends it when the user can afford it. setMessage must run before the dialog is first shown,
 * because onCreate reads the message to fill the avatar, name, text and gift icon. A tap on send
 * fetches the user's balance asynchronously. It then either sends one of that gift and dismisses
 * on success, or opens the recharge dialog and leaves this one open.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.live.R;
import com.dalvevio.netty.client.bean.GiftTipMessage;
import com.dalvevio.pay.DalvevioRechargeHelper;

public class GuildGiftDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ImageView iv_avatar;
    private TextView tv_username;
    private TextView tv_desc;
    private ImageView iv_gift_icon;
    private TextView tv_send;
    /**
     * Set through setMessage; it supplies the user, gift name, icons, gift id and price that
     * initView and onClick read.
     */
    private GiftTipMessage message;

    public GuildGiftDialog(@NonNull Context context) {
        super(context, R.style.DialogTimeRankStyle);
        final Window window = getWindow();
        this.mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        int x = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = x;
        lp.dimAmount = 0.0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        setContentView(R.layout.dialog_guild_gift);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_gift_icon = findViewById(R.id.iv_gift_icon);
        tv_username = findViewById(R.id.tv_username);
        tv_desc = findViewById(R.id.tv_desc);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        ImageViewUtil.getInstance().loadCircleImage(mContext, message.getUserIcon(), iv_avatar);
        tv_username.setText(message.getNickName());
        // The description line is built around the gift name from the message.
        tv_desc.setText("送我一个" + message.getGiftName() + "吧");
        ImageViewUtil.getInstance().loadCircleImage(mContext, message.getGiftIcon(), iv_gift_icon);
    }

    public void setMessage(GiftTipMessage message) {
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // The balance is fetched asynchronously, so a quick second tap is ignored rather than
            // starting a second lookup and send.
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
                @Override
                public void guoliListener(Double guoli, String guoliName) {
                    // A balance of 100.0 against a price of 100 is enough to send.
                    if (guoli >= message.getPrice()) {
                        // Sends a quantity of "1" of the message's gift id, passed as a string.
                        // The dialog closes only from the success callback.
                        GiftHelper.getInstance().sendGift(getContext(), "" + message.getGiftId(), "1", new GiftHelper.OnSendGiftListener() {
                            @Override
                            public void OnGiftSendOk() {
                                dismiss();
                            }
                        });
                    } else {
                        //前往到充值
                        DalvevioRechargeHelper.getInstance().payDialog(getContext(), null);
                    }
                }
            });
        }
    }
}
