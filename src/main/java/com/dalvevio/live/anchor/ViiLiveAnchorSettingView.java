/*
 * Overlay the anchor uses before and after a live. It combines a top bar, the effect bar, start,
 * continue and exit buttons, a share-platform picker and the summary panel. updateAncherInfo hands
 * the pusher model to the children and may preselect a share platform. Start may go through a
 * share dialog, then startLive hides the setup parts and tells the listener. stopLivePusher shows
 * them again and loads the summary. currentSharePlat links the picker callback, updateAncherInfo
 * and the start path.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.anchor.listener.AnchorEffectListener;
import com.dalvevio.live.anchor.listener.AnchorStartListener;
import com.dalvevio.share.DalvevioShareDialog;

public class ViiLiveAnchorSettingView extends ViiBaseLiveView  implements View.OnClickListener {
    private ViiLiveAnchorTopView view_anchor_top;
    private ViiLiveAnchorEffectView view_effect;
    private ViiLiveStartLiveView view_start_live;
    private ViiLiveAnchorShareView view_share;

    private TextView tv_start_live;
    private TextView tv_continue_live;
    private TextView tv_exit_live;
    private ViiLiveAnchorAnysisView view_anysis;

    private PusherInfoModel mPusherInfoModel;

    private AnchorStartListener anchorStartListener;
    /**
     * A value of 0 or below starts the live directly, and a value above 0 shows the share dialog
     * first. It is set by the picker and by shareOther, and reset to 0 after a successful share.
     */
    private int currentSharePlat = 0;
    public ViiLiveAnchorSettingView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_pusher_setting_view, this, true);
        view_anchor_top = (ViiLiveAnchorTopView)findViewById(R.id.view_anchor_top);
        view_anysis  =(ViiLiveAnchorAnysisView)findViewById(R.id.view_anysis);
        view_effect = (ViiLiveAnchorEffectView)findViewById(R.id.view_effect);

        view_start_live = (ViiLiveStartLiveView)findViewById(R.id.view_start_live);
        // The three buttons are looked up inside view_start_live but wired to this class, so their
        // clicks are handled here.
        tv_start_live = (TextView)view_start_live.findViewById(R.id.tv_start_live);
        tv_continue_live = (TextView)view_start_live.findViewById(R.id.tv_continue_live);
        tv_exit_live = (TextView)view_start_live.findViewById(R.id.tv_exit_live);
        tv_start_live.setOnClickListener(this);
        tv_continue_live.setOnClickListener(this);
        tv_exit_live.setOnClickListener(this);

        view_share  =(ViiLiveAnchorShareView)findViewById(R.id.view_share);
        // The picker only records the chosen index. It is read when start is pressed.
        view_share.setLiveAnchorShareViewListener(new ViiLiveAnchorShareView.LiveAnchorShareViewListener() {
            @Override
            public void anchorShareListener(int pos) {
                //分享平台
               currentSharePlat = pos;
            }
        });

    }

    /**
     * The listener is forwarded to the top view and is dropped if the layout lacks that view.
     */
    public void setAnchorTopViewListener(ViiLiveAnchorTopView.AnchorTopViewListener listener){
        if(view_anchor_top!=null){
            view_anchor_top.setAnchorTopViewListener(listener);
        }
    }

    //结束推流
    public void stopLivePusher(){
        // Switches back to the setup state: share and close are hidden, while the start panel,
        // effect bar and summary are shown.
        if(view_share!=null){
            view_share.setVisibility(View.INVISIBLE);
        }
        if(view_anchor_top!=null){
            view_anchor_top.findViewById(R.id.rr_close_push).setVisibility(View.INVISIBLE);
        }
        if(view_start_live!=null){
            view_start_live.setVisibility(View.VISIBLE);
            view_start_live.stopLive();
        }
        if(view_effect!=null){
            view_effect.setVisibility(View.VISIBLE);
        }

        if(view_anysis!=null){
            view_anysis.setVisibility(View.VISIBLE);
            // mPusherInfoModel must already be set by updateAncherInfo, because the summary view
            // dereferences it to build its request.
            view_anysis.updatePusherInfoModel(mPusherInfoModel);
        }
    }


    public void  selectPic(int num){
        if(view_anchor_top!=null){
            // The num argument is passed through unchanged; its meaning is defined by the top
            // view.
            view_anchor_top.selectPic(num);
        }
    }

    public void  snapCrop(Bitmap resultCrop,int num){
        if(view_anchor_top!=null){
            view_anchor_top.snapCrop(resultCrop,num);
        }
    }

    public void setAnchorEffectListener(AnchorEffectListener anchorEffectListener) {
        if(view_effect!=null){
            // The listener is stored on the effect view, not here, so calls made before inflation
            // would be lost.
            view_effect.setAnchorEffectListener(anchorEffectListener);
        }
    }

    public void setAnchorStartListener(AnchorStartListener anchorStartListener) {
        this.anchorStartListener = anchorStartListener;
    }

    /**
     * pusherInfo must be non-null because its share list is read directly below.
     */
    public void updateAncherInfo(PusherInfoModel pusherInfo){
        this.mPusherInfoModel = pusherInfo;

        if(view_anchor_top!=null){
            view_anchor_top.updatePusherInfoModel(pusherInfo);
        }

        if(view_effect!=null){
            view_effect.updatePusherInfoModel(pusherInfo);
        }

        // The share picker is shown only for a non-empty platform list. Otherwise it is hidden and
        // currentSharePlat keeps its earlier value.
        if(pusherInfo.getSharePlatformList()!=null && pusherInfo.getSharePlatformList().size()!=0){
            if(view_share!=null){
                view_share.setVisibility(View.VISIBLE);
                view_share.updatePusherInfoModel(pusherInfo);

                // A non-empty shareOther is turned into an int and replaces the picker's choice,
                // e.g. "2" gives 2, so start will open the share dialog.
                if(!StringUtil.isEmptyOrNullStr(pusherInfo.getShareOther())){
                    currentSharePlat = ValueOf.toInt(pusherInfo.getShareOther());
                }

            }
        }else{
            if(view_share!=null){
                view_share.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() ==  R.id.tv_start_live){
            // With a platform chosen, mPusherInfoModel must be set. Going live then waits for the
            // share dialog: the first of success, error and dismiss calls startLive.
            if(currentSharePlat > 0){
                //开播前先分享，分享结束或关闭后开播
                final boolean[] started = new boolean[1];
                // The one-element array gives the three callbacks a flag they can all change.
                // mPusherInfoModel must be non-null here for its live id, room id and share info.
                DalvevioShareDialog shareDialog = new DalvevioShareDialog(getContext(), mPusherInfoModel.getLiveId(), mPusherInfoModel.getRoomId(), mPusherInfoModel.getShareInfo(), new DalvevioShareDialog.ShareListener() {
                    @Override
                    public void shareOk(String text) {
                        // Only a successful share clears the choice. After an error or a dismiss,
                        // the next press of start shows the dialog again.
                        currentSharePlat = 0;
                        if(!started[0]){ started[0] = true; startLive(); }
                    }

                    @Override
                    public void shareErr() {
                        if(!started[0]){ started[0] = true; startLive(); }
                    }
                });

                shareDialog.show();
                // This is attached after show() but still fires when the dialog later closes,
                // including after a success, and the flag stops a second start.
                shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(!started[0]){ started[0] = true; startLive(); }
                    }
                });
            }else{
                // With no platform chosen, the live starts at once.
                startLive();
            }

        }else if(v.getId() ==  R.id.tv_continue_live){
            //继续直播
            setVisibility(View.GONE);

            // The whole overlay was hidden with GONE just before the listener is told to resume.
            if(anchorStartListener!=null){
                anchorStartListener.anchorContinuePusher();
            }

        }else if(v.getId() ==  R.id.tv_exit_live){
            //结束直播
            if(anchorStartListener!=null){
                // Exit only notifies the listener, and this view's visibility stays as it is.
                anchorStartListener.anchorExitPusher();
            }
        }
    }

    //开始直播
    private void startLive(){
        // The guard checks the model held by AnchorHelper, not this view's field. If that model is
        // null, nothing is hidden and the listener is not called.
        if(AnchorHelper.getInstance().getPusherInfoModel() == null){
            return;
        }

        if(view_anchor_top!=null){
            view_anchor_top.setLiveTitle();
        }

        if(view_share!=null){
            view_share.setVisibility(View.INVISIBLE);
        }

        if(view_effect!=null){
            view_effect.setVisibility(View.INVISIBLE);
        }

        // GONE removes the start panel from layout, whereas share and effect stay INVISIBLE and
        // keep their space.
        view_start_live.setVisibility(View.GONE);
        if(anchorStartListener!=null){
            // The listener is called last, after the setup UI is hidden.
            anchorStartListener.anchorStartPusher();
        }
    }




}
