/*
 * Lists the user's recently watched rooms with pull-to-refresh and paging, and offers a header
 * action that clears the history on the server. loadData fetches a page, and on a refresh it
 * resets pageNo and recentPlayModelList before setData appends the items. setData advances pageNo
 * or closes load-more from the page info. The adapter and the click handler both read
 * recentPlayModelList, which every load and clear updates. Tapping a live room opens the player
 * over all live rooms in the list; tapping any other opens the follow dialog.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.HistoryApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.RecentPlayHistoryModel;
import com.dalvevio.bean.RecentPlayModel;
import com.dalvevio.library.ViiLiveManage;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.interfaces.onFollowListener;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeRecentPlayListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeRecentPlayActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_commit;
    private RecyclerView rv_recent_play;
    private RefreshLayout refreshLayout;
    private ViiMeRecentPlayListAdapter meRecentPlayListAdapter;
    private EmptyStatusView empty_view;

    /**
     * Shared by the adapter, the paging code and the click handler. Refresh and clear empty it;
     * every non-empty page is appended to it.
     */
    List<RecentPlayModel> recentPlayModelList = new ArrayList<>();

    /**
     * Page for the next load-more. A refresh always asks for page 1 and resets this only when that
     * response arrives.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ViiMeRecentPlayActivity.class);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_recentplay_layout;
    }

    @Override
    protected void initView() {

        LayoutInflater inflater = LayoutInflater.from(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        // Makes the header action visible and labels it; a tap on it goes to onClick, which clears
        // the history.
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("清空记录");
        tv_commit.setOnClickListener(this);
        // Inflated with no parent so it can serve as the adapter's empty view. Its retry button
        // runs a full refresh from page 1.
        empty_view = (EmptyStatusView) inflater.inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
        rv_recent_play = (RecyclerView) findViewById(R.id.rv_recent_play);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);


    }

    private void loadData(boolean isRefresh) {
        // A refresh always requests page 1, whatever pageNo holds. A load-more requests the stored
        // pageNo.
        HistoryApi.getViewList(this, isRefresh ? 1 : pageNo, pageSize, new ApiCallBack<RecentPlayHistoryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<RecentPlayHistoryModel> response) {
                if (response != null) {
                    RecentPlayHistoryModel model = response.data;

                    // The clear happens only once the first page has arrived, so the old items
                    // stay on screen while the refresh is in flight.
                    if (isRefresh) {
                        pageNo = 1;
                        recentPlayModelList.clear();
                    }
                    setData(model);
                }

                // Ends the pull-to-refresh animation only if one is running, because a load-more
                // or the first load also comes through here.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                // Checked on both success and failure, so an empty history or a failed first load
                // shows the retry view.
                if (recentPlayModelList.size() == 0) {
                    meRecentPlayListAdapter.setEmptyView(empty_view);
                }
            }

            @Override
            public void apiFailed(String error) {
                // A refresh has no load-more footer waiting, so only a load-more is marked as
                // failed.
                if (!isRefresh) {
                    meRecentPlayListAdapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (recentPlayModelList.size() == 0) {
                    meRecentPlayListAdapter.setEmptyView(empty_view);
                }
            }
        });
    }

    /**
     * Appends a non-empty page and passes the same list back to the adapter. With totalPage 2,
     * pageNo goes from 1 to 2; when page 2 arrives, load-more is closed. A page with no items
     * closes load-more at once.
     */
    private void setData(RecentPlayHistoryModel model){

        if (model != null) {

            List<RecentPlayModel> list = model.getItems();
            if (list != null && list.size() > 0) {

                recentPlayModelList.addAll(model.getItems());
                meRecentPlayListAdapter.setNewData(recentPlayModelList);

                PageInfo pageInfo = model.getPageInfo();
                if (pageInfo != null) {

                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo += 1;
                    } else {
                        meRecentPlayListAdapter.loadMoreComplete();
                        meRecentPlayListAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                meRecentPlayListAdapter.loadMoreComplete();
                meRecentPlayListAdapter.setEnableLoadMore(false);
            }
        }
        meRecentPlayListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

        meRecentPlayListAdapter = new ViiMeRecentPlayListAdapter();
        RecyclerViewHelper.initRecyclerViewV(this, rv_recent_play, meRecentPlayListAdapter);
        rv_recent_play.setAdapter(meRecentPlayListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and resets pageNo when it arrives. setData
                // moves pageNo forward again after each non-empty page.
                loadData(true);
            }
        });

        meRecentPlayListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rv_recent_play);

        // Positions index recentPlayModelList directly, because the adapter was given that same
        // list.
        meRecentPlayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecentPlayModel model = recentPlayModelList.get(position);

                // A liveStatus of 1 means the room is on air and goes to the player. Any other
                // value opens the follow dialog for that user, whose id is passed as a String.
                if (model.getLiveStatus() == 1) {
                    goPlay(position);
                }else {
                    LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                    if (liveModule != null) {
                        // The follow callback is empty, so a follow change in the dialog does not
                        // update this list.
                        liveModule.openFollowDialog(ViiMeRecentPlayActivity.this, "" + model.getUserId(), "all", position, new onFollowListener() {
                            @Override
                            public void onFollowListener(int pos, int isFollow) {

                            }
                        });
                    }
                }
            }
        });

        // First load. It goes through the refresh path, so it starts at page 1 with an empty list.
        loadData(true);
    }

    /**
     * Builds the player list from only the live rooms, each carrying liveId, roomId, image and
     * anchor id. It then finds the tapped roomId in that list. Example: A live, B ended, C live;
     * tapping C gives [A, C] and index 1. When the roomId is not found, index stays 0.
     */
    private void goPlay(int position) {
        try {
            List<LiveItemModel> recentItemModelList = new ArrayList<>();
            String roomId = recentPlayModelList.get(position).getRoomId();
            for (RecentPlayModel itemModel : recentPlayModelList) {
                if (itemModel.getLiveStatus() == 1) {
                    LiveItemModel model = new LiveItemModel();
                    model.setLiveId(itemModel.getLiveId());
                    model.setRoomId(itemModel.getRoomId());
                    model.setLiveImage(itemModel.getLiveImage());
                    model.setAnchorId(itemModel.getUserId());
                    recentItemModelList.add(model);
                }
            }
            int index = 0;
            if (recentItemModelList.size() > 0) {
                int i = 0;
                for (LiveItemModel itemModel : recentItemModelList) {
                    if (itemModel.getRoomId().equals(roomId)) {
                        index = i;
                        break;
                    }
                    i += 1;
                }
            }

            // Any exception, such as a null roomId reaching equals, is only printed, and the
            // player is not opened.
            ViiLiveManage.goLivePlay(this, recentItemModelList, index, 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_commit) {

            // The local list is cleared only after the server confirms. On failure the error is
            // shown in a toast and the list stays as it is.
            HistoryApi.clearHistory(this, new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    recentPlayModelList.clear();
                    meRecentPlayListAdapter.setNewData(recentPlayModelList);
                }

                @Override
                public void apiFailed(String error) {
                    showToast(error);
                }
            });
        }
    }

    @Override
    protected CharSequence setTitle() {
        return "最近观看";
    }


}
