/*
 * Lists the anchors of one zone, a page at a time, and opens playback or a follow dialog when a
 * row is tapped. The zone id travels in the fragment arguments under "mZoneId" and is read in
 * onCreateView before initData starts the first load. loadAnchorData requests a page with the
 * shared pageNo, setData appends it to mItemsBeanList and advances pageNo, and the adapter's
 * load-more callback requests the next page. Tapping a live anchor passes every live anchor loaded
 * so far to the player, starting at the tapped one.
 */
package com.dalvevio.user.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeUnionAnchorAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeUnionAnchorFragment extends BaseFragment {

    /**
     * The key "mZoneId" must match the one read in onCreateView.
     */
    public static ViiMeUnionAnchorFragment createInstance(String zoneId) {
        ViiMeUnionAnchorFragment fragment = new ViiMeUnionAnchorFragment();
        Bundle args = new Bundle();
        args.putString("mZoneId", zoneId);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView rv_union;
    private ViiMeUnionAnchorAdapter unionAnchorAdapter;

    private List<ZoneAnchorModel.ItemsBean> mItemsBeanList = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 20;

    private View noDataView;
    private String mZoneId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_union_anchor_layout);
        // Read before initData, since the first loadAnchorData call sends mZoneId with the
        // request.
        mZoneId = getArguments().getString("mZoneId");

        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_view_small_layout, null);
        rv_union = (RecyclerView) findViewById(R.id.rv_union);
    }

    @Override
    public void initData() {
        unionAnchorAdapter = new ViiMeUnionAnchorAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_union.setLayoutManager(linearLayoutManager);
        rv_union.setAdapter(unionAnchorAdapter);

        unionAnchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isLive 1 is the only value treated as live; any other value takes the
                // follow-dialog branch.
                if (mItemsBeanList.get(position).getIsLive() == 1) {
                    goPlay(position);
                } else {
                    //弹出关注弹窗
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    // When no live module is available the tap does nothing.
                    if (liveModule != null) {
                        liveModule.openFollowDialog(getActivity(),mItemsBeanList.get(position).getUserId(), "", "");
                    }

                }

            }
        });

        unionAnchorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadAnchorData(false);
            }
        }, rv_union);
        loadAnchorData(true);

    }

    /**
     * Builds the player's list from the live rows only, so the tapped row's index in
     * mItemsBeanList can differ from its index in that list. Example: rows [A live, B offline, C
     * live] and a tap on C give the list [A, C] and start index 1. The first live row whose room
     * id equals the tapped row's is the start, and 0 is used if none matches. Exceptions are
     * caught and printed, so a failure here opens nothing.
     */
    private void goPlay(int position) {
        //标记直播中用户
        try {

            List<LiveItemModel> list = new ArrayList<>();
            String mRoomId = mItemsBeanList.get(position).getRoomId();

            for (ZoneAnchorModel.ItemsBean bean : mItemsBeanList) {
                if (bean.getIsLive() == 1) {
                    LiveItemModel liveItemModel = new LiveItemModel();
                    liveItemModel.setRoomId(bean.getRoomId());
                    liveItemModel.setLiveImage(bean.getLiveImage());
                    liveItemModel.setAnchorId(bean.getUserId());
                    list.add(liveItemModel);
                }
            }

            int totalIndex = 0;
            int flag = 0;
            if (list.size() > 0) {
                for (LiveItemModel liveItemModel : list) {
                    String roomId = liveItemModel.getRoomId();
                    if (roomId.equals(mRoomId)) {
                        flag = totalIndex;
                        break;
                    }
                    totalIndex++;
                }
            }
            ViiLiveManage.goLivePlay(getActivity(), list, flag, 11);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A refresh resets pageNo to 1 and clears the rows before the request, so the list is empty
     * while the first page loads. After that, pageNo is advanced only in setData.
     */
    private void loadAnchorData(final boolean flag) {
        if (flag) {
            pageNo = 1;
            mItemsBeanList.clear();
        }
        AnchorApi.anchor_pageByFzone(getActivity(), pageNo, pageSize, mZoneId, new ApiCallBack<ZoneAnchorModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ZoneAnchorModel> response) {
                if (response != null) {
                    try {
                        ZoneAnchorModel data = response.data;
                        setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
                // Only load-more failures reset the footer; a failed first load only shows the
                // toast.
                if (!flag) {
                    unionAnchorAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * Appends a page and settles load-more. Example: with totalPage 2, page 1 raises pageNo to 2
     * and page 2 disables load-more. An empty page also disables it, and a missing pageInfo leaves
     * paging as is. The empty view is shown only when no rows are loaded at all.
     */
    private void setData(ZoneAnchorModel data) {
        if (data != null) {
            List<ZoneAnchorModel.ItemsBean> items = data.getItems();
            if (items != null && items.size() > 0) {
                mItemsBeanList.addAll(data.getItems());
                unionAnchorAdapter.setNewData(mItemsBeanList);

                ZoneAnchorModel.PageInfoBean pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        unionAnchorAdapter.loadMoreComplete();
                        unionAnchorAdapter.setEnableLoadMore(false);
                    }
                }

            } else {
                unionAnchorAdapter.loadMoreComplete();
                unionAnchorAdapter.setEnableLoadMore(false);

            }

        }

        unionAnchorAdapter.notifyDataSetChanged();
        if (mItemsBeanList.size() == 0) {
            unionAnchorAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * Uses the activity as context and centres the short toast on screen.
     */
    public void showToastCenter(String msg) {
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
