/*
 * Binds chat-room messages to the views of list rows. Each public msg method casts the generic
 * message to its concrete subtype, builds styled text and sets it on the row's TextView. Shared
 * helpers build the sender prefix: a role icon followed by a tappable coloured nickname that opens
 * a follow dialog for that user in the current room. The message-specific methods then append
 * their own content after that prefix. Long presses and some icon taps do not act here; they send
 * named broadcasts through NettyBroadcastManager that carry a message, and the code receiving
 * those broadcasts decides what happens.
 */
package com.dalvevio.netty.client;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.netty.R;
import com.dalvevio.netty.client.bean.ActionMessage;
import com.dalvevio.netty.client.bean.AtMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.GiftMessage;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.client.bean.OfficeMessage;
import com.dalvevio.netty.client.util.SpannableStringUtils;
import com.dalvevio.netty.client.util.TextViewHelper;
import com.dalvevio.netty.server.NettyBroadcastManager;

public class NettyImMessageUtil {
    /**
     * 官方公告（系统消息）
     */
    public static void msgOfficialNews(final Context context, BaseViewHolder viewHolder, BaseMessage liveMessage) {
         // The null check lets a row layout without this id pass without error.
         TextView tvContent =  viewHolder.getView(R.id.cr_official_news_tv);
         if(tvContent!=null){
             // A message of another subtype throws ClassCastException at this cast, and this
             // method catches nothing; a null message passes the cast and is skipped below.
             OfficeMessage normalMessage = (OfficeMessage) liveMessage;
             if (normalMessage != null) {
                 tvContent.setText(normalMessage.getSayContent());
             }
         }
    }

    /**
     * Maps the sender's role id to an icon and builds a string of the given text with that icon on
     * its left. Roles 3 and 4 share the anchor icon, role 2 gets the manager icon, and role 1 or
     * any other value gets id 0. Example: roleId 2 with text "" yields a string that carries only
     * the manager icon.
     */
    private static SpannableString roleTag(Context context, BaseMessage baseMessage, String nickName){
        SpannableString roleSpannableStr = null;
        int roleDrawableId = 0;
        int roleId = baseMessage.getRoleId();
        switch (roleId) {
            case 1:
                roleDrawableId = 0;
                break;
            case 2:
                roleDrawableId = R.drawable.im_icon_manager;//管理
                break;
            case 3:
                roleDrawableId = R.drawable.im_icon_anchor;
                break;
            case 4:
                roleDrawableId = R.drawable.im_icon_anchor;
                break;
            default:
                roleDrawableId = 0;
                break;
        }
        // Whatever the role, the result comes from setLeftImage; roles without an icon pass
        // drawable id 0.
        if(roleDrawableId>0){
            roleSpannableStr = TextViewHelper.setLeftImage(context, roleDrawableId, nickName);
        }else{
            roleSpannableStr = TextViewHelper.setLeftImage(context, 0, nickName);
        }
        return roleSpannableStr;
    }

    /**
     * Starts a builder with the role part, built from empty text, then appends the nickname in the
     * given colour, bold and clickable. It returns the builder rather than finished text so
     * callers can append content before create(). An empty or null nickname leaves only the role
     * part, and a null message gives an empty builder. nickNameColorStr must be a string
     * Color.parseColor accepts, or IllegalArgumentException is thrown.
     */
    private static SpannableStringUtils.Builder nickNameSpannableString(final Context context, final BaseMessage baseMessage, String nickNameColorStr){
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder();
        if(baseMessage!=null) {
            SpannableString roleSpannableStr = roleTag(context, baseMessage, "");
            if(roleSpannableStr!=null){
                builder.append(roleSpannableStr);
            }
            final String nickName = baseMessage.getNickName();
            if (!StringUtil.isEmptyOrNullStr(nickName)) {
                builder.append(nickName).setForegroundColor(Color.parseColor(nickNameColorStr)).setBold().setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(nickNameColorStr));
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(View widget) {
                        // Taps that DoubleClickCheck reports as a fast repeat are dropped, so one
                        // double tap does not open two dialogs.
                        if (DoubleClickCheck.isFastDoubleClick()) {
                            return;
                        }
                        //弹起关注框
                        String userId = "" + baseMessage.getUserId();
                        // The dialog opens only when a live module is registered. It gets the
                        // sender's id as a string and the room id held by NettyImHelper.
                        LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                        if (liveModule != null) {
                            liveModule.openFollowDialog(context, userId, "", NettyImHelper.getInstance().getRoomId());
                        }
                    }
                });
            }
        }
        return builder;
    }

    /**
     * 普通消息
     */
    public static void msgNormalNews(final Context context, BaseViewHolder viewHolder, final BaseMessage liveMessage) {
        // Any failure while binding, including a cast to the wrong subtype, is caught and printed,
        // so one bad message does not stop the row being bound.
        try {
            final TextView tvContent = viewHolder.getView(R.id.tv_content);
            // A long press sends the whole message through longCopyMessage, which ignores the
            // shown text passed to it. Returning true marks the long press as consumed.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longCopyMessage(context, liveMessage, "" + tvContent.getText());
                    return true;
                }
            });
            NoramlMessage noramlMessage = (NoramlMessage)liveMessage;
            if(noramlMessage!=null){
                String sayContext = noramlMessage.getSayContent();
                //添加昵称
                SpannableStringUtils.Builder builder = nickNameSpannableString(context, noramlMessage, "#6CEEFF");
                // Content is added only when it is non-empty. The ": " separator appears only when
                // a nickname was appended. Example: nickname "Ann" and content "hi" give "Ann:
                // hi", with the nickname in #6CEEFF and the rest in white.
                if (!StringUtil.isEmptyOrNullStr(sayContext)) {
                    if (!StringUtil.isEmptyOrNullStr(noramlMessage.getNickName())) {
                        builder.append(": ").setForegroundColor(Color.parseColor("#FFFFFF"));
                    }
                    builder.append(sayContext).setForegroundColor(Color.parseColor("#FFFFFF"));
                }
                // LinkMovementMethod routes taps to the nickname's ClickableSpan; without it, the
                // span's onClick never runs.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence charSequence = builder.create();
                tvContent.setText(charSequence);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 礼物消息
     */
    public static void msgNormalGifts(final Context context, BaseViewHolder viewHolder,BaseMessage liveMessage) {
        try{
            TextView tvContent = viewHolder.getView(R.id.tv_content);
            GiftMessage normalMessage = (GiftMessage)liveMessage;
            if (normalMessage != null) {
                //添加昵称
                SpannableStringUtils.Builder builder = nickNameSpannableString(context, normalMessage, "#6CEEFF");
                // The line reads nickname, " 送出", then the gift name, all in the same colour as
                // the nickname.
                builder.append(" 送出").setForegroundColor(Color.parseColor("#6CEEFF"));
                builder.append(normalMessage.getGiftName()).setForegroundColor(Color.parseColor("#6CEEFF"));
                tvContent.setText(builder.create());

                String giftIcon = normalMessage.getGiftIcon();
                ImageView ivGiftIcon = viewHolder.getView(R.id.vii_gift_icon);
                // The image is cleared when there is no icon URL, so a reused row does not keep
                // showing the previous gift's image.
                if(!StringUtil.isEmptyOrNullStr(giftIcon)){
                    XLImageView.source(giftIcon).into(ivGiftIcon);
                } else if (ivGiftIcon != null) {
                    ivGiftIcon.setImageDrawable(null);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * @ 消息
     */
    public static void msgNormalAt(final Context context, BaseViewHolder viewHolder,final BaseMessage liveMessage) {
        try{
            final TextView tvContent = viewHolder.getView(R.id.tv_content);
            // Unlike normal messages, the long press here goes through longAtMessage, which strips
            // the sender prefix from the shown text before broadcasting.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longAtMessage(context, liveMessage, "" + tvContent.getText());
                    return true;
                }
            });
            AtMessage normalMessage = (AtMessage) liveMessage;
            if (normalMessage != null) {
                //添加昵称
                SpannableStringUtils.Builder builder = nickNameSpannableString(context, normalMessage, "#6CEEFF");

                String atNickName = normalMessage.getAtNickName();
                // The @ target is its own clickable span, in bold white. Tapping it opens the
                // follow dialog for the @-ed user's id rather than the sender's, and fast repeats
                // are ignored.
                if(!StringUtil.isEmptyOrNullStr(atNickName)){
                    //这里需要设置链接
                    builder.append(": "+"@" + atNickName).setForegroundColor(Color.parseColor("#FFFFFF")).setBold().setClickSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#FFFFFF"));
                            ds.setUnderlineText(false);
                        }
                        @Override
                        public void onClick(View widget) {
                            if (DoubleClickCheck.isFastDoubleClick()) {
                                return;
                            }
                            //弹起关注框
                            String userId = normalMessage.getAtUserId();
                            LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                            if (liveModule != null) {
                                liveModule.openFollowDialog(context, userId, "", NettyImHelper.getInstance().getRoomId());
                            }
                        }
                    });
                }
                String sayContent = normalMessage.getSayContent();
                if (!StringUtil.isEmptyOrNullStr(sayContent)) {
                    // Two spaces separate the content from the @ part. Example: sender "Ann",
                    // target "Bob" and content "hi" show "Ann: @Bob  hi".
                    builder.append(" "+" "+sayContent).setForegroundColor(Color.parseColor("#FFFFFF"));
                }
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(builder.create());
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 行为消息
     */
    public static void msgNormalAction(final Context context, BaseViewHolder viewHolder,final BaseMessage liveMessage) {
        try{
            TextView tvContent = viewHolder.getView(R.id.tv_content);
            final ImageView ivActionIcon = viewHolder.getView(R.id.vii_action_icon);
            // The action icon is hidden first on every bind because rows are reused; only the
            // follow branch below can make it visible again.
            if(ivActionIcon!=null){
                ivActionIcon.setVisibility(View.GONE);
            }
            final ActionMessage normalMessage = (ActionMessage) liveMessage;
            if (normalMessage != null) {
                String actionName = normalMessage.getNickName();
                // A null or empty nickname becomes "", so the concatenations below never print
                // "null".
                if (StringUtil.isEmptyOrNullStr(actionName)) {
                    actionName = "";
                }
                String actionDoTip = "";
                int actionMealType = normalMessage.getSubMsgType();
                // The sub type picks the output: 2017 shows the content with the role icon, 2020
                // shows name plus content and possibly a follow button, and 2019 shows a share
                // line. Any other value leaves the text view as it was.
                switch (actionMealType){
                    case 2017:{
                        tvContent.setText(roleTag(context, liveMessage, normalMessage.getSayContent()));
                    } break;
                    case 2020:{
                        tvContent.setText(roleTag(context, liveMessage, actionName+" "+normalMessage.getSayContent()));
                        // The follow button appears only when NettyImHelper does not report isMe,
                        // the user is logged in, a live module exists and it reports the room as
                        // not followed.
                        if(!NettyImHelper.getInstance().isMe() && ModuleMaster.getInstance().getLoginModule().isLogin(context)){
                            final LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                            if(liveModule!=null){
                                boolean follow = liveModule.isFollowed(context);
                                if(!follow && ivActionIcon!=null){
                                    ivActionIcon.setVisibility(View.VISIBLE);
                                    ivActionIcon.setBackgroundResource(R.drawable.im_icon_guanzhu);
                                    ivActionIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A click hides the button at once, sets the message
                                            // type to 1, records the follow through the live
                                            // module and broadcasts ACTION_FOLLOW_UI with an empty
                                            // message.
                                            ivActionIcon.setVisibility(View.GONE);
                                            normalMessage.setType(1);
                                            liveModule.updateFollowState(context,true);
                                            NettyBroadcastManager.getInstance().sendBroadcast("ACTION_FOLLOW_UI", new BaseMessage());
                                        }
                                    });
                                }
                            }
                        }
                    } break;
                    case 2019:{
                        //我分享了
                        int sharePlatform = normalMessage.getSharePlatform();
                        // Each of the codes 1, 2, 4, 8 and 16 picks a fixed tip. Zero, a negative
                        // value or any other code leaves the tip empty, so only the name and a
                        // space are shown.
                        if (sharePlatform > 0) {
                            switch (sharePlatform) {
                                case 1:
                                    actionDoTip = "向微信好友分享了本次直播 ";

                                    break;
                                case 2:
                                    actionDoTip = "向微信朋友圈分享了本次直播 ";
                                    break;
                                case 4:
                                    actionDoTip = "向QQ好友分享了本次直播 ";
                                    break;
                                case 8:
                                    actionDoTip = "向QQ空间分享了本次直播 ";
                                    break;
                                case 16:
                                    actionDoTip = "向微博分享了本次直播 ";
                                    break;
                                default:
                                    break;
                            }
                        }
                        // When isMe is true the line is plain text. Otherwise a share icon is
                        // placed on the right, and tapping it broadcasts ACTION_SHARE_UI;
                        // LinkMovementMethod is set so that tap is delivered.
                        if(NettyImHelper.getInstance().isMe()){
                            //我自己
                            tvContent.setText(actionName+" "+actionDoTip);
                        }else{
                            //不是我自己
                            SpannableString spannableString = TextViewHelper.setRightImage(context, R.drawable.im_icon_fenxiang, actionName+" "+actionDoTip, new TextViewHelper.ClickableSpanListener(){
                                @Override
                                public void onClickableSpan() {
                                    NettyBroadcastManager.getInstance().sendBroadcast("ACTION_SHARE_UI", new BaseMessage());
                                }
                            });
                            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                            tvContent.setText(spannableString);
                        }
                    } break;
                    default:
                        break;
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    public static void longAtMessage( Context context,BaseMessage liveMessage,String realMessage) {
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        String name = liveMessage.getNickName();
        if (realMessage == null || realMessage.length() == 0) {
            return;
        }
        String findName = name + ": ";

        if (realMessage.contains(findName)) {
            realMessage = realMessage.replace(findName, "");
        }
        BaseMessage inputMessage = liveMessage;
        if (!StringUtil.isEmptyOrNullStr(realMessage)) {
            inputMessage = new BaseMessage();
            inputMessage.setSayContent(realMessage);
        }
        NettyBroadcastManager.getInstance().sendBroadcast("ACTION_INPUT", inputMessage);
    }

    /**
     * After the fast-repeat check, this broadcasts the message itself as ACTION_INPUT; the shown
     * text it receives is not used.
     */
    public static void longCopyMessage( Context context,BaseMessage liveMessage,String realMessage) {
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        NettyBroadcastManager.getInstance().sendBroadcast("ACTION_INPUT", liveMessage);
    }
}
