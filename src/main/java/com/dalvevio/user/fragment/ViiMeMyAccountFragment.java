/*
 * Lists the user's top-up records for one month in a paged RecyclerView. The month starts as the
 * current one and is changed through SelectDataDialog, whose callback clears the list, resets
 * pageNo to 1 and reloads. Scrolling to the end asks the adapter's load-more listener for the next
 * page. loadData requests page pageNo for the "year-month" key, and setData appends each returned
 * page to mTouupList, advancing pageNo until the server's total page count is reached and then
 * turning load-more off. Tapping a row opens the detail screen with that record.
 */
package com.dalvevio.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.UserAccountModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiMeRechargeDetailActivity;
import com.dalvevio.user.adapter.ViiMeMyAccountAdapter;
import com.dalvevio.user.dialog.SelectDataDialog;
import com.dalvevio.user.dialog.SelectTypeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViiMeMyAccountFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_select_time, ll_select_type;
    private RecyclerView rv_account;

    private SelectDataDialog selectDataDialog;
    private SelectTypeDialog selectTypeDialog;

    private View noDataView;
    private TextView mTimeTv;
    /**
     * Holds every page loaded so far for the chosen month; row clicks index into it by adapter
     * position.
     */
    private List<UserAccountModel.TopupBean> mTouupList = new ArrayList<>();
    /**
     * pageNo is the next page to request and starts at 1; it advances only after a non-empty page
     * that is not the last one.
     */
    private int pageNo = 1, pageSize = 20;
    private String year;
    private String month;
    private ViiMeMyAccountAdapter meMyAccountAdapter;

    public static ViiMeMyAccountFragment createInstance() {
        ViiMeMyAccountFragment fragment = new ViiMeMyAccountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_my_account_layout);
        // Inflated without a parent so it can be handed to the adapter later as the empty view.
        noDataView = inflater.inflate(R.layout.no_data_view_small_layout, null);
        initView();
        initData();
        initEvent();
        // Loads the first page right after setup, using the current month set in initView.
        loadData();
        return view;
    }

    @Override
    public void initView() {
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        // Calendar.MONTH is zero-based, hence the +1; for example, index 2 becomes "3", with no
        // leading zero in the query key.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mTimeTv.setText(year + "年" + month + "月");
        this.year = year + "";
        this.month = month + "";
        rv_account = (RecyclerView) findViewById(R.id.rv_account);
        ll_select_time = (LinearLayout) findViewById(R.id.ll_select_time);
        ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);

        ll_select_time.setOnClickListener(this);
        ll_select_type.setOnClickListener(this);

        selectDataDialog = new SelectDataDialog(getActivity());
        // Choosing a month restarts paging: the list is cleared and pageNo is reset to 1 before
        // loading, so pages from the old month are not mixed in.
        selectDataDialog.setSelectDateListener(new SelectDataDialog.SelectDateListener() {
            @Override
            public void selectedYearMonth(String year, String month) {
                ViiMeMyAccountFragment.this.year = year;
                ViiMeMyAccountFragment.this.month = month;
                mTimeTv.setText(year + "年" + month + "月");
                mTouupList.clear();
                pageNo = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        meMyAccountAdapter = new ViiMeMyAccountAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(), rv_account, meMyAccountAdapter);

        meMyAccountAdapter.setNewData(mTouupList);
        rv_account.setAdapter(meMyAccountAdapter);

        meMyAccountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = ViiMeRechargeDetailActivity.createIntent(getContext());
                // Passes the tapped record to the detail screen under the key "topup".
                intent.putExtra("topup",mTouupList.get(position));
                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // Each load-more request fetches pageNo, which setData has already moved past the last
        // page loaded.
        meMyAccountAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rv_account);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_select_time) {
            // Repeated taps do not show a dialog that is already visible, and a missing dialog is
            // built on demand.
            if (selectDataDialog == null) {
                selectDataDialog = new SelectDataDialog(getActivity());
                selectDataDialog.show();
            } else {
                if (!selectDataDialog.isShowing()) {
                    selectDataDialog.show();
                }
            }
        } else if (i == R.id.ll_select_type) {
            if (selectTypeDialog == null) {
                selectTypeDialog = new SelectTypeDialog(getActivity());
                selectTypeDialog.show();
            } else {
                if (!selectTypeDialog.isShowing()) {
                    selectTypeDialog.show();
                }
            }
        }
    }


    private void loadData() {
        // A call made after the fragment is detached is dropped.
        if (getActivity() == null) {
            return;
        }
        // The month key is the year and month joined by a dash, with no zero padding.
        UserApi.getTopupList(getContext(), pageNo, pageSize, year + "-" + month, new ApiCallBack<UserAccountModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserAccountModel> response) {
                UserAccountModel userAccountModel = response.data;
                setData(userAccountModel);
            }

            @Override
            public void apiFailed(String message) {
                // On failure, everything loaded so far is cleared, so setData(null) leaves an
                // empty list and shows the empty view.
                showShortToast(message);
                mTouupList.clear();
                setData(null);
            }
        });
    }

    private void setData(UserAccountModel userAccountModel) {

        // A null model only refreshes the adapter and may show the empty view; the paging state is
        // left as it was.
        if (userAccountModel != null) {
            List<UserAccountModel.TopupBean> list = userAccountModel.getItems();
            if (list != null && list.size() > 0) {
                mTouupList.addAll(list);
                meMyAccountAdapter.setNewData(mTouupList);
                PageInfo pageInfo = userAccountModel.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // For example, with totalPage 3, loading pages 1 and 2 advances pageNo to 2
                    // and then 3; page 3 fails the test and switches load-more off.
                    if (pageNo < totalPage) {
                        pageNo += 1;
                    } else {
                        meMyAccountAdapter.loadMoreComplete();
                        meMyAccountAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                // A page with no items is treated as the end of the list.
                meMyAccountAdapter.loadMoreComplete();
                meMyAccountAdapter.setEnableLoadMore(false);
            }
        }
        meMyAccountAdapter.notifyDataSetChanged();

        // The empty view is set only when nothing has been loaded; nothing in this class removes
        // it.
        if (mTouupList.size() == 0) {
            meMyAccountAdapter.setEmptyView(noDataView);
        }

    }
}
