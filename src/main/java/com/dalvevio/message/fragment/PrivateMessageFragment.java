package com.dalvevio.message.fragment;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MessageApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.bean.message.MessageListBean;
import com.dalvevio.message.activity.ViiDialogBoxFlutterActivity;

import java.util.List;

public class PrivateMessageFragment extends MessageBaseFragment {
    public static PrivateMessageFragment createInstance() {
        PrivateMessageFragment privateMessageFragment = new PrivateMessageFragment();
        return privateMessageFragment;
    }

    @Override
    protected void OnItemClickListener(MessageBean bean) {
        bean.setUnReadMsgNum(0);
        startActivity(ViiDialogBoxFlutterActivity.createIntent(getContext(), bean.getGroupId(), bean.getToUserId(), bean.getTitle()));
    }

    @Override
    protected void loadData(boolean refresh) {
        loadPrivateData(refresh);
    }

    private void loadPrivateData(boolean refresh) {
        MessageApi.getImSessionList(1, refresh ? 1 : pageNo, new ApiCallBack<MessageListBean>() {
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
                messageBeans.addAll(items);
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
