/*
 * Shows one of three paged per-room user lists, chosen by the integer type extra (1, 2 or 3), and
 * lets the user remove an entry with the row's cancel button. initView reads the extras and wires
 * the pull-to-refresh and load-more listeners, and initData attaches the adapter and starts the
 * first load as a refresh. Each reply goes through loadData's callback into setData, which appends
 * rows to mManagerListModels, advances pageNo or turns load-more off, and finishes the refresh
 * indicator; failures go to onLoadFailed. The type field also picks the title and the removal
 * call, so the switches in loadData, setTitle and deleteUser must stay aligned.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.ManagerListModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeManageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeManageListActivity extends BaseActivity {
    private RefreshLayout refreshLayout;
    private RecyclerView rv_union_anchor;


    /**
     * Selects the list: 1, 2 or 3, read from the "type" extra with 1 as default; any other value
     * makes loadData and deleteUser send nothing and setTitle return null.
     */
    private int type;
    private String mRoomId;
    private View noDataView;
    private ViiMeManageListAdapter meManageListAdapter;
    /**
     * Rows accumulated across pages; cleared only when a refresh reply arrives and handed to the
     * adapter by setData after each non-empty page. deleteUser reads the user id from it by the
     * clicked position.
     */
    private List<ManagerListModel.ItemsBean> mManagerListModels = new ArrayList<>();

    /**
     * The next page to request. It starts at 1, goes back to 1 when a refresh's reply arrives,
     * and setData moves it forward only while the server reports more pages.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request, sent with every page of every list type.
     */
    private int pageSize = 20;

    /**
     * Builds the launch intent; roomId goes into every list and removal request, and type picks
     * the list as described for the type field.
     */
    public static Intent createIntent(final Context context, int type, String roomId) {
        Intent intent = new Intent(context, ViiMeManageListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("roomId", roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_managelist_layout;
    }

    @Override
    protected void initView() {
        // Kept aside and installed as the adapter's empty view by setData only once a reply leaves
        // no rows at all.
        noDataView = LayoutInflater.from(this).inflate(R.layout.no_data_view_layout, null);

        type = getIntent().getIntExtra("type", 1);
        mRoomId = getIntent().getStringExtra("roomId");
        rv_union_anchor = (RecyclerView) findViewById(R.id.rv_union_anchor);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        meManageListAdapter = new ViiMeManageListAdapter();
        // Only the cancel child view triggers a removal; clicks on other child views are ignored.
        meManageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_cancel) {
                    deleteUser(position);
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadData(true) requests page 1 and, when it arrives, resets pageNo and clears the
                // accumulated rows before adding it, so a refresh does not append duplicates.
                loadData(true);
            }
        });
        // Requests the stored pageNo, which setData has already moved past the last page received.
        meManageListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rv_union_anchor);
    }


    /**
     * A refresh always asks for page 1 and load-more asks for pageNo. The three branches differ
     * only in the ChatApi call; on success each resets pageNo and clears the rows before setData
     * when this was a refresh, so the reset happens when the reply arrives, not when it is sent. A
     * null response is ignored, and an exception from setData is caught and printed.
     */
    private void loadData(final boolean isRefresh) {
        if (type == 1) {
            ChatApi.getRoomAdmin(this, mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> response) {
                    if (response != null) {
                        try {
                            ManagerListModel data = response.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        } else if (type == 2) {
            ChatApi.getForbidSayUserByPage(this, mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> response) {
                    if (response != null) {
                        try {
                            ManagerListModel data = response.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        } else if (type == 3) {
            ChatApi.getBlackUserByPage(this, mRoomId, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ManagerListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<ManagerListModel> response) {
                    if (response != null) {
                        try {
                            ManagerListModel data = response.data;
                            if (isRefresh) {
                                pageNo = 1;
                                mManagerListModels.clear();
                            }
                            setData(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                    onLoadFailed(isRefresh);
                }
            });
        }
    }

    /**
     * Ends the pull-to-refresh animation as failed only if it is running, and marks the load-more
     * footer failed only for paging requests; a failed refresh leaves the footer alone.
     */
    private void onLoadFailed(boolean isRefresh) {
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(false);
        }
        if (!isRefresh) {
            meManageListAdapter.loadMoreFail();
        }
    }

    /**
     * With totalPage 3: the refresh reply for page 1 finds 1 < 3 and sets pageNo to 2, page 2 sets
     * it to 3, and the page 3 reply finds 3 < 3 false, so load-more is completed and disabled. An
     * empty or null item list also disables it. When pageInfo is null, pageNo stays put, so the
     * next load-more asks for the same page again.
     */
    private void setData(ManagerListModel data) {
        if (data != null) {
            List<ManagerListModel.ItemsBean> items = data.getItems();
            if (items != null && items.size() > 0) {
                mManagerListModels.addAll(data.getItems());
                meManageListAdapter.setNewData(mManagerListModels);

                ManagerListModel.PageInfoBean pageInfoBean = data.getPageInfo();
                if (pageInfoBean != null) {
                    int totalPage = pageInfoBean.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        meManageListAdapter.loadMoreComplete();//数据加载完成
                        meManageListAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                meManageListAdapter.loadMoreComplete();//数据加载完成
                meManageListAdapter.setEnableLoadMore(false);
            }
        }
        // Runs even when data is null, then ends an active refresh as a success.
        meManageListAdapter.notifyDataSetChanged();
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }

        // Checks the accumulated rows, not just this page, so the empty view appears only when
        // nothing has been loaded, as after an empty refresh.
        if (mManagerListModels.size() == 0) {
            meManageListAdapter.setEmptyView(noDataView);
        }
    }

    @Override
    protected void initData() {
        // Attaches the adapter to the list, then starts at page 1 by loading as a refresh.
        RecyclerViewHelper.initRecyclerViewV(this, rv_union_anchor, meManageListAdapter);

        loadData(true);
    }

    @Override
    protected CharSequence setTitle() {
        CharSequence title = null;
        if (type == 1) {
            title = "管理员名单";
        } else if (type == 2) {
            title = "禁言名单";
        } else if (type == 3) {
            title = "黑名单名单";
        }
        return title;
    }

    /**
     * The user id is read at the clicked position before the request; on success only that row is
     * removed from the adapter, with no reload, and on failure the message is shown and the row
     * stays. Each branch puts the room id and user id in a different argument position for its
     * ChatApi call, so keep each order matched to its method.
     */
    private void deleteUser(final int position) {
        String userId = mManagerListModels.get(position).getUserId();
        if (type == 1) {
            ChatApi.handleRoomAdmin(this, userId, mRoomId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    meManageListAdapter.remove(position);
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                }
            });
        } else if (type == 2) {
            ChatApi.handleForbidSayUser(this, 0, mRoomId, userId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    meManageListAdapter.remove(position);
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                }
            });
        } else if (type == 3) {
            ChatApi.handleBlackUser(this, 0, userId, mRoomId, "1", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    meManageListAdapter.remove(position);
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                }
            });
        }
    }
}
