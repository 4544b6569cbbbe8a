/*
 * Holds the shared state of a PK session in one process-wide instance: config, the requester and
 * responder, the room, the latest in-progress message, timestamps and three listener slots that
 * views fill and read. It also offers helpers built on that state. These turn server-time end
 * timestamps into remaining milliseconds, run a single one-second countdown, format milliseconds
 * as mm:ss, and work out whether the logged-in user is the anchor or a PK participant. destroy
 * clears everything and drops the instance, so the next getInstance starts from an empty helper.
 */
package com.dalvevio.pk;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.ConfigBean;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.mcu.McuPK;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.TimeManager;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.bean.mcu.McuPK.PkProcesses;
import com.dalvevio.pk.linstener.PKInviteListener;
import com.dalvevio.pk.linstener.PKSelecterListener;
import com.dalvevio.pk.linstener.PKStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain getters and setters expose every field, so any caller can overwrite the state that another
 * screen relies on.
 */
public class PKHelper {
    private static final String TAG = PKHelper.class.getSimpleName();
    private PKSelecterListener pkSelecterListener = null;                    //pk选择界面回调监听
    private PKInviteListener pkInviteListener = null;                        //pk连线状态回调监听
    private PKStatusListener pkStatusListener = null;                        //pk状态(开始后 不包含选择界面)
    private CountDownTimer gameTimer = null;                                 //游戏倒计时
    private ConfigBean configBean = null;                                    //PK服务配置
    private UserInfoModel pkUser = null;                                     //pk对象
    private PKUserInfo pkResponder = null;                                   //pk应答方
    private PKUserInfo pkRequester = null;                                   //pk申请方
    private PKIngMessage pkIngMessage = null;                                //pk过程数据
    private RoomInfoModel roomInfoModel = null;                             //房间信息
    private long timeDown = 0;                                               //可连接时间倒计时
    private long pkEndTimestamp = 0 ;                                        //pk有效时间戳
    private long punishEndTimestamp  = 0 ;                                   //惩罚有效时间戳
    private boolean isPking = false;                                         //是否PK中
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PKHelper mInstance = null;

    public static PKHelper getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (PKHelper.class) {
                if (mInstance == null) {
                    mInstance = new PKHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * 退出时销毁链接
     */
    public void destroy() {
        // The timer is cancelled before its reference is lost, so no tick or finish callback fires
        // after destroy.
        removeDownTimer();
        pkSelecterListener = null;
        pkInviteListener = null;
        pkStatusListener = null;
        configBean = null;
        pkRequester = null;
        pkResponder = null;
        pkUser = null;
        timeDown = 0;
        isPking = false;
        pkEndTimestamp = 0;
        punishEndTimestamp = 0;
        pkIngMessage = null;
        roomInfoModel = null;
        // Callers that still hold the old reference keep this cleared object, while getInstance
        // now returns a new one.
        mInstance = null;
    }

    public PKSelecterListener getPkSelecterListener() {
        return pkSelecterListener;
    }

    public void setPkSelecterListener(PKSelecterListener pkSelecterListener) {
        this.pkSelecterListener = pkSelecterListener;
    }

    public PKInviteListener getPkInviteListener() {
        return pkInviteListener;
    }

    public void setPkInviteListener(PKInviteListener pkInviteListener) {
        this.pkInviteListener = pkInviteListener;
    }

    public PKStatusListener getPkStatusListener() {
        return pkStatusListener;
    }

    public void setPkStatusListener(PKStatusListener pkStatusListener) {
        this.pkStatusListener = pkStatusListener;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public void setConfigBean(ConfigBean configBean) {
        this.configBean = configBean;
    }

    public UserInfoModel getPkUser() {
        return pkUser;
    }

    public void setPkUser(UserInfoModel pkUser) {
        this.pkUser = pkUser;
    }

    public PKUserInfo getPkResponder() {
        return pkResponder;
    }

    public void setPkResponder(PKUserInfo pkResponder) {
        this.pkResponder = pkResponder;
    }

    public PKUserInfo getPkRequester() {
        return pkRequester;
    }

    public void setPkRequester(PKUserInfo pkRequester) {
        this.pkRequester = pkRequester;
    }

    public long getTimeDown() {
        return timeDown;
    }

    public void setTimeDown(long timeDown) {
        this.timeDown = timeDown;
    }

    public long getPkEndTimestamp() {
        return pkEndTimestamp;
    }

    public void setPkEndTimestamp(long pkEndTimestamp) {
        this.pkEndTimestamp = pkEndTimestamp;
    }

    public long getPunishEndTimestamp() {
        return punishEndTimestamp;
    }

    public void setPunishEndTimestamp(long punishEndTimestamp) {
        this.punishEndTimestamp = punishEndTimestamp;
    }

    public PKIngMessage getPkIngMessage() {
        return pkIngMessage;
    }

    public void setPkIngMessage(PKIngMessage pkIngMessage) {
        this.pkIngMessage = pkIngMessage;
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }

    public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    public boolean isPking() {
        return isPking;
    }

    public void setPking(boolean pking) {
        isPking = pking;
    }

    public static String addLeftZero(Long number) {
        // Zero is already caught here, giving "00"; 7 gives "07" and 42 gives "42".
        if (number < 10) {
            return "0" + number;
        } else if (number == 0) {
            return "00";
        } else {
            return number + "";
        }
    }

    /**
     * 时间 格式
     * 00:00
     */

    public static String formatDate(Long ms) {

        String dateCell = "00:00";

        if (ms > 0) {
            // Minutes are not wrapped at 60: 125000 ms gives 2 min and 5 s, so "02:05", and
            // 3700000 ms gives "61:40". A value of zero or below stays "00:00".
            Long min = ms / 1000 / 60;
            Long second = ms % (1000 * 60) / 1000;

            dateCell = addLeftZero(min) + ":" + addLeftZero(second);
        }
        return dateCell;
    }

    /**
     * 倒计时
     */
    public void playDownTimer(long second, final TimerCallBack callBack) {

        // Only one countdown runs at a time; starting a new one cancels the previous timer.
        removeDownTimer();
        long all = second * 1000;
        // A zero or negative length finishes at once, on the calling thread, and no timer is
        // created.
        if (all <= 0) {
            if (callBack != null) {
                callBack.onFinish();
            }
            return;
        }

        gameTimer = new CountDownTimer(all, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is truncated to whole seconds, so 9500 ms left is reported as
                // 9.
                int intTime = (int) (millisUntilFinished / 1000);
                if (callBack != null) {
                    callBack.onTick(intTime);
                }
            }

            @Override
            public void onFinish() {
                // The reference is cleared on finish so that a later removeDownTimer does not try
                // to cancel a completed timer.
                removeDownTimer();
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
        gameTimer.start();
    }


    public interface TimerCallBack {
        void onTick(int time);

        void onFinish();
    }


    public UserInfoModel MeInfo() {

        // Returns null when no UserModule is registered.
        UserModule userModule = ModuleMaster.getInstance().getUserModule();
        if (userModule != null) {
            return userModule.getUserInfo();
        }
        return null;
    }


    public void removeDownTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }

    /**
     * 获取pk倒计时  毫秒
     */
    public long countDownTimer(final long eps) {
        // eps is an end timestamp in the same units as the server clock from TimeManager. If eps
        // is 1000500 and server time is 1000000, the result is 500; a past timestamp is clamped to
        // 0.
        long dis = eps - TimeManager.getInstance().getServiceTime();
        if (dis <= 0) {
            return 0;
        }

        return dis;
    }

    /**
     * 自己主播
     */
    public boolean isAnchor() {

        // Without room info the result is false. The id comes from SP under "dalvevio_userId", and
        // a missing entry reads as 0.
        if (roomInfoModel != null) {
            String anchorId = roomInfoModel.getAnchorInfo().getAnchorId();
            long userId = SP.readLong("dalvevio_userId", 0);
            if (userId == ValueOf.toInt(anchorId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断主播
     */
    public boolean isAnchor(String anchorId) {
        // A null or empty id returns false without reading SP.
        if ((anchorId != null) && !TextUtils.isEmpty(anchorId)) {
            long userId = SP.readLong("dalvevio_userId", 0);
            if (userId == ValueOf.toInt(anchorId)) {
                return true;
            }
        }
        return false;
    }

    public AnchorInfoBean anchorInfoBean() {
        if (roomInfoModel != null) {
            return roomInfoModel.getAnchorInfo();
        }
        return null;
    }

    /**
     * 获取自己之外的主播ID
     */
    public String AgainId() {
        // A missing side, or a user id of 0 on either side, means there is no opponent, so the
        // result is "".
        if (null == pkRequester || null == pkResponder || null == pkRequester || pkRequester.getUserId() == 0 || null == pkResponder
                || pkResponder.getUserId() == 0) {
            return "";
        }

        long userId = pkRequester.getUserId();
        long pkUserId = pkResponder.getUserId();
        // If the logged-in user is the requester, the responder's id is returned, and the other
        // way round. A user who is neither side gets "".
        if (DalvevioLogin.getUserId() == userId) {
            return pkUserId + "";
        } else if (DalvevioLogin.getUserId() == pkUserId) {
            return userId + "";
        }
        return "";
    }


    /**
     * pk中
     */
    public boolean isPker() {
        // The same completeness check as AgainId applies: with either side missing or id 0, nobody
        // counts as a participant.
        if (null == pkRequester || null == pkResponder || null == pkRequester || pkRequester.getUserId() == 0 || null == pkResponder
                || pkResponder.getUserId() == 0) {
            return false;
        }

        long userId = pkRequester.getUserId();
        long pkUserId = pkResponder.getUserId();
        long myUserId = DalvevioLogin.getUserId();
        return myUserId == userId || myUserId == pkUserId;
    }


    /**
     * A null list gives null rather than an empty list. Each element is copied into a new object
     * with only these seven fields set, so the result shares no element instances with the input.
     */
    public static List<PKUserInfo> mcuChangeToPKUserInfo(List<McuPK.PKUserInfo> list) {

        if (list == null) {
            return null;
        }
        List<PKUserInfo> pkUserInfoList = new ArrayList<>();
        for (McuPK.PKUserInfo pkUserInfo : list) {
            PKUserInfo userInfo = new PKUserInfo();
            userInfo.setUserId(pkUserInfo.getUserId());
            userInfo.setNickName(pkUserInfo.getNickName());
            userInfo.setUserIcon(pkUserInfo.getUserIcon());
            userInfo.setSex(pkUserInfo.getSex());
            userInfo.setBirthday(pkUserInfo.getBirthday());
            userInfo.setMaskPhone(pkUserInfo.getMaskPhone());
            userInfo.setAddTime(pkUserInfo.getAddTime());

            pkUserInfoList.add(userInfo);
        }
        return pkUserInfoList;
    }

    /**
     * A null list gives null. Each process entry is rebuilt with just its user id, PK user id and
     * state.
     */
    public static List<PkProcesses> mcuChangeToPkProcesses(List<McuPK.PkProcesses> list) {

        if (list == null) {
            return null;
        }
        List<PkProcesses> pkProcessesList = new ArrayList<>();
        for (McuPK.PkProcesses pkUserInfo : list) {
            PkProcesses userInfo = new PkProcesses();
            userInfo.setUserId(pkUserInfo.getUserId());
            userInfo.setPkUserId(pkUserInfo.getPkUserId());
            userInfo.setState(pkUserInfo.getState());
            pkProcessesList.add(userInfo);
        }
        return pkProcessesList;
    }

}
