/*
 * Shows the anchor header of a live room: avatar, a name or fan-count label, a like count and a
 * follow button. The constructors inflate widget_user_layout and wire two views. The avatar opens
 * ViiUserCardDialog for the anchor and room, and the follow button calls UserFollowApi.followAdd
 * if logged in or starts login otherwise. setInfo stores the room model, sets anchorUserId, fills
 * the views and registers receivers for CMD_ACTION_2008, CMD_ACTION_3002 and
 * ConstantUtil.ALL_FOLLOW_UPDATE, which onDestory removes again. When LiveInfoHelp.isMe matches
 * the anchor, tv_nick shows the fan count instead of the nickname, and the follow button stays
 * hidden.
 */
package com.dalvevio.live.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.dialog.ViiUserCardDialog;
import com.dalvevio.netty.client.bean.ActionMessage;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;

public class ViiLiveUserView extends ViiBaseLiveView {
    private ImageView vii_user_avatar;
    private TextView tv_num;
    private TextView tv_nick;
    private ImageView vii_user_follow;
    private ImageView iv_fans_count;
    /**
     * Only setInfo assigns this, as the anchor id in string form. It is null before that call, and
     * the follow click and the broadcast handlers read it.
     */
    private String anchorUserId;
    /**
     * The broadcast handlers, followAnchor and the avatar click all read this model, so setInfo
     * must run before they are used.
     */
    private RoomInfoModel mRoomInfoModel;


    public ViiLiveUserView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        mLayoutInflater.inflate(R.layout.widget_user_layout, this, true);

        vii_user_avatar = (ImageView) findViewById(R.id.vii_user_avatar);
        vii_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看主播名片
                if (mRoomInfoModel != null) {
                    ViiUserCardDialog dialog = new ViiUserCardDialog(context);
                    // Each id is passed only if its part of the model exists, so the dialog may
                    // get a user id, a room id, both or neither.
                    if (mRoomInfoModel.getAnchorInfo() != null) {
                        dialog.setUserId(mRoomInfoModel.getAnchorInfo().getAnchorId());
                    }
                    if (mRoomInfoModel.getLiveInfo() != null) {
                        dialog.setRoomId(mRoomInfoModel.getLiveInfo().getRoomId());
                    }
                    dialog.show();
                }
            }
        });

        tv_num = findViewById(R.id.tv_num);
        tv_nick = findViewById(R.id.tv_nick);
        vii_user_follow = findViewById(R.id.vii_user_follow);
        iv_fans_count = findViewById(R.id.iv_fans_count);
        // This runs in the constructor, before setInfo assigns anchorUserId, so the check sees its
        // initial value. setInfo sets vii_user_follow again later, but iv_fans_count is set only
        // here.
        if (LiveInfoHelp.isMe(anchorUserId)) {
            vii_user_follow.setVisibility(GONE);
            iv_fans_count.setVisibility(VISIBLE);
        } else {
            vii_user_follow.setVisibility(VISIBLE);
            iv_fans_count.setVisibility(GONE);
        }

        vii_user_follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                // A logged-out user is sent to login, and no follow request is made until a later
                // tap.
                if (loginModule.isLogin(getContext())) {
                    // This uses the anchorUserId that setInfo stored, so following needs setInfo
                    // to have run.
                    UserFollowApi.followAdd(getContext(), anchorUserId, new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            //关注成功，更新关注状态
                            followAnchor();
                        }

                        // A failed follow does nothing, so the button stays visible and can be
                        // tapped again.
                        @Override
                        public void apiFailed(String msg) {
                        }
                    });
                } else {
                    loginModule.Login(getContext());
                }
            }
        });
    }

    private void initReceiver() {
        //收消息
        String[] actions = new String[]{"CMD_ACTION_2008", "CMD_ACTION_3002", ConstantUtil.ALL_FOLLOW_UPDATE};

        // Handlers tell broadcasts apart by action string, and only the three actions registered
        // here reach them.
        NettyBroadcastManager.getInstance().addAction(getContext(), actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The handler calls equals on the action, so each delivered intent must carry a
                // non-null action.
                if (action.equals("CMD_ACTION_2008")) {
                    //更新点赞数量
                    if (null != intent) {
                        // The CMD_DATA extra is read as a NoramlMessage parcelable, and its like
                        // total replaces tv_num's text with a suffix added.
                        NoramlMessage data = intent.getParcelableExtra("CMD_DATA");
                        if (null != data) {
                            String likeNum = data.getLikeTotal();
                            if (null != tv_num) {
                                tv_num.setText(likeNum + "点赞");
                            }
                        }
                    }
                } else if (action.equals(ConstantUtil.ALL_FOLLOW_UPDATE)) {
                    if (null != intent) {
                        Bundle bundle = new Bundle();
                        bundle = intent.getBundleExtra("MESSAGE_BUNDLE");
                        // Empty defaults keep equals and toInt safe when a key is missing. A
                        // missing user_id then matches only an anchor id that is also empty.
                        String user_id = bundle.getString("user_id", "");
                        String isFollow = bundle.getString("isFollow", "");
                        if (user_id.equals(anchorUserId)) {
                            // ValueOf.toInt turns the flag into a number. For example, "1" hides
                            // the follow button and "0" shows it, and the model's follow state is
                            // updated to the same value.
                            int isfollow = ValueOf.toInt(isFollow);
                            // This assumes setInfo was given a non-null model, because the handler
                            // dereferences it without a check.
                            if (null != mRoomInfoModel.getFollowInfo()) {
                                mRoomInfoModel.getFollowInfo().setIsFollow(isfollow);
                            }

                            if (isfollow == 1) {
                                if (vii_user_follow != null) vii_user_follow.setVisibility(View.GONE);
                            } else {
                                if (vii_user_follow != null)
                                    vii_user_follow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (action.equals("CMD_ACTION_3002")) {
                    // The fan count goes into tv_nick only when the current user is the anchor,
                    // which matches what setInfo shows there.
                    if (LiveInfoHelp.isMe(anchorUserId)) {
                        // 更新粉丝数
                        ActionMessage data = intent.getParcelableExtra("CMD_DATA");
                        if (tv_nick != null)
                            tv_nick.setText("" + data.getTotalFansNum());
                    }
                }
            }
        });
    }

    public void onDestory() {
        // Removing by the same action names undoes the registration made in setInfo.
        String[] actions = new String[]{ "CMD_ACTION_2008", "CMD_ACTION_3002", ConstantUtil.ALL_FOLLOW_UPDATE };
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }

    /**
     * Following is recorded in the model and the button is hidden, so a later broadcast or setInfo
     * stays consistent. The model must be set before this call.
     */
    public void followAnchor() {
        if (null != mRoomInfoModel.getFollowInfo()) {
            mRoomInfoModel.getFollowInfo().setIsFollow(1);
        }
        if (vii_user_follow != null) {
            vii_user_follow.setVisibility(View.GONE);
        }
    }

    public void setInfo(RoomInfoModel model) {
        mRoomInfoModel = model;

        // Registration happens on every setInfo call and before the null check, so a null model
        // still registers.
        initReceiver();
        if (null != mRoomInfoModel) {
            //主播
            if (null != mRoomInfoModel.getAnchorInfo()) {
                // Concatenating with "" makes a string that can be compared with the broadcast
                // user_id and passed to followAdd.
                anchorUserId = "" + mRoomInfoModel.getAnchorInfo().getAnchorId();
                if (tv_nick != null) {
                    if (LiveInfoHelp.isMe(anchorUserId)) {
                        // For the anchor's own view, getFollowInfo must be non-null, because it is
                        // not checked here.
                        tv_nick.setText("" + mRoomInfoModel.getFollowInfo().getFollowMeNum());
                    } else {
                        tv_nick.setText(mRoomInfoModel.getAnchorInfo().getNickName());
                    }
                }

                if (tv_num != null && null != mRoomInfoModel.getLikeInfo())
                    tv_num.setText("" + mRoomInfoModel.getLikeInfo().getLikeNum());

                String avatar_url = mRoomInfoModel.getAnchorInfo().getUserIcon();
                // The avatar is loaded only when the URL is neither empty nor a null-like string.
                // Otherwise the layout's own image stays.
                if (!StringUtil.isEmptyOrNullStr(avatar_url)) {
                    // The loaded icon is cropped to a circle before it is placed in the avatar
                    // view.
                    XLImageView.source(avatar_url).imageConfig().asCircle().configImage().into(vii_user_avatar);
                }
                // Order of checks: being the anchor hides the button, then isFromPusher hides it,
                // then a follow flag of 1 hides it, and only in the remaining case is it shown.
                if (LiveInfoHelp.isMe(anchorUserId)) {
                    if (vii_user_follow != null) vii_user_follow.setVisibility(View.GONE);
                } else {
                    if (mRoomInfoModel.isFromPusher()) {
                        //推流，看自己直播现场
                        if (vii_user_follow != null) vii_user_follow.setVisibility(View.GONE);
                    } else if (null != mRoomInfoModel.getFollowInfo() && mRoomInfoModel.getFollowInfo().getIsFollow() == 1) {
                        if (vii_user_follow != null) vii_user_follow.setVisibility(View.GONE);
                    } else {
                        if (vii_user_follow != null) vii_user_follow.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
