/*
 * Shows user search results for one word in a paged list where each row can be followed or
 * unfollowed. onCreateView reads the word from the arguments, builds the list, starts a page-1
 * load, and registers a local broadcast receiver that reloads page 1 on login or logout; onDestroy
 * removes that receiver. Paging mirrors the live results list: setSearchWord requests a page, and
 * setData appends to itemsBeanList and advances pageNo. Follow changes go through UserFollowApi
 * from the follow button, or through a live-module dialog on a row tap. Each success patches the
 * row's follow flag and redraws.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.SearchApi;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.SearchUserResultModel;
import com.dalvevio.library.interfaces.onFollowListener;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.ViiSearchResultUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMainSearchResultUserFragment extends Fragment {
    private String mSearchWord;
    private RecyclerView mRv_user;
    /**
     * Backing list passed to the adapter by setNewData; it is cleared and appended to in place,
     * and the click handlers also read it by position.
     */
    private List<SearchUserResultModel.ItemsBean> itemsBeanList = new ArrayList<>();
    private ViiSearchResultUserAdapter searchResultUserAdapter;
    private int pageNo = 1;
    private int pageSize = 20;
    private RefreshLayout refreshLayout;
    LoginModule loginModule;
    LocalBroadcastManager localBroadcastManager;
    MainReceiver mainReceiver;
    /**
     * Read from the login module when the view is built; stays 0 when no login module is
     * available.
     */
    private long mUserId;
    private EmptyStatusView empty_view;

    public static ViiMainSearchResultUserFragment newInstance(String word) {
        ViiMainSearchResultUserFragment fragment = new ViiMainSearchResultUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchWord", word);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_search_user, container, false);
        mSearchWord = getArguments().getString("searchWord");
        initView(view);
        initEvent();
        // Registered after the first load is sent; onDestroy, not onDestroyView, removes it, so it
        // follows the fragment's lifetime rather than the view's.
        initReceiver();
        return view;
    }

    private void initView(View view) {
        empty_view = (EmptyStatusView) LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                setSearchWord(mSearchWord, true);
            }
        });
        // The login module may be absent; both mUserId and follow check it for null before use.
        loginModule = ModuleMaster.getInstance().getLoginModule();
        if (loginModule != null) {
            mUserId = loginModule.getUserId(getContext());
        }
        mRv_user = view.findViewById(R.id.rv_user);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        searchResultUserAdapter = new ViiSearchResultUserAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(), mRv_user, searchResultUserAdapter);
        setSearchWord(mSearchWord, true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reset load fetches page 1; pageNo goes back to 1 when it arrives.
                setSearchWord(mSearchWord, true);
            }
        });
        searchResultUserAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                setSearchWord(mSearchWord, false);
            }
        }, mRv_user);
        searchResultUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A stale position throws here and is caught below, so the tap is ignored
                    // instead of crashing.
                    SearchUserResultModel.ItemsBean itemsBean = itemsBeanList.get(position);
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    if (liveModule != null) {
                        // The user id becomes a string by concatenation; the dialog's callback
                        // writes the chosen follow state back into this same row object.
                        liveModule.openFollowDialog(getContext(), "" + itemsBean.getUserId(), "all", position, new onFollowListener() {
                            @Override
                            public void onFollowListener(int isFollow, int type) {
                                itemsBean.setIsFollow(isFollow);
                                searchResultUserAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchResultUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow button among the row's children is handled; other child clicks
                // do nothing here.
                if (view.getId() == R.id.tv_follow) {
                    follow(position);
                }
            }
        });
    }


    /**
     * Toggles the follow state of one row: an isFollow of 1 sends a cancel, and any other value
     * sends an add. A logged-out user is sent to login instead, and nothing happens without a
     * login module. Example: a row with isFollow 0 calls followAdd, and on success the flag
     * becomes 1, so the next tap cancels.
     */
    private void follow(int position) {
        try {
            if (loginModule != null) {
                if (loginModule.isLogin(getContext())) {
                    SearchUserResultModel.ItemsBean item = itemsBeanList.get(position);
                    if (item.getIsFollow() == 1) {//取消关注
                        UserFollowApi.followCancel(getContext(), "" + item.getUserId(), new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                // The row flag changes only after the server confirms, so a failed
                                // call leaves the button as it was and shows the message.
                                item.setIsFollow(0);
                                searchResultUserAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void apiFailed(String msg) {
                                ToastUtil.showShort(getContext(), msg);
                            }
                        });
                    } else {
                        UserFollowApi.followAdd(getContext(), "" + item.getUserId(), new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                item.setIsFollow(1);
                                searchResultUserAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void apiFailed(String msg) {
                                ToastUtil.showShort(getContext(), msg);
                            }
                        });
                    }
                } else {
                    // No follow request is made here; the user must tap again after logging in.
                    loginModule.Login(getContext());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging rules as the live list, but the request needs an attached activity rather than
     * just a context. isReset requests page 1, and resets pageNo and clears the list after a
     * response arrives.
     */
    public void setSearchWord(String word, boolean isReset) {
        Log.e("syy", word);
        if (getActivity()!=null){
            SearchApi.searchUser(getActivity(), word, isReset ? 1 : pageNo, pageSize, new ApiCallBack<SearchUserResultModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<SearchUserResultModel> response) {
                    if (response != null) {
                        try {
                            SearchUserResultModel searchUserResultModel = response.data;
                            // pageNo is set to 1 before setData so that setData can advance it to
                            // 2 when more pages remain.
                            if (isReset) {
                                pageNo = 1;
                                itemsBeanList.clear();
                            }
                            setData(searchUserResultModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String msg) {
                    ToastUtil.showShort(getContext(), msg);
                    // Only a running pull-to-refresh is ended; the first load or a retry leaves
                    // the refresh state alone.
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }
                    // A reset failure leaves load-more untouched, since no load-more request is in
                    // progress.
                    if (!isReset) {
                        searchResultUserAdapter.loadMoreFail();
                    }
                }
            });
        }


    }


    /**
     * Same steps as the live list: append the page, then advance pageNo or end load-more, finish a
     * running refresh, and show the empty view if the whole list is still empty. With totalPage 2,
     * the reset reply moves pageNo to 2. The load-more reply for page 2 then finds 2 < 2 false and
     * turns load-more off.
     */
    private void setData(SearchUserResultModel searchUserResultModel) {
        if (searchUserResultModel != null) {
            List<SearchUserResultModel.ItemsBean> items = searchUserResultModel.getItems();
            // An empty or missing item page turns load-more off without looking at page info.
            if (items != null && items.size() > 0) {
                itemsBeanList.addAll(searchUserResultModel.getItems());
                searchResultUserAdapter.setNewData(itemsBeanList);
                SearchUserResultModel.PageInfoBean pageInfoBean = searchUserResultModel.getPageInfo();
                if (pageInfoBean != null) {
                    int totalPage = pageInfoBean.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        searchResultUserAdapter.loadMoreComplete();
                        searchResultUserAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                searchResultUserAdapter.loadMoreComplete();
                searchResultUserAdapter.setEnableLoadMore(false);
            }


        }
        // Runs even when the reply body is null, so a refresh still ends and an empty list still
        // gets its empty view.
        searchResultUserAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        if (itemsBeanList.size() == 0) {
            searchResultUserAdapter.setEmptyView(empty_view);
        }
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Drops any receiver from an earlier view creation, so a recreated view leaves only one
        // registered.
        if (mainReceiver != null) {
            localBroadcastManager.unregisterReceiver(mainReceiver);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtil.LOGINOUT);
        intentFilter.addAction(ConstantUtil.LOGINSUCCESS);
        mainReceiver = new MainReceiver();
        localBroadcastManager.registerReceiver(mainReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initReceiver; without it the manager would keep delivering
        // broadcasts to this destroyed fragment.
        localBroadcastManager.unregisterReceiver(mainReceiver);
    }

    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConstantUtil.LOGINOUT)) {
                setSearchWord(mSearchWord, true);
            } else if (action.equals(ConstantUtil.LOGINSUCCESS)) {
                setSearchWord(mSearchWord, true);
            }
        }
    }

    private void initEvent() {

    }
}
