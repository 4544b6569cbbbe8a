/*
 * Lists pending applications to join a zone, with paging, and removes a row once it is accepted
 * here or resolved in the user-info screen. The zone id comes from the "mZoneId" argument.
 * loadData fetches a page with ApplyApi.applyList, setData appends it to mApplyList and advances
 * pageNo, and the adapter's load-more calls loadData again. Accepting calls ApplyApi.applyAccept,
 * and on success, or when an UNION_APPLY_RESULT broadcast with a position arrives, the row is
 * removed and the host activity's application count is lowered. The host must be a
 * ViiMeMyUnionManagerActivity, since both removal paths cast getActivity() to it.
 */
package com.dalvevio.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiMeMyUnionManagerActivity;
import com.dalvevio.user.activity.ViiMeUnionUserInfoActivity;
import com.dalvevio.user.adapter.ViiMeUnionApplyAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeUnionApplyFragment extends BaseFragment {

    /**
     * The key must match the one read in onCreateView.
     */
    public static ViiMeUnionApplyFragment createInstance(String zoneId) {
        ViiMeUnionApplyFragment fragment = new ViiMeUnionApplyFragment();
        Bundle args = new Bundle();
        args.putString("mZoneId", zoneId);
        fragment.setArguments(args);
        return fragment;
    }


    private RecyclerView rv_union;
    private ViiMeUnionApplyAdapter unionApplyAdapter;

    private int pageNo = 1;
    private int pageSize = 20;

    private View noDataView;
    private String mZoneId;
    private String mRoomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_union_apply_layout);

        // Read before initData, whose first loadData call sends it.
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

    /**
     * Rows in display order; setData hands this same list to the adapter, so click positions index
     * into it.
     */
    private List<UnionApplyModel.ItemsBean> mApplyList = new ArrayList<>();
    /**
     * Last tapped row, kept by reference. It is replaced on each tap, so a result broadcast acts
     * on the most recently opened row.
     */
    private UnionApplyModel.ItemsBean mOpenedItem;
    @Override
    public void initData() {
        initReceiver();
        unionApplyAdapter = new ViiMeUnionApplyAdapter();
        unionApplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = mApplyList.get(position).getId();
                String anchorId = mApplyList.get(position).getAnchorId();
                mOpenedItem = mApplyList.get(position);
                // The row index goes with the intent. MainReceiver removes the opened row at its
                // current index when a "position" extra comes back.
                startActivity(ViiMeUnionUserInfoActivity.createIntent(getContext(), id, anchorId, position).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_union.setLayoutManager(linearLayoutManager);
        rv_union.setAdapter(unionApplyAdapter);

        unionApplyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_accept) {
                    // The id and the tapped position go to acceptApply, which looks the row up
                    // again by reference after the request returns.
                    acceptApply(mApplyList.get(position).getId() + "", position);
                }

            }
        });

        unionApplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rv_union);
        // First load with flag true; pageNo is still 1 here because nothing has advanced it yet.
        loadData(true);

    }

    @Override
    public void initEvent() {

    }

    /**
     * flag true clears the rows when the response arrives, not before. pageNo is not reset here,
     * so every call requests the page at its current value.
     */
    private void loadData(final boolean flag) {
        ApplyApi.applyList(getActivity(), pageNo, pageSize, mZoneId, new ApiCallBack<UnionApplyModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UnionApplyModel> response) {
                if (response != null) {

                    try {
                        UnionApplyModel data = response.data;
                        if (flag) {
                            mApplyList.clear();
                        }
                        setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.showToastCenter(getContext(), message);
                // Called on every failure, including the first load.
                unionApplyAdapter.loadMoreFail();
            }
        });
    }


    /**
     * Appends a page and settles load-more. Example: with totalPage 3 and pageNo 1, pageNo becomes
     * 2 after page one and 3 after page two, and page three then disables load-more. An empty page
     * disables it too, and a missing pageInfo leaves paging unchanged. The empty view appears only
     * when mApplyList ends up empty.
     */
    private void setData(UnionApplyModel data) {
        if (data != null) {
            List<UnionApplyModel.ItemsBean> items = data.getItems();
            if (items != null && items.size() > 0) {
                mApplyList.addAll(data.getItems());
                unionApplyAdapter.setNewData(mApplyList);
                UnionApplyModel.PageInfoBean pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        unionApplyAdapter.loadMoreComplete();
                        unionApplyAdapter.setEnableLoadMore(false);
                    }
                }

            } else {
                unionApplyAdapter.loadMoreComplete();
                unionApplyAdapter.setEnableLoadMore(false);

            }

        }

        unionApplyAdapter.notifyDataSetChanged();
        if (mApplyList.size() == 0) {
            unionApplyAdapter.setEmptyView(noDataView);
        }
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        // Only UNION_APPLY_RESULT is listened for; onDestroy unregisters the receiver.
        intentFilter.addAction(ConstantUtil.UNION_APPLY_RESULT);

        mainReceiver = new MainReceiver();
        localBroadcastManager.registerReceiver(mainReceiver, intentFilter);
    }


    private LocalBroadcastManager localBroadcastManager;
    private MainReceiver mainReceiver;

    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantUtil.UNION_APPLY_RESULT) && intent != null) {
                // -1 marks a missing extra and is ignored; otherwise the opened row is removed
                // from the adapter at its current index.
                int position = intent.getIntExtra("position", -1) > -1 ? mApplyList.indexOf(mOpenedItem) : -1;
                if (position > -1 ) {
                    // Removal goes through the adapter, which was given mApplyList in setData, so
                    // the row disappears from the shown list.
                    unionApplyAdapter.remove(position);
                    ((ViiMeMyUnionManagerActivity) getActivity()).removeApplyNum();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initReceiver.
        localBroadcastManager.unregisterReceiver(mainReceiver);
        super.onDestroy();
    }

    /**
     * The row is captured before the request so the callback can find its index at response time.
     * If the row was already removed, for example by the broadcast path, indexOf returns -1 and
     * nothing changes.
     */
    private void acceptApply(final String id, final int position) {
        final UnionApplyModel.ItemsBean item = mApplyList.get(position);
        ApplyApi.applyAccept(getActivity(), id, "2", new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                // Same pair as the broadcast path: drop the row, then lower the host's application
                // count. The response is not inspected, so any success callback removes the row
                // if it is still listed.
                int index = mApplyList.indexOf(item);
                if (index > -1) {
                    unionApplyAdapter.remove(index);
                    ((ViiMeMyUnionManagerActivity) getActivity()).removeApplyNum();
                }
            }

            @Override
            public void apiFailed(String message) {
                ToastUtil.showToastCenter(getContext(), message);
            }
        });
    }

}
