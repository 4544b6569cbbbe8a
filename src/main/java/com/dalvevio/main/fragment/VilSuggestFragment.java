/*
 * Shows recommended rooms from RoomApi.getRecommendListIndex in a paged list that the user can
 * refresh, extend and tap. onCreateView builds the views and then loads the first page.
 * Pull-to-refresh and the empty view's retry reload page 1, and the adapter's load-more requests
 * pageNo. Every response is appended to mSuggestList, the list the adapter shows, and setData
 * either moves pageNo forward or turns load-more off at the last page. A tap converts that list to
 * LiveItemModel entries and opens playback when logged in; otherwise it starts login.
 */
package com.dalvevio.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SpaceItemDecoration;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.VideoItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class VilSuggestFragment extends Fragment {

    private RecyclerView recyclerView;
    private String mTitle;
    /**
     * Collects items across pages and is the adapter's data. New pages appear by appending to this
     * list and notifying the adapter, and only a successful refresh clears it.
     */
    private List<PageRoomModel.ItemsBean> mSuggestList = new ArrayList<>();
    private VideoItemAdapter videoItemAdapter;
    private RefreshLayout refreshLayout;
    private EmptyStatusView empty_view;
    /**
     * The next page to request on a load-more. It starts at 1 and only setData increases it; a
     * refresh asks for page 1 without reading it.
     */
    private int pageNo = 1;
    private int pageSize = 20;


    public VilSuggestFragment() {
    }


    public VilSuggestFragment(String title) {
        mTitle=title;
        if (videoItemAdapter != null) {
            videoItemAdapter.setNewData(mSuggestList);
            videoItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggest, container,
                false);
        recyclerView = (RecyclerView) view.findViewById(R.id.m_recyclerview);
        initView(view);
        // This is not a refresh, so it requests the current pageNo (1 for a new fragment) and
        // appends to mSuggestList.
        loadData(false);
        return view;
    }

    private void initView(View view) {
        // Inflated without a parent and handed to the adapter only when no items have accumulated.
        // Retry requests page 1, and resets pageNo and clears the list on success.
        empty_view = (EmptyStatusView) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        videoItemAdapter = new VideoItemAdapter();
        RecyclerViewHelper.initRecyclerViewG(getActivity(), recyclerView, videoItemAdapter, 2);

        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(),getResources().getDimensionPixelSize(R.dimen.qb_px_5)));
        videoItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                // With no login module the tap does nothing. With one, a logged-in user goes to
                // playback and anyone else is sent to login.
                if (loginModule != null && loginModule.isLogin(getContext())){
                    // getLiveModel keeps the order of mSuggestList, so the tapped position points
                    // to the same room in the list passed on.
                    ViiLiveManage.goLivePlay(getContext(),getLiveModel(),position,1);
                }else if (loginModule != null){
                    loginModule.Login(getContext());
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restart from the first page. pageNo is reset and the old items are cleared only
                // when the response arrives, so they stay visible during the request.
                loadData(true);
            }
        });
        //加载更多
        videoItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, recyclerView);
    }

    /**
     * Builds one LiveItemModel per item, in mSuggestList order. An item missing liveInfo or
     * anchorInfo still gets an entry with those fields unset, which keeps positions aligned with
     * the adapter.
     */
    private List<LiveItemModel> getLiveModel(){
        List<LiveItemModel> list = new ArrayList<>();
        for (PageRoomModel.ItemsBean item:mSuggestList){
            LiveItemModel model = new LiveItemModel();
            if (item.getLiveInfo() != null){
                model.setLiveId(item.getLiveInfo().getLiveId());
                model.setRoomId(item.getLiveInfo().getRoomId());
                model.setLiveImage(item.getLiveInfo().getLiveImage());
            }
            if (item.getAnchorInfo() != null){
                model.setAnchorId(item.getAnchorInfo().getAnchorId());
            }
            list.add(model);
        }
        return list;
    }

    private void loadData(boolean isRefresh) {
        // A refresh always asks for page 1. Otherwise it asks for pageNo, for example 3 after two
        // pages were loaded and more remain.
        RoomApi.getRecommendListIndex(getActivity(), isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<PageRoomModel>() {

            @Override
            public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                if (response != null) {
                    PageRoomModel videoDetailModel = response.data;
                    // The reset and clear happen before setData, so the fresh page 1 replaces the
                    // old items and setData then moves pageNo to 2 if more pages exist.
                    if (isRefresh) {
                        pageNo = 1;
                        mSuggestList.clear();
                    }
                    setData(videoDetailModel);
                }
                // Only a pull-to-refresh leaves the layout in Refreshing. A retry from the empty
                // view also passes true but need not have started one.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }

                // The empty view is set only when nothing has collected, which includes a
                // successful response that had no items.
                if (mSuggestList.size() == 0) {
                    videoItemAdapter.setEmptyView(empty_view);
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                // A refresh failure leaves load-more alone. A load-more failure is reported to the
                // adapter, and pageNo and the list stay unchanged.
                if (!isRefresh) {
                    videoItemAdapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (mSuggestList.size() == 0) {
                    videoItemAdapter.setEmptyView(empty_view);
                }
            }
        });
    }

    private void setData(PageRoomModel videoDetailModel) {
        if (videoDetailModel != null) {
            List<PageRoomModel.ItemsBean> items = videoDetailModel.getItems();
            // An empty or missing page ends paging: load-more is completed and disabled, and
            // pageNo stays where it is.
            if (items != null && items.size() > 0) {
                mSuggestList.addAll(videoDetailModel.getItems());
                videoItemAdapter.setNewData(mSuggestList);

                PageInfo pageInfo = videoDetailModel.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // Example: with totalPage 3, pageNo goes from 1 to 2 to 3 over three pages.
                    // When page 3 arrives, pageNo equals totalPage and load-more is switched off.
                    // With no pageInfo, pageNo is left unchanged.
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        videoItemAdapter.loadMoreComplete();
                        videoItemAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                videoItemAdapter.loadMoreComplete();
                videoItemAdapter.setEnableLoadMore(false);
            }

        }
        // Runs even when the model is null, so after any non-null response the adapter redraws
        // from mSuggestList.
        videoItemAdapter.notifyDataSetChanged();
    }

}
