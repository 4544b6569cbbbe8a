/*
 * Shows live-stream search results for one word in a paged grid with pull-to-refresh, load-more
 * and an empty state. The word arrives through the fragment arguments and is read in onCreateView;
 * initView then wires the adapter and triggers the first page-1 load. setSearchWord sends each
 * request, and setData appends the returned items to itemsBeanList, the list the adapter displays,
 * and advances pageNo until the last page. A tapped item opens playback with every loaded item,
 * converted by getLiveModel, plus the tapped position.
 */
package com.dalvevio.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.SearchApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.SearchResultLiveModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SpaceItemDecoration;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.ViiSearchResultLiveAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMainSearchResultLiveFragment extends Fragment {
    private String mSearchWord;
    private SearchResultLiveModel mSearchLiveResultModel;
    ViiSearchResultLiveAdapter viiSearchResultLiveAdapter;
    /**
     * Backing list handed to the adapter; it is cleared and appended to in place, and the same
     * list is passed again on each setNewData.
     */
    List<SearchResultLiveModel.ItemsBean> itemsBeanList = new ArrayList<>();
    private RecyclerView rv_guess_like;
    private RefreshLayout refreshLayout;
    /**
     * Page the next load-more will request; it starts at 1, and setData increases it only while
     * pages remain.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private EmptyStatusView empty_view;

    public static ViiMainSearchResultLiveFragment newInstance(String word) {
        ViiMainSearchResultLiveFragment fragment = new ViiMainSearchResultLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchWord", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search_live, container, false);
        mSearchWord = getArguments().getString("searchWord");
        initView(view);
        initEvent();
        return view;
    }

    private void initView(View view) {
        // Inflated without a parent so the adapter can later attach it as its empty view; a retry
        // reloads page 1.
        empty_view = (EmptyStatusView) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                setSearchWord(mSearchWord, true);
            }
        });

        rv_guess_like = view.findViewById(R.id.rv_guess_like);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        viiSearchResultLiveAdapter = new ViiSearchResultLiveAdapter();
        RecyclerViewHelper.initRecyclerViewG(getContext(), rv_guess_like, viiSearchResultLiveAdapter, 2);
        int space = getResources().getDimensionPixelSize(R.dimen.qb_px_8);
        rv_guess_like.addItemDecoration(new SpaceItemDecoration(getContext(), space));
        // Binds the adapter to itemsBeanList before the first request, so results appended later
        // show through the same list.
        viiSearchResultLiveAdapter.setNewData(itemsBeanList);
        viiSearchResultLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the whole loaded list, converted to LiveItemModel, with the tapped index;
                // the converted list has the same order and length as the grid, so the index lines
                // up.
                ViiLiveManage.goLivePlay(getContext(), getLiveModel(), position, 10);
            }
        });
        // The first load is a reset, so page 1 is requested whatever pageNo holds.
        setSearchWord(mSearchWord, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reset load fetches page 1; pageNo goes back to 1 when it arrives.
                setSearchWord(mSearchWord, true);
            }
        });
        viiSearchResultLiveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current pageNo without clearing, so the results are
                // appended.
                setSearchWord(mSearchWord, false);
            }
        }, rv_guess_like);

    }

    /**
     * Builds a new list on each call in the same order as itemsBeanList, copying only live id,
     * room id, image and user id, the last as anchor id.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> list = new ArrayList<>();
        for (SearchResultLiveModel.ItemsBean bean : itemsBeanList) {
            LiveItemModel liveItemModel = new LiveItemModel();
            liveItemModel.setLiveId(bean.getLiveId());
            liveItemModel.setRoomId(bean.getRoomId());
            liveItemModel.setLiveImage(bean.getLiveImage());
            liveItemModel.setAnchorId(bean.getUserId());
            list.add(liveItemModel);
        }
        return list;
    }

    /**
     * Requests page pageNo, or page 1 with isReset, which resets pageNo and clears the list. The
     * clear happens after a response arrives, so old items stay visible while waiting. Nothing is
     * sent once the fragment has no context. A null response changes nothing, and a failure shows
     * the message and ends the refresh or load-more in progress.
     */
    public void setSearchWord(String word, boolean isReset) {
        if (getContext()!=null){
            SearchApi.searchLive(getContext(), word, isReset ? 1 : pageNo, pageSize, new ApiCallBack<SearchResultLiveModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<SearchResultLiveModel> response) {
                    if (response != null) {
                        try {
                            mSearchLiveResultModel = response.data;
                            // Setting pageNo to 1 here, before setData, lets setData raise it to 2
                            // when more pages exist, so the next load-more asks for page 2.
                            if (isReset) {
                                pageNo = 1;
                                itemsBeanList.clear();
                            }
                            setData(mSearchLiveResultModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String msg) {
                    ToastUtil.showShort(getContext(), msg);
                    // Only a pull-to-refresh that is actually running is ended; the first load or
                    // a retry has no refresh to finish.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }
                    if (!isReset) {
                        viiSearchResultLiveAdapter.loadMoreFail();
                    }
                }
            });
        }

    }


    /**
     * Appends the page, updates paging, then finishes any running refresh and shows the empty view
     * when nothing is loaded. Example with totalPage 3: the reset reply sets pageNo to 1 and then
     * 2. The next load-more fetches page 2 and sets it to 3. The one after fetches page 3, where 3
     * < 3 fails and load-more is turned off.
     */
    private void setData(SearchResultLiveModel searchUserResultModel) {
        if (searchUserResultModel != null) {
            List<SearchResultLiveModel.ItemsBean> items = searchUserResultModel.getItems();
            // An empty or missing item page ends load-more whatever the page info says.
            if (items != null && items.size() > 0) {
                itemsBeanList.addAll(searchUserResultModel.getItems());
                viiSearchResultLiveAdapter.setNewData(itemsBeanList);
                SearchResultLiveModel.PageInfoBean pageInfoBean = searchUserResultModel.getPageInfo();
                // Without page info, neither pageNo nor the load-more state changes.
                if (pageInfoBean != null) {
                    int totalPage = pageInfoBean.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        viiSearchResultLiveAdapter.loadMoreComplete();
                        viiSearchResultLiveAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                viiSearchResultLiveAdapter.loadMoreComplete();
                viiSearchResultLiveAdapter.setEnableLoadMore(false);
            }


        }
        // Runs even when the reply body is null, so a running refresh still ends and an empty list
        // still gets its empty view.
        viiSearchResultLiveAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        // The check is on the whole list, so an empty later page after earlier results does not
        // show the empty view.
        if (itemsBeanList.size() == 0) {
            viiSearchResultLiveAdapter.setEmptyView(empty_view);
        }
    }

    private void initEvent() {

    }
}
