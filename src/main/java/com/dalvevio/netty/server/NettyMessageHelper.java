/*
 * Turns each IM Message handed over from the service into a typed bean and rebroadcasts it through
 * NettyBroadcastManager under an action string. handleMessage switches on the content's subMsgType
 * and parses the JSON payload with GsonUtils into the bean class for that type. It stamps the room
 * id and an mst value on most beans, then passes the bean to broadCastMessage, either directly or
 * through the small wrappers that only fix the action. broadCastMessage is the sending path for
 * every case: it copies the object name, uuid and subMsgType from the Message onto the bean before
 * sending. Some types go out on two actions, and one type also posts a ChatEvent on EventBus.
 */
package com.dalvevio.netty.server;

import android.text.TextUtils;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.message.ChatEvent;
import com.dalvevio.netty.client.bean.ActionMessage;
import com.dalvevio.netty.client.bean.AtMessage;
import com.dalvevio.netty.client.bean.AudioMatchStartMessage;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.ChatMessage;
import com.dalvevio.netty.client.bean.EffectMessage;
import com.dalvevio.netty.client.bean.GiftMessage;
import com.dalvevio.netty.client.bean.GiftTipMessage;
import com.dalvevio.netty.client.bean.GraffitiMessage;
import com.dalvevio.netty.client.bean.HourRankMessage;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.client.bean.OfficeMessage;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.netty.client.bean.PKReadyMessage;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuCancelRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuCreateRoomMessage;
import com.dalvevio.netty.client.bean.mcu.McuRejectRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuRequestMessage;
import com.dalvevio.netty.client.bean.mcu.McuStartMiclinkMessage;
import com.dalvevio.netty.client.bean.mcu.McuStopMiclinkMessage;
import com.dalvevio.netty.server.message.Message;
import com.dalvevio.netty.server.message.MessageContent;

import org.greenrobot.eventbus.EventBus;

/**
 * 从Service中接收到的IM指令，统一进行解析并重定向通过NettyBroadcastManager广播出去
 */
public class NettyMessageHelper {

    /**
     * Entry point for one Message. A null message returns at once, and a message with null content
     * reaches the notification call below but broadcasts nothing. Payload cases parse only when
     * the msg string is non-empty, so an empty payload produces no broadcast for most types. The
     * exceptions are 2001, 2003 and 2007, which still send a sync, and 2014, which never reads the
     * payload.
     */
    public static void handleMessage(Message message) {
        if(message==null){
            return;
        }
        // Runs before the content check, so every non-null message, even one without content,
        // calls NotificationHelper with the background-service title and text.
        NotificationHelper.defaultNotification(AppMaster.getInstance().getAppContext(), "AudioService", "后台服务", "后台运行中...");
        MessageContent messageContent = message.getContent();
        if (messageContent != null) {
            Log.e("NettyKit","NettyMessageHelper-->"+messageContent.getSubMsgType()+"===>"+messageContent.getMsg());
            String subMsg = messageContent.getMsg();
            // Each case maps a subMsgType to a bean class and an action. The mst values group the
            // beans: 1 for OfficeMessage, 2 for NoramlMessage, 3 for gift, effect and graffiti, 4
            // for AtMessage and 5 for ActionMessage. The MCU, audio match, chat and PK cases set
            // neither room id nor mst, and 3001 and 2016 set only the room id.
            switch (messageContent.getSubMsgType()) {
                // These three types go to the IM action as OfficeMessage and are always followed
                // by a sync broadcast. The sync is sent even when the payload is empty, using a
                // fresh BaseMessage that broadCastMessage creates and fills from the Message.
                case 2001:
                case 2003:
                case 2007:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        OfficeMessage baseMessage = GsonUtils.fromJson(subMsg, OfficeMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(1);
                        imBroadCastMessage(message, baseMessage);
                    }
                    syncBroadCastMessage(message, null);
                    break;
                // 2004, 2005 and 2006 share the same NoramlMessage parsing with mst 2 and differ
                // only in the wrapper, which picks CMD_ACTION_2004, CMD_ACTION_2005 or
                // CMD_ACTION_2006; 2008 uses the same parsing and names its action directly.
                case 2004:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        NoramlMessage baseMessage = GsonUtils.fromJson(subMsg, NoramlMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(2);
                        stopLiveBroadCastMessage(message, baseMessage);// 关播
                    }
                    break;
                case 2005: {
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        NoramlMessage baseMessage = GsonUtils.fromJson(subMsg, NoramlMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(2);
                        tiRenBroadCastMessage(message, baseMessage);// 踢人
                    }
                }
                break;
                case 2006: {
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        NoramlMessage baseMessage = GsonUtils.fromJson(subMsg, NoramlMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(2);
                        warningBroadCastMessage(message, baseMessage);// 警告
                    }
                }
                break;
                case 2008:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        NoramlMessage baseMessage = GsonUtils.fromJson(subMsg, NoramlMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(2);
                        broadCastMessage("CMD_ACTION_2008", message, baseMessage);
                    }
                    break;
                // Same parsing and IM action as 2001, but without the trailing sync broadcast.
                case 2009:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        OfficeMessage baseMessage = GsonUtils.fromJson(subMsg, OfficeMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(1);
                        imBroadCastMessage(message, baseMessage);
                    }
                    break;
                // Unlike the cases above, this and most later cases drop the message when parsing
                // yields null instead of calling setters on it.
                case 3001:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        GiftTipMessage giftTipMessage = GsonUtils.fromJson(subMsg, GiftTipMessage.class);
                        if (giftTipMessage != null) {
                            giftTipMessage.setRoomId(message.getRoomId());
                            broadCastMessage("CMD_ACTION_3001", message, giftTipMessage);// 礼物TIP
                        }
                    }
                    break;
                case 3002:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        ActionMessage actionMessage = GsonUtils.fromJson(subMsg, ActionMessage.class);
                        if (actionMessage != null) {
                            actionMessage.setRoomId(message.getRoomId());
                            actionMessage.setMst(5);
                            broadCastMessage("CMD_ACTION_3002", message, actionMessage);
                        }
                    }
                    break;
                case 3003:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        // 3003 to 3006 and 3009 all share the CMD_ACTION_MICLINK action, so a
                        // receiver tells request, cancel, reject, accept and create-room apart by
                        // the bean's class or the subMsgType copied onto it.
                        McuRequestMessage actionMessage = GsonUtils.fromJson(subMsg, McuRequestMessage.class);
                        if (actionMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, actionMessage);
                        }
                    }
                    break;
                case 3004:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuCancelRequestMessage actionMessage = GsonUtils.fromJson(subMsg, McuCancelRequestMessage.class);
                        if (actionMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, actionMessage);
                        }
                    }
                    break;
                case 3005:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuRejectRequestMessage actionMessage = GsonUtils.fromJson(subMsg, McuRejectRequestMessage.class);
                        if (actionMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, actionMessage);
                        }
                    }
                    break;
                // Has no break, so after the accept broadcast control continues into case 3009.
                // One 3006 message therefore yields two MICLINK broadcasts, the second parsing the
                // same payload as McuCreateRoomMessage, and both carry subMsgType 3006 and the
                // same uuid.
                case 3006:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuAcceptRequestMessage actionMessage = GsonUtils.fromJson(subMsg, McuAcceptRequestMessage.class);
                        if (actionMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, actionMessage);
                        }
                    }
                    // 接受请求后继续按创建房间消息处理
                case 3009:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuCreateRoomMessage mcuCreateRoomMessage = GsonUtils.fromJson(subMsg, McuCreateRoomMessage.class);
                        if (mcuCreateRoomMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, mcuCreateRoomMessage);
                        }
                    }
                    break;
                // Two type codes per bean: 2026 and 3007 both parse as McuStartMiclinkMessage, and
                // 2027 and 3008 both parse as McuStopMiclinkMessage. The bean's subMsgType keeps
                // the code that actually arrived.
                case 2026:
                case 3007:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuStartMiclinkMessage mcuStartMiclinkMessage = GsonUtils.fromJson(subMsg, McuStartMiclinkMessage.class);
                        if (mcuStartMiclinkMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, mcuStartMiclinkMessage);
                        }
                    }
                    break;
                case 2027:
                case 3008:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        McuStopMiclinkMessage mcuStopMiclinkMessage = GsonUtils.fromJson(subMsg, McuStopMiclinkMessage.class);
                        if (mcuStopMiclinkMessage != null) {
                            broadCastMessage("CMD_ACTION_MICLINK", message, mcuStopMiclinkMessage);
                        }
                    }
                    break;
                // Explicitly ignored. Without this empty case, 2011 would fall to default, which
                // sends any unmatched type up to 3002 to the IM action.
                case 2011:
                    break;
                // 2010 and 2012 both parse GiftMessage with mst 3; 2010 goes to the IM action, and
                // 2012 goes to CMD_ACTION_2012 through giftCritialBroadCastMessage.
                case 2010:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        GiftMessage baseMessage = GsonUtils.fromJson(subMsg, GiftMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(3);
                        imBroadCastMessage(message, baseMessage);
                    }
                    break;
                case 2012:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        GiftMessage baseMessage = GsonUtils.fromJson(subMsg, GiftMessage.class);
                        baseMessage.setRoomId(message.getRoomId());
                        baseMessage.setMst(3);
                        giftCritialBroadCastMessage(message,baseMessage);
                    }
                    break;
                case 2022:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        AtMessage baseMessage = GsonUtils.fromJson(subMsg, AtMessage.class);
                        // The same AtMessage instance is passed to both broadcasts.
                        // broadCastMessage writes the same three values into it each time, so the
                        // second call leaves it unchanged.
                        if (baseMessage != null) {
                            baseMessage.setRoomId(message.getRoomId());
                            baseMessage.setMst(4);
                            imBroadCastMessage(message, baseMessage);
                            if (baseMessage.getEffectCount() > 0) {
                                broadCastMessage("CMD_ACTION_2022", message, baseMessage);//有effect人数>0时才广播
                            }
                        }
                    }
                    break;
                // Each of these is sent twice, to the IM action and to CMD_ACTION_3002, the action
                // also used by type 3002 itself. Receivers of CMD_ACTION_3002 can tell them apart
                // only by the stamped subMsgType.
                case 2017:
                case 2019:
                case 2020:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        ActionMessage baseMessage = GsonUtils.fromJson(subMsg, ActionMessage.class);
                        if (baseMessage != null) {
                            baseMessage.setMst(5);
                            baseMessage.setRoomId(message.getRoomId());
                            imBroadCastMessage(message, baseMessage);
                            broadCastMessage("CMD_ACTION_3002", message, baseMessage);
                        }
                    }
                    break;
                // 2013, 2015 and 2016 each get their own CMD_ACTION_ action named after the type;
                // 2016's HourRankMessage gets a room id but no mst.
                case 2013: {
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        EffectMessage effectMessage = GsonUtils.fromJson(subMsg, EffectMessage.class);
                        effectMessage.setRoomId(message.getRoomId());
                        effectMessage.setMst(3);
                        broadCastMessage("CMD_ACTION_2013", message, effectMessage);
                    }
                }
                break;
                case 2014://通知用户同步最新资料
                    // Sends a sync with an empty BaseMessage; any payload is ignored.
                    syncBroadCastMessage(message, null);
                    break;
                case 2015://涂鸦信息
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        GraffitiMessage effectMessage = GsonUtils.fromJson(subMsg, GraffitiMessage.class);
                        effectMessage.setRoomId(message.getRoomId());
                        effectMessage.setMst(3);
                        broadCastMessage("CMD_ACTION_2015", message, effectMessage);
                    }
                    break;
                case 2016://排名信息
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        HourRankMessage effectMessage = GsonUtils.fromJson(subMsg, HourRankMessage.class);
                        effectMessage.setRoomId(message.getRoomId());
                        broadCastMessage("CMD_ACTION_2016", message, effectMessage);
                    }
                    break;
                // 3012 to 3014 share CMD_ACTION_AUDIOMATCH and are told apart by the bean's class
                // or subMsgType.
                case 3012:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        AudioMatchSuccessMessage matchSuccessMessage = GsonUtils.fromJson(subMsg, AudioMatchSuccessMessage.class);
                        if (matchSuccessMessage != null) {
                            broadCastMessage("CMD_ACTION_AUDIOMATCH", message, matchSuccessMessage);
                        }
                    }
                    break;
                case 3013:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        AudioMatchStartMessage matchStartMessage = GsonUtils.fromJson(subMsg, AudioMatchStartMessage.class);
                        if (matchStartMessage != null) {
                            broadCastMessage("CMD_ACTION_AUDIOMATCH", message, matchStartMessage);
                        }
                    }
                    break;
                case 3014:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        AudioMatchStopMessage matchStopMessage = GsonUtils.fromJson(subMsg, AudioMatchStopMessage.class);
                        if (matchStopMessage != null) {
                            broadCastMessage("CMD_ACTION_AUDIOMATCH", message, matchStopMessage);
                        }
                    }
                    break;
                // Besides the CMD_ACTION_CHAT broadcast, this posts a ChatEvent with showRedDot
                // set on the default EventBus. The post happens only when parsing yields a
                // non-null bean.
                case 3015:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        ChatMessage chatMessage = GsonUtils.fromJson(subMsg, ChatMessage.class);
                        if (chatMessage != null) {
                            broadCastMessage("CMD_ACTION_CHAT", message, chatMessage);
                            ChatEvent chatEvent = new ChatEvent();
                            chatEvent.showRedDot = true;
                            EventBus.getDefault().post(chatEvent);
                        }
                    }
                    break;
                // 3010 and 2028 go to separate PK actions, CMD_ACTION_PKREADY and
                // CMD_ACTION_PKING.
                case 3010:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        PKReadyMessage readyMessage = GsonUtils.fromJson(subMsg, PKReadyMessage.class);
                        if (readyMessage != null) {
                            broadCastMessage("CMD_ACTION_PKREADY", message, readyMessage);
                        }
                    }
                    break;
                case 2028:
                    if(subMsg!=null && !TextUtils.isEmpty(subMsg)){
                        PKIngMessage pkIngMessage = GsonUtils.fromJson(subMsg, PKIngMessage.class);
                        if (pkIngMessage != null) {
                            broadCastMessage("CMD_ACTION_PKING", message, pkIngMessage);
                        }
                    }
                    break;
                // Catch-all for unlisted types. Those at or below 3002, for example 2002 or 2018,
                // go to the IM action as NoramlMessage with mst 2. Larger ones, such as 3011 or
                // 3016, are dropped without any broadcast.
                default:
                    if (subMsg != null&& !TextUtils.isEmpty(subMsg)) {
                        if (messageContent.getSubMsgType() <= 3002) {
                            NoramlMessage baseMessage = GsonUtils.fromJson(subMsg, NoramlMessage.class);
                            baseMessage.setRoomId(message.getRoomId());
                            baseMessage.setMst(2);
                            imBroadCastMessage(message, baseMessage);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Has no Message to copy from, so it skips broadCastMessage and sends a bare BaseMessage on
     * CMD_ACTION_RECONNECT, with none of the object name, id or type fields set by this class.
     */
    public static void reconnectBroadCastMessage() {
        BaseMessage messagea = new BaseMessage();
        NettyBroadcastManager.getInstance().sendBroadcast("CMD_ACTION_RECONNECT", messagea);
    }

    /**
     * This and the wrappers below only bind a fixed action string. The only addition is the log
     * line in stopLiveBroadCastMessage.
     */
    public static void giftCritialBroadCastMessage(Message message, BaseMessage baseMessage) {
        broadCastMessage("CMD_ACTION_2012", message, baseMessage);
    }

    public static void warningBroadCastMessage(Message message, BaseMessage baseMessage) {
        broadCastMessage("CMD_ACTION_2006", message, baseMessage);
    }

    public static void tiRenBroadCastMessage(Message message, BaseMessage baseMessage) {
        broadCastMessage("CMD_ACTION_2005", message, baseMessage);
    }

    public static void stopLiveBroadCastMessage(Message message, BaseMessage baseMessage) {
        Log.e("Netty","----------->CMD_ACTION_STOP_LIVE");
        broadCastMessage("CMD_ACTION_2004", message, baseMessage);
    }
    public static void imBroadCastMessage(Message message, BaseMessage baseMessage) {
        broadCastMessage("CMD_ACTION_IM", message, baseMessage);
    }

    public static void syncBroadCastMessage(Message message, BaseMessage baseMessage) {
        broadCastMessage("CMD_ACTION_SYNC", message, baseMessage);
    }

    /**
     * Returns without sending for a null message and substitutes an empty BaseMessage for a null
     * bean. It then stamps the object name, the content uuid as message id and the subMsgType
     * before handing the bean to NettyBroadcastManager. It calls message.getContent() without a
     * null check, so callers must pass a Message with content, as handleMessage does inside its
     * content check.
     */
    public static void broadCastMessage(String action, Message message, BaseMessage baseMessage) {
        if(message==null){
            return;
        }
        if (baseMessage == null) {
            baseMessage = new BaseMessage();
        }
        baseMessage.setObjectName(message.getObjectName());
        baseMessage.setMessageId(message.getContent().getUuid());
        baseMessage.setSubMsgType(message.getContent().getSubMsgType());
        NettyBroadcastManager.getInstance().sendBroadcast(action, baseMessage);
    }
}
