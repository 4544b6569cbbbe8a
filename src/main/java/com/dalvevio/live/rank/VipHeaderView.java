/*
 * Draws one ranked avatar. updateLayout loads the user's icon as a circle into vip_avatar, with
 * vii_default_icon as the placeholder. It then picks a background drawable and a crown drawable by
 * position. Positions 0, 1 and 2 each show both decorations with their own pair of drawables, and
 * any other position hides them.
 */
package com.dalvevio.live.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.live.R;

public class VipHeaderView extends RelativeLayout {
    private ImageView vip_level_icon;
    private ImageView vip_avatar_bg;
    private ImageView vip_avatar;

    public VipHeaderView(Context context) {
        super(context);
        initUI(context);
    }

    public VipHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public VipHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public VipHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.vip_head_view, this, true);
        vip_level_icon = (ImageView) findViewById(R.id.vip_level_icon);
        vip_avatar_bg = (ImageView) findViewById(R.id.vip_avatar_bg);
        vip_avatar = (ImageView) findViewById(R.id.vip_avatar);
    }

    public void updateLayout(int position, UserInfoBean userInfoBean) {
        // A null bean skips the image load, so the avatar keeps whatever was loaded before, while
        // the position styling still applies. For example, updateLayout(1, null) only sets
        // vii_yin_icon and icon_crown2.
        if (userInfoBean!=null){
            String avatar = userInfoBean.getUserIcon();
            XLImageView.source(avatar)
                    .imageConfig()
                    .asCircle()
                    .placeholder(R.drawable.vii_default_icon)
                    .configImage()
                    .into(vip_avatar);
        }
        // Each branch sets visibility explicitly, because an earlier call with a position outside
        // 0 to 2 may have hidden the decorations.
        if (position==0) {
            vip_level_icon.setVisibility(VISIBLE);
            vip_avatar_bg.setVisibility(View.VISIBLE);
            vip_avatar_bg.setBackgroundResource(R.drawable.vii_jin_icon);
            vip_level_icon.setBackgroundResource(R.drawable.icon_crown1);
        } else if (position==1) {
            vip_level_icon.setVisibility(VISIBLE);
            vip_avatar_bg.setVisibility(View.VISIBLE);
            vip_avatar_bg.setBackgroundResource(R.drawable.vii_yin_icon);
            vip_level_icon.setBackgroundResource(R.drawable.icon_crown2);
        } else if (position==2) {
            vip_level_icon.setVisibility(VISIBLE);
            vip_avatar_bg.setVisibility(View.VISIBLE);
            vip_avatar_bg.setBackgroundResource(R.drawable.vii_tong_icon);
            vip_level_icon.setBackgroundResource(R.drawable.icon_crown3);
        } else  {
            // GONE rather than INVISIBLE, so the hidden level icon and avatar background take up
            // no layout space.
            vip_level_icon.setVisibility(GONE);
            vip_avatar_bg.setVisibility(View.GONE);
        }
    }
}
