/*
 * Shows one union's profile and a paged list of its anchors, and lets the user apply to join.
 * initData sets up the list adapter and then sends two independent requests. getZoneInfo fills the
 * header and the apply button from the zone's applyStatus, while loadAnchorData fetches anchor
 * pages that setData appends into mItemsBeanList. Tapping a live anchor opens the player over all
 * live anchors, and any other tap opens a follow dialog. The apply button does nothing until zone
 * info has arrived; a successful apply updates the button locally and broadcasts the caller's list
 * position.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.FzoneApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.bean.ZoneInfoModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeUnionInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeUnionInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the launch intent. zoneId selects which union is loaded, and position is only carried
     * through to the UNION_APPLY broadcast sent after a successful apply.
     */
    public static Intent createIntent(Context context, String zoneId, int position) {
        Intent intent = new Intent(context, ViiMeUnionInfoActivity.class);
        intent.putExtra("zoneId", zoneId);
        intent.putExtra("position", position);
        return intent;
    }

    private ImageView img_avatae;

    private TextView tb_union_name;

    private TextView tv_apply;

    private TextView tv_anchor_info;

    /**
     * Null until getZoneInfo succeeds; onClick and applyUnion read the apply status from it.
     */
    private ZoneInfoModel mZoneInfoModel;

    private String mZoneId;
    private int mPosition;

    /**
     * Holds every page loaded so far, in adapter order. The item click handler indexes into it
     * with the adapter position, so it must stay in step with what the adapter shows.
     */
    private List<ZoneAnchorModel.ItemsBean> mItemsBeanList = new ArrayList<>();

    /**
     * Next page to request, 1-based; setData advances it only after a non-empty page when more
     * pages remain.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private ViiMeUnionInfoAdapter meUnionInfoAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_unioninfo_layout;
    }

    private RecyclerView rv_union_anchor;


    @Override
    protected void initView() {

        mZoneId = getIntent().getStringExtra("zoneId");
        // Defaults to 0 when the extra is absent.
        mPosition = getIntent().getIntExtra("position", 0);

        rv_union_anchor = findViewById(R.id.rv_union_anchor);
        img_avatae = findViewById(R.id.img_avatae);
        tb_union_name = findViewById(R.id.tb_union_name);
        tv_apply = findViewById(R.id.tv_apply);
        tv_anchor_info = findViewById(R.id.tv_anchor_info);
        tv_apply.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        meUnionInfoAdapter = new ViiMeUnionInfoAdapter();
        // The adapter must exist before the click and load-more listeners are attached and before
        // any request callback calls into it.
        RecyclerViewHelper.initRecyclerViewV(this, rv_union_anchor, meUnionInfoAdapter);
        meUnionInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //0未开播，1开播中
                if (mItemsBeanList.get(position).getIsLive() == 1) {
                    goPlay(position);
                } else {
                    // Any isLive value other than 1 lands here, and no dialog opens when no live
                    // module is registered.
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    if (liveModule != null) {
                        liveModule.openFollowDialog(ViiMeUnionInfoActivity.this, mItemsBeanList.get(position).getUserId(), "", "");
                    }
                }
            }
        });
        meUnionInfoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current pageNo, which setData has already moved past the
                // last page received.
                loadAnchorData(false);
            }
        }, rv_union_anchor);

        // Zone info and the first anchor page are requested independently, so their callbacks may
        // arrive in either order.
        getZoneInfo();

        loadAnchorData(true);


    }

    /**
     * Builds the player's list from the live anchors only, then finds the tapped anchor's place in
     * it by room id. Example: anchors [A live, B off, C live] with C tapped at position 2 give
     * liveItems [A, C] and currentIndex 1. If no room id matches, currentIndex stays 0.
     */
    private void goPlay(int position) {


        try {
            List<LiveItemModel> liveItems = new ArrayList<>();
            String roomId = mItemsBeanList.get(position).getRoomId();

            for (ZoneAnchorModel.ItemsBean listBean : mItemsBeanList) {
                if (listBean.getIsLive() == 1) {
                    LiveItemModel itemModel = new LiveItemModel();
                    itemModel.setRoomId(listBean.getRoomId());
                    itemModel.setLiveImage(listBean.getLiveImage());
                    itemModel.setAnchorId(listBean.getUserId());
                    liveItems.add(itemModel);
                }
            }
            int currentIndex = 0;
            if (liveItems.size() > 0) {
                int currPosition = 0;
                for (LiveItemModel bean : liveItems) {
                    if (bean.getRoomId().equals(roomId)) {
                        currentIndex = currPosition;
                        break;
                    }
                    currPosition++;
                }
            }

            int type = 11;
            ViiLiveManage.goLivePlay(ViiMeUnionInfoActivity.this, liveItems, currentIndex, type);


        } catch (Exception ex) {
            // Any exception, such as a null room id reaching the equals call, is printed and no
            // player is opened.
            ex.printStackTrace();
        }
    }

    /**
     * Fills the header from the zone record and sets the apply button's text and background from
     * applyStatus. Status 3 gets the same look as status 0, and only onClick tells them apart.
     */
    private void getZoneInfo() {

        FzoneApi.getZoneInfo(this, mZoneId, new ApiCallBack<ZoneInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ZoneInfoModel> response) {
                if (response != null) {
                    try {

                        // Stored before the views are filled. If data is null, the logo load
                        // throws, the exception is caught below, and mZoneInfoModel stays null.
                        mZoneInfoModel = response.data;
                        ImageViewUtil.getInstance().loadImage(ViiMeUnionInfoActivity.this, mZoneInfoModel.getLogo(), img_avatae);
                        tb_union_name.setText(mZoneInfoModel.getZoneName());
                        //申请状态 0 未申请，1 已申请，2 已加入，3 已加入其他工会
                        int applyStatus = mZoneInfoModel.getApplyStatus();
                        if (applyStatus == 0) {
                            tv_apply.setText("申请入会");
                            tv_apply.setBackgroundResource(R.drawable.shape_follow);
                        } else if (applyStatus == 1) {
                            tv_apply.setText("已申请");
                            tv_apply.setBackgroundResource(R.drawable.shape_follow_unselected);
                        } else if (applyStatus == 2) {
                            tv_apply.setText("已加入");
                            tv_apply.setBackgroundResource(R.drawable.shape_follow_unselected);
                        } else if (applyStatus == 3) {
                            tv_apply.setText("申请入会");
                            tv_apply.setBackgroundResource(R.drawable.shape_follow);
                        }
                        tv_anchor_info.setText("主播：" + mZoneInfoModel.getAnchorNum() + "  正在主播：" + mZoneInfoModel.getOnliveNum());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }


            @Override
            public void apiFailed(String message) {
                // A failed zone request leaves mZoneInfoModel null, so the apply button stays
                // inert.
                showToastCenter(message);
            }
        });
    }


    /**
     * Requests page pageNo of the zone's anchors and hands the result to setData. On failure, or
     * if setData throws, the adapter shows its load-more failure state.
     */
    private void loadAnchorData(final boolean isFirst) {
        AnchorApi.anchor_pageByFzone(this, pageNo, pageSize, mZoneId, new ApiCallBack<ZoneAnchorModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ZoneAnchorModel> response) {
                if (response != null) {
                    try {
                        ZoneAnchorModel data = response.data;
                        setData(data);
                    } catch (Exception e) {
                        meUnionInfoAdapter.loadMoreFail();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                meUnionInfoAdapter.loadMoreFail();
                showToastCenter(message);
            }
        });
    }


    /**
     * Appends a page and manages load-more. An empty or missing item list ends loading. Otherwise
     * pageNo advances while it is below totalPage. Example with totalPage 3: page 1 moves pageNo
     * to 2, page 2 moves it to 3, and page 3 disables load-more. With a null pageInfo, pageNo is
     * left as is and load-more stays enabled.
     */
    private void setData(ZoneAnchorModel model) {

        if (model == null) {
            return;
        }

        List<ZoneAnchorModel.ItemsBean> items = model.getItems();

        if (items == null || items.size() == 0) {
            meUnionInfoAdapter.loadMoreComplete();
            meUnionInfoAdapter.setEnableLoadMore(false);
        } else {
            mItemsBeanList.addAll(model.getItems());
            // The whole accumulated list is passed, so the adapter shows every page loaded so far.
            meUnionInfoAdapter.setNewData(mItemsBeanList);
            ZoneAnchorModel.PageInfoBean pageInfo = model.getPageInfo();
            if (pageInfo != null) {
                int totalPage = pageInfo.getTotalPage();
                if (pageNo < totalPage) {
                    pageNo += 1;
                } else {
                    meUnionInfoAdapter.loadMoreComplete();
                    meUnionInfoAdapter.setEnableLoadMore(false);
                }
            }
        }
    }


    @Override
    protected CharSequence setTitle() {
        return "工会信息";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply) {
            // zone info not loaded yet
            if (mZoneInfoModel == null) {
                return;
            }
            //申请状态 0 未申请，1 已申请，2 已加入，3 已加入其他工会
            int applyStatus = mZoneInfoModel.getApplyStatus();
            // Only status 0 sends a request; statuses 1 to 3 show a toast, and any other value
            // does nothing.
            if (applyStatus == 0) {
                applyUnion(mZoneInfoModel.getZoneId());
            } else if (applyStatus == 1) {
                showToastCenter("已申请未处理");
            } else if (applyStatus == 2) {
                showToastCenter("已加入");
            } else if (applyStatus == 3) {
                showToastCenter("已加入其他工会不可申请");
            }
        }
    }


    /**
     * Sends the join request for the zone id taken from the loaded zone record.
     */
    private void applyUnion(String zoneId) {
        ApplyApi.anchorApply(this, zoneId, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                if (response != null) {
                    // The button and the stored status are updated locally and the zone info is
                    // not fetched again.
                    tv_apply.setText("已申请");
                    tv_apply.setBackgroundResource(R.drawable.shape_follow_unselected);
                    mZoneInfoModel.setApplyStatus(1);

                    // Sent through the local broadcast manager, so only receivers in this app
                    // process get it; it carries the position from createIntent.
                    Intent intent = new Intent(ConstantUtil.UNION_APPLY);
                    intent.putExtra("position", mPosition);
                    LocalBroadcastManager.getInstance(ViiMeUnionInfoActivity.this).sendBroadcast(intent);
                }
            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
            }
        });
    }
}
