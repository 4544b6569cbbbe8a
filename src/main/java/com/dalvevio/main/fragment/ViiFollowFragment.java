/*
 * Shows a two-column grid of followed rooms, fetched page by page from RoomApi.getFollowIndex.
 * loadData sends the request, and on success setData appends the page to mFollowList, advances
 * pageNo and chooses between the grid and the empty view. Pull-to-refresh, the adapter's load-more
 * and a local FOLLOW_UPDATE broadcast all feed into loadData, and ViiMainFragment also calls
 * loadData(true) when the login state changes. Tapping an item converts the whole list into
 * LiveItemModel entries and opens playback at that position, or starts login when the user is not
 * logged in.
 */
package com.dalvevio.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SpaceItemDecoration;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.FollowItemAdapter;
import com.dalvevio.main.view.ViiMainGuessLikeView;

import java.util.ArrayList;
import java.util.List;

public class ViiFollowFragment extends Fragment {
    private String mTitle;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private FollowItemAdapter videoItemAdapter;
    /**
     * Accumulates every loaded page in order, and setData hands this same list to the adapter, so
     * clearing or appending to it changes what the adapter shows.
     */
    private List<PageRoomModel.ItemsBean> mFollowList = new ArrayList<>();
    private LinearLayout ll_no_follow;
    /**
     * Next page to ask for on load-more; it starts at 1 and only setData advances it, and only
     * while it is below the server's totalPage.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private ViiMainGuessLikeView view_like;

    public ViiFollowFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup group, final Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_follow, group, false);
        initView(view);
        initEvent();
        // Each view the home pager builds starts again at page 1, its list replaced.
        pageNo = 1;
        loadData(true);
        return view;
    }

    private void initView(View view) {
        // Registered once, with the first view, and unregistered in onDestroy.
        if (mainReceiver == null) initReceiver();
        recyclerView = view.findViewById(R.id.m_recyclerview);
        ll_no_follow = view.findViewById(R.id.ll_no_follow);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        view_like = view.findViewById(R.id.view_like);
        view_like.setType(0);
        videoItemAdapter = new FollowItemAdapter();
        // Lays the adapter out as a grid of 2 columns.
        RecyclerViewHelper.initRecyclerViewG(getActivity(), recyclerView, videoItemAdapter, 2);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), getResources().getDimensionPixelSize(R.dimen.qb_px_5)));
        videoItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the user is logged in, playback opens; otherwise login starts; if the login
                // module is null, a tap does nothing.
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                if (loginModule !=null && loginModule.isLogin(getContext())){
                    // The tapped position indexes straight into getLiveModel's list, because that
                    // list is built from mFollowList in the adapter's order.
                    ViiLiveManage.goLivePlay(getContext(),getLiveModel(),position,2);
                }else if (loginModule != null){
                    loginModule.Login(getContext());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh fetches page 1 again; pageNo is reset when it arrives.
                loadData(true);
            }
        });
        videoItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, recyclerView);
    }

    /**
     * Builds one LiveItemModel per followed item, in the same order, so positions still match; an
     * item without live or anchor info still gets a model with those fields left unset.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> list = new ArrayList<>();
        for (PageRoomModel.ItemsBean item : mFollowList) {
            LiveItemModel model = new LiveItemModel();
            if (item.getLiveInfo() != null) {
                model.setLiveId(item.getLiveInfo().getLiveId());
                model.setRoomId(item.getLiveInfo().getRoomId());
                model.setLiveImage(item.getLiveInfo().getLiveImage());
            }
            if (item.getAnchorInfo() != null) {
                model.setAnchorId(item.getAnchorInfo().getAnchorId());
            }
            list.add(model);
        }
        return list;
    }

    /**
     * isRefresh requests page 1 and resets pageNo and clears the old items only once a response
     * arrives, so they stay on screen while the request is in flight.
     */
    public void loadData(final boolean isRefresh) {
        // With no activity there is no context for the request, so nothing is sent and no callback
        // runs.
        if (getActivity() == null) {
            return;
        }
        // A refresh always asks for page 1, and load-more asks for pageNo; for example, after page
        // 1 of 3 has loaded, pageNo is 2 and load-more requests page 2.
        RoomApi.getFollowIndex(getActivity(), isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<PageRoomModel>() {
            public void apiSuccess(final ViiApiResponse<PageRoomModel> viiApiResponse) {
                // A null response skips setData, so the refresh spinner is not finished and
                // load-more is not completed.
                if (viiApiResponse != null) {
                    PageRoomModel data = viiApiResponse.data;
                    if (isRefresh) {
                        pageNo = 1;
                        mFollowList.clear();
                    }
                    setData(data, isRefresh);
                }
            }

            public void apiFailed(final String s) {
                // On failure the spinner stops, a pending load-more is marked failed, and the
                // empty view replaces the grid even if earlier pages had loaded.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (!isRefresh) {
                    videoItemAdapter.loadMoreFail();
                }
                recyclerView.setVisibility(View.GONE);
                ll_no_follow.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setData(PageRoomModel data, boolean isRefresh) {
        if (data != null) {
            List<PageRoomModel.ItemsBean> items = data.getItems();
            if (items != null&&items.size()>0) {
                mFollowList.addAll(data.getItems());
                videoItemAdapter.setNewData(mFollowList);
                PageInfo pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // Example with totalPage 3: page 1 moves pageNo to 2, page 2 moves it to 3,
                    // and page 3 fails 3 < 3 and turns load-more off; with totalPage 0 or 1 it is
                    // off after the first page. A null pageInfo leaves both pageNo and load-more
                    // unchanged.
                    if (pageNo < totalPage) {
                        pageNo = pageNo + 1;
                    } else {
                        videoItemAdapter.loadMoreComplete();
                        videoItemAdapter.setEnableLoadMore(false);
                    }
                }
            }else {
                // An empty or null page ends paging.
                videoItemAdapter.loadMoreComplete();
                videoItemAdapter.setEnableLoadMore(false);
            }
            // Visibility follows the whole list rather than the last page, so an empty later page
            // keeps the earlier items on screen.
            if(mFollowList.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                ll_no_follow.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.GONE);
                ll_no_follow.setVisibility(View.VISIBLE);
                // The guess-like view loads only when a refresh finds nothing followed, not when a
                // later page comes back empty.
                if(isRefresh){
                    view_like.loadData(true);
                }
            }
        }
        // Runs even when data is null, and the spinner is finished either way.
        videoItemAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
    }

    private void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(mainReceiver);
    }
    private LocalBroadcastManager localBroadcastManager;
    private MainReceiver mainReceiver;
    /**
     * 初始化接收广播设置监听
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtil.FOLLOW_UPDATE);
        mainReceiver = new MainReceiver();
        localBroadcastManager.registerReceiver(mainReceiver,intentFilter);
    }
    private class MainReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only with the FOLLOW_UPDATE filter, so any follow change
            // sent on the local broadcast manager reloads from page 1.
            if(intent.getAction().equals(ConstantUtil.FOLLOW_UPDATE)){
                loadData(true);
            }
        }
    }
}
