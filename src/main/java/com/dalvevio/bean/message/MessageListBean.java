/*
 * Parses one page of conversations: items holds one MessageBean per row and pageInfo the paging
 * data.
 */
package com.dalvevio.bean.message;

import com.dalvevio.bean.PageInfo;

import java.util.List;

/**
 * Page of conversations.
 */
public class MessageListBean {

    private List<MessageBean> items;
    private PageInfo pageInfo;

    public List<MessageBean> getItems() {
        return items;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
