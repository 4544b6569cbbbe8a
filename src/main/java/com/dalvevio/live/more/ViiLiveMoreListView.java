/*
 * Shows a two-column grid of recommended live rooms, paged through RecommendApi.getListMore.
 * Pull-to-refresh reloads from page 1, and the adapter's load-more footer fetches the next page.
 * Every accepted response goes to setData, which appends to one shared list, advances pageNo and
 * turns load-more off at the last page. A sequence counter makes responses from before the latest
 * refresh be ignored. Tapping a cell converts the whole list with getLiveModel and opens playback
 * at that index; item taps and the exit button also ask an optional MoreRelativeView to hide its
 * top view.
 */
package com.dalvevio.live.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.adapter.ViiLiveMoreListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveMoreListView extends ViiBaseLiveView implements View.OnClickListener {

    RecyclerView live_rv_more_list;
    private RelativeLayout rr_all;
    private RelativeLayout rr_exit;
    private RefreshLayout refreshLayout;
    ViiLiveMoreListAdapter liveMoreListAdapter;
    /**
     * Accumulates every page received since the last accepted refresh. The adapter is given this
     * same list, and tap positions index into it.
     */
    private List<PageRoomModel.ItemsBean> mSuggestList = new ArrayList<>();
    /**
     * Page the next load-more asks for. It is reset to 1 on an accepted refresh response and
     * raised only while the server reports more pages.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Incremented by each refresh. A callback whose captured value no longer matches belongs to an
     * older request and is discarded.
     */
    private int loadSeq;
    /**
     * Optional: it stays null until setMoreRelativeView is called, and every use checks it.
     */
    MoreRelativeView mMoreRelativeView;

    public ViiLiveMoreListView(Context context) {
        super(context);
        initView(context);
    }


    public ViiLiveMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveMoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_more_list_layout, this, true);
        refreshLayout=(RefreshLayout)rootView.findViewById(R.id.refreshLayout);
        live_rv_more_list = rootView.findViewById(R.id.live_rv_more_list);
        rr_all = rootView.findViewById(R.id.rr_all);
        rr_exit = rootView.findViewById(R.id.rr_exit);
        rr_exit.setOnClickListener(this);
        rr_all.setOnClickListener(this);
        liveMoreListAdapter = new ViiLiveMoreListAdapter();
        // Two cells per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.qb_px_3);
        live_rv_more_list.addItemDecoration(new LiveListSpaceItemDecoration(spacingInPixels));
        live_rv_more_list.setLayoutManager(layoutManager);
        live_rv_more_list.setAdapter(liveMoreListAdapter);
        liveMoreListAdapter.notifyDataSetChanged();
        liveMoreListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mMoreRelativeView!=null){
                    mMoreRelativeView.setHideTopView();
                }
                // getLiveModel builds one entry per item of mSuggestList in the same order, so
                // position picks the tapped room within the full list; 4 is passed as a fixed
                // code.
                ViiLiveManage.goLivePlay(getContext(), ViiLiveMoreListView.this.getLiveModel(), position, 4);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. pageNo is reset and the old items are cleared only
                // when the response arrives, so they stay visible meanwhile and remain if the
                // request fails.
                loadData(true);
            }
        });
        liveMoreListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, live_rv_more_list);

        // Initial load, made after all listeners are set. It is not started by a pull, so the
        // refresh layout is not in the Refreshing state and the finishRefresh calls are skipped
        // for it.
        loadData(true);
    }

    /**
     * With isRefresh true, accumulated items are dropped before this page is appended. A failure
     * finishes the refresh indicator or marks the load-more footer as failed. Responses to
     * requests made before a later refresh are ignored.
     */
    private void loadData(boolean isRefresh) {
        // A refresh takes a new sequence number, while a load-more reuses the current one. A
        // refresh therefore invalidates every request still in flight, but two load-more requests
        // made between refreshes are both accepted.
        final int seq = isRefresh ? ++loadSeq : loadSeq;
        // Refresh always asks for page 1. Load-more asks for pageNo, which setData has already
        // moved past the last page received.
        RecommendApi.getListMore(getContext(), isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<PageRoomModel>() {

            @Override
            public void apiSuccess(ViiApiResponse<PageRoomModel> result) {
                if (seq != loadSeq) {
                    return;
                }
                if (result != null) {

                    PageRoomModel model = result.data;

                    // Clearing happens inside the accepted response, just before setData appends
                    // page 1, so the list never mixes old and new pages.
                    if(isRefresh){
                        pageNo = 1;
                        mSuggestList.clear();
                        liveMoreListAdapter.notifyDataSetChanged();
                    }
                    setData(model);
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                if (seq != loadSeq) {
                    return;
                }
                if (isRefresh) {
                    // Only a pull started by the user leaves the layout in Refreshing, so a failed
                    // initial load touches no indicator.
                    if(refreshLayout.getState()== RefreshState.Refreshing){
                        refreshLayout.finishRefresh(false);
                    }
                } else {
                    liveMoreListAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Appends one page and updates paging state. A null model skips straight to finishing the
     * refresh indicator.
     */
    private void setData(PageRoomModel model) {
        if (model != null) {
            List<PageRoomModel.ItemsBean> items = model.getItems();
            if (items != null && items.size() > 0) {
                mSuggestList.addAll(model.getItems());

                // The adapter receives mSuggestList itself, the same instance each time, so it
                // shows everything accumulated so far.
                liveMoreListAdapter.setNewData(mSuggestList);
                PageInfo pageInfo = model.getPageInfo();
                if (pageInfo != null) {
                    int totalPageSize = pageInfo.getTotalPage();
                    // Example with 3 total pages: after the refresh, pageNo goes from 1 to 2. The
                    // next load-more fetches page 2 and moves pageNo to 3. The load of page 3
                    // finds 3 not below 3, so load-more is finished and disabled.
                    if (pageNo < totalPageSize) {
                        ++pageNo;
                    } else {
                        liveMoreListAdapter.loadMoreComplete();
                        liveMoreListAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                // An empty or missing item list is treated as the end of data: nothing is
                // appended, and load-more is finished and switched off.
                liveMoreListAdapter.loadMoreComplete();
                liveMoreListAdapter.setEnableLoadMore(false);
            }


        }

        // Runs for any accepted response that reaches setData, including a null model, and reports
        // success to the refresh layout.
        if(refreshLayout.getState()== RefreshState.Refreshing){
            refreshLayout.finishRefresh(true);
        }
    }

    /**
     * A LiveItemModel's fields are left unset when the item's live or anchor info is null, but
     * every item still yields one entry, so indices match mSuggestList.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> enterList = new ArrayList<>();
        for (PageRoomModel.ItemsBean bean : mSuggestList) {
            LiveItemModel enterModel = new LiveItemModel();
            if (bean.getLiveInfo() != null) {
                enterModel.setLiveId(bean.getLiveInfo().getLiveId());
                enterModel.setRoomId(bean.getLiveInfo().getRoomId());
                enterModel.setLiveImage(bean.getLiveInfo().getLiveImage());
            }
            if (bean.getAnchorInfo() != null) {
                enterModel.setAnchorId(bean.getAnchorInfo().getAnchorId());
            }
            enterList.add(enterModel);
        }
        return enterList;
    }

    @Override
    public void onClick(View v) {
        // Only rr_exit is handled here.
        if (v.getId() == R.id.rr_exit) {
            if(mMoreRelativeView!=null){
                mMoreRelativeView.setHideTopView();
            }
        }
    }

    /**
     * Set after construction; until then, item taps and the exit button skip the hide step.
     */
    public void setMoreRelativeView(MoreRelativeView moreRelativeView){
        mMoreRelativeView=moreRelativeView;
    }
}
