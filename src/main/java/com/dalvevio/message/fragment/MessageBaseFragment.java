package com.dalvevio.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.bean.message.MessageListBean;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.message.R;
import com.dalvevio.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageBaseFragment extends Fragment {
    protected int pageNo = 1;
    protected int pageSize = 20;
    protected long mUserId = 0;
    protected RecyclerView message_recycleview;
    protected SmartRefreshLayout message_refreshLayout;
    protected MessageAdapter messageAdapter;
    protected EmptyStatusView empty_view;
    protected List<MessageBean> messageBeans = new ArrayList<>();
    protected MessageListBean messageListBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.message_fragment_layout, container, false);
        initView(view);
        return view;
    }

    public void initView(View v) {
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        if (loginModule != null) {
            mUserId = loginModule.getUserId(getContext());
        }
        empty_view = (EmptyStatusView) LayoutInflater.from(v.getContext()).inflate(R.layout.widget_status_layout, null);
        empty_view.setOnRetryListener(new EmptyStatusView.onRetryListener() {
            @Override
            public void onRetry() {
                loadData(true);
            }
        });
        message_refreshLayout = v.findViewById(R.id.message_refreshLayout);
        message_recycleview = v.findViewById(R.id.message_recycleview);
        messageAdapter = new MessageAdapter();
        RecyclerViewHelper.initRecyclerViewV(v.getContext(), message_recycleview, messageAdapter);
        //刷新
        message_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        //加载更多
        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, message_recycleview);
        //单个点击事件
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= messageBeans.size()) {
                    return;
                }
                if (DoubleClickCheck.isFastDoubleClick()) {
                    return;
                }
                MessageBean msg = messageBeans.get(position);
                msg.setUnReadMsgNum(0);
                OnItemClickListener(msg);
            }
        });
    }

    protected void OnItemClickListener(MessageBean bean) {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData(true);
    }

    protected void loadData(boolean refresh) {
        if (refresh) {
            messageAdapter.setEnableLoadMore(true);
        }
    }

}
