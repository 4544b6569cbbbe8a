/*
 * Binds nearby-user items from MeetNearbyModel into item_people rows. A tap on a row opens that
 * user's detail screen through the registered UserModule. Each bind sets the avatar and nickname,
 * then one status badge (live, online or last active). It also sets verified and location flags,
 * age with constellation, and distance. The row's tag chips are rebuilt from scratch on every
 * bind.
 */
package com.dalvevio.near.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvevio.bean.MeetNearbyModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.near.R;

public class ViiPeopleAdapter extends BaseQuickAdapter<MeetNearbyModel.ItemsBean, BaseViewHolder> {


    public ViiPeopleAdapter() {
        // Rows are inflated from item_people.
        super(R.layout.item_people);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MeetNearbyModel.ItemsBean item) {

        // A new listener is set on every bind and captures the current item, so a recycled row
        // always opens the user it now shows. Nothing happens when no UserModule is registered.
        // The userId is turned into a String by concatenating it with "".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModule userModule = ModuleMaster.getInstance().getUserModule();
                if(userModule != null)
                userModule.goUserDetailActivity(v.getContext(),item.userId+"");
            }
        });
        ImageView iv_img_user_icon = holder.getView(R.id.img_user_icon);

        if (!StringUtil.isEmptyOrNullStr(item.userIcon)){
            // A non-empty icon URL is loaded circle-cropped. Otherwise the drawable is cleared, so
            // a recycled row does not keep the previous user's face.
            XLImageView.source(item.userIcon).imageConfig().asCircle().configImage().into(iv_img_user_icon);
        } else {
            iv_img_user_icon.setImageDrawable(null);
        }
        ((TextView)holder.getView(R.id.tv_nick_name)).setText(item.nickName);

        // Live status wins over online status; otherwise the last active time is shown
        if (item.isLive==1){
            holder.getView(R.id.tv_live).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_last_active).setVisibility(View.GONE);
            holder.getView(R.id.tv_online).setVisibility(View.GONE);
        } else if (item.isOnline==1) {
            holder.getView(R.id.tv_live).setVisibility(View.GONE);
            holder.getView(R.id.tv_last_active).setVisibility(View.GONE);
            holder.getView(R.id.tv_online).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_live).setVisibility(View.GONE);
            holder.getView(R.id.tv_last_active).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_online).setVisibility(View.GONE);

            ((TextView)holder.getView(R.id.tv_last_active)).setText(item.lastActive);
            // An empty lastActive hides the label again, so in this branch the row can end up with
            // none of the three badges visible.
            if(TextUtils.isEmpty(item.lastActive))
                holder.getView(R.id.tv_last_active).setVisibility(View.GONE);
        }

        // The verified badge is set explicitly in both branches because rows are recycled between
        // users.
        if (item.verified){
            holder.getView(R.id.tv_verified).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.tv_verified).setVisibility(View.GONE);
        }
        // Any non-null location shows the label, even an empty string. Only null hides it.
        if (item.location!=null){
            holder.getView(R.id.tv_location).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_location)).setText(item.location);
        }else {
            holder.getView(R.id.tv_location).setVisibility(View.GONE);
        }
        ((TextView)holder.getView(R.id.tv_age_constellation)).setText(item.age+"岁·"+item.constellation);

        ((TextView)holder.getView(R.id.tv_dist)).setText(item.dist);

        LinearLayout mRecyclerView = holder.getView(R.id.ll_tags);
        // Recycled rows still hold the previous item's chips, and without this clear the chips
        // would pile up on each bind.
        mRecyclerView.removeAllViews();
        if (item.userTags!=null){
            for (int a = 0; a < item.userTags.size(); a++) {
                // Each chip is inflated against the container for its layout params but not
                // attached, then added explicitly below. For example, three tags give three
                // children in list order.
                View childView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_hobby, mRecyclerView, false);
                ((TextView) childView.findViewById(R.id.tv_tag)).setText(item.userTags.get(a));
                mRecyclerView.addView(childView);
            }
        }

    }
}
