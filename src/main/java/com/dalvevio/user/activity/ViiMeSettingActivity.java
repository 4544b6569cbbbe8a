/*
 * Builds the personal settings screen: rows that each open another screen, a cache-size readout
 * with a clear action, a balance label, and a short horizontal strip of recently watched
 * broadcasters. initView binds views and click listeners, and initData attaches the recent-play
 * adapter. Each onResume refreshes the balance, reloads the first page of viewing history into
 * recentPlayModelList, and shows or hides the union and anchor-center rows from the cached user
 * profile. Rows that need an account check login state on every click and start the login flow
 * otherwise. Tapping a history item either starts playback across the entries that are live or
 * opens a follow dialog.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.HistoryApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.RecentPlayHistoryModel;
import com.dalvevio.bean.RecentPlayModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.DataCleanManager;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ViiDeviceInfo;
import com.dalvevio.umeng.DalvevioUmeng;
import com.dalvevio.user.R;
import com.dalvevio.user.UserInfoHelp;
import com.dalvevio.user.adapter.ViiMeRecentPlayAdapter;
import com.dalvevio.user.util.DalvevioUser;
import com.dalvevio.widget.appupdate.UpdateContoller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViiMeSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rr_watch, rr_my_union, rr_bank, rr_feedback, rr_setting
            , rr_protection,rr_anchor_center,rr_about,rr_info, rr_cache,rr_check_update;
    private ViiMeRecentPlayAdapter meRecentPlayAdapter;
    private RecyclerView live_recyclerview;
    private ImageView img_arrow1, img_arrow2;
    private TextView tv_guoli,tv_cacheSize;
    /**
     * Uptimes of the last three taps on the version label, oldest at index 0 and newest at the
     * end.
     */
    long[] mHits = new long[3];
    /**
     * History entries behind the strip. Item clicks and goPlay index into it by adapter position,
     * so its order must match the adapter's data.
     */
    private List<RecentPlayModel> recentPlayModelList = new ArrayList<>();
    private LoginModule loginModule;
    private TextView tv_version;
    private TextView tv_version_detail;
    /**
     * Every load asks for page 1 with size 5, and neither value changes anywhere in this class.
     */
    private int pageNo = 1;
    private int pageSize = 5;

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_setting_layout;
    }

    @Override
    protected void initView() {
        live_recyclerview = findViewById(R.id.live_recyclerview);
        rr_watch = findViewById(R.id.rr_watch);
        rr_my_union = findViewById(R.id.rr_my_union);
        rr_bank = findViewById(R.id.rr_bank);
        rr_feedback = findViewById(R.id.rr_feedback);
        rr_setting = findViewById(R.id.rr_setting);
        rr_protection = findViewById(R.id.rr_protection);
        img_arrow2 = findViewById(R.id.img_arrow2);
        img_arrow1 = findViewById(R.id.img_arrow1);
        rr_about = findViewById(R.id.rr_about);
        rr_anchor_center = findViewById(R.id.rr_anchor_center);
        tv_guoli = findViewById(R.id.tv_guoli);
        rr_info = findViewById(R.id.rr_info);
        rr_cache = findViewById(R.id.rr_cache);
        rr_check_update = findViewById(R.id.rr_check_update);
        tv_cacheSize = findViewById(R.id.tv_cacheSize);
        rr_info.setOnClickListener(this);
        rr_cache.setOnClickListener(this);
        rr_check_update.setOnClickListener(this);
        rr_watch.setOnClickListener(this);
        rr_my_union.setOnClickListener(this);
        rr_bank.setOnClickListener(this);
        rr_feedback.setOnClickListener(this);
        rr_setting.setOnClickListener(this);
        rr_protection.setOnClickListener(this);
        rr_anchor_center.setOnClickListener(this);
        rr_about.setOnClickListener(this);

        loginModule = ModuleMaster.getInstance().getLoginModule();
        if (loginModule != null) {
            loginModule.isLogin(context);
        }

        // Stays empty if reading the cache size throws, so the label is blanked rather than left
        // showing an old value.
        String totalCacheSize = "";
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cacheSize.setText(totalCacheSize);


        tv_version = findViewById(R.id.tv_version);
        tv_version_detail = findViewById(R.id.tv_version_detail);
        if (tv_version != null) {
            String versionStr = "恋爱街" + " version" + ViiDeviceInfo.getVersion(this);
            tv_version.setText(versionStr);
            tv_version.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);//实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间小于500毫秒，即连续3次点击
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // Example: taps at uptimes 1000, 1200 and 1400 leave the array as [1000, 1200,
                    // 1400], and 1000 >= 1400 - 500 holds, so the detail text appears. If the
                    // third tap comes at 1600 instead, 1000 >= 1100 fails.
                    if (mHits[0] >= (mHits[mHits.length - 1] - 500)) {
                        if( tv_version_detail != null){
                            tv_version_detail.setVisibility(View.VISIBLE);
                            // The detail text is rebuilt on every qualifying triple tap, so it
                            // shows the current user id, device id and version code.
                            String uid = ViiDeviceInfo.getUserId();
                            String deviceid = ViiDeviceInfo.getDeviceId();
                            int versionCode = ViiDeviceInfo.getVersionCode();
                            String value = "UserId:" + uid + "\n" + "DeviceId:" + deviceid + "\n" + "VersionCode:" + versionCode + "\n";
                            tv_version_detail.setText(value);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        meRecentPlayAdapter = new ViiMeRecentPlayAdapter();
        RecyclerViewHelper.initRecyclerViewH(this, live_recyclerview, meRecentPlayAdapter);
        meRecentPlayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the model by adapter position in the activity's own list.
                RecentPlayModel recentPlayModel = recentPlayModelList.get(position);
                // Any status other than 1 is treated as not live and opens the follow dialog.
                if (recentPlayModel.getLiveStatus() == 1) {
                    //直播中，进入直播
                    goPlay(position);
                } else {//未开播，打开关注弹框
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    if( liveModule != null ){
                        liveModule.openFollowDialog(ViiMeSettingActivity.this, recentPlayModel.getUserId(), "", "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Login state is read fresh on every tap, so a login finished elsewhere takes effect
        // without recreating this screen.
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        boolean isLogin = false;
        if (loginModule != null) {
            isLogin = loginModule.isLogin(this);
        }
        int id = view.getId();
        // Targets start with FLAG_ACTIVITY_CLEAR_TOP. If an instance already sits in this task, it
        // is brought forward and anything above it is finished, instead of stacking a duplicate.
        if (id == R.id.rr_info) {//消息推送
            startActivity(ViiMeMessageRemindActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.rr_cache) {//清除缓存
            // Clears first, then re-reads the size so the label shows what remains. A failed read
            // blanks the label.
            DataCleanManager.clearAllCache(context);
            String totalCacheSize = "";
            try {
                totalCacheSize = DataCleanManager.getTotalCacheSize(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_cacheSize.setText(totalCacheSize);
        } else if (id == R.id.rr_check_update) {//更新
            UpdateContoller.getInstance().checkVersion(this,true);
        } else if (id == R.id.rr_watch) {
            if (isLogin) {//观看记录
                startActivity(ViiMeRecentPlayActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(this);
                }
            }
        } else if (id == R.id.rr_my_union) {
            if (isLogin) {//我的公会
                startActivity(ViiMeMyUnionActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(this);
                }
            }
            // The event is logged whether or not the user is logged in, so it counts taps rather
            // than screen visits. The bank row below does the same.
            Map<String, String> map = new HashMap<>();
            map.put("source", "tab_my");
            DalvevioUmeng.onEvent("dalvevio_unions", map);
        } else if (id == R.id.rr_bank) {
            if (isLogin) {
                startActivity(ViiMeBankActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(this);
                }
            }
            Map<String, String> mapBank = new HashMap<>();
            mapBank.put("source", "tab_my");
            DalvevioUmeng.onEvent("dalvevio_bank", mapBank);
        } else if (id == R.id.rr_feedback) {
            if (isLogin) {
                //意见反馈
                startActivity(ViiMeFeedBackActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                if (loginModule != null) {
                    loginModule.Login(this);
                }
            }
        } else if (id == R.id.rr_setting) {
            startActivity(ViiMeGeneralSettingActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (id == R.id.rr_protection) {
            // Opens the exit screen or the enter screen depending on the current youth-mode state.
            if(DalvevioUser.isYouthMode()){//如果青少年模式开关打开，这里可以退出青少年模式
                startActivity(ViiMeExitYouthModeActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }else {
                startActivity(ViiMeYouthModeActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else if (id == R.id.rr_anchor_center) {
            // The event is sent before the login and role checks in goAnchorCenter, so it fires
            // even when nothing opens.
            Map<String, String> map1 = new HashMap<>();
            map1.put("source", "tab_my");
            DalvevioUmeng.onEvent("dalvevio_anchor", map1);
            goAnchorCenter(isLogin, loginModule);
        } else if (id == R.id.rr_about) {
            startActivity(ViiMeAboutActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }




    /**
     * Collects every live entry into a playback list and passes the index of the tapped room
     * within that list. Example: statuses [0, 1, 1] with position 2 tapped give a two-item list
     * built from positions 1 and 2, and the room-id match sets the index to 1. If no room id
     * matches, index 0 is used. Any exception is printed and playback is skipped.
     */
    private void goPlay(int position) {
        try {
            List<LiveItemModel> listModels = new ArrayList<>();
            String roomId = recentPlayModelList.get(position).getRoomId();
            int playCurrentIndex = 0;
            for (RecentPlayModel recentPlayModel : recentPlayModelList) {
                if (recentPlayModel.getLiveStatus() == 1) {
                    LiveItemModel liveItemModel = new LiveItemModel();
                    liveItemModel.setLiveId(recentPlayModel.getLiveId());
                    liveItemModel.setRoomId(recentPlayModel.getRoomId());
                    liveItemModel.setLiveImage(recentPlayModel.getLiveImage());
                    liveItemModel.setAnchorId(recentPlayModel.getUserId());
                    listModels.add(liveItemModel);
                }
            }
            if (listModels.size() > 0) {
                // Matches on room id rather than position, because filtering out entries that are
                // not live shifts the indexes.
                for (int i = 0; i < listModels.size(); i++) {
                    LiveItemModel listModel = listModels.get(i);
                    if (listModel.getRoomId().equals(roomId)) {
                        playCurrentIndex = i;
                        break;
                    }
                }
            }

            ViiLiveManage.goLivePlay(this, listModels, playCurrentIndex, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the fetched items and hands the list to the adapter. On refresh, loadData has
     * already cleared the list. The strip and arrow icons are then toggled on whether the list has
     * anything. A null response body or an empty item list adds nothing, so after a refresh the
     * strip is hidden.
     */
    private void setData(RecentPlayHistoryModel recentPlayHistoryModel) {
        if (recentPlayHistoryModel != null) {
            List<RecentPlayModel> recentPlayModels = recentPlayHistoryModel.getItems();
            if (recentPlayModels != null && recentPlayModels.size() > 0) {
                recentPlayModelList.addAll(recentPlayHistoryModel.getItems());
                meRecentPlayAdapter.setNewData(recentPlayModelList);
            }
        }
        if (recentPlayModelList != null && recentPlayModelList.size() > 0) {
            live_recyclerview.setVisibility(View.VISIBLE);
            img_arrow1.setVisibility(View.GONE);
            img_arrow2.setVisibility(View.VISIBLE);
            // Narrows the field to a view of its first five entries, the same count as pageSize.
            if(recentPlayModelList.size() > 5){
                recentPlayModelList = recentPlayModelList.subList(0,5);
            }
        } else {
            live_recyclerview.setVisibility(View.GONE);
            img_arrow1.setVisibility(View.VISIBLE);
            img_arrow2.setVisibility(View.GONE);
        }
        // Runs on both branches so the adapter redraws after every change to the list.
        meRecentPlayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balance and history are requested on every resume, so changes made on other screens show
        // up when the user returns.
        getGuoliAmount();
        loadData(true);

        // Uses the cached profile. When it is null, both rows keep whatever visibility they
        // already had.
        UserInfoModel userInfo = UserInfoHelp.getInstance().getUserInfo();
        if (userInfo != null) {
            // isPresident 0 hides the union row and any other value shows it. The anchor row, by
            // contrast, shows only when isAnchor is exactly 1.
            if (userInfo.getIsPresident() == 0) {
                rr_my_union.setVisibility(View.GONE);
            } else {
                rr_my_union.setVisibility(View.VISIBLE);
            }
            if (userInfo.getIsAnchor() == 1) {
                rr_anchor_center.setVisibility(View.VISIBLE);
            } else {
                rr_anchor_center.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The list is cleared only once a non-null response arrives, so old entries stay visible until
     * then. A failure or a null response leaves them as they are. A response with null data still
     * clears the list and hides the strip.
     */
    private void loadData(boolean isRefresh) {
        HistoryApi.getViewList(this, pageNo, pageSize, new ApiCallBack<RecentPlayHistoryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<RecentPlayHistoryModel> response) {
                if (response != null) {
                    RecentPlayHistoryModel recentPlayHistoryModel = response.data;
                    if (isRefresh) {
                        recentPlayModelList.clear();
                    }
                    setData(recentPlayHistoryModel);
                }
            }

            @Override
            public void apiFailed(String error) {
            }
        });
    }

    /**
     * Only the string form of the balance is shown; the numeric amountValue is not used.
     */
    private void getGuoliAmount() {
        AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
            @Override
            public void guoliListener(Double amountValue, String guoliString) {
                if (tv_guoli != null) {
                    tv_guoli.setText("还有" + guoliString + "果粒");
                }
            }
        });
    }

    /**
     * Logged-out users are sent to login. Anchors (isAnchor 1) open the center, or see the
     * profile's message as a toast if banned. Non-anchors (isAnchor 0) get a toast while review
     * status is 1, a toast plus verification when it is 3, and verification for any other status.
     * A null profile or any other isAnchor value does nothing.
     */
    private void goAnchorCenter(boolean isLogin, LoginModule loginModule) {
        UserInfoModel userInfo = UserInfoHelp.getInstance().getUserInfo();
        if (isLogin) {
            if (userInfo != null) {
                int isAnchor = userInfo.getIsAnchor();
                if (isAnchor == 1) {//主播
                    boolean ban = userInfo.isBan();
                    if (ban) {//封号
                        String msg = userInfo.getMsg();
                        ToastUtil.showToastCenter(this, msg);
                    } else {
                        //主播中心
                        startActivity(ViiLiveAnchorCenterActivity.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else if (isAnchor == 0) {//不是主播
                    if (userInfo.getAnchorReviewStatus() == 1) {//主播审核中，待审核
                        ToastUtil.showToastCenter(this, "审核中，请稍等");
                    } else if (userInfo.getAnchorReviewStatus() == 3) {//主播审核未通过
                        ToastUtil.showToastCenter(this, "审核未通过，请重新申请");
                        goVerification();
                    } else {
                        goVerification();
                    }
                }
            }
        } else {
            if (loginModule != null) {
                loginModule.Login(this);
            }
        }
    }

    private void goVerification() {
        ModuleMaster.getInstance().getVerificationModule().goVerification(this);
    }

    @Override
    protected CharSequence setTitle() {
        return "系统设置";
    }

}
