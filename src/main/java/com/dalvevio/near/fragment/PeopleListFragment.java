/*
 * Shows a paged list of people, fetched from PassportApi.meetNearby when type is 0 and from
 * meetFresh for any other type, with pages of 20. Loaded pages accumulate in mItemList, and that
 * same list is handed to ViiPeopleAdapter after each success. Pull-to-refresh, the empty view's
 * retry and the first load all request page 1. Load-more requests pageNo, which setData advances
 * after each page that has items. onCreateView must run setContentView before initView, because
 * initView looks up its views in the inflated layout and starts the first load.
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
import com.dalvevio.api.PassportApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.MeetNearbyModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.near.R;
import com.dalvevio.near.adapter.ViiPeopleAdapter;

import java.util.ArrayList;
import java.util.List;

public class PeopleListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ViiPeopleAdapter viiPeopleAdapter;
    private EmptyStatusView empty_view;

    /**
     * 0 selects the nearby endpoint, and any other value selects the fresh endpoint.
     */
    private int type = 0;

    /**
     * The next page that a load-more will request. It is reset to 1 only when a refresh succeeds.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Holds the rows of every page loaded since the last successful refresh. The adapter is given
     * this list by reference on each page.
     */
    private List<MeetNearbyModel.ItemsBean> mItemList = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; type then comes from the saved arguments.
     */
    public PeopleListFragment() {
    }

    /**
     * type is also kept in the arguments, so an instance the system recreates with the no-argument
     * constructor reads it back in onCreateView. One made without arguments uses 0.
     */
    public PeopleListFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        type = getArguments() == null ? 0 : getArguments().getInt("type");
        setStatuBar();
        setContentView(R.layout.fragment_people_list);
        // The layout is set first so that view exists when initView searches it.
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // Inflated without a parent and handed to the adapter only while the list is empty. Retry
        // reloads page 1 as a refresh.
        empty_view = (EmptyStatusView) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
        recyclerView = view.findViewById(R.id.people_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viiPeopleAdapter = new ViiPeopleAdapter();
        RecyclerViewHelper.initRecyclerViewG(getActivity(), recyclerView, viiPeopleAdapter, 1);
        viiPeopleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 is requested. pageNo is reset and the old items are cleared only when the
                // new page arrives, so they stay visible until then.
                loadData(true);
            }
        });

        // Load-more is bound to the RecyclerView and requests the page held in pageNo.
        viiPeopleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, recyclerView);

        // The first load is treated as a refresh, so it requests page 1.
        loadData(true);
    }


    /**
     * isRefresh picks page 1 or pageNo. Both endpoints share the same success and failure
     * handling, so a change to one branch usually needs the same change in the other.
     */
    private void loadData(final boolean isRefresh) {
        if (type == 0){
            PassportApi.meetNearby(isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<MeetNearbyModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<MeetNearbyModel> response) {
                    if (response != null) {
                        MeetNearbyModel data = response.data;
                        // The old rows are dropped only on a successful refresh, just before the
                        // new page is appended.
                        if (isRefresh) {
                            pageNo = 1;
                            mItemList.clear();
                        }
                        setData(data);
                    }
                }

                @Override
                public void apiFailed(String message) {
                    // On failure the refresh spinner is stopped and a load-more is marked failed,
                    // so it can be asked again. The empty view appears only when nothing is loaded,
                    // so a failed load-more keeps the rows.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(true);
                    }
                    if (!isRefresh) {
                        viiPeopleAdapter.loadMoreFail();
                    }
                    if (mItemList.size() == 0) {
                        viiPeopleAdapter.setEmptyView(empty_view);
                    }
                }
            });
        } else {
            PassportApi.meetFresh(isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<MeetNearbyModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<MeetNearbyModel> response) {
                    if (response != null) {
                        MeetNearbyModel data = response.data;
                        if (isRefresh) {
                            pageNo = 1;
                            mItemList.clear();
                        }
                        setData(data);
                    }
                }

                @Override
                public void apiFailed(String message) {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(true);
                    }
                    if (!isRefresh) {
                        viiPeopleAdapter.loadMoreFail();
                    }
                    if (mItemList.size() == 0) {
                        viiPeopleAdapter.setEmptyView(empty_view);
                    }
                }
            });
        }

    }


    /**
     * On a non-empty page, setData appends the items and either advances pageNo or ends load-more.
     * It then refreshes the adapter, stops the refresh spinner and falls back to the empty view
     * when nothing is loaded. A null data object skips straight to those last steps.
     */
    private void setData(MeetNearbyModel data) {
        //判断是否带有数据
        if (data != null) {
            if (data.items != null && data.items.size() > 0) {
                //设置数据
                mItemList.addAll(data.items);
                viiPeopleAdapter.setNewData(mItemList);
                //设置下一页
                if (data.pageInfo != null) {
                    // With totalPage 3, a refresh loads page 1 and pageNo becomes 2. The next
                    // load-more fetches page 2 and pageNo becomes 3. The load after that fetches
                    // page 3, and because 3 is not less than 3, load-more is switched off.
                    if (pageNo < data.pageInfo.getTotalPage()) {
                        pageNo++;
                    } else {
                        viiPeopleAdapter.loadMoreComplete();
                        viiPeopleAdapter.setEnableLoadMore(false);


                    }
                }
            } else {
                // A page with no items also ends load-more, whether it came from a refresh or from
                // a load-more.
                viiPeopleAdapter.loadMoreComplete();
                viiPeopleAdapter.setEnableLoadMore(false);
            }
        }
        // Runs on every success, including a null data object, so the list always reflects
        // mItemList.
        viiPeopleAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        if (mItemList.size() == 0) {
            // The empty view is attached only when no rows are loaded, and its retry reloads page
            // 1.
            viiPeopleAdapter.setEmptyView(empty_view);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
