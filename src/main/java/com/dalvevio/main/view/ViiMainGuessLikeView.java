/*
 * Shows a paged list of rooms taken from one of two sources chosen by type, and opens playback on
 * tap. initView inflates the layout, binds the adapter to mFollowList and registers load-more;
 * nothing is fetched until loadData is called. Each successful response is appended to
 * mFollowList. setData then advances pageNo or ends load-more, and shows the empty view when the
 * list stays empty. getLiveModel turns the same list into LiveItemModel entries for the player.
 */
package com.dalvevio.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.SearchApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SpaceItemDecoration;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.ViiFollowGuessLikeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMainGuessLikeView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView mRecyclerViewLike;
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The adapter's data list. setData appends to this instance rather than replacing it, so
     * notifying the adapter shows new pages.
     */
    private List<PageRoomModel.ItemsBean> mFollowList = new ArrayList<>();
    /**
     * Latest response data, set in both success callbacks and passed straight to setData.
     */
    private PageRoomModel mPageRoomModel;
    private ViiFollowGuessLikeAdapter mViiFollowGuessLikeAdapter;
    private View noDataView;
    /**
     * Chooses the source in loadData: 0, the default, uses RecommendApi.getListInterest, 1 uses
     * SearchApi.getHotRank, and any other value sends no request.
     */
    private int type;

    public ViiMainGuessLikeView(Context context) {
        super(context);
        initView(context);
    }

    public ViiMainGuessLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiMainGuessLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiMainGuessLikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent and kept for setEmptyView in setData.
        noDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_view_small_layout, null);
        LayoutInflater.from(context).inflate(R.layout.item_main_rv, this, true);
        mRecyclerViewLike = findViewById(R.id.rv_guess_like);
        mViiFollowGuessLikeAdapter = new ViiFollowGuessLikeAdapter();
        RecyclerViewHelper.initRecyclerViewG(getContext(), mRecyclerViewLike, mViiFollowGuessLikeAdapter, 2);
        mRecyclerViewLike.addItemDecoration(new SpaceItemDecoration(getContext(), getResources().getDimensionPixelSize(R.dimen.qb_px_8)));
        // Binds the same list instance that loadData clears and setData fills.
        mViiFollowGuessLikeAdapter.setNewData(mFollowList);
        mViiFollowGuessLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens playback with no login check. The position points into getLiveModel's
                // list, which follows mFollowList order.
                ViiLiveManage.goLivePlay(getContext(), getLiveModel(), position, 3);
            }
        });
        mViiFollowGuessLikeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Appends the next page, which is pageNo as last advanced by setData.
                loadData(false);
            }
        }, mRecyclerViewLike);
        // The host sets the type, then loads the first page.
    }

    /**
     * Builds one LiveItemModel per item, in list order. Items missing liveInfo or anchorInfo still
     * get an entry, so positions stay aligned.
     */
    private List<LiveItemModel> getLiveModel() {
        List<LiveItemModel> list = new ArrayList<>();
        for (PageRoomModel.ItemsBean item : mFollowList) {
            LiveItemModel model = new LiveItemModel();
            if (item.getLiveInfo() != null) {
                model.setLiveId(item.getLiveInfo().getLiveId());
                model.setRoomId(item.getLiveInfo().getRoomId());
                model.setLiveImage(item.getLiveInfo().getLiveImage());
            }
            if (item.getAnchorInfo() != null) {
                model.setAnchorId(item.getAnchorInfo().getAnchorId());
            }
            list.add(model);
        }
        return list;
    }

    @Override
    public void onClick(View v) {

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A refresh requests page 1 again. Its items replace the old ones, and pageNo is reset, only on
     * a non-null response.
     */
    public void loadData(boolean isRefresh) {
        // Both branches share the same success and failure handling and differ only in the API
        // they call.
        if (type == 0) {
            // Example: after one page with totalPage 4, pageNo is 2, so a load-more asks for page
            // 2 while a refresh asks for page 1.
            RecommendApi.getListInterest(getContext(), isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<PageRoomModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                    if (response != null) {
                        mPageRoomModel = response.data;
                        if (isRefresh) {
                            pageNo = 1;
                            mFollowList.clear();
                        }
                        setData(mPageRoomModel);
                    }
                }

                // A failure leaves the list and page number as they were; a failed load-more is
                // reported to the adapter so it can be retried.
                @Override
                public void apiFailed(String errorMsg) {
                    if (!isRefresh) {
                        mViiFollowGuessLikeAdapter.loadMoreFail();
                    }
                }
            });
        } else if (type == 1) {
            SearchApi.getHotRank(getContext(), isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<PageRoomModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                    // A null response leaves the list, pageNo and the empty view untouched.
                    if (response != null) {
                        mPageRoomModel = response.data;
                        if (isRefresh) {
                            pageNo = 1;
                            mFollowList.clear();
                        }
                        setData(mPageRoomModel);
                    }
                }

                @Override
                public void apiFailed(String errorMsg) {
                    if (!isRefresh) {
                        mViiFollowGuessLikeAdapter.loadMoreFail();
                    }
                }
            });
        }
    }

    private void setData(PageRoomModel pageRoomModel) {
        if (pageRoomModel != null) {
            List<PageRoomModel.ItemsBean> items = pageRoomModel.getItems();
            // An empty or missing page ends paging: load-more is completed and disabled, and
            // pageNo is not touched.
            if (items != null && items.size() > 0) {
                mFollowList.addAll(pageRoomModel.getItems());
                mViiFollowGuessLikeAdapter.setNewData(mFollowList);
                PageInfo pageInfo = pageRoomModel.getPageInfo();
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    // pageNo is the page just received. While it is below totalPage it moves to
                    // the next page; once it reaches totalPage, as with page 2 of 2, load-more is
                    // turned off.
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        mViiFollowGuessLikeAdapter.loadMoreComplete();
                        mViiFollowGuessLikeAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                mViiFollowGuessLikeAdapter.loadMoreComplete();
                mViiFollowGuessLikeAdapter.setEnableLoadMore(false);
            }
        }
        // Called even when the model is null, as long as the response was non-null.
        mViiFollowGuessLikeAdapter.notifyDataSetChanged();

        // Checked after every non-null response. A refresh that returns no items therefore shows
        // the empty view, because the list was cleared first.
        if (mFollowList.size() == 0) {
            mViiFollowGuessLikeAdapter.setEmptyView(noDataView);
        }

    }

}
