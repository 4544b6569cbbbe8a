package com.dalvevio.message.fragment;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MessageApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.bean.message.MessageListBean;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.message.activity.ViiMessageSystemActivity;

import java.util.List;

public class SystemMessageFragment extends MessageBaseFragment {
    public static SystemMessageFragment createInstance() {
        SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
        return systemMessageFragment;
    }

    @Override
    protected void OnItemClickListener(MessageBean bean) {
        if (bean.getActionType() == 6002) {
            bean.setUnReadMsgNum(0);
            startActivity(ViiMessageSystemActivity.createIntent(getContext(), bean));
        } else {
            ToastUtil.showShort(getContext(), "还未实现该跳转");
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        loadSystemData(refresh);
    }

    private void loadSystemData(boolean refresh) {
        MessageApi.systemListSession(refresh ? 1 : pageNo, new ApiCallBack<MessageListBean>() {
            @Override
            public void apiSuccess(ViiApiResponse<MessageListBean> response) {
                try {
                    if (response != null) {
                        messageListBean = response.data;
                        setData(messageListBean, refresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                if (messageBeans.size() == 0) {
                    messageAdapter.setEmptyView(empty_view);
                }
                if (message_refreshLayout.getState() == RefreshState.Refreshing) {
                    message_refreshLayout.finishRefresh(true);
                }
                if (!refresh) {
                    messageAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setData(MessageListBean messageListBean, boolean refresh) {
        if (messageListBean != null) {
            List<MessageBean> items = messageListBean.getItems();
            if (items != null && items.size() > 0) {
                if (refresh) {
                    pageNo = 1;
                    messageBeans.clear();
                }
                for (MessageBean bean : items) {
                    bean.setSource(1);
                    messageBeans.add(bean);
                }
                messageAdapter.setNewData(messageBeans);
                PageInfo page = messageListBean.getPageInfo();
                if (page != null) {
                    int totalPage = page.getTotalPage();
                    if (pageNo < totalPage) {
                        pageNo = pageNo + 1;
                    } else {
                        messageAdapter.loadMoreComplete();
                        messageAdapter.setEnableLoadMore(false);
                    }
                }
            } else {
                messageAdapter.loadMoreComplete();
                messageAdapter.setEnableLoadMore(false);
            }
        }
        messageAdapter.notifyDataSetChanged();
        if (message_refreshLayout.getState() == RefreshState.Refreshing) {
            message_refreshLayout.finishRefresh(true);
        }
        if (messageBeans.size() == 0) {
            messageAdapter.setEmptyView(empty_view);
        }
    }
}
