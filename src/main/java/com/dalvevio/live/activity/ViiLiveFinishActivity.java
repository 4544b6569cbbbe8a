/*
 * Shows a post-stream screen for one anchor: the avatar and name come from the launch intent,
 * three summary counts and the follow state are fetched by id, and a three-column grid lists
 * recommended rooms. initData sends three independent requests that use the ids initView reads
 * from the intent, so initView must run first. Each non-empty recommendation page is appended to
 * mLikeList and restarts a ten-second countdown that opens that list at position 0 and finishes
 * this screen. Tapping a grid item opens the same list at the tapped position, and the close
 * button cancels the countdown before finishing.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.AnchorInfoModel;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveFinishSuggestAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 结束界面
 */

public class ViiLiveFinishActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_avatae;
    private TextView tv_username, tv_get_guoli, tv_new_fengsi, tv_zan_num, tv_countdown, tv_follow;
    private RelativeLayout rr_close, rr_refresh;
    private RecyclerView recyclerView;
    /**
     * Last page returned by the recommendation request; setData reads only this page's items and
     * page info.
     */
    private PageRoomModel mPageRoomModel;
    /**
     * Accumulated recommended rooms. It backs the adapter and getLiveModel, so grid positions and
     * player positions refer to the same entries.
     */
    private List<PageRoomModel.ItemsBean> mLikeList = new ArrayList<>();
    /**
     * Filled from intent extras in initView; any extra the caller did not put stays null.
     */
    private String mAnchorId, mAnchorName, mAnchorIconUrl, mRoomId, mLiveId;
    private ViiLiveFinishSuggestAdapter viiLiveFinishSuggestAdapter;
    /**
     * Next recommendation page to request. setData advances it after each non-empty page and wraps
     * it to 1 after the last page.
     */
    private int pageNo = 1;
    /**
     * Six items per page fill two rows of the three-column grid.
     */
    private int pageSize = 6;
    /**
     * Null until loadAnchorInfo succeeds; follow taps are ignored while it is null.
     */
    private AnchorInfoModel anchorInfoModel;
    /**
     * The single running countdown, or null; closeTimer, onDestroy and the close button cancel it
     * and clear it.
     */
    private CountDownTimer countDownTimer = null;


    /**
     * The extra keys must match the ones initView reads; the live_anchor argument is stored under
     * "anchorName".
     */
    public static Intent createIntent(Context context, String anchorId, String live_anchor, String anchorIconUrl, String roomId, String liveId) {
        Intent intent = new Intent(context, ViiLiveFinishActivity.class);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("anchorName", live_anchor);
        intent.putExtra("anchorIconUrl", anchorIconUrl);
        intent.putExtra("liveId", liveId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_live_finish_layout;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        mAnchorId = getIntent().getStringExtra("anchorId");
        mRoomId = getIntent().getStringExtra("roomId");
        mAnchorName = getIntent().getStringExtra("anchorName");
        mAnchorIconUrl = getIntent().getStringExtra("anchorIconUrl");
        mLiveId = getIntent().getStringExtra("liveId");

        img_avatae = findViewById(R.id.img_avatae);
        tv_username = findViewById(R.id.tv_username);
        tv_countdown = findViewById(R.id.tv_countdown);
        tv_follow = findViewById(R.id.tv_follow);
        tv_get_guoli = findViewById(R.id.tv_get_guoli);
        tv_new_fengsi = findViewById(R.id.tv_new_fengsi);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        rr_close = findViewById(R.id.rr_close);
        rr_refresh = findViewById(R.id.rr_refresh);
        rr_refresh.setOnClickListener(this);
        rr_close.setOnClickListener(this);
        tv_follow.setOnClickListener(this);

        // Avatar and name come straight from the intent, so they show before any request returns.
        ImageViewUtil.getInstance().loadCircleImage(this, mAnchorIconUrl, img_avatae);
        tv_username.setText(mAnchorName);

        recyclerView = findViewById(R.id.live_recyclerview);
        viiLiveFinishSuggestAdapter = new ViiLiveFinishSuggestAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(viiLiveFinishSuggestAdapter);

        viiLiveFinishSuggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getLiveModel maps mLikeList one to one, so the tapped position selects the same
                // room in the player list; 5 is passed unchanged, as in the countdown path.
                ViiLiveManage.goLivePlay(ViiLiveFinishActivity.this, getLiveModel(), position, 5);
            }
        });
    }

    /**
     * Builds a fresh list on each call with one entry per mLikeList item, in order. An entry is
     * still added when its live or anchor info is null, leaving those fields unset, so indices
     * stay aligned with the grid.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> liveItemModels = new ArrayList<>();
        for (PageRoomModel.ItemsBean data : mLikeList) {
            LiveItemModel liveItemModel = new LiveItemModel();
            if (data.getLiveInfo() != null) {
                liveItemModel.setLiveId(data.getLiveInfo().getLiveId());
                liveItemModel.setRoomId(data.getLiveInfo().getRoomId());
                liveItemModel.setLiveImage(data.getLiveInfo().getLiveImage());
            }
            if (data.getAnchorInfo() != null) {
                liveItemModel.setAnchorId(data.getAnchorInfo().getAnchorId());
            }
            liveItemModels.add(liveItemModel);
        }
        return liveItemModels;
    }

    @Override
    protected void initData() {
        // Passing true makes the first successful page replace any earlier items rather than
        // append to them.
        loadData(true);
        loadLiveFinishSummeryInfo();
        loadAnchorInfo();
    }

    /**
     * 获取主播信息
     */
    private void loadAnchorInfo() {
        AnchorApi.getAnchorInfo(ViiLiveFinishActivity.this, mAnchorId, mLiveId, 1, new ApiCallBack<AnchorInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<AnchorInfoModel> response) {
                // Stores the model in the shared LiveInfoHelp instance and sets the follow button
                // from isFollow: 1 shows the followed style, any other value the follow style.
                // When followInfo is null the button keeps its layout text.
                if (response != null) {
                    try {
                        anchorInfoModel = response.data;
                        if (anchorInfoModel != null) {
                            LiveInfoHelp.getInstance().setAnchorInfoModel(anchorInfoModel);
                            if (anchorInfoModel.getFollowInfo() != null) {
                                if (anchorInfoModel.getFollowInfo().getIsFollow() == 1) {
                                    tv_follow.setText("取消关注");
                                    tv_follow.setBackgroundResource(R.drawable.shape_20_gray);
                                } else {
                                    tv_follow.setText("关注");
                                    tv_follow.setBackgroundResource(R.drawable.shape_20);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.showShort(ViiLiveFinishActivity.this, message);
            }
        });
    }

    /**
     * 获取直播结数据信息
     */
    private void loadLiveFinishSummeryInfo() {
        RoomApi.getLiveSummary(ViiLiveFinishActivity.this, mRoomId, mLiveId, "0", new ApiCallBack<LiveSummaryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LiveSummaryModel> response) {
                if (response != null) {
                    try {
                        // If response.data is null this throws, and the catch below leaves the
                        // counts unchanged.
                        LiveSummaryModel.SummaryBean summaryBean = response.data.getSummary();
                        if (summaryBean != null) {
                            tv_get_guoli.setText(summaryBean.getGuoLi());
                            tv_new_fengsi.setText(summaryBean.getAddFollowNum());
                            tv_zan_num.setText(summaryBean.getGiveLikeNum());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed summary request is ignored silently, so the counts keep their layout text.
            @Override
            public void apiFailed(String message) {

            }
        });
    }

    /**
     * 猜你喜欢
     */
    private void loadData(boolean isRefresh) {
        // The list is cleared only on success, so a failed refresh keeps the old items. pageNo is
        // never reset here, so a refresh fetches the page after the last one shown.
        RecommendApi.getListLike(ViiLiveFinishActivity.this,
                pageNo, pageSize, mRoomId, new ApiCallBack<PageRoomModel>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                        if (response != null) {
                            mPageRoomModel = response.data;
                            if (isRefresh) {
                                mLikeList.clear();
                            }
                            setData(mPageRoomModel);
                        }
                    }

                    @Override
                    public void apiFailed(String message) {

                    }
                });
    }

    /**
     * Appends a non-empty page, advances the page counter, then restarts the countdown from the
     * first item. An empty or null page changes neither the list nor pageNo.
     */
    private void setData(PageRoomModel pageLiveRoom) {
        if (pageLiveRoom != null) {
            List<PageRoomModel.ItemsBean> list = pageLiveRoom.getItems();
            if (list != null && list.size() > 0) {
                mLikeList.addAll(pageLiveRoom.getItems());
                viiLiveFinishSuggestAdapter.setNewData(mLikeList);
                PageInfo pageInfo = pageLiveRoom.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // Example with totalPage 3: successive loads request pages 1, 2 and 3, then
                    // wrap back to 1.
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        pageNo = 1;
                    }
                }
            }
        }
        // Each load that leaves items in the list restarts the full ten seconds, including a
        // refresh, and the countdown text uses the first item's nickname.
        if (mLikeList != null && mLikeList.size() > 0) {
            AnchorInfoBean anchorInfoBean = mLikeList.get(0).getAnchorInfo();
            if (anchorInfoBean != null) {
                CountTimer(anchorInfoBean);
            }

        }
        viiLiveFinishSuggestAdapter.notifyDataSetChanged();
    }

    /**
     * Counts 10000 ms in 1000 ms ticks. The displayed seconds use integer division, so 9999 ms
     * remaining shows as 9.
     */
    private void CountTimer(AnchorInfoBean anchorInfoBean) {
        // only one countdown may run at a time
        closeTimer();
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_countdown != null) {
                    tv_countdown.setText(millisUntilFinished / 1000 + "秒后进入" + anchorInfoBean.getNickName() + "的直播间");
                }
            }

            @Override
            public void onFinish() {
                closeTimer();
                ViiLiveManage.goLivePlay(ViiLiveFinishActivity.this, getLiveModel(), 0, 5);
                finish();
            }
        }.start();

    }

    /**
     * Safe to call repeatedly: the null check makes a second call do nothing.
     */
    public void closeTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancelling here keeps onFinish from opening a room after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Following needs a logged-in user; otherwise the login module's Login flow starts
        // instead.
        if (v.getId() == R.id.tv_follow) {
            LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
            if (loginModule.isLogin(this)) {
                // anchor info not loaded yet
                if (anchorInfoModel == null) {
                    return;
                }
                // Only isFollow 0 leads to followAdd. Any other value, or a null followInfo, takes
                // the cancel branch.
                if (anchorInfoModel.getFollowInfo() != null &&
                        anchorInfoModel.getFollowInfo().getIsFollow() == 0) {
                    UserFollowApi.followAdd(ViiLiveFinishActivity.this, mAnchorId, new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            // The local flag is updated only on success, so the next tap sends the
                            // opposite request.
                            if (anchorInfoModel.getFollowInfo() != null) {
                                anchorInfoModel.getFollowInfo().setIsFollow(1);
                            }
                            tv_follow.setText("取消关注");
                            tv_follow.setBackgroundResource(R.drawable.shape_follow_unselected);
                        }

                        @Override
                        public void apiFailed(String message) {
                            showToastCenter(message);
                        }
                    });
                } else {
                    UserFollowApi.followCancel(ViiLiveFinishActivity.this, mAnchorId, new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            if (anchorInfoModel.getFollowInfo() != null) {
                                anchorInfoModel.getFollowInfo().setIsFollow(0);
                            }
                            tv_follow.setText("关注");
                            tv_follow.setBackgroundResource(R.drawable.shape_follow);
                        }

                        @Override
                        public void apiFailed(String message) {
                            showToastCenter(message);
                        }
                    });
                }
            } else {
                loginModule.Login(this);
            }
        } else if (v.getId() == R.id.rr_close) {
            // The timer is cancelled before finish so it cannot fire after the user closes the
            // screen.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            finish();
        } else if (v.getId() == R.id.rr_refresh) {
            // Replaces the grid with the next page, because pageNo has already advanced, and
            // restarts the countdown if items arrive.
            loadData(true);
        }
    }
}
