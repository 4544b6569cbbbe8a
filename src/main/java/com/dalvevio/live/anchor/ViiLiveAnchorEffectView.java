/*
 * Effect bar with a flip button and a more button, and this view handles clicks on both. A flip
 * click asks the listener to switch cameras. A more click opens AnchorMoreSettingView for the
 * current room. Picking position 1 there reports the model's mirror value to the listener and in a
 * toast. The more button does nothing until updatePusherInfoModel has given it a non-null model.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.anchor.listener.AnchorEffectListener;
import com.dalvevio.live.dialog.AnchorMoreSettingView;

public class ViiLiveAnchorEffectView extends ViiBaseLiveView  implements View.OnClickListener {
    private ViiLiveAnchorFlipView view_flip;
    private ViiLiveAnchorMoreView view_more;

    private PusherInfoModel mPusherInfoModel;
    private AnchorEffectListener anchorEffectListener;

    /**
     * Set only when a non-null model arrives; a null update leaves the old value.
     */
    private String mLiveId;

    public ViiLiveAnchorEffectView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorEffectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_anchor_effect, this, true);
        view_flip = (ViiLiveAnchorFlipView)findViewById(R.id.view_flip);
        view_more = (ViiLiveAnchorMoreView)findViewById(R.id.view_more);

        // Both children share this listener, and onClick tells them apart by view id.
        view_flip.setOnClickListener(this);
        view_more.setOnClickListener(this);
    }

    public void updatePusherInfoModel(PusherInfoModel pusherInfo){
        this.mPusherInfoModel = pusherInfo;
        // A null model is accepted. It clears mPusherInfoModel, which turns the more button into a
        // no-op.
        if(mPusherInfoModel!=null){
            mLiveId = mPusherInfoModel.getLiveId();
        }
    }

    public void setAnchorEffectListener(AnchorEffectListener anchorEffectListener) {
        this.anchorEffectListener = anchorEffectListener;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.view_flip){
            // Without a listener a flip click has no effect.
            if(anchorEffectListener!=null){
                anchorEffectListener.switchCamera();
            }
        }else if(v.getId() == R.id.view_more){
            if(mPusherInfoModel == null){
                return;
            }
            // A new dialog is built for each click. Its listener is attached after show(), so only
            // selections made after that point are reported.
            AnchorMoreSettingView dialog = new AnchorMoreSettingView(getContext(),mPusherInfoModel.getRoomId());
            dialog.show();

            dialog.setOnAnchorMoreSettingListener(new AnchorMoreSettingView.OnAnchorMoreSettingListener() {
                @Override
                public void onSelect(int pos) {
                    // Only position 1 is handled. The panel has toggled and sent the stored mirror;
                    // the listener gets it, then the toast reports it.
                    if(pos == 1){
                        // The mirror state is read from the shared model when the item is picked.
                        // A value of 1 means on, and any other value, such as 0 or 2, means off.
                        boolean isMirror = mPusherInfoModel.getMirror() == 1;
                        if(anchorEffectListener!=null){
                            anchorEffectListener.swtchMirror(isMirror);
                        }
                        if(isMirror){
                            ToastUtil.showToastCenter(getContext(),"已开启观众端镜像");
                        }else{
                            ToastUtil.showToastCenter(getContext(),"已关闭观众端镜像");
                        }
                    }
                }
            });
        }
    }
}
