/*
 * Shows a paged, pull-to-refresh list of zones from FzoneApi.getZoneList and opens a zone's
 * manager screen when a row is tapped. initData sets up an empty view with retry, the adapter, and
 * the refresh and load-more listeners, then starts the first load. Every load goes through
 * loadData, which hands a successful page to setData. setData appends rows to mZoneList, the list
 * the adapter is given, then advances pageNo or turns off load-more, ends the refresh indicator,
 * and shows the empty view when nothing has been loaded. mZoneList and pageNo are shared by all
 * these callbacks.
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
import com.dalvevio.api.FzoneApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FzoneModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeMyUnionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工会管理
 */
public class ViiMeMyUnionActivity extends BaseActivity {


    /**
     * Builds the launch intent with no extras, since this screen loads all its data itself.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeMyUnionActivity.class);
    }

    private RecyclerView rv_union;
    private RefreshLayout refreshLayout;
    private EmptyStatusView empty_view;

    /**
     * Rows loaded so far, in page order; setData hands this same list to the adapter, so an
     * adapter position indexes it directly.
     */
    private List<FzoneModel.ItemsBean> mZoneList = new ArrayList<>();
    /**
     * Holds the next page to request, starting at 1. A refresh's reply resets it to 1, and setData
     * advances it only while more pages remain.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request; the server's pageInfo totalPage, not this size, decides when
     * paging stops.
     */
    private int pageSize = 20;

    private ViiMeMyUnionAdapter meMyUnionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_my_union_layout;
    }

    @Override
    protected void initView() {
        rv_union = findViewById(R.id.rv_union);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData() {

        // Inflated once with no parent and kept, so setData can attach the same view whenever the
        // list ends up empty; its retry reloads from page 1.
        empty_view = (EmptyStatusView) LayoutInflater.from(ViiMeMyUnionActivity.this).inflate(
                R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });

        meMyUnionAdapter = new ViiMeMyUnionAdapter();
        RecyclerViewHelper.initRecyclerViewV(ViiMeMyUnionActivity.this, rv_union, meMyUnionAdapter);

        meMyUnionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used as an index into mZoneList, which holds exactly the
                // rows the adapter shows.
                int zoneId=mZoneList.get(position).getZoneId();
                // The zone id goes to the manager screen, and CLEAR_TOP is set, so if that
                // activity already runs in the task, the activities above it are closed.
                startActivity(ViiMeMyUnionManagerActivity.createIntent(ViiMeMyUnionActivity.this,zoneId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh asks for the first page again.
                loadData(true);
            }
        });

        meMyUnionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the page held in pageNo, which the previous successful load
                // already advanced.
                loadData(false);
            }
        }, rv_union);
        // The first load is made as a refresh, so it goes through the same reset path as a pull.
        loadData(true);

    }

    /**
     * Fetches page pageNo, or page 1 when isRefresh is set; then pageNo is reset and the current
     * rows are cleared only after a successful response, so a failed refresh leaves them on screen.
     */
    private void loadData(boolean isRefresh) {

        FzoneApi.getZoneList(this, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<FzoneModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<FzoneModel> response) {
                // With a null response nothing below runs, so the list and paging state stay as
                // they were.
                if (response != null) {
                    try {
                        FzoneModel data = response.data;
                        if (isRefresh) {
                            pageNo = 1;
                            mZoneList.clear();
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
                // The refresh indicator is stopped only while a pull is in progress; passing false
                // marks that refresh as failed.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                // Only a load-more request reports failure to the adapter, so a failed refresh
                // leaves the load-more state untouched.
                if (!isRefresh) {
                    meMyUnionAdapter.loadMoreFail();
                }
            }
        });

    }


    /**
     * Appends one page and updates paging. Example with totalPage 3: after the first load pageNo 1
     * < 3 becomes 2; load-more fetches 2 and moves to 3; fetching 3 finds 3 < 3 false, so
     * load-more is completed and disabled.
     */
    private void setData(FzoneModel data) {
        if (data != null) {
            List<FzoneModel.ItemsBean> items = data.getItems();
            if (items != null && items.size() > 0 ) {

                mZoneList.addAll(data.getItems());
                meMyUnionAdapter.setNewData(mZoneList);

                FzoneModel.PageInfoBean pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        meMyUnionAdapter.loadMoreComplete();
                         meMyUnionAdapter.setEnableLoadMore(false);
                    }
                }
            }else {

                // An empty or missing item list is treated as the end of the data, so load-more is
                // completed and disabled here too.
                meMyUnionAdapter.loadMoreComplete();
                meMyUnionAdapter.setEnableLoadMore(false);
            }
        }
        // This also runs when data is null, so a pull ends here after any successful call that
        // reaches setData.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }


        // The empty view appears only when no row is held across all pages, for example a first
        // page with zero items.
        if(mZoneList.size()==0){
            meMyUnionAdapter.setEmptyView(empty_view);
        }

    }


    @Override
    protected CharSequence setTitle() {
        return "公会管理";
    }

}
