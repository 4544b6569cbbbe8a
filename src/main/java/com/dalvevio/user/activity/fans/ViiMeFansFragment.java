/*
 * Shows one page-loaded list of users for the logged-in account: the accounts it follows when
 * isFollow is true, its fans otherwise. loadData requests a page from UserFollowApi.relations, and
 * setData appends it to itemsBeans, advances pageNo and ends paging on the last page.
 * Pull-to-refresh, retry and every onResume load page 1 again, while the adapter's load-more asks
 * for pageNo. itemsBeans is handed to the adapter by setNewData, and the click handlers read rows
 * from it by adapter position. Row clicks open the live module's follow dialog, and the row button
 * cancels a follow through UserFollowApi.followCancel.
 */
package com.dalvevio.user.activity.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FollowListModel;
import com.dalvevio.library.interfaces.onFollowListener;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.user.R;

import java.util.ArrayList;
import java.util.List;

public class ViiMeFansFragment extends Fragment {


    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_my_follow;
    private EmptyStatusView empty_view;
    private ViiMeMyFollowAdapter meMyFollowAdapter;
    /**
     * Rows gathered across all loaded pages. They are cleared only when a clearing load succeeds,
     * so old rows stay on screen while a refresh is in flight.
     */
    private List<FollowListModel.ItemsBean> itemsBeans = new ArrayList<>();

    private FollowListModel followListModel;
    /**
     * Next page a load-more will request. It is reset to 1 when a clearing load arrives and is
     * advanced by setData while pages remain.
     */
    private int pageNo = 1;
    private int pageSize= 20;
    /**
     * Stays 0 if no login module is registered when initView runs.
     */
    private long mUserId = 0;
    //判断是否关注 true 关注列表   false 粉丝列表
    private boolean isFollow = false;

    /**
     * Used on system recreation. isFollow then comes only from the arguments saved by the other
     * constructor.
     */
    public ViiMeFansFragment() {
    }

    /**
     * The flag is also kept in the arguments, so an instance the system recreates with the
     * no-argument constructor reads it back in onCreateView.
     */
    public ViiMeFansFragment(boolean follow) {
        isFollow = follow;
        Bundle args = new Bundle();
        args.putBoolean("isFollow", follow);
        setArguments(args);
    }

    //true 我的关注
    public static ViiMeFansFragment createInstance(boolean isFollow) {
        return new ViiMeFansFragment(isFollow);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments take precedence over the field. With no arguments the fragment shows the fans
        // list.
        isFollow = getArguments() != null && getArguments().getBoolean("isFollow");
        View view = inflater.inflate(R.layout.fans_fragment_layout, container, false);
        initView(view);
        return view;
    }

    public void initView(View view) {
        LoginModule module = ModuleMaster.getInstance().getLoginModule();
        if (module != null) {
            mUserId = module.getUserId(getContext());
        }
        // Inflated without a parent because the adapter attaches it as its empty view. A retry
        // from it runs a clearing load.
        empty_view = (EmptyStatusView) LayoutInflater.from(view.getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        rv_my_follow = (RecyclerView) view.findViewById(R.id.rv_my_follow);
        meMyFollowAdapter = new ViiMeMyFollowAdapter();
        RecyclerViewHelper.initRecyclerViewV(view.getContext(), rv_my_follow, meMyFollowAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        meMyFollowAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more asks for pageNo without clearing, so its rows are appended.
                loadData(false);
            }
        }, rv_my_follow);

        meMyFollowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                // The row object is captured before the dialog opens, so the callback can put the
                // same item back after it has been removed.
                FollowListModel.ItemsBean itemsBean = itemsBeans.get(position);
                if (liveModule != null) {
                    liveModule.openFollowDialog(view.getContext(), itemsBean.getUserId() + "", "all", position, new onFollowListener() {
                        @Override
                        public void onFollowListener(int action, int position) {
                            //已取消
                            if (action == 0) {
                                // Action 0 means the follow was cancelled, so the row is removed.
                                // Any other action reinserts the captured item at the same
                                // position; for example, unfollowing and refollowing row 3 takes
                                // it out and puts it back at 3.
                                meMyFollowAdapter.remove(position);
                            } else {
                                meMyFollowAdapter.addData(position, itemsBean);
                            }
                            meMyFollowAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        //取关
        meMyFollowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_cancel_follow) {
                    // The item is kept instead of its position because the list can be reloaded or
                    // shifted before the reply arrives. indexOf finds where it is now, and -1,
                    // when it has already gone, skips the removal.
                    final FollowListModel.ItemsBean item = itemsBeans.get(position);
                    UserFollowApi.followCancel(view.getContext(), item.getUserId() + "", new ApiCallBack() {
                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            try {
                                // The row is removed, where it is now, only for a non-null response.
                                // On failure the row stays and the error is shown.
                                int index = itemsBeans.indexOf(item);
                                if (response != null && index > -1) {
                                    meMyFollowAdapter.remove(index);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void apiFailed(String error) {
                            ToastUtil.showShort(view.getContext(), error);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, which is also its first load. This is
        // why changes made on other screens show up here.
        loadData(true);
    }

    /**
     * isClear is true for refresh, retry and resume, and false for the adapter's load-more.
     */
    private void loadData(boolean isClear) {
        // a clearing load always starts again from the first page; pageNo is reset when it arrives
        // isFollow chooses the followed list or the fans list for mUserId. pageSize is fixed at
        // 20.
        UserFollowApi.relations(getContext(), isFollow, isClear ? 1 : pageNo, pageSize, mUserId, new ApiCallBack<FollowListModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<FollowListModel> response) {
                if (response != null) {
                    try {
                        followListModel = response.data;
                        // pageNo is set to 1 here rather than when the request is sent, so
                        // setData's increment then points load-more at page 2.
                        if (isClear) {
                            pageNo = 1;
                            itemsBeans.clear();
                        }
                        setData(followListModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String error) {
                ToastUtil.showShort(getContext(), error);
                // The refresh indicator is closed as failed only if it is showing; a load started
                // by onResume has no indicator.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                // Only a failed load-more is reported to the adapter, which lets the user retry
                // that page.
                if (!isClear) {
                    meMyFollowAdapter.loadMoreFail();
                }
            }

        });
    }

    /**
     * Worked example with totalPage 3: page 1 arrives with pageNo 1, which is below 3, so it
     * becomes 2. Page 2 moves it to 3. When page 3 arrives, 3 is not below 3, so load-more is
     * completed and switched off. An empty page also ends paging.
     */
    private void setData(FollowListModel followListModel) {
        if (followListModel != null) {
            List<FollowListModel.ItemsBean> items = followListModel.getItems();
            if (items != null && items.size() > 0) {
                itemsBeans.addAll(followListModel.getItems());
                meMyFollowAdapter.setNewData(itemsBeans);

                FollowListModel.PageInfoBean pageInfoBean = followListModel.getPageInfo();
                if (pageInfoBean != null) {
                    int pageTotal = pageInfoBean.getTotalPage();
                    if (pageNo < pageTotal) {
                        pageNo += 1;
                    } else {
                        meMyFollowAdapter.loadMoreComplete();
                        meMyFollowAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                meMyFollowAdapter.loadMoreComplete();
                meMyFollowAdapter.setEnableLoadMore(false);
            }
        }
        // Redrawn even when the model is null, so removals made before the reply are shown.
        meMyFollowAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }

        // The empty view is attached only when no rows are left after this page.
        if (itemsBeans.size() == 0) {
            meMyFollowAdapter.setEmptyView(empty_view);
        }
    }
}
