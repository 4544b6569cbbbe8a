package com.dalvevio.miclink;

import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.miclink.listener.MiclinkListener;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;

/**
 * 连麦信息
 */
public class MicLinkHelper {
    private static final String TAG = MicLinkHelper.class.getSimpleName();

    /**
     * Volatile is needed for the double-checked locking in getInstance(), so no thread sees a
     * half-built instance.
     */
    private static volatile MicLinkHelper mInstance = null;

    public static MicLinkHelper getInstance() {
        if (mInstance == null) {
            synchronized (MicLinkHelper.class) {
                if (mInstance == null) {
                    mInstance = new MicLinkHelper();
                }
            }
        }
        return mInstance;
    }

    private boolean isMicLink = false;//是否连麦中
    private MiclinkListener miclinkListener;
    private McuAcceptRequestMessage mcuAcceptRequestMessage;//确定连麦信息

    /**
     * 默认干净的环境
     */
    public void destroy() {
        // Stops the RTC session first; this also resets all of the manager's own session state.
        MiclinkManager.getInstance().stop();//停止连麦

        isMicLink = false;//未处于连麦过程中
        mcuAcceptRequestMessage = null;//确定连麦信息
        miclinkListener = null;

        // Clearing the singleton makes the next getInstance() build a fresh helper. Callers still
        // holding the old reference keep an emptied object.
        mInstance = null;
    }

    public MiclinkListener getMiclinkListener() {
        return miclinkListener;
    }

    public void setMiclinkListener(MiclinkListener miclinkListener) {
        this.miclinkListener = miclinkListener;
    }

    public boolean isMicLink() {
        return isMicLink;
    }

    public void setMicLink(boolean micLink) {
        isMicLink = micLink;
    }

    public McuAcceptRequestMessage getMcuAcceptRequestMessage() {
        return mcuAcceptRequestMessage;
    }

    public void setMcuAcceptRequestMessage(McuAcceptRequestMessage mcuAcceptRequestMessage) {
        this.mcuAcceptRequestMessage = mcuAcceptRequestMessage;
    }

    /**
     * 判断连麦用户
     * 1 用户自己
     * 2 对方人员
     * 0 未在连麦中
     */
    public int micLinkerType(McuAcceptRequestMessage info) {
        if (info == null) return 0;
        // Reads the current user id from SP under "dalvevio_userId", with 0 as the default. The
        // sender test runs first, so a message with this user on both sides yields 1.
        long userID = SP.readLong("dalvevio_userId", 0);
        if (info.fromUserId == userID) {
            return 1;
        } else if (info.toUserId == userID) {
            return 2;
        }
        return 0;
    }

    /**
     * 获得连麦对方用户ID
     */
    public long otherUserID(McuAcceptRequestMessage info) {
        // Returns 0 when info is null. When the current user is either party, the other party's id
        // is returned; otherwise the id of otherUser, or 0 when otherUser is absent.
        if (info == null) return 0;
        if (info.fromUserId == DalvevioLogin.getUserId()) {
            return info.toUserId;
        } else if (info.toUserId == DalvevioLogin.getUserId()) {
            return info.fromUserId;
        }
        if (info.otherUser == null) return 0;
        return info.otherUser.getUserId();
    }
}
