/*
 * Anchor settings sheet with switches for mirror and gift effects, plus an entry to the offline
 * protection dialog. Its state lives in the PusherInfoModel held by AnchorHelper, where 1 means
 * on. initView draws each icon from that model. Each mirror or gift click flips the model value,
 * redraws the icon, sends the new value with StreamApi.setLiveConfig and tells the optional
 * listener which switch changed.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvevio.api.StreamApi;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;

/**
 * 设置弹框
 */
public class AnchorMoreSettingView extends Dialog implements View.OnClickListener {

    private String mRoomId;

    private LinearLayout ll_mirror;
    private LinearLayout ll_gift_effect;
    private LinearLayout ll_offline;
    private ImageView ll_mirror_src;
    private ImageView ll_gift_effect_src;
    private ImageView ll_offline_src;

    private boolean isLiving = false;//默认非直播状态
    private Context mContext;
    public AnchorMoreSettingView(@NonNull Context context, String roomId) {
        super(context, R.style.DialogTimeRankStyle);
        mRoomId = roomId;
        // Set again explicitly in the constructor, matching the field's false default.
        isLiving = false;
        Window dialogWindow = this.getWindow();
        this.mContext = context;
        // Clearing the decor padding lets the width below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.width = display.getWidth();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_more_setting);
        setCanceledOnTouchOutside(true);
        initView();

    }

    private void initView() {
        ll_mirror = (LinearLayout) findViewById(R.id.ll_mirror);
        ll_gift_effect = (LinearLayout) findViewById(R.id.ll_gift_effect);
        ll_offline = (LinearLayout) findViewById(R.id.ll_offline);
        ll_mirror_src = (ImageView) findViewById(R.id.ll_mirror_src);
        ll_gift_effect_src = (ImageView) findViewById(R.id.ll_gift_effect_src);
        ll_offline_src = (ImageView) findViewById(R.id.ll_offline_src);

        ll_mirror.setOnClickListener(this);
        ll_gift_effect.setOnClickListener(this);
        ll_offline.setOnClickListener(this);

        // With no pusher info, all icons keep the layout's defaults.
        if (AnchorHelper.getInstance().getPusherInfoModel() != null) {
            PusherInfoModel pusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
            // Only the on state sets an icon here; for any value other than 1 the layout's default
            // icon stays.
            if(pusherInfoModel.getMirror() == 1){
                ll_mirror_src.setImageResource(R.drawable.jingxiang_);
            }
            if(pusherInfoModel.getGiftEffects() == 1){
                ll_gift_effect_src.setImageResource(R.drawable.texiao_s);
            }
            if(pusherInfoModel.getOfflineProtect() == 1){
                ll_offline_src.setImageResource(R.drawable.lixianguabang_s);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Without pusher info, every click is ignored and the sheet stays open.
        if(AnchorHelper.getInstance().getPusherInfoModel() == null){
            return;
        }
        if(v.getId() == R.id.ll_mirror){
            // The toggle reads from and writes to the shared model before sending, so other
            // screens reading AnchorHelper see the new value at once.
            if(AnchorHelper.getInstance().getPusherInfoModel().getMirror() == 1){
                AnchorHelper.getInstance().getPusherInfoModel().setMirror(0);
                ll_mirror_src.setImageResource(R.drawable.live_more_jingxiang);
                // Each switch sends its value in its own position, with empty strings in the
                // others: mirror first, gift effects second, offline protection third. For
                // example, mirror on then clicked becomes 0 and sends "0", "", "".
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(), "0", "", "", null);
            }else{
                AnchorHelper.getInstance().getPusherInfoModel().setMirror(1);
                ll_mirror_src.setImageResource(R.drawable.jingxiang_);
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(), "1", "", "", null);
            }
            // The listener is told 1 for mirror and 2 for gift effects.
            if(onAnchorMoreSettingListener != null){
                onAnchorMoreSettingListener.onSelect(1);
            }
        }else if(v.getId() == R.id.ll_gift_effect){
            if(AnchorHelper.getInstance().getPusherInfoModel().getGiftEffects() == 1){
                AnchorHelper.getInstance().getPusherInfoModel().setGiftEffects(0);
                ll_gift_effect_src.setImageResource(R.drawable.texiao);
                // Gift effects use the second position, so turning them off sends "", "0", "".
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(),  "", "0", "", null);
            }else{
                AnchorHelper.getInstance().getPusherInfoModel().setGiftEffects(1);
                ll_gift_effect_src.setImageResource(R.drawable.texiao_s);
                StreamApi.setLiveConfig(this.getContext(), AnchorHelper.getInstance().getPusherInfoModel().getLiveId(),  "", "1", "", null);
            }
            if(onAnchorMoreSettingListener != null){
                onAnchorMoreSettingListener.onSelect(2);
            }
        }else if(v.getId() == R.id.ll_offline){
            // Offline protection has its own dialog with its own switch, so this sheet only opens
            // it and closes itself; no listener index is sent.
            AnchorOfflineProtectView anchorOfflineProtectView = new AnchorOfflineProtectView(this.getContext());
            anchorOfflineProtectView.show();
            this.dismiss();
        }
    }

    /**
     * Called after a switch changes, with 1 for mirror and 2 for gift effects.
     */
    public interface OnAnchorMoreSettingListener {
        void onSelect(int pos);
    }

    private OnAnchorMoreSettingListener onAnchorMoreSettingListener;

    public void setOnAnchorMoreSettingListener(OnAnchorMoreSettingListener onAnchorMoreSettingListener) {
        this.onAnchorMoreSettingListener = onAnchorMoreSettingListener;
    }

}
