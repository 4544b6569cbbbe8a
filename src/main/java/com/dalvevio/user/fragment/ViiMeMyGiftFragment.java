/*
 * Shows a paged list of gift records for one year-month and one type, loaded with
 * UserApi.getGiftList into a load-more adapter. onCreateView builds the views and both picker
 * dialogs, then sets up the adapter and requests the first page. Picking a new month or type
 * clears mGiftList, resets mPageNo to 1 and reloads. mGiftList holds the shown rows and is used by
 * loading, by single-row deletion and by whole-month deletion. A reply is applied only if the
 * month and type it was asked for are still the selected ones.
 */
package com.dalvevio.user.fragment;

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
import com.dalvevio.bean.UserGiftModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeMyGiftAdapter;
import com.dalvevio.user.dialog.SelectDataDialog;
import com.dalvevio.user.dialog.SelectTypeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ViiMeMyGiftFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_select_time;
    private LinearLayout ll_select_type;
    private RecyclerView rv_gift;

    private TextView mTimeTv;
    private TextView mTypeTv;
    private TextView mDeleteTv;

    /**
     * Rows from every page loaded so far for the current month and type, in arrival order; setData
     * appends to it and the filter listeners clear it.
     */
    private List<UserGiftModel.GiftBean> mGiftList = new ArrayList<>();
    private ViiMeMyGiftAdapter meMyGiftAdapter;
    private View noDataView;
    /**
     * Page the next loadData asks for. It starts at 1 and setData raises it only after a non-empty
     * page when more pages remain.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;

    /** 日期选择*/
    private SelectDataDialog selectDataDialog;
    /**
     * Year and month are kept as strings and joined as "year-month" for requests and for matching
     * replies; the month is not zero-padded, so March is "3".
     */
    private String mYear;
    private String mMonth;

    /** 类型选择*/
    private SelectTypeDialog selectTypeDialog;
    /**
     * Type filter sent with every request and delete; it stays 0 until the type dialog reports a
     * choice.
     */
    private int mType = 0;

    public static ViiMeMyGiftFragment createInstance() {
        return new ViiMeMyGiftFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_my_gift_layout);
        noDataView = inflater.inflate(R.layout.no_data_view_small_layout, null);

        // Order matters: setContentView must come before the lookups in initView, and loadData
        // needs the month from initView and the adapter from initData.
        initView();
        initData();
        initEvent();

        loadData();

        return view;
    }

    @Override
    public void initView() {
        rv_gift = (RecyclerView) findViewById(R.id.rv_gift);
        ll_select_time = (LinearLayout) findViewById(R.id.ll_select_time);
        ll_select_type = (LinearLayout) findViewById(R.id.ll_select_type);
        ll_select_time.setOnClickListener(this);
        ll_select_type.setOnClickListener(this);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mTypeTv = (TextView) findViewById(R.id.tv_type);

        mDeleteTv = (TextView) findViewById(R.id.tv_search_delete);
        mDeleteTv.setOnClickListener(this);

        //默认当前日期
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 above gives 1 to 12; the same numbers go into
        // mYear and mMonth so the first request matches the label.
        mTimeTv.setText(year + "年" + month + "月");

        mYear = "" + year;
        mMonth = "" + month;

        //日期选择弹窗
        selectDataDialog = new SelectDataDialog(getActivity());
        selectDataDialog.setSelectDateListener(new SelectDataDialog.SelectDateListener() {
            @Override
            public void selectedYearMonth(String year,String month) {
                mYear = year;
                mMonth = month;
                mTimeTv.setText(year + "年" + month + "月");
                //刷新
                mGiftList.clear();
                // Clearing first and restarting at page 1 makes setData build the list afresh for
                // the new month instead of appending to the old one.
                mPageNo = 1;
                loadData();
            }
        });

        //类型选择
        selectTypeDialog = new SelectTypeDialog(getActivity());
        selectTypeDialog.setSelectListener(new SelectTypeDialog.TypeSelectListener() {
            @Override
            public void onSelectType(int type, String title) {
            mType = type;
            mTypeTv.setText(title);
            //刷新
            mGiftList.clear();
            mPageNo = 1;
            loadData();
            }
        });
    }

    @Override
    public void initData() {
        meMyGiftAdapter = new ViiMeMyGiftAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(), rv_gift, meMyGiftAdapter);
        meMyGiftAdapter.setNewData(mGiftList);
        rv_gift.setAdapter(meMyGiftAdapter);
        // Each load-more request fetches mPageNo, which setData has already advanced past the last
        // page shown.
        meMyGiftAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, rv_gift);

        // The adapter reports a row position; deleteItem checks it against mGiftList before using
        // it.
        meMyGiftAdapter.setDeleteListener(new ViiMeMyGiftAdapter.MeMyGiftAdapterDeleteListener() {
            @Override
            public void deleteItem(int position) {
            ViiMeMyGiftFragment.this.deleteItem(position);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A dialog is shown only when it is not already up, so repeated taps do not show it twice.
        if (id == R.id.ll_select_time){
            if (!selectDataDialog.isShowing()){
                selectDataDialog.show();
            }
        }else if (id == R.id.ll_select_type){
            if (!selectTypeDialog.isShowing()){
                selectTypeDialog.show();
            }
        }else if (id == R.id.tv_search_delete){
            // Deletes every record of the selected month and type, not one row.
            deleteMonthData();
        }
    }

    /**
     * 获取数据
     */
    private void loadData() {
        if(getActivity() != null) {
            // A reply for a period or type that is no longer shown is dropped.
            final String yearMonth = mYear+"-"+mMonth;
            final int type = mType;
            UserApi.getGiftList(getContext(), mPageNo, mPageSize, yearMonth, type, new ApiCallBack<UserGiftModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<UserGiftModel> response) {
                    if (!yearMonth.equals(mYear+"-"+mMonth) || type != mType) return;
                    UserGiftModel model = response.data;
                    setData(model);
                }

                @Override
                public void apiFailed(String message) {
                    // The toast is shown even for a reply that is then ignored as stale.
                    showShortToast(message);
                    if (!yearMonth.equals(mYear+"-"+mMonth) || type != mType) return;
                    // A failed later page keeps the rows and marks the load-more failed, so it can
                    // be asked again. A failed first page empties the list and redraws it, which
                    // brings up the empty view. mPageNo is left unchanged.
                    if (mPageNo > 1) {
                        meMyGiftAdapter.loadMoreFail();
                        return;
                    }
                    mGiftList.clear();
                    setData(null);
                }
            });
        }
    }

    /**
     * Appends a page and settles load-more. Example with totalPage 3: page 1 arrives, 1 < 3, so
     * mPageNo becomes 2; when page 3 arrives, 3 < 3 fails and load-more is turned off. An empty
     * page also turns it off. A null model skips straight to the redraw and the empty-view check.
     */
    private void setData(UserGiftModel model) {
        if (model != null) {
            List<UserGiftModel.GiftBean> list = model.getItems();
            if (list != null&&list.size()>0) {
                mGiftList.addAll(list);
                meMyGiftAdapter.setNewData(mGiftList);

                PageInfo pageInfo = model.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (mPageNo < totalPage) {
                        //1、如果当前请求页数 小于 总页数，显示可加载更多
                        mPageNo++;
                    } else {
                        //2、如果当前请求页数 大于或者等于 总页数，显示没有更多数据
                        meMyGiftAdapter.loadMoreComplete();
                        meMyGiftAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                //3、如果当前对象中的集合为空，显示没有更多数据
                meMyGiftAdapter.loadMoreComplete();
                meMyGiftAdapter.setEnableLoadMore(false);
            }
        }
        // Redraws in every case, including a null model after a failed first page.
        meMyGiftAdapter.notifyDataSetChanged();

        // The empty view is set only when nothing at all is listed.
        if (mGiftList.size() == 0){
            meMyGiftAdapter.setEmptyView(noDataView);
        }
    }

    //删除订单
    private void deleteItem(int index){
        // The position may be stale or out of range, so it is checked before indexing.
        if (index < 0 || index >= mGiftList.size()){
            return;
        }
        UserGiftModel.GiftBean giftBean = mGiftList.get(index);
        // Sends the row's order id together with the current month and type.
        UserApi.deleteGift(giftBean.getOrderId(), mYear+"-"+mMonth, mType, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                // The row is removed only after the server confirms, where it is now, if it is
                // still listed.
                int current = mGiftList.indexOf(giftBean);
                if (current > -1) {
                    mGiftList.remove(current);
                    meMyGiftAdapter.notifyItemRemoved(current);
                }
            }

            @Override
            public void apiFailed(String message) {
                showShortToast(message);
            }
        });
    }

    private void deleteMonthData(){
        // A null order id with the current month and type asks the server to delete the whole
        // month; on success every local row is dropped.
        UserApi.deleteGift(null, mYear+"-"+mMonth, mType, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                mGiftList.clear();
                meMyGiftAdapter.notifyDataSetChanged();
            }

            @Override
            public void apiFailed(String message) {
                showShortToast(message);
            }
        });
    }
}
