/*
 * Shows a paged list of system messages for the session described by the MessageBean passed in the
 * intent. initView finds the views and builds the empty/retry view, and initData uses them to wire
 * up the adapter, pull-to-refresh, load-more and item clicks before it issues the first request.
 * loadData asks MessageApi for one page, using the session id and type taken from the bean's
 * action params. setData appends the items to mMessageList, which the click handler also indexes,
 * and either advances pageNo or turns load-more off on the last page.
 */
package com.dalvevio.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MessageApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.bean.message.MessageListBean;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.message.R;
import com.dalvevio.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMessageSystemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The bean the screen was opened for. Its action params supply the session for every request
     * and the screen title.
     */
    private MessageBean model;
    private RecyclerView rv_message_system;
    private RefreshLayout refreshLayout;
    private MessageAdapter systemAdapter;
    private EmptyStatusView empty_view;
    private String sessionId;
    private String sessionType;
    /**
     * Every item loaded so far, across all pages. The adapter receives this same list object, so
     * click positions index into it directly.
     */
    private List<MessageBean> mMessageList = new ArrayList<>();
    /**
     * The next page a load-more asks for. It starts at 1 and setData advances it only while pages
     * remain.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    public static Intent createIntent(Context context, MessageBean tmodel) {
        Intent intent = new Intent(context, ViiMessageSystemActivity.class);
        Bundle b = new Bundle();
        // The key "messageBean" must match the key that onCreate, onNewIntent and initView read.
        b.putParcelable("messageBean", tmodel);
        intent.putExtras(b);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the model is replaced here. The loaded list and pageNo keep their current values
        // and no request is made.
        this.model = intent.getExtras().getParcelable("messageBean");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("model", model);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the intent carries extras, as intents built by createIntent do.
        this.model = getIntent().getExtras().getParcelable("messageBean");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_message_system_layout;
    }

    @Override
    protected void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        model = getIntent().getExtras().getParcelable("messageBean");
        // Inflated without a parent so the adapter can later take it as its empty view.
        empty_view = (EmptyStatusView) layoutInflater.inflate(R.layout.widget_status_layout, null);
        rv_message_system = findViewById(R.id.rv_message_system);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Retry performs a full refresh from page 1.
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
    }

    /**
     * Returns without a request when the model has no action params. A refresh requests page 1
     * and resets pageNo only when its reply arrives.
     */
    private void loadData(final boolean isRefresh) {
        MessageBean.ActionParams actionParams = model.getActionParams();
        if (actionParams == null) return;

        // The session id and type are turned into strings by appending "". A load-more sends the
        // current pageNo.
        MessageApi.systemListIndex(actionParams.getSessionId() + "", actionParams.getSessionType() + "", isRefresh ? 1 : pageNo, new ApiCallBack<MessageListBean>() {
            @Override
            public void apiSuccess(ViiApiResponse<MessageListBean> response) {
                MessageListBean bean = null;
                // When the response is null nothing is added, but the spinner and the empty view
                // are still updated below.
                if (response != null) {
                    bean = response.data;
                    // The list is cleared only once a reply arrives, so the old items stay on
                    // screen while a refresh is in flight.
                    if (isRefresh) {
                        pageNo = 1;
                        mMessageList.clear();
                    }
                    setData(bean);
                }
                // The layout is finished only while its state is Refreshing. Calls that did not
                // start from the pull gesture leave it in another state.
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                // The empty/retry view is attached whenever nothing has been loaded after the
                // reply.
                if (mMessageList.size() == 0) {
                    systemAdapter.setEmptyView(empty_view);
                }
            }

            @Override
            public void apiFailed(String message) {
                // A failure keeps whatever is already loaded; only the spinner, the load-more
                // footer and the empty view are updated.
                if (!isRefresh) {
                    // Only a load-more failure marks the footer as failed. A refresh failure just
                    // stops the spinner.
                    systemAdapter.loadMoreFail();
                }
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                }
                if (mMessageList.size() == 0) {
                    systemAdapter.setEmptyView(empty_view);
                }
            }
        });
    }

    /**
     * Worked example with totalPage 3: page 1 arrives with pageNo 1, and 1 < 3 moves pageNo to 2.
     * Page 2 moves it to 3. When page 3 arrives, 3 < 3 is false, so load-more is completed and
     * disabled.
     */
    private void setData(MessageListBean bean) {
        if (bean != null) {
            List<MessageBean> list = bean.getItems();
            if (list != null && list.size() > 0) {
                for (MessageBean item : bean.getItems()) {
                    // Each item is tagged with source 1 before it is stored.
                    item.setSource(1);
                    mMessageList.add(item);
                }
                // The same list object is handed over on each call, so the adapter always shows
                // the full accumulated list.
                systemAdapter.setNewData(mMessageList);
                PageInfo pageInfo = bean.getPageInfo();
                // Without page info, pageNo stays the same and load-more stays enabled.
                if (pageInfo != null) {
                    int totalPage = pageInfo.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo++;
                    } else {
                        systemAdapter.loadMoreComplete();
                        systemAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                // A null or empty item list also ends load-more.
                systemAdapter.loadMoreComplete();
                systemAdapter.setEnableLoadMore(false);
            }
        }
        // Runs even when bean is null, so the adapter redraws after every reply.
        systemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadData runs, because its callbacks call into it.
        systemAdapter = new MessageAdapter();
        RecyclerViewHelper.initRecyclerViewV(this, rv_message_system, systemAdapter);
        rv_message_system.setAdapter(systemAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh fetches page 1, and resets pageNo and clears the list on success.
                loadData(true);
            }
        });
        // Load-more requests the page held in pageNo and appends that page's items.
        systemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rv_message_system);
        systemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean item = mMessageList.get(position);
                // Action type 6001 is the only one handled. Any other type only shows a toast.
                if (item.getActionType() == 6001) {
                    UserModule userModule = ModuleMaster.getInstance().getUserModule();
                    if (userModule != null) {
                        MessageBean.ActionParams actionParams = item.getActionParams();
                        // A missing action params object or an empty URL stops the navigation with
                        // a toast.
                        if (actionParams == null || TextUtils.isEmpty(actionParams.getUrl())) {
                            showToast("url is empty");
                            return;
                        }
                        userModule.goProtocolActivity(ViiMessageSystemActivity.this, actionParams.getTitle(), actionParams.getUrl());
                    } else {
                        showToast("userModule is null");
                    }
                } else {
                    showToast("还未实现该跳转");
                }
            }
        });
        // The first load is a refresh, so it requests page 1.
        loadData(true);
    }

    @Override
    protected CharSequence setTitle() {
        // The title shown is the one held in the bean's action params.
        return model.getActionParams().getTitle();
    }

    @Override
    public void onClick(View v) {
    }
}
