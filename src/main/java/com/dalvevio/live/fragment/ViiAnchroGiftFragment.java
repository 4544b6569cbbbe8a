/*
 * Shows a paged, pull-to-refresh list of anchor gift records. Pull-to-refresh, the network-error
 * retry and the first load after the view is built all call loadData(true), while reaching the end
 * of the list calls loadData(false). Each reply goes to setData. It appends the page to
 * mOnLineList, then either advances pageNo or switches load-more off, ends the refresh indicator
 * and chooses the empty view.
 */
package com.dalvevio.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播礼物榜
 */
public class ViiAnchroGiftFragment extends Fragment {

    private EmptyStatusView noNetView;
    private View noDataView;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_gift_onlie_audience;

    private ViiAnchorGiftListAdapter onlineAudienceAdapter;

    /**
     * Holds the rows from every page received since the last refresh; setData gives the adapter
     * this same list.
     */
    private List<AnchorGiftBean.AnchorGift> mOnLineList = new ArrayList<>();
    /**
     * Next page to request, starting at 1. Reset to 1 when a refresh's reply arrives. Advanced
     * only after a non-empty page when more pages remain.
     */
    private int pageNo = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_audience_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LayoutInflater inflater_1 = LayoutInflater.from(getContext());
        // Both empty views are inflated without a parent so they can be handed to the adapter's
        // setEmptyView later.
        noDataView = inflater_1.inflate(R.layout.no_data_view_small_layout, null);
        noNetView = (EmptyStatusView) inflater_1.inflate(R.layout.widget_status_layout, null);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_gift_onlie_audience = view.findViewById(R.id.rv_gift_onlie_audience);

        onlineAudienceAdapter = new ViiAnchorGiftListAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_gift_onlie_audience.setLayoutManager(linearLayoutManager);
        rv_gift_onlie_audience.setAdapter(onlineAudienceAdapter);

        noNetView.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                // Retry reloads page 1, like pull-to-refresh.
                loadData(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        onlineAudienceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rv_gift_onlie_audience);

        // The first load runs here, so the list starts filling as soon as the view is built.
        loadData(true);
    }

    //获取网络数据
    public void loadData(final boolean isRefresh) {

        // A refresh asks for page 1 whatever pageNo holds. A load-more asks for pageNo, which
        // setData has already moved one past the last page received.
        TradeApi.getLiveGifts(getContext(), isRefresh ? 1 : pageNo, new ApiCallBack<AnchorGiftBean>() {
            @Override
            public void apiSuccess(ViiApiResponse<AnchorGiftBean> data) {
                if (data == null) return;
                try {
                    AnchorGiftBean bean = data.data;
                    if (isRefresh) {
                        pageNo = 1;
                        mOnLineList.clear();
                    }
                    setData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                // On failure, a running refresh ends as failed, a page load is marked as failed,
                // and the network-error view with its retry takes the empty slot.
                if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(false);
                if (!isRefresh) onlineAudienceAdapter.loadMoreFail();
                onlineAudienceAdapter.setEmptyView(noNetView);
            }
        });

    }

    private void setData(AnchorGiftBean onlineModel) {
        if (onlineModel != null) {
            List<AnchorGiftBean.AnchorGift> items = onlineModel.getItems();
            // An empty or missing page means there is nothing more to load, so load-more is
            // switched off.
            if (items != null && items.size() > 0) {
                mOnLineList.addAll(onlineModel.getItems());
                onlineAudienceAdapter.setNewData(mOnLineList);
                PageInfo pageInfoBean = onlineModel.getPageInfo();
                if (pageInfoBean != null) {
                    int totalPage = pageInfoBean.getTotalPage();
                    // Example with totalPage 3: after page 1, pageNo becomes 2; after page 2, it
                    // becomes 3; after page 3 the check 3 < 3 fails, so load-more is switched off.
                    if (pageNo < totalPage) {
                        pageNo = pageNo + 1;
                    } else {
                        onlineAudienceAdapter.loadMoreComplete();
                        onlineAudienceAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                onlineAudienceAdapter.loadMoreComplete();
                onlineAudienceAdapter.setEnableLoadMore(false);
            }

        }
        // setData also runs after load-more and retry, so the indicator is finished only when a
        // refresh is actually in progress.
        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(true);
        onlineAudienceAdapter.notifyDataSetChanged();
        // The no-data view is set only when nothing at all has arrived since the last refresh; a
        // failed request sets the network-error view instead.
        if (mOnLineList.size() == 0) {
            onlineAudienceAdapter.setEmptyView(noDataView);
        }
    }


}
