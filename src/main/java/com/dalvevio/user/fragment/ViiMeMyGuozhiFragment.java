/*
 * Shows a paged list of income details for one chosen day, loaded with
 * TradeApi.settlementGetUserIncomeDetailByPage into a load-more adapter. onCreateView sets the
 * current date as the default and wires the date dialog and the adapter, then requests the first
 * page. Picking a new day clears mTouupList, resets pageNo to 1 and reloads. The request carries
 * only the day and the page. A reply is applied only if its day is still the selected one.
 */
package com.dalvevio.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserIncomeDetailByPageModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeMyGuozhiAdapter;
import com.dalvevio.user.dialog.SelectTypeDialog;
import com.dalvevio.user.dialog.SelectYearMonthDayDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViiMeMyGuozhiFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView rv_account;
    private LinearLayout ll_select_time;
    private LinearLayout ll_select_type;
    private ViiMeMyGuozhiAdapter meMyAccountAdapter;
    private View noDataView;
    /**
     * Rows from every page loaded so far for the selected day; setData appends to it and the date
     * listener clears it.
     */
    private List<UserIncomeDetailByPageModel.Item> mTouupList = new ArrayList<>();
    /**
     * Page the next request asks for; setData raises it only after a non-empty page when more
     * pages remain.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private SelectYearMonthDayDialog selectDataDialog;
    private SelectTypeDialog selectTypeDialog;
    /**
     * Year, month and day are kept as unpadded strings and joined as "year-month-day" both for the
     * request and for matching its reply.
     */
    private String year;
    private String month;
    private String day;
    private TextView mTimeTv;

    public static ViiMeMyGuozhiFragment createInstance() {
        return new ViiMeMyGuozhiFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_my_account_layout);
        noDataView = inflater.inflate(R.layout.no_data_view_small_layout, null);

        initView();
        initData();
        initEvent();

        loadData();

        return view;
    }

    @Override
    public void initView() {
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        //默认当前日期
        Calendar c = Calendar.getInstance();
        c.clear();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Each value comes from Calendar.getInstance(); MONTH counts from 0, so the +1 gives 1 to
        // 12.
        mTimeTv.setText(year + "年" + month + "月"+ dayOfMonth + "日");

        this.year = "" + year;
        this.month = "" + month;
        this.day = "" + dayOfMonth;

        rv_account = (RecyclerView) findViewById(R.id.rv_account);
        ll_select_time = (LinearLayout) findViewById(R.id.ll_select_time);
        ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);
        ll_select_time.setOnClickListener(this);
        ll_select_type.setOnClickListener(this);
        // 日期选择
        selectDataDialog = new SelectYearMonthDayDialog(getActivity());
        // A new day restarts from an empty list and page 1, so the new day's rows are not appended
        // to the old day's.
        selectDataDialog.setSelectDateListener(new SelectYearMonthDayDialog.SelectDateListener() {
            @Override
            public void selectedYearMonthDay(String year, String month, String day) {
                ViiMeMyGuozhiFragment.this.year = year;
                ViiMeMyGuozhiFragment.this.month = month;
                ViiMeMyGuozhiFragment.this.day = day;
                mTimeTv.setText(year + "年" + month + "月" + day + "日");
                //刷新
                mTouupList.clear();
                pageNo = 1;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        meMyAccountAdapter = new ViiMeMyGuozhiAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(), rv_account, meMyAccountAdapter);
        meMyAccountAdapter.setNewData(mTouupList);
        rv_account.setAdapter(meMyAccountAdapter);
        meMyAccountAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Each load-more request asks for pageNo, which setData has already advanced past the last
        // page shown.
        meMyAccountAdapter.setOnLoadMoreListener(() -> {
            loadData();
        }, rv_account);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_select_time){
            if(selectDataDialog == null) {
                selectDataDialog = new SelectYearMonthDayDialog(getActivity());
                selectDataDialog.show();
            } else if (!selectDataDialog.isShowing()){
                selectDataDialog.show();
            }
        }else if (id == R.id.ll_select_type){
            // selectTypeDialog starts null and is created on the first tap; later taps reuse it
            // and show it only if it is not already up.
            if (selectTypeDialog == null) {
                selectTypeDialog = new SelectTypeDialog(getActivity());
                selectTypeDialog.show();
            } else if (!selectTypeDialog.isShowing()){
                selectTypeDialog.show();
            }
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        if(getActivity() != null) {
            // A reply for a date that is no longer shown is dropped.
            final String searchDay = year+"-"+month+"-"+day;
            TradeApi.settlementGetUserIncomeDetailByPage(searchDay, pageNo, pageSize, new ApiCallBack<UserIncomeDetailByPageModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<UserIncomeDetailByPageModel> response) {
                    if (!searchDay.equals(year+"-"+month+"-"+day)) return;
                    UserIncomeDetailByPageModel model = response.data;
                    setData(model);
                }

                @Override
                public void apiFailed(String message) {
                    // The toast is shown even for a reply that is then ignored as stale.
                    showShortToast(message);
                    if (!searchDay.equals(year+"-"+month+"-"+day)) return;
                    // A failed later page keeps the rows and marks the load-more failed, so it can
                    // be asked again. A failed first page empties the list and redraws it, which
                    // shows the empty view. pageNo is left unchanged.
                    if (pageNo > 1) {
                        meMyAccountAdapter.loadMoreFail();
                        return;
                    }
                    mTouupList.clear();
                    setData(null);
                }
            });
        }
    }

    /**
     * Appends a page and settles load-more. Example with totalPage 2: after page 1, 1 < 2, so
     * pageNo becomes 2; after page 2, load-more is turned off. An empty page also turns it off,
     * and a null model only redraws.
     */
    private void setData(UserIncomeDetailByPageModel model) {
        if (model != null) {
            // Items and paging data both sit under the model's pageInfo field, with the page
            // counts one level deeper.
            List<UserIncomeDetailByPageModel.Item> list = model.pageInfo.items;
            if (list != null&&list.size()>0) {
                mTouupList.addAll(list);
                meMyAccountAdapter.setNewData(mTouupList);

                UserIncomeDetailByPageModel.InnerPageInfo pageInfo = model.pageInfo.pageInfo;
                if (pageInfo != null) {
                    int totalPage = pageInfo.totalPage;
                    if (pageNo < totalPage) {
                        //1、如果当前请求页数 小于 总页数，显示可加载更多
                        pageNo++;
                    } else {
                        //2、如果当前请求页数 大于或者等于 总页数，显示没有更多数据
                        meMyAccountAdapter.loadMoreComplete();
                        meMyAccountAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                //3、如果当前对象中的集合为空，显示没有更多数据
                meMyAccountAdapter.loadMoreComplete();
                meMyAccountAdapter.setEnableLoadMore(false);
            }
        }
        // Redraws in every case, including a null model after a failed first page.
        meMyAccountAdapter.notifyDataSetChanged();

        // The empty view is set only when nothing at all is listed.
        if (mTouupList.size() == 0){
            meMyAccountAdapter.setEmptyView(noDataView);
        }
    }


}
