/*
 * A RelativeLayout that inflates an invite panel and a PK video panel and shows at most one of
 * them at a time. pkSelectState shows the invite panel, while pkVideoViewState and viewerPK show
 * the video panel. Building the view requests the server config into PKHelper. It also registers
 * the PKHelper status listener, so pkOver from the shared helper hides this whole view. Because
 * the listener slot holds one listener, the most recently built PKView is the one that receives
 * pkOver.
 */
package com.dalvevio.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ConfigApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.ConfigBean;
import com.dalvevio.bean.mcu.McuInfoBean;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.pk.linstener.PKStatusListener;
import com.dalvevio.pk.views.PKInvitingView;
import com.dalvevio.pk.views.PKVideoView;

public class PKView extends RelativeLayout {

    private PKInvitingView pk_invite_view;
    private PKVideoView pk_video_view;
    public PKView(Context context) {
        super(context);
        initView(context);
    }

    public PKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
    
    private void initView(Context context) {

        // With attachToRoot set to true, inflate returns this view itself, and the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.pk_view_layout, PKView.this,true);


        pk_invite_view = (PKInvitingView) view.findViewById(R.id.pk_invite_view);
        pk_video_view = (PKVideoView) view.findViewById(R.id.pk_video_view);
        initConfig();
    }

    /**
     * Runs once per construction, so each new PKView sends another config request and replaces any
     * status listener set earlier.
     */
    private void initConfig() {

        //初始配置
        ConfigApi.config(new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                // The response data is cast directly to ConfigBean. On failure nothing is stored,
                // and PKHelper keeps whatever config it had.
                ConfigBean configBean = (ConfigBean) response.data;
                PKHelper.getInstance().setConfigBean(configBean);
            }

            @Override
            public void apiFailed(String msg) {

            }
        });


        PKHelper.getInstance().setPkStatusListener(new PKStatusListener() {
            @Override
            public void pkOver() {
                PKView.this.hiddenAllView();
            }
        });
    }
        
    /**
     * Hides both panels and the container itself. Only the video panel also has its own children
     * reset; the invite panel just becomes GONE.
     */
    public void hiddenAllView(){
        if (pk_invite_view !=null) {
            pk_invite_view.setVisibility(View.GONE);
        }

        if(pk_video_view!=null){
            pk_video_view.setVisibility(View.GONE);
            pk_video_view.hiddenAllView();
        }

        setVisibility(View.GONE);
    }

    /**
     * PK 选择界面
     */
    public void pkSelectState(boolean meToResponder){

        // The video panel is reset before the invite panel appears, so no PK video content stays
        // behind the selection screen.
        if(pk_video_view!=null){
            pk_video_view.setVisibility(View.GONE);
            pk_video_view.hiddenAllView();
        }

        if(pk_invite_view !=null){
            pk_invite_view.setVisibility(View.VISIBLE);
            // meToResponder is passed through unchanged for the invite panel to choose its layout.
            pk_invite_view.updataePKInviteState(meToResponder);
        }
    }


    /**
     * PK 进行中
     */
    public void pkVideoViewState(PKIngMessage pk) {

        if(pk_invite_view !=null) {
            pk_invite_view.setVisibility(View.GONE);
            pk_invite_view.hiddenAllView();
        }

        // The video panel is updated with the message before the scene is checked, so a closing
        // message (scene -1) still reaches it first.
        if(pk_video_view !=null){
            pk_video_view.setVisibility(View.VISIBLE);
            pk_video_view.updataePKingState(pk);
        }

        //主播 | 被pk 主播 | 连线主播 观察以上三者关闭
        if(pk.getScene() == -1){
            // Scene -1 ends the PK for the anchors and the connected anchor: everything is hidden,
            // and the invite listener, if one is set, is told through ovPK.
            hiddenAllView();
            if(PKHelper.getInstance().getPkInviteListener()!=null){
                PKHelper.getInstance().getPkInviteListener().ovPK();
            }
        }
    }


    /**
     * 观察用户状态 这个状态PK双方都在进行连麦退出
     */
    public void viewerPK(McuInfoBean mcuInfoBean) {
        // This path is for viewers. It shows the video panel from the co-host connection info
        // instead of a PK message, and the invite listener is not notified.
        if(pk_invite_view !=null) {
            pk_invite_view.setVisibility(View.GONE);
            pk_invite_view.hiddenAllView();
        }
        if(pk_video_view !=null){
            pk_video_view.setVisibility(View.VISIBLE);
            pk_video_view.viewerPK(mcuInfoBean);
        }
    }
}
