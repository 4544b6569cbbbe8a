/*
 * Shows a paged two-column list of nearby rooms with pull-to-refresh and load-more, and opens the
 * live player when an item is tapped. loadData asks RecommendApi for a page. Its callback clears
 * the loaded items on a refresh and passes the page to setData, which appends the items to
 * mSuggestList, shows them through the adapter, and either moves pageNo forward or turns load-more
 * off. mSuggestList is what the adapter is given and what the click handler rebuilds, so its order
 * is the order on screen.
 */
package com.dalvevio.near.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SpaceItemDecoration;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.near.R;
import com.dalvevio.near.adapter.ViiNearAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近列表
 */
public class ViiNearFragment extends BaseFragment {

    public static ViiNearFragment createInstance() {
        return new ViiNearFragment();
    }

    private RefreshLayout refreshLayout;//下拉刷新控件
    private RecyclerView rv_near;
    private ViiNearAdapter viiNearAdapter;
    private List<RoomModel> list = new ArrayList<>();
    private EmptyStatusView empty_view;
    /**
     * Next page for load-more to request. A refresh always requests page 1, resets this to 1 when
     * the reply arrives, and setData then advances it.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * All items loaded so far across pages, in display order. It is handed to the adapter and
     * rebuilt into LiveItemModels on each click.
     */
    private List<PageRoomModel.ItemsBean> mSuggestList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setStatuBar();
        setContentView(R.layout.fragment_near);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // Inflated without a parent so it can be given to the adapter as its empty view when
        // nothing has loaded; its retry starts a refresh.
        empty_view = (EmptyStatusView) LayoutInflater.from(this.getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_near = (RecyclerView) this.findViewById(R.id.rv_near);

        viiNearAdapter = new ViiNearAdapter();
        RecyclerViewHelper.initRecyclerViewG(getActivity(), rv_near, viiNearAdapter, 2);
        rv_near.addItemDecoration(new SpaceItemDecoration(this.getContext(), getResources().getDimensionPixelSize(R.dimen.qb_px_5)));

        viiNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole loaded list is passed along with the tapped position, which indexes
                // into it because getLiveModel keeps mSuggestList's order.
                ViiLiveManage.goLivePlay(getContext(), getLiveModel(), position, 7);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 is requested; pageNo goes back to 1 only when the reply clears the loaded
                // items.
                loadData(true);
            }
        });

        viiNearAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests pageNo, the page setData chose after the previous reply.
                loadData(false);
            }
        }, rv_near);

        // The first load starts here, during initView, before initData and initEvent run. A view
        // the pager rebuilds starts again at page 1 too.
        pageNo = 1;
        loadData(true);
    }

    /**
     * Builds one LiveItemModel per loaded item, in order, even when liveInfo or anchorInfo is
     * null. This keeps a list position pointing at the same entry; the missing fields are simply
     * left unset.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> mSuggestLiveList = new ArrayList<>();

        for (PageRoomModel.ItemsBean bean : mSuggestList) {
            LiveItemModel liveItem = new LiveItemModel();
            if (bean.getLiveInfo() != null) {
                liveItem.setLiveId(bean.getLiveInfo().getLiveId());
                liveItem.setRoomId(bean.getLiveInfo().getRoomId());
                liveItem.setLiveImage(bean.getLiveInfo().getLiveImage());
            }
            if (bean.getAnchorInfo() != null)
                liveItem.setAnchorId(bean.getAnchorInfo().getAnchorId());
            mSuggestLiveList.add(liveItem);
        }
        return mSuggestLiveList;
    }


    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    /**
     * 获取附近列表
     */
    private void loadData(boolean isRefresh) {
        ApiCallBack<PageRoomModel> apiCallBack = new ApiCallBack<PageRoomModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                if (response != null) {
                    PageRoomModel mPageRoomModel = response.data;
                    // Old items are cleared only once a refresh reply arrives, so a failed refresh
                    // leaves them on screen.
                    if (isRefresh) {
                        pageNo = 1;
                        mSuggestList.clear();
                    }

                    setData(mPageRoomModel);
                }
            }

            @Override
            public void apiFailed(String message) {
                // A failure must still stop the pull-to-refresh spinner, or it keeps spinning.
                if (refreshLayout.getState() == RefreshState.Refreshing){
                    refreshLayout.finishRefresh(true);
                }

                // The retry view appears only when nothing at all has been loaded.
                if (mSuggestList.size() == 0){
                    viiNearAdapter.setEmptyView(empty_view);
                }

                // The adapter marks the load-more attempt as failed. pageNo is unchanged, so the
                // next attempt asks for the same page.
                if (!isRefresh) {
                    viiNearAdapter.loadMoreFail();
                }

            }
        };
        // A refresh always fetches page 1, whatever pageNo holds.
        RecommendApi.getNearBy(getActivity(), isRefresh ? 1 : pageNo, pageSize, apiCallBack);
    }

    /**
     * 配置相关主播数据
     */
    private void setData(PageRoomModel mPageRoomModel) {
        if (mPageRoomModel != null) {
            List<PageRoomModel.ItemsBean> items = mPageRoomModel.getItems();
            // An empty or missing item list also ends paging.
            if (items != null && items.size() > 0) {
                mSuggestList.addAll(mPageRoomModel.getItems());
                viiNearAdapter.setNewData(mSuggestList);

                PageInfo pageInfo = mPageRoomModel.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // Example with totalPage 3: after a refresh pageNo becomes 2. The next
                    // load-more fetches page 2 and sets pageNo to 3. Fetching page 3 finds 3 not
                    // below 3 and turns load-more off.
                    if (pageNo < totalPage) {
                        pageNo = pageNo + 1;
                    } else {
                        viiNearAdapter.loadMoreComplete();
                        viiNearAdapter.setEnableLoadMore(false);

                    }
                }
            } else {
                viiNearAdapter.loadMoreComplete();
                viiNearAdapter.setEnableLoadMore(false);
            }
        }

        viiNearAdapter.notifyDataSetChanged();


        // Reached even for a null page, so every successful reply stops the spinner.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }

        if (mSuggestList.size() == 0) {
            viiNearAdapter.setEmptyView(empty_view);
        }

    }

    @Override
    public void setStatuBar() {

    }
}
