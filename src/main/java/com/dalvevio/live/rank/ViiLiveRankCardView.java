/*
 * Shows an hourly rank card built from an HourRankMessage. Its customer tip and hour text fill the
 * title and subtitle, and its assistant list feeds three VipHeaderView slots. updateRankCard
 * passes positions 0, 1 and 2 to the slots in order, so each slot gets the styling VipHeaderView
 * chooses for that position. The null checks on each child allow a layout that lacks any of the
 * five ids.
 */
package com.dalvevio.live.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.live.R;
import com.dalvevio.netty.client.bean.HourRankMessage;

import java.util.List;

public class ViiLiveRankCardView extends RelativeLayout {
    private TextView rank_card_title;
    private TextView rank_card_subtitle;
    private VipHeaderView rank_card_one;
    private VipHeaderView rank_card_two;
    private VipHeaderView rank_card_three;
    private boolean isShowing=false;

    public ViiLiveRankCardView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveRankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveRankCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveRankCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_rank_card_layout, this, true);
        rank_card_title = (TextView) findViewById(R.id.rank_card_title);
        rank_card_subtitle = (TextView) findViewById(R.id.rank_card_subtitle);
        rank_card_one = (VipHeaderView) findViewById(R.id.rank_card_one);
        rank_card_two = (VipHeaderView) findViewById(R.id.rank_card_two);
        rank_card_three = (VipHeaderView) findViewById(R.id.rank_card_three);
    }

    public void updateRankCard(HourRankMessage data) {
        // A null message leaves the card exactly as it was.
        if (data==null) {
            return;
        }
        isShowing=true;
        if (rank_card_title!=null){
            rank_card_title.setVisibility(VISIBLE);
            rank_card_title.setText(data.getCustomerTip());
        }
        if (rank_card_subtitle!=null){
            rank_card_subtitle.setVisibility(VISIBLE);
            rank_card_subtitle.setText(data.getOnTheHour());
        }
        List<HourRankMessage.Assistants> userDtos = data.getAssistants();
        // A null or empty assistant list leaves all three slots as they were, although the title
        // and subtitle have already been updated above.
        if (userDtos !=null&&userDtos.size()>0){
            HourRankMessage.Assistants userDto1 = userDtos.get(0);
            UserInfoBean userInfoBean = new UserInfoBean();
            // Only this first slot carries a user id. The second and third beans receive just an
            // icon.
            userInfoBean.setUserId(userDto1.getUserId());
            userInfoBean.setUserIcon(userDto1.getUserIcon());
            if (rank_card_one!=null){
                rank_card_one.setVisibility(VISIBLE);
                rank_card_one.updateLayout(0, userInfoBean);
            }

            // The second and third beans are created even when the list is short. For example, a
            // one-entry list still makes slots 1 and 2 visible with their position styling, but
            // their beans have no icon set.
            UserInfoBean userInfoBean2 = new UserInfoBean();
            if (userDtos.size()>1){
                HourRankMessage.Assistants userDto2 = userDtos.get(1);
                userInfoBean2.setUserIcon(userDto2.getUserIcon());
            }
            if (rank_card_two!=null){
                rank_card_two.setVisibility(VISIBLE);
                rank_card_two.updateLayout(1,userInfoBean2);
            }

            UserInfoBean userInfoBean3 = new UserInfoBean();
            if (userDtos.size()>2){
                HourRankMessage.Assistants userDto3 = userDtos.get(2);
                userInfoBean3.setUserIcon(userDto3.getUserIcon());
            }
            if (rank_card_three!=null){
                rank_card_three.setVisibility(VISIBLE);
                rank_card_three.updateLayout(2,userInfoBean3);
            }
        }
    }
}
