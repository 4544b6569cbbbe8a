/*
 * Shows one zone's header (logo, name, anchor count and on-air count) and a paged list of its
 * anchors, all keyed by the int zone id passed in the intent. initData reads the id, wires the
 * adapter and starts two requests that do not depend on each other. getZoneInfo fills the header
 * views. loadAnchorData fetches one page, which setData appends to mItemsBeanList. That one list
 * is read by the adapter, the paging logic and the click handler, so a click position indexes it
 * directly. Tapping a live anchor opens the player over all live anchors loaded so far; tapping
 * any other opens the live module's follow dialog.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.FzoneApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.bean.ZoneInfoModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeUnionNormalAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入的工会
 */
public class ViiMeMyUnionNormalActivity extends BaseActivity {

    private TextView tb_union_name;
    private TextView tv_anchor_info;
    private ImageView img_avatae;

    private View noDataView;
    private RecyclerView rv_union_anchor;
    private ViiMeUnionNormalAdapter unionNormalAdapter;
    private String mZoneId;
    /**
     * Holds every page loaded so far, in arrival order. setData hands this same list to the
     * adapter, which keeps adapter positions and list indexes in step.
     */
    private List<ZoneAnchorModel.ItemsBean> mItemsBeanList = new ArrayList<>();

    /**
     * Next page to request, starting at 1. setData moves it forward only while the server reports
     * more pages.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Puts the zone id in as an int extra under "zoneId". initData reads it back with getIntExtra,
     * so both sides must keep the int type and the same key.
     */
    public static Intent createIntent(Context context,int zoneId) {
        Intent intent = new Intent(context, ViiMeMyUnionNormalActivity.class);
        intent.putExtra("zoneId",zoneId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_normal_layout;
    }

    @Override
    protected void initView() {

        // Inflated with no parent so it can later be handed to the adapter as its empty view.
        noDataView = LayoutInflater.from(this).inflate(R.layout.no_data_view_small_layout, null);

        rv_union_anchor = (RecyclerView) findViewById(R.id.rv_union_anchor);
        img_avatae = (ImageView) findViewById(R.id.img_avatae);
        tb_union_name = (TextView) findViewById(R.id.tb_union_name);
        tv_anchor_info = (TextView) findViewById(R.id.tv_anchor_info);

    }

    @Override
    protected void initData() {

        // Turned into a String for the API calls; when the extra is missing, the default 0 becomes
        // "0".
        mZoneId = ""+getIntent().getIntExtra("zoneId", 0);

        unionNormalAdapter = new ViiMeUnionNormalAdapter();
        RecyclerViewHelper.initRecyclerViewV(this, rv_union_anchor, unionNormalAdapter);

        unionNormalAdapter .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An isLive value of 1 marks an anchor that is on air. Only those anchors go to
                // the player; every other value falls to the follow dialog.
                if (mItemsBeanList.get(position).getIsLive() == 1) {
                    goPlay(position);
                }else {
                    // When no live module is registered, tapping an anchor who is not live does
                    // nothing.
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    if (liveModule != null) {
                        liveModule.openFollowDialog(ViiMeMyUnionNormalActivity.this, mItemsBeanList.get(position).getUserId(), "", "");
                    }
                }


            }
        });

        // Each load-more request asks for the current pageNo, which setData has already moved past
        // the last page received.
        unionNormalAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadAnchorData(false);
            }
        }, rv_union_anchor);


        // The header and the list use separate requests and separate views, so their responses may
        // arrive in either order.
        getZoneInfo();
        loadAnchorData(true);
    }

    /**
     * Builds the player's list from only the live anchors, then finds where the tapped room sits
     * in it. Example: A live, B offline, C live; tapping C at position 2 gives the list [A, C] and
     * index 1.
     */
    private void goPlay(int pos) {
        try {

            List<LiveItemModel> recentItemModelList = new ArrayList<>();
            String roomId = mItemsBeanList.get(pos).getRoomId();
            for (ZoneAnchorModel.ItemsBean itemsBean : mItemsBeanList) {
                if (itemsBean.getIsLive() == 1 ){
                    LiveItemModel itemModel = new LiveItemModel();
                    itemModel.setRoomId(itemsBean.getRoomId());
                    itemModel.setLiveImage(itemsBean.getLiveImage());
                    itemModel.setAnchorId(itemsBean.getUserId());

                    recentItemModelList.add(itemModel);
                }
            }
            // Stays 0 when no live entry has the tapped roomId, so the player then opens at the
            // first live room.
            int index = 0;
            if (recentItemModelList.size() > 0) {
                int i = 0;
                for (LiveItemModel itemModel : recentItemModelList) {
                    if (itemModel.getRoomId().equals(roomId)){
                        index = i;
                        break;
                    }
                    i += 1;
                }
            }

            // Any exception in building the list, such as a null roomId in equals, is only
            // printed, and the player is not opened.
            ViiLiveManage.goLivePlay(this, recentItemModelList,  index, 11);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *获取公会信息
     */
    private void getZoneInfo() {


        // Fills the header from response.data. A null data object throws inside the try and is
        // only printed, which leaves the header as the layout drew it.
        FzoneApi.getZoneInfo(this, mZoneId, new ApiCallBack<ZoneInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ZoneInfoModel> response) {
                if (response != null) {
                    try {
                        ZoneInfoModel zoneInfoModel = response.data;

                        ImageViewUtil.getInstance().loadImage(ViiMeMyUnionNormalActivity.this, zoneInfoModel.getLogo(), img_avatae);
                        tb_union_name.setText(zoneInfoModel.getZoneName());

                        tv_anchor_info.setText("主播："+zoneInfoModel.getAnchorNum() +"  正在主播：" + zoneInfoModel.getOnliveNum());


                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }



            @Override
            public void apiFailed(String error) {
                showToastCenter(error);
            }
        });
    }

    /**
     * 主播列表
     * @param isRefresh
     */
    private void loadAnchorData(boolean isRefresh) {

        // The isRefresh flag is not read here; the page requested is always the current pageNo.
        AnchorApi.anchor_pageByFzone(this, pageNo, pageSize, mZoneId, new ApiCallBack<ZoneAnchorModel>() {

            @Override
            public void apiSuccess(ViiApiResponse<ZoneAnchorModel> response) {
                if (response != null) {
                    try {
                        ZoneAnchorModel model = response.data;
                        setData(model);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void apiFailed(String error) {
                showToastCenter(error);
                // Tells the adapter the load-more attempt failed, so the footer offers a retry of
                // the same page.
                unionNormalAdapter.loadMoreFail();
            }
        });

    }

    /**
     * Appends a non-empty page, then compares pageNo with totalPage. With totalPage 3, pageNo goes
     * from 1 to 2 and then to 3; on page 3 load-more is closed. An empty or missing item list
     * closes load-more at once.
     */
    private void setData(ZoneAnchorModel zoneAnchorModel){

        if (zoneAnchorModel != null) {

            List<ZoneAnchorModel.ItemsBean> items = zoneAnchorModel.getItems();
            if (items != null && items.size() > 0) {

                mItemsBeanList.addAll(zoneAnchorModel.getItems());
                unionNormalAdapter.setNewData(mItemsBeanList);

                ZoneAnchorModel.PageInfoBean pageInfoBean = zoneAnchorModel.getPageInfo();
                if (pageInfoBean != null) {

                    int totalPage = pageInfoBean.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo += 1;
                    } else {
                        unionNormalAdapter.loadMoreComplete();
                        unionNormalAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                unionNormalAdapter.loadMoreComplete();
                unionNormalAdapter.setEnableLoadMore(false);
            }
        }
        // Runs only after a response reaches setData, so the empty view appears once the first
        // answer holds no anchors.
        if (mItemsBeanList.size() == 0) {
            unionNormalAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    protected CharSequence setTitle() {
        return "我的工会";
    }

}
