/*
 * Lists the user's violation records from RuleApi.getRuleBreaks in pages of 20, with
 * pull-to-refresh and load-more on scroll. loadData(true) asks for page 1, while loadData(false)
 * asks for pageNo, the next page to fetch. setData appends each page to mViolationList, pushes the
 * whole list to the adapter, and either advances pageNo or turns load-more off at the last page. A
 * refresh clears the list only when its reply arrives, and an empty list shows the violation_empty
 * layout.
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
import com.dalvevio.api.RuleApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.ViolationModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeViolationListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeViolationListActivity extends BaseActivity {
    private RecyclerView rv_violation;
    /**
     * The next page a load-more will request. It starts at 1 and is incremented only after a page
     * arrives while pageInfo reports more pages.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, ViiMeViolationListActivity.class);
        return intent;
    }

    @Override
    protected CharSequence setTitle() {
        return "违规记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_violationlist_layout;
    }

    @Override
    protected void initView() {
        rv_violation = (RecyclerView) findViewById(R.id.rv_violation);
    }

    @Override
    protected void initData() {
        // Inflated once with no parent; setData attaches it when the list ends up empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.violation_empty,null);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        meViolationListAdapter = new ViiMeViolationListAdapter();
        RecyclerViewHelper.initRecyclerViewV(this, rv_violation, meViolationListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新列表数据
                // Page 1 is requested, and pageNo is reset only when the reply arrives.
                // The list is cleared only when the reply arrives, so the old rows stay visible
                // during the refresh.
                loadData(true);
            }
        });

        // Attached to rv_violation, so the adapter calls this when scrolling reaches the end of
        // the list.
        meViolationListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        },rv_violation);
        // The first load uses the refresh path, so it also sets pageNo and clears the list.
        loadData(true);
    }
        List<ViolationModel.ItemsBean> mViolationList = new ArrayList<>();

    private void loadData(final boolean isRefresh){
        // Example: after page 1 of 3 has arrived, pageNo is 2, so load-more asks for page 2, while
        // a refresh still asks for page 1.
        RuleApi.getRuleBreaks(this, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<ViolationModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<ViolationModel> resp) {
                if(resp != null){
                    try {
                        ViolationModel mViolation = resp.data;
                        if(isRefresh){
                            pageNo = 1;
                            mViolationList.clear();
                        }
                        setData(mViolation);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String msg) {
                // A failure ends only the action that started it: a refresh stops the spinner if
                // it is still running, and a load-more is marked as failed.
                if(isRefresh){
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }
                }else{
                    meViolationListAdapter.loadMoreFail();
                }
            }
        });
    }
    private RefreshLayout refreshLayout;
    private ViiMeViolationListAdapter meViolationListAdapter;
    private View emptyView;
    /**
     * The whole accumulated list is passed to setNewData after every page. With totalPage 2, page
     * 1 arrives and pageNo becomes 2; when page 2 arrives, 2 > 2 fails and load-more is turned
     * off. An empty page also turns load-more off.
     */
    private void setData(ViolationModel violationModel){
        if(violationModel != null){
            if(violationModel.getItems() != null && violationModel.getItems().size()>0){
                mViolationList.addAll(violationModel.getItems());
                meViolationListAdapter.setNewData(mViolationList);
                ViolationModel.PageInfoBean pageInfo = violationModel.getPageInfo();
                if(pageInfo != null){
                    if(pageInfo.getTotalPage() > pageNo){
                        pageNo++;
                    }else{
                        meViolationListAdapter.loadMoreComplete();
                        meViolationListAdapter.setEnableLoadMore(false);
                    }
                }

            }else{
                meViolationListAdapter.loadMoreComplete();
                meViolationListAdapter.setEnableLoadMore(false);
            }
        }
        meViolationListAdapter.notifyDataSetChanged();
        // Refresh is reported as successful after the data is set, even when the page came back
        // empty.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(true);
        }
        // The empty view is attached only when nothing at all has been loaded.
        if(mViolationList.size() == 0){
            meViolationListAdapter.setEmptyView(emptyView);
        }
    }
}
