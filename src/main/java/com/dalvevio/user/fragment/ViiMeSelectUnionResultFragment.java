/*
 * Shows zone search results as a paged list and lets the user apply to join a zone from a row. A
 * host calls setSearchWord with a keyword, RecommendApi.getZone returns a page, and setData
 * appends it to mSearchResultList, which the adapter shows. Scrolling to the end calls
 * setSearchWord again with the same keyword to fetch the next page. The follow button in a row
 * starts an application when applyStatus is 0, and a local UNION_APPLY broadcast carrying a row
 * position marks that row as applied. pageNo is shared between the request and setData, which
 * advances it only after a non-empty page.
 */
package com.dalvevio.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiMeUnionInfoActivity;
import com.dalvevio.user.adapter.ViiMeUnionSearchResultAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeSelectUnionResultFragment extends BaseFragment {

    /**
     * Sets no arguments; the keyword arrives later through setSearchWord, so the list stays empty
     * until that is called.
     */
    public static ViiMeSelectUnionResultFragment createInstance() {
        ViiMeSelectUnionResultFragment fragment = new ViiMeSelectUnionResultFragment();
        return fragment;
    }

    private RecyclerView rv_search_result;

    private ViiMeUnionSearchResultAdapter meUnionSearchResultAdapter;

    private View noDataView;

    /**
     * Next page to request. It starts at 1, is reset to 1 by a fresh search, and is raised by
     * setData after each non-empty page that is below the total page count.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    /**
     * Last keyword passed to setSearchWord, reused by load-more so later pages belong to the same
     * search.
     */
    private String mKeyWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_union_search_result);
        // initView runs before initData because initData configures the rv_search_result reference
        // that initView fills in.
        initView();
        initData();
        initEvent();
        return view;

    }

    @Override
    public void initView() {
        // Inflated once and kept; setData shows it as the adapter's empty view when no rows are
        // loaded.
        noDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view_small_layout, null);
        rv_search_result = (RecyclerView) findViewById(R.id.rv_search_result);
    }

    /**
     * Rows in display order. The adapter is given this same list object in setData, so click
     * positions index into it directly.
     */
    private List<FzoneResultModel.ItemsBean> mSearchResultList = new ArrayList<>();

    @Override
    public void initData() {
        meUnionSearchResultAdapter = new ViiMeUnionSearchResultAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search_result.setLayoutManager(linearLayoutManager);
        rv_search_result.setAdapter(meUnionSearchResultAdapter);
        meUnionSearchResultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // false keeps the loaded rows and requests the page at the current pageNo. A
                // failed load-more leaves pageNo unchanged, so the next attempt asks for the same
                // page.
                setSearchWord(mKeyWord, false);

            }
        }, rv_search_result);
        meUnionSearchResultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = mSearchResultList.get(position).getZoneId();

                // The position sent here is the row index that MainReceiver matches against the
                // "position" extra of a UNION_APPLY broadcast.
                startActivity(ViiMeUnionInfoActivity.createIntent(getActivity(), id, position).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }
        });
        meUnionSearchResultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.viil_follow_tv) {

                    FzoneResultModel.ItemsBean itemsBean = mSearchResultList.get(position);
                    // Status 0 starts an application; statuses 1 to 3 only show a centred toast,
                    // and any other value does nothing.
                    int applyStatu = itemsBean.getApplyStatus();
                    if (applyStatu == 0) {
                        //未申请
                        applyUnion(itemsBean.getZoneId(), position);
                    } else if (applyStatu == 1) {
                        //未处理
                        showToastCenter("已申请未处理");
                    } else if (applyStatu == 2) {
                        showToastCenter("已加入");
                        //已加入
                    } else if (applyStatu == 3) {
                        showToastCenter("已加入其他工会不可申请");
                    }

                }
            }
        });

        // Registered after the adapter exists, since onReceive calls notifyDataSetChanged on it.
        initReceiver();
    }


    @Override
    public void initEvent() {


    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtil.UNION_APPLY);

        // Drops any receiver from an earlier call so repeated initialisation does not leave two
        // receivers updating the list.
        if (mainReceiver != null) {
            localBroadcastManager.unregisterReceiver(mainReceiver);
        }
        mainReceiver = new MainReceiver();
        localBroadcastManager.registerReceiver(mainReceiver, intentFilter);
    }

    private LocalBroadcastManager localBroadcastManager;
    private MainReceiver mainReceiver;

    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantUtil.UNION_APPLY) && intent != null) {

                // -1 is the fallback when the extra is absent. That value, and any index at or
                // beyond the list size, leaves the list untouched. Example: with 20 rows, position
                // 5 sets row 5 to status 1 and redraws, while position 20 is ignored.
                int position = intent.getIntExtra("position", -1);
                if (position > -1 && mSearchResultList.size() > 0) {
                    if (position < mSearchResultList.size()) {
                        mSearchResultList.get(position).setApplyStatus(1);
                        meUnionSearchResultAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in initReceiver so no broadcasts reach this fragment after
        // it is destroyed.
        localBroadcastManager.unregisterReceiver(mainReceiver);
        super.onDestroy();
    }

    /**
     * flag true asks for page 1 and clears the loaded rows before the response is applied; false
     * appends the page at the current pageNo. Any exception while applying the response is caught
     * and printed.
     */
    public void setSearchWord(String keyword, final boolean flag) {
        this.mKeyWord = keyword;
        if (flag) {
            pageNo = 1;
        }
        // The response is applied in the callback. With flag true the old rows are cleared only
        // then, so they stay visible until the new page arrives.
        RecommendApi.getZone(getContext(), mKeyWord, pageNo, pageSize, new ApiCallBack<FzoneResultModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<FzoneResultModel> response) {
                if (response != null) {
                    try {
                        FzoneResultModel data = response.data;

                        if (flag) {
                            mSearchResultList.clear();
                        }
                        setData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                // Only load-more failures reset the adapter's load-more footer; both cases show
                // the message.
                if (!flag) {
                    meUnionSearchResultAdapter.loadMoreFail();
                }
                showToastCenter(message);
            }
        });
    }

    /**
     * Appends one page and decides whether more pages exist. Example: with totalPage 3 and pageNo
     * 1, the first page raises pageNo to 2 and the second raises it to 3. The third page finds 3 <
     * 3 false, so it completes loading and disables load-more. An empty or null items list also
     * disables load-more, while a missing pageInfo leaves pageNo and load-more unchanged.
     */
    private void setData(FzoneResultModel data) {
        if (data != null) {

            List<FzoneResultModel.ItemsBean> items = data.getItems();
            if (items != null && items.size() > 0) {
                mSearchResultList.addAll(data.getItems());
                meUnionSearchResultAdapter.setNewData(mSearchResultList);
                FzoneResultModel.PageInfoBean pageInfo = data.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        meUnionSearchResultAdapter.loadMoreComplete();
                        meUnionSearchResultAdapter.setEnableLoadMore(false);
                    }
                }

            } else {
                meUnionSearchResultAdapter.loadMoreComplete();
                meUnionSearchResultAdapter.setEnableLoadMore(false);

            }

        }

        meUnionSearchResultAdapter.notifyDataSetChanged();
        // The empty view is set only when nothing at all is loaded, after the redraw.
        if (mSearchResultList.size() == 0) {
            meUnionSearchResultAdapter.setEmptyView(noDataView);
        }
    }


    private void applyUnion(String id, int position) {
        // The row object is taken before the request, so the success callback updates that object
        // rather than whatever sits at the index when the response arrives.
        final FzoneResultModel.ItemsBean appliedItem = mSearchResultList.get(position);
        ApplyApi.anchorApply(getContext(), id, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {

                if (response != null) {
                    // Status 1 is the same value MainReceiver sets, so a later tap on the button
                    // takes the already-applied branch.
                    appliedItem.setApplyStatus(1);
                    meUnionSearchResultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
            }
        });
    }

    /**
     * Shared by the status messages and API failures; shows a short toast centred on screen.
     */
    public void showToastCenter(String msg) {
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
