/*
 * Two-tab screen holding the followed list and the fans list, each a ViiMeFansFragment, paged by
 * SuperViewPager and labelled by SlidingTabLayout. The "isFollow" extra from createIntent chooses
 * the starting tab: true or missing opens the followed list at index 0, and false opens the fans
 * list at index 1. The title is the current user's nickname, read from UserInfoHelp.
 */
package com.dalvevio.user.activity.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.slidingtab.SlidingTabLayout;
import com.dalvevio.slidingtab.SuperViewPager;
import com.dalvevio.slidingtab.SuperViewPagerAdapter;
import com.dalvevio.user.R;
import com.dalvevio.user.UserInfoHelp;

import java.util.ArrayList;
import java.util.List;

public class ViiMeMyFollowActivity extends BaseActivity {

    private SlidingTabLayout message_tab;
    private SuperViewPager message_tab_view;

    public static Intent createIntent(Context context, boolean isFollow) {
        Intent intent = new Intent(context, ViiMeMyFollowActivity.class);
        intent.putExtra("isFollow", isFollow);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_my_follow_layout;
    }

    @Override
    protected void initView() {
        message_tab = (SlidingTabLayout) findViewById(R.id.message_tab);

        message_tab_view = (SuperViewPager) findViewById(R.id.message_tab_view);
        // Titles and fragments are matched by index, so both lists must keep the same order.
        // setCurrentItem below depends on the followed list being at 0.
        List<String> titles = new ArrayList<>();
        titles.add("我的关注");
        titles.add("我的粉丝");

        List<Fragment> fragments = new ArrayList<>();
        //true代表关注列表，false代表粉丝列表
        fragments.add(ViiMeFansFragment.createInstance(true));
        fragments.add(ViiMeFansFragment.createInstance(false));

        SuperViewPagerAdapter superViewPagerAdapter = new SuperViewPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        message_tab_view.setAdapter(superViewPagerAdapter);

        message_tab.setViewPager(message_tab_view);
        // getBooleanExtra defaults to true, so a bare intent opens the followed tab.
        message_tab_view.setCurrentItem(getIntent().getBooleanExtra("isFollow", true) ? 0 : 1);
        message_tab.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换 隐藏未读消息数
                message_tab.hideMsg(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected CharSequence setTitle() {
        // The stored user info must be present when the title is asked for, because it is
        // dereferenced directly.
        return UserInfoHelp.getInstance().getUserInfo().getNickName();
    }

    @Override
    protected void initData() {

    }
}
