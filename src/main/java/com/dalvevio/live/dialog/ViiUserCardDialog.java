/*
 * Shows a bottom-anchored card for one user and lets the viewer act on that user. setUserId, and
 * setRoomId where a room applies, must be called before show. onCreate compares mUserId and asks
 * UserApi for the card data, and the success callback fills the views and keeps the follow and
 * role beans that onClick reads later. Every click first passes a login check. A follow change
 * updates the button, is sent out as an ALL_FOLLOW_UPDATE broadcast and reaches the follow
 * listener with the position from setPosition.
 */
package com.dalvevio.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MessageApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserCardInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.interfaces.onFollowListener;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ViiDeviceInfo;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.widget.keyboard.InputDialog;

public class ViiUserCardDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_jubao ;
    private TextView tv_manage ;
    private TextView tv_username;
    //关注
    private ImageView viil_avatar; //头像
    private TextView viil_follow_tv; //关注
    private TextView viil_hello_tv; //嘿
    private TextView user_card_action_at; //intput at
    private TextView tv_follow_num;//关注数
    private TextView tv_fengsi; //粉丝数
    private TextView tv_edit; //编辑资料
    private TextView user_card_age; //年龄
    private TextView user_card_loc; //地址
    private LinearLayout user_card_action ;//操作
    private UserCardInfoModel mUserCardInfoModel;
    private UserCardInfoModel.FollowInfoBean mFollowInfoBean;
    private UserCardInfoModel.UserRoleBean mUserRoleBean;
    private String mUserId;
    private String mRoomId;
    private int mIsFollow;
    /**
     * Opaque index set by setPosition; it is only handed back through the follow listener so the
     * caller can tell which entry changed.
     */
    private int mPosition;
    private onFollowListener mOnFollowListener;


    /**
     * Kept so that a second mention tap can dismiss the earlier input dialog before creating a new
     * one.
     */
    private InputDialog viiInputTextDialog;
    private ManagerDialog managerDialog ;

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }
    public void setOnFollowListener(onFollowListener onFollowListener) {
        mOnFollowListener = onFollowListener;
    }
    public ViiUserCardDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        this.mContext = context ;
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.width =width;
        //将属性设置给窗口
        lp.dimAmount = 0f ;
        // Full display width plus bottom gravity places the card as a panel along the bottom edge.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ;
        window.setAttributes(lp);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_follow);
        // Unlike the privacy dialog, this card closes when the user touches outside it.
        setCanceledOnTouchOutside(true);
        initView();
        // This runs after initView, so the card request has already been sent when the card closes
        // at once for a user that LiveInfoHelp reports as the anchor.
        if(LiveInfoHelp.getInstance().isAnchor(mUserId)){
            dismiss();
        }

    }

    private void initView() {
        tv_jubao = findViewById(R.id.tv_jubao);
        tv_fengsi = findViewById(R.id.tv_fengsi);
        tv_manage = findViewById(R.id.tv_manage);
        tv_username = findViewById(R.id.tv_username);
        tv_edit = findViewById(R.id.tv_edit);
        user_card_age = findViewById(R.id.user_card_age);
        user_card_loc = findViewById(R.id.user_card_loc);
        user_card_action = findViewById(R.id.user_card_action);

        tv_jubao.setOnClickListener(this);
        viil_avatar = findViewById(R.id.viil_avatar);
        viil_follow_tv = findViewById(R.id.viil_follow_tv);
        viil_hello_tv = findViewById(R.id.viil_hello_tv);
        user_card_action_at = findViewById(R.id.user_card_action_at);
        tv_follow_num = findViewById(R.id.tv_follow_num);

        viil_follow_tv.setOnClickListener(this);
        viil_hello_tv.setOnClickListener(this);
        user_card_action_at.setOnClickListener(this);
        tv_manage.setOnClickListener(this);
        tv_edit.setOnClickListener(this);

        //user_card_action
        if(mUserId.equals(ViiDeviceInfo.getUserId())){
            user_card_action.setVisibility(View.GONE);
        }else{
            user_card_action.setVisibility(View.VISIBLE);
        }

        // The result arrives asynchronously. Until apiSuccess runs, mUserCardInfoModel,
        // mFollowInfoBean and mUserRoleBean stay null, which is why the mention and greeting
        // handlers check for it.
        UserApi.getUserCardInfo(mContext,mUserId, mRoomId, new ApiCallBack<UserCardInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserCardInfoModel> data) {
                if(data == null){
                    return;
                }
                // Any exception while filling the views is caught and printed. The card can then
                // be left partly filled, with every view set before the failure kept as it is.
                try {
                    mUserCardInfoModel = data.data;
                    if(mUserCardInfoModel == null){
                        return;
                    }


                    //头像
                    if(mUserCardInfoModel.getUserInfo() != null) {
                        XLImageView.source(mUserCardInfoModel.getUserInfo().getUserIcon())
                                .imageConfig()
                                .asCircle()
                                .configImage()
                                .into(viil_avatar);
                    }
                    mFollowInfoBean  = mUserCardInfoModel.getFollowInfo();
                    if(mFollowInfoBean != null){
                        mIsFollow = mFollowInfoBean.getIsFollow();
                        // showFollowStatus also writes the normalised state back into the bean,
                        // and the follow click reads its state from there.
                        showFollowStatus(mIsFollow);
                        tv_fengsi.setText(mFollowInfoBean.getFollowMeNum());
                        tv_follow_num.setText(mFollowInfoBean.getMyFollowNum());
                    }

                    if(mUserCardInfoModel.getUserInfo() != null){
                        if(tv_username != null){
                            tv_username.setText(mUserCardInfoModel.getUserInfo().getNickName());
                        }

                        if(user_card_age != null){
                            user_card_age.setText(mUserCardInfoModel.getUserInfo().getAge()+"岁");
                        }
                        if(user_card_loc != null){
                            // With no province only the city is shown; otherwise the two are
                            // joined with a pipe, so province "A" and city "B" give "A|B".
                            if(StringUtil.isEmptyOrNullStr(mUserCardInfoModel.getUserInfo().getProvinceName())) {
                                user_card_loc.setText(mUserCardInfoModel.getUserInfo().getCityName());
                            }else{
                                user_card_loc.setText(mUserCardInfoModel.getUserInfo().getProvinceName() +
                                        "|" +
                                        mUserCardInfoModel.getUserInfo().getCityName());
                            }
                        }


                    }


                    mUserRoleBean = mUserCardInfoModel.getUserRole();

                    if(mUserRoleBean != null){
                        // getIsShow controls the manage entry: 0 hides it, 1 or 2 shows it, and
                        // any other value leaves the visibility from the layout.
                        int role = mUserRoleBean.getIsShow();
                        if(role == 0){
                            tv_manage.setVisibility(View.GONE);
                        }else if(role == 1  || role == 2){
                            tv_manage.setVisibility(View.VISIBLE);
                        }


                        // On the viewer's own card, manage and report are hidden and edit is
                        // shown. This check sits inside the role-bean branch, so it applies only
                        // when the response included a role bean.
                        if (mUserCardInfoModel.getUserInfo().getUserId().equals(ViiDeviceInfo.getUserId())){
                            tv_manage.setVisibility(View.GONE);
                            tv_jubao.setVisibility(View.GONE);
                            tv_edit.setVisibility(View.VISIBLE);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void apiFailed(String message) {
                // On failure a centred toast shows the message, and the views keep their layout
                // defaults.
                showToastCenter(message);
            }
        });



    }

    /**
     * Any non-zero value counts as followed and is stored back as 1, so 2 becomes 1.
     * mFollowInfoBean must be non-null. When the user is followed and is the anchor, the button is
     * hidden instead of offering to unfollow.
     */
    private void showFollowStatus(int isFollow) {
        if (isFollow == 0) {
            mFollowInfoBean.setIsFollow(0);
            viil_follow_tv.setText("+关注");
        } else {
            mFollowInfoBean.setIsFollow(1);
            if(LiveInfoHelp.getInstance().isAnchor(mUserId)){
                viil_follow_tv.setVisibility(View.GONE);
            }else {
                viil_follow_tv.setVisibility(View.VISIBLE);
                viil_follow_tv.setText("取消关注");
            }

        }
    }


    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public void onClick(View view) {
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        // The login check comes before every branch: a signed-out viewer gets the login flow, and
        // the card closes without running the tapped action.
        if(!loginModule.isLogin(getContext())){
            loginModule.Login(getContext());
            dismiss();
            return;
        }
        if(view.getId() == R.id.tv_jubao){
            // FLAG_ACTIVITY_CLEAR_TOP brings forward an existing report activity in the task and
            // closes any activities above it.
            mContext.startActivity(ViiLiveUserReportActivity.createIntent(getContext(), mUserId).setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
            dismiss();
        }else if(view.getId() == R.id.tv_manage){
            // Reads the role bean stored by the card load.
            int role = mUserRoleBean.getIsShow();
            if(role == 0){
                return;
            }
            managerDialog = new ManagerDialog(getContext());
            managerDialog.setData(mUserRoleBean,mUserId ,mRoomId);
            // Role 1 puts the manager dialog into manager mode; role 2 opens it without that call.
            if(role == 1){
                managerDialog.setIsManager(true);
            }
            managerDialog.show();
            dismiss();
        }else if(view.getId() == R.id.tv_edit){
            // The card closes before the edit screen starts, and nothing opens when ModuleMaster
            // returns no user module.
            dismiss();
            UserModule userModule = ModuleMaster.getInstance().getUserModule();
            if(userModule != null){
                userModule.goUserInfoEditActivity(mContext);
            }

        }else if(view.getId() == R.id.viil_follow_tv) {
            // The branch follows the state stored in the bean, not the button text: 1 unfollows
            // and any other value follows.
            if (mFollowInfoBean.getIsFollow() == 1) {
                UserFollowApi.followCancel(getContext(), mUserId, new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse responseData) {
                        // For example, with a followed user (1), followCancel succeeds, the button
                        // reads "+关注", the broadcast carries "0" and the listener receives (0,
                        // mPosition).
                        showFollowStatus(0);
                        sendAllFollowUpdateBroadCast(mUserId, 0);
                        if (mOnFollowListener != null) {
                            mOnFollowListener.onFollowListener(mFollowInfoBean.getIsFollow(),mPosition);
                        }

                    }

                    @Override
                    public void apiFailed(String message) {
                        // On failure the stored state and the button stay as they were.
                        showToastCenter(message);

                    }
                });
            } else {

                UserFollowApi.followAdd(getContext(), mUserId, new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse responseData) {
                        showFollowStatus(1);
                        sendAllFollowUpdateBroadCast(mUserId, 1);
                        if (mOnFollowListener != null) {
                            mOnFollowListener.onFollowListener(mFollowInfoBean.getIsFollow(),mPosition);
                        }
                    }

                    @Override
                    public void apiFailed(String message) {
                        showToastCenter(message);
                    }
                });
            }
        }else if(view.getId() == R.id.user_card_action_at) {
            if(mUserCardInfoModel == null || mUserCardInfoModel.getUserInfo() == null){
                return;
            }
            UserCardInfoModel.UserInfoBean userInfoBean = mUserCardInfoModel.getUserInfo();
            // Only one input dialog is kept at a time; an earlier one is dismissed before the new
            // one replaces it.
            if (viiInputTextDialog != null) {
                viiInputTextDialog.dismiss();
                viiInputTextDialog = null;
            }
            String atMessage = "@"+userInfoBean.getNickName();
            // mContext is cast to Activity, so the card must be built with an Activity context for
            // a mention to work. The input starts with "@" followed by the nickname.
            viiInputTextDialog = new InputDialog((Activity) mContext,atMessage) ;
            viiInputTextDialog.setmOnTextSendListener(new InputDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if(msg.startsWith(atMessage)) {
                        // Only the leading mention is removed: "@Amy hi @Amy" is sent as " hi @Amy".
                        msg = msg.substring(atMessage.length());
                    }
                    // The message goes to the user id from the loaded card info, not to mUserId.
                    NettyImHelper.getInstance().imSay(mContext,userInfoBean.getUserId(),msg);
                    // Calls dismiss on the card, which was already dismissed when the input dialog
                    // opened.
                    dismiss();
                }

            });

            viiInputTextDialog.show();
            // The card closes as soon as the input opens; sending happens later, from the input
            // dialog's callback.
            dismiss();
        }else if(view.getId() == R.id.viil_hello_tv) {
            // card info may not be loaded yet
            if(mUserCardInfoModel == null || mUserCardInfoModel.getUserInfo() == null){
                return;
            }
            // Sends a fixed greeting with type 1 to the loaded user's id. The card stays open,
            // success only prints the response and a failure is ignored.
            MessageApi.sendImMsg(
                    mUserCardInfoModel.getUserInfo().getUserId(),
                    "你最珍惜的财产是什么",
                    1,
                    new ApiCallBack<Object>() {

                        @Override
                        public void apiSuccess(ViiApiResponse<Object> data) {
                            System.out.println(data);
                        }

                        @Override
                        public void apiFailed(String message) {
                        }
                    });

        }

    }


    /**
     * Shows a short toast centred on the screen, and the API callbacks use it to report failure
     * messages.
     */
    public void showToastCenter(String tips)
    {
        Toast toast = Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //通知所有关注状态
    private void sendAllFollowUpdateBroadCast(String userId, int isFollow) {
        // Both values are stored as strings under "user_id" and "isFollow", so an isFollow of 1
        // becomes "1". Receivers of ALL_FOLLOW_UPDATE must read them with these keys and as
        // strings.
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId + "");
        bundle.putString("isFollow", isFollow + "");
        NettyBroadcastManager.getInstance().sendBundleBroadcast(ConstantUtil.ALL_FOLLOW_UPDATE, bundle);
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
