/*
 * Binds chat messages to rows. Each message's type picks one of five layouts, and
 * NettyImMessageUtil fills it.
 */
package com.dalvevio.netty.client;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.netty.R;
import com.dalvevio.netty.client.bean.BaseMessage;

import java.util.List;

/**
 * 描述：使用IM多条消息布局
 */
public class NettyImAdapter extends BaseMultiItemQuickAdapter<BaseMessage, BaseViewHolder> {
    public NettyImAdapter(List<BaseMessage> datas) {
        super(datas);
        addItemType(1, R.layout.netty_im_message_office_layout);//官方
        addItemType(2, R.layout.netty_im_message_text_layout);//普通消息
        addItemType(3, R.layout.netty_im_message_gift_layout);//送礼
        // Types 3 and 4 share the gift layout but are filled by different binders in convert.
        addItemType(4, R.layout.netty_im_message_gift_layout);//@列表
        addItemType(5, R.layout.netty_im_message_action_layout);//系统行为
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMessage item) {
        try {
            // The view type equals the type registered in the constructor, so each case lines up
            // with a layout above.
            int type = helper.getItemViewType();
            switch (type) {
                case 1://官方
                    NettyImMessageUtil.msgOfficialNews(mContext, helper, item);
                    break;
                case 2://普通消息
                    NettyImMessageUtil.msgNormalNews(mContext, helper, item);
                    break;
                case 3://送礼
                    NettyImMessageUtil.msgNormalGifts(mContext, helper, item);
                    break;
                case 4://@用户列表
                    NettyImMessageUtil.msgNormalAt(mContext, helper, item);
                    break;
                case 5://行为
                    NettyImMessageUtil.msgNormalAction(mContext, helper, item);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
