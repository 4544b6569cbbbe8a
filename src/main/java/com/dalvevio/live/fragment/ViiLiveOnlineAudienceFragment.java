/*
 * Shows a paged, pull-to-refresh list of the audience online in the room given by setInfo.
 * loadData(true) runs on first creation, on pull-to-refresh and on the network-error retry, while
 * loadData(false) runs when the end of the list is reached. Each reply goes to setData, which
 * appends rows to mOnLineList, then either advances pageNo or switches load-more off, and chooses
 * the empty view. Tapping a row opens the live module's follow dialog for that user in the room.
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
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.OnlineModel;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveOnlineAudienceAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveOnlineAudienceFragment extends Fragment {

    private EmptyStatusView noNetView;
    private View noDataView;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_gift_onlie_audience;

    private ViiLiveOnlineAudienceAdapter onlineAudienceAdapter;

    private List<OnlineModel.ItemsBean> mOnLineList = new ArrayList<>();

    /**
     * The next page to ask for; setData moves it on only after a non-empty page while more pages
     * remain.
     */
    private int pageNo = 1;
    /**
     * The number of rows asked for per request.
     */
    private int pageSize = 20;
    /**
     * Sent with every request and with the follow dialog. setInfo must run before the view is
     * created, because initView loads the first page straight away.
     */
    private String mRoomId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_audience_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LayoutInflater inflater_1 = LayoutInflater.from(getContext());
        noDataView = inflater_1.inflate(R.layout.no_data_view_small_layout, null);
        noNetView = (EmptyStatusView) inflater_1.inflate(R.layout.widget_status_layout, null);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_gift_onlie_audience = view.findViewById(R.id.rv_gift_onlie_audience);

        onlineAudienceAdapter = new ViiLiveOnlineAudienceAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_gift_onlie_audience.setLayoutManager(linearLayoutManager);
        rv_gift_onlie_audience.setAdapter(onlineAudienceAdapter);
        onlineAudienceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens when no live module is registered.
                LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                if (liveModule != null) {
                    // The position indexes mOnLineList directly, which works because setData hands
                    // the adapter this same list.
                    String userId = mOnLineList.get(position).getUserInfo().getUserId();
                    liveModule.openFollowDialog(getActivity(), userId, "", mRoomId);
                }
            }
        });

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

        loadData(true);
    }

    //获取网络数据
    public void loadData(final boolean isRefresh) {

        // A refresh asks for page 1. The list is cleared and pageNo reset only when the response
        // arrives, so old rows stay shown during the request.
        ChatApi.getChatOnline(getContext(), isRefresh ? 1 : pageNo, pageSize, mRoomId, new ApiCallBack<OnlineModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<OnlineModel> data) {
                // A null response returns without touching the list or the refresh indicator.
                if (data == null) return;
                try {
                    OnlineModel bean = data.data;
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
                // On failure, the network-error view, whose retry reloads page 1, fills the empty
                // slot. A running refresh ends as failed, and a page load is marked as failed.
                onlineAudienceAdapter.setEmptyView(noNetView);
                if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(false);
                if (!isRefresh) onlineAudienceAdapter.loadMoreFail();
            }
        });
    }

    private void setData(OnlineModel onlineModel) {
        if (onlineModel != null) {
            List<OnlineModel.ItemsBean> items = onlineModel.getItems();
            // An empty or missing page switches load-more off.
            if (items != null && items.size() > 0) {
                mOnLineList.addAll(onlineModel.getItems());
                onlineAudienceAdapter.setNewData(mOnLineList);
                OnlineModel.PageInfoBean pageInfoBean = onlineModel.getPageInfo();
                if (pageInfoBean != null) {
                    int totalPage = pageInfoBean.getTotalPage();
                    // Example with totalPage 2: after page 1, pageNo becomes 2; after page 2 the
                    // check 2 < 2 fails, so load-more is switched off.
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
        // Load-more and retry also lead here, so only a refresh that is in progress gets finished.
        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh(true);
        onlineAudienceAdapter.notifyDataSetChanged();
        // The no-data view is set only when no rows have arrived since the list was last cleared
        // by a refresh.
        if (mOnLineList.size() == 0) {
            onlineAudienceAdapter.setEmptyView(noDataView);
        }
    }


    /**
     * Stores the room id used by later requests and by the follow dialog; it does not reload the
     * list by itself.
     */
    public void setInfo(String roomId) {

        this.mRoomId = roomId;

    }
}
