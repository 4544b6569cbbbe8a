/*
 * Native "me" tab that shows the logged-in user's name, avatar, fan, follow and read counts, live
 * badge, profile completion and verification state, or a logged-out placeholder. initData fills
 * the screen once from the cached user model at creation. After that, onResume and
 * onHiddenChanged(false) call refreshData, which re-fetches the user through UserApi when logged
 * in and stores the reply in UserInfoHelp before redrawing. Each row click checks login on the
 * spot and either opens its screen or starts login. A result from the profile screen under request
 * code 101 updates the cached model, the name and the avatar in place.
 */
package com.dalvevio.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.umeng.DalvevioUmeng;
import com.dalvevio.user.R;
import com.dalvevio.user.UserInfoHelp;
import com.dalvevio.user.activity.ViiMeUserInfoActivity;
import com.dalvevio.user.activity.fans.ViiMeMyFollowActivity;

import java.util.HashMap;
import java.util.Map;

public class ViiMeFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout rr_go_userinfo;
    private ImageView img_avatae;
    private TextView tv_name;
    private TextView tv_follow_num, tv_fans_num, tv_message_num, tv_live_num;
    private LinearLayout ll_follows, ll_fans, ll_messages;
    private ImageView img_verified;
    private LinearLayout ll_unverified;

    /**
     * Last user model shown; it comes from the UserInfoHelp cache, the network reply or the
     * profile screen's result, and onClick reads it to open the profile.
     */
    private UserInfoModel mUserInfoModel;
    private LinearLayout ll_completed;
    private TextView tv_completed;
    /**
     * Set in initData and read by refreshData; onClick looks the module up again instead of using
     * this field.
     */
    private LoginModule loginModule;

    public static ViiMeFragment createInstance() {
        ViiMeFragment viiMeFragment = new ViiMeFragment();
        return viiMeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setStatuBar is overridden below with an empty body.
        setStatuBar();
        setContentView(R.layout.tab_me_fragment);


        // initView must run first, because initData may call showUserInfo, which writes into the
        // views found there.
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        rr_go_userinfo = (RelativeLayout) findViewById(R.id.rr_go_userinfo);
        img_avatae = (ImageView) findViewById(R.id.img_avatae);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_follow_num = (TextView) findViewById(R.id.tv_follow_num);
        tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
        tv_message_num = (TextView) findViewById(R.id.tv_message_num);
        tv_live_num = (TextView) findViewById(R.id.tv_live_num);

        ll_follows = (LinearLayout) findViewById(R.id.ll_follows);
        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        ll_messages = (LinearLayout) findViewById(R.id.ll_messages);

        img_verified = (ImageView) findViewById(R.id.img_verified);
        ll_unverified = (LinearLayout) findViewById(R.id.ll_unverified);

        ll_completed = (LinearLayout) findViewById(R.id.ll_completed);
        tv_completed = (TextView) findViewById(R.id.tv_completed);

        // All five clickable rows share this fragment's onClick, which tells them apart by view
        // id.
        rr_go_userinfo.setOnClickListener(this);
        ll_follows.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_messages.setOnClickListener(this);
        ll_unverified.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-fetches only when the fragment becomes visible again; hiding it does nothing.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public void initData() {
        loginModule = ModuleMaster.getInstance().getLoginModule();
        // Only the cached model is drawn here, with no network call; when logged out, the views
        // keep their layout defaults until refreshData runs.
        if (loginModule != null && loginModule.isLogin(context)) {
            mUserInfoModel = UserInfoHelp.getInstance().getUserInfo();
            showUserInfo();
        }
    }


    public void refreshData() {
        // Stops once the fragment is detached, since both branches touch views and the context.
        if (getActivity() == null) {
            return;
        }
        boolean is_login = false;
        // Uses the module stored by initData; if none was registered, the user counts as logged
        // out and the placeholder is shown.
        if (loginModule != null) {
            is_login = loginModule.isLogin(context);
        }
        if (is_login) {
            loginRequest();
        } else {
            showLogoutUI();
        }
    }

    private void showLogoutUI() {
        // Resets the name, avatar and counts that showUserInfo sets, so a logout after a login
        // leaves no user data on screen; the live, completion and verification markers are hidden
        // rather than reset.
        img_avatae.setImageResource(R.drawable.vii_default_icon);
        tv_name.setText("点击登录");
        tv_fans_num.setText("0");
        tv_follow_num.setText("0");
        tv_message_num.setText("0");

        tv_live_num.setVisibility(View.GONE);
        ll_completed.setVisibility(View.GONE);
        img_verified.setVisibility(View.GONE);
        ll_unverified.setVisibility(View.GONE);
    }

    /**
     * 获取用户信息
     */
    private void loginRequest() {
        UserApi.getUserInfo(getContext(), new ApiCallBack<UserInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserInfoModel> response) {
                // A null response or a null data field leaves the UI and the cached model as they
                // were.
                if (response == null || response.data == null) {
                    return;
                }
                // By the time anything in this block can throw, mUserInfoModel has already been
                // replaced; the exception is printed and swallowed.
                try {
                    mUserInfoModel = response.data;
                    UserInfoHelp.getInstance().setUserInfo(mUserInfoModel);
                    showUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the current screen and the cached model unchanged.
            @Override
            public void apiFailed(String message) {

            }
        });
    }


    private void showUserInfo() {
        // The reply can arrive after the fragment is detached, so drawing stops here.
        if (getActivity() == null) {
            return;
        }
        if (mUserInfoModel != null) {
            tv_name.setText(mUserInfoModel.getNickName());

            ImageViewUtil.getInstance().loadCircleImage(getContext(), mUserInfoModel.getUserIcon(), img_avatae);

            // Concatenating with an empty string turns each count into text; an int passed
            // directly to setText would be read as a string resource id.
            tv_fans_num.setText("" + mUserInfoModel.getFollowMeNum());
            tv_follow_num.setText("" + mUserInfoModel.getMyFollowNum());
            tv_message_num.setText("" + mUserInfoModel.getReads());

            // For example, a live count of 3 shows the badge with "3" followed by the live label,
            // while 0 hides the badge.
            if (mUserInfoModel.getLiveInMyFollow() == 0) { //没有直播
                tv_live_num.setVisibility(View.GONE);
            } else { //有直播
                tv_live_num.setVisibility(View.VISIBLE);
                tv_live_num.setText(mUserInfoModel.getLiveInMyFollow() + "直播");
            }

            // A rate of exactly 100 hides the completion prompt, a rate from 1 to 99 shows it with
            // the percentage, and 0, a negative value or anything above 100 leaves its visibility
            // unchanged.
            if (mUserInfoModel.getCompleteRate() == 100) {
                if (ll_completed != null) {
                    ll_completed.setVisibility(View.GONE);
                }
                if (tv_completed != null) {
                    tv_completed.setVisibility(View.GONE);
                }
            } else {
                if (ll_completed != null && tv_completed != null && mUserInfoModel != null && mUserInfoModel.getCompleteRate() > 0) {
                    ll_completed.setVisibility(View.VISIBLE);
                    tv_completed.setVisibility(View.VISIBLE);
                    tv_completed.setText("完善资料" + mUserInfoModel.getCompleteRate() + "%");
                }
            }

            // Exactly one of the verified badge and the tappable unverified row is visible after
            // this block.
            if (mUserInfoModel.isVerified()) { //已认证
                img_verified.setVisibility(View.VISIBLE);
                ll_unverified.setVisibility(View.GONE);
            } else {
                img_verified.setVisibility(View.GONE);
                ll_unverified.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        // refreshData runs before super.onResume and also on the first resume, so a new fragment
        // draws the cache in initData and then fetches from the network.
        refreshData();
        super.onResume();
    }

    /**
     * Same branching as refreshData, but the caller supplies the login state instead of this
     * method reading it from the module.
     */
    public void loginChange(boolean is_login) {
        if (getActivity() == null) {
            return;
        }
        if (is_login) {
            loginRequest();
        } else {
            showLogoutUI();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The login module is looked up again on each click rather than taken from the field set
        // in initData.
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        boolean is_login = false;
        if (loginModule != null) {
            is_login = loginModule.isLogin(getContext());
        }

        if (i == R.id.rr_go_userinfo) {
            Map<String, String> eventInfos = new HashMap<>();
            eventInfos.put("source", "tab_my");
            DalvevioUmeng.onEvent("dalvevio_user_center", eventInfos);
            if (is_login) {
                // A tap made while logged in but before any model is available does nothing.
                if (mUserInfoModel != null) {
                    startActivityForResult(ViiMeUserInfoActivity.createIntent(getContext(), mUserInfoModel).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 101);
                }
            } else {
                if (loginModule != null) {
                    loginModule.Login(getContext());
                }
            }
        } else if (i == R.id.ll_follows) {
            if (is_login) {
                startActivity(ViiMeMyFollowActivity.createIntent(getContext(), true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(getContext());
                }
            }
        } else if (i == R.id.ll_fans) {
            if (is_login) {
                startActivity(ViiMeMyFollowActivity.createIntent(getContext(), false).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(getContext());
                }
            }
        } else if (i == R.id.ll_messages) {
            // The messages row opens no screen; it sends a local TAB_SELECT broadcast with
            // position 2 to whatever receiver handles that action.
            Intent intent = new Intent(ConstantUtil.TAB_SELECT);
            intent.putExtra("position", 2);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (i == R.id.ll_unverified) {
            // Unlike the other rows, verification is started without a login check.
            ModuleMaster.getInstance().getVerificationModule().goVerification(context);
        }
    }

    @Override
    public void setStatuBar() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used when the header row opens the profile screen.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the name and avatar are redrawn here; the counts and badges keep their
                // values until the next refresh.
                UserInfoModel userInfoModel = data.getParcelableExtra("userInfo");
                if (userInfoModel != null) {
                    mUserInfoModel = userInfoModel;
                    UserInfoHelp.getInstance().setUserInfo(mUserInfoModel);
                    tv_name.setText(mUserInfoModel.getNickName());
                    ImageViewUtil.getInstance().loadCircleImage(getContext(), mUserInfoModel.getUserIcon(), img_avatae);
                }
            }
        }
    }

}
