/*
 * Shows the user's past union searches as tappable tags above a three-column grid of suggested
 * unions. On every onResume the tags are rebuilt from SearchListUtil's stored list. A tapped tag's
 * text is handed to the host activity's onHistorySelect, and the delete icon wipes the stored list
 * and rebuilds the tags. initData loads page 1 of RecommendApi.getZone with an empty keyword into
 * the grid. Tapping a grid cell opens ViiMeUnionInfoActivity for that zone.
 */
package com.dalvevio.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.SearchListUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.activity.ViiMeSelectUnionActivity;
import com.dalvevio.user.activity.ViiMeUnionInfoActivity;
import com.dalvevio.user.adapter.ViiMeSuggestUnionAdapter;
import com.dalvevio.main.view.SearchHistoryListView;

import java.util.ArrayList;
import java.util.List;

/*
    选择部落历史
 */
public class ViiMeSelectUnionHistoryFragment extends BaseFragment implements View.OnClickListener {
    private SearchHistoryListView search_history;
    private ImageView img_delete;
    private RecyclerView rv_union;

    /**
     * Replaced each time refreshHistory reloads the stored history.
     */
    List<String> searchHistoryData = new ArrayList<>();
    private ViiMeSuggestUnionAdapter meUnionAdapter;
    private View noDataView;
    /**
     * Suggested unions shown in the grid; the item click handler indexes it by adapter position.
     */
    private List<FzoneResultModel.ItemsBean> mSearchResultList = new ArrayList<>();
    /**
     * Next page to request; loadData(true) resets it to 1 and setData advances it.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static ViiMeSelectUnionHistoryFragment createInstance() {
        return new ViiMeSelectUnionHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setContentView(R.layout.fragment_union_history);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        noDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view_small_layout, null);
        search_history = (SearchHistoryListView) findViewById(R.id.search_history);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        rv_union = (RecyclerView) findViewById(R.id.rv_union);

        img_delete.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilding on every resume lets the tags show searches added while this screen was
        // hidden.
        refreshHistory();
    }

    public void refreshHistory() {
        // Existing tags are removed first so a rebuild does not show each entry twice.
        search_history.removeAll();
        searchHistoryData = SearchListUtil.getUnionHistoryList();
        for (String historyItem : searchHistoryData) {
            //添加数据，并对TextView设置点击事件，将TextView上面的文字传到搜索中
            search_history.addItemView(historyItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof android.widget.TextView) {
                        String content = ((android.widget.TextView) v).getText().toString();
                        // The cast requires the host to be ViiMeSelectUnionActivity; any other
                        // host makes it throw ClassCastException.
                        ViiMeSelectUnionActivity fragment = (ViiMeSelectUnionActivity) getActivity();
                        fragment.onHistorySelect(content);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        meUnionAdapter = new ViiMeSuggestUnionAdapter();
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_union.setLayoutManager(gridLayoutManager);
        rv_union.setAdapter(meUnionAdapter);
        meUnionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FzoneResultModel.ItemsBean union = mSearchResultList.get(position);
                String zoneId = union.getZoneId();
                // -1 is passed as the second argument, and the intent carries
                // FLAG_ACTIVITY_CLEAR_TOP.
                startActivity(ViiMeUnionInfoActivity.createIntent(getActivity(), zoneId, -1).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // The first page is requested once, when the grid is set up.
        loadData(true);
    }

    @Override
    public void initEvent() {

    }

    /**
     * 接口 获取部落 加载
     */
    public void loadData(boolean isRefresh) {
        // true restarts at page 1; false continues from pageNo as setData left it.
        if (isRefresh) {
            pageNo = 1;
        }
        RecommendApi.getZone(getContext(),"", pageNo, pageSize, new ApiCallBack<FzoneResultModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<FzoneResultModel> response) {
                if (response != null) {
                    try {
                        FzoneResultModel fzoneResultModel = response.data;
                        // On a refresh the old rows are cleared only once the reply arrives, so
                        // they stay visible while the request is pending.
                        if (isRefresh) {
                            mSearchResultList.clear();
                        }
                        setData(fzoneResultModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
            }
        });

    }

    /**
     * Appends a page and settles load-more. Example with totalPage 2: after page 1, 1 < 2, so
     * pageNo becomes 2; after page 2, load-more is turned off. An empty page also turns it off.
     */
    private void setData(FzoneResultModel model){
        if (model != null) {
            List<FzoneResultModel.ItemsBean> list = model.getItems();
            if (list != null && list.size() > 0) {
                mSearchResultList.addAll(model.getItems());
                meUnionAdapter.setNewData(mSearchResultList);

                FzoneResultModel.PageInfoBean pageInfo = model.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        //1、如果当前请求页数 小于 总页数，显示可加载更多
                        pageNo++;
                    } else {
                        //2、如果当前请求页数 大于或者等于 总页数，显示没有更多数据
                        meUnionAdapter.loadMoreComplete();
                        meUnionAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                //3、如果当前对象中的集合为空，显示没有更多数据
                meUnionAdapter.loadMoreComplete();
                meUnionAdapter.setEnableLoadMore(false);
            }
        }
        meUnionAdapter.notifyDataSetChanged();

        // The empty view is set only when the grid has no rows at all.
        if (mSearchResultList.size() == 0) {
            meUnionAdapter.setEmptyView(noDataView);
        }
    }

    /**
     * Like a short toast, but centred on screen; used for request failures.
     */
    public void showToastCenter(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_delete) {
            // Wipes the stored history, then rebuilds the tags, which leaves them empty.
            SearchListUtil.deleteUnionHistoryList();
            refreshHistory();
        }
    }
}
