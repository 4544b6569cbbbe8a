/*
 * Callbacks for mic-link events. AnchorStartMiclinkOnlineAdapter calls onSelectedLink after a
 * successful request, passing link_type 1 from video_tv and 2 from audio_tv.
 */
package com.dalvevio.miclink.listener;

import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.bean.mcu.McuModel;

public interface MiclinkListener {
    /***
     * 主播发起连麦回调
     * @param anchorInfo  连麦主播信息
     * @param link_type    连麦类型
     */
    void onSelectedLink(AnchorInfoBean anchorInfo ,int link_type);

    /***
     * 主播停止连麦
     */
    void stopLink();

    /***
     * 主播取消连麦
     */
    void onCancelLink();



    void accepetLink(McuModel mcuModel);


    void micLinkDialog(McuFriendListModel.McuFriendModel model );
}
