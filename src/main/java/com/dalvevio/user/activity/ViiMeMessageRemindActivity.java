/*
 * Shows and toggles one on/off preference stored through WifiWarnUtil. initView reads the stored
 * status to pick the open or closed image; each tap on that image reads the status again, stores
 * the opposite value and swaps the image to match, so the stored value, not the isOpenWifiWarn
 * field, decides each flip.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.user.R;

public class ViiMeMessageRemindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImg_wifi_warn;

    /**
     * Local copy of the stored status, refreshed from WifiWarnUtil before each use.
     */
    private boolean isOpenWifiWarn;

    public static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, ViiMeMessageRemindActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_message_remind_layout;
    }

    @Override
    protected void initView() {
        mImg_wifi_warn = (ImageView) findViewById(R.id.img_wifi_warn);
        mImg_wifi_warn.setOnClickListener(this);
        isOpenWifiWarn = WifiWarnUtil.getWiFiWarnStatus();
        if (isOpenWifiWarn){
            mImg_wifi_warn.setImageResource(R.drawable.vii_bt_open);
        } else {
            mImg_wifi_warn.setImageResource(R.drawable.vii_bt_close);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_wifi_warn){
            // Reading again here means a tap always flips the current stored value, even if it
            // changed since initView.
            isOpenWifiWarn = WifiWarnUtil.getWiFiWarnStatus();
            if (isOpenWifiWarn){
                mImg_wifi_warn.setImageResource(R.drawable.vii_bt_close);
                WifiWarnUtil.setWiFiWarnStatus(false);
            } else {
                mImg_wifi_warn.setImageResource(R.drawable.vii_bt_open);
                WifiWarnUtil.setWiFiWarnStatus(true);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CharSequence setTitle() {
        return "消息提醒";
    }

}
