package com.dalvevio.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.message.MessageBean;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.message.R;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        ImageView img_icon = helper.getView(R.id.img_icon);
        ImageViewUtil.getInstance().loadCircleImage(mContext, item.getIcon(), img_icon);
        img_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModule userModule = ModuleMaster.getInstance().getUserModule();
                if (userModule != null && item.getToUserId() > 0) {
                    userModule.goUserDetailActivity(v.getContext(), item.getToUserId() + "");
                }
            }
        });
        if (item.getSource() == 1) {
            helper.getView(R.id.tv_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_icon).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_title, item.getNickName());
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        helper.setText(R.id.tv_message, item.getContent());
        helper.setText(R.id.tv_message2, item.getTime());
        //新消息提醒
        if (item.getUnReadMsgNum() > 0) {
            helper.getView(R.id.tv_unread).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_unread, item.getUnReadMsgNum() + "");
        } else {
            helper.getView(R.id.tv_unread).setVisibility(View.GONE);
        }
    }
}
