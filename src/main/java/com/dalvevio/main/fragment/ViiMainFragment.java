/*
 * Home screen hosting a pager of three child fragments: follow, recommend and nearby. Its own
 * header tabs are styled by changePosition and kept in step with the pager both ways: tapping a
 * header tab sets the pager item, and swiping calls changePosition from onPageSelected.
 * onCreateView binds the views and their listeners, then onActivityCreated builds the child
 * fragments and adapter, selects page 1 and applies the login state. loginChange switches between
 * a logged-out layout, which shows the login and youth buttons, hides the title bar and locks the
 * pager on page 1, and a logged-in layout; in both cases it reloads the follow list.
 */
package com.dalvevio.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.main.R;
import com.dalvevio.main.activity.ViiMainSearchActivity;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.main.view.NoScrollViewPager;
import com.dalvevio.near.fragment.ViiNearFragment;
import com.dalvevio.umeng.DalvevioUmeng;

import java.util.ArrayList;
import java.util.List;

public class ViiMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Titles in the same order as fragmentList and as the 0, 1, 2 indices that changePosition and
     * the header tabs use.
     */
    private String[] title = {"关注", "推荐", "附近"};
    private List<String> mTitles;
    private List<Fragment> fragmentList;
    private NoScrollViewPager mViewPager;
    private TabLayout tabLayout;
    private VillFragmentAdapter villFragmentAdapter;
    /**
     * Kept as a field so loginChange can tell the follow page to reload.
     */
    ViiFollowFragment viiFollowFragment;
    TextView tv_youth_mode;
    TextView tv_login;
    private LinearLayout ll_suggest;
    private LinearLayout ll_follow;
    private LinearLayout ll_near;
    private LinearLayout ll_title_bar;
    private TextView tv_suggest,tv_follow,tv_near;
    private View line_suggest,line_follow,line_near;
    private ImageView img_search;
    public static ViiMainFragment createInstance() {
        return new ViiMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // setStatuBar has an empty body here, so this call changes nothing before the layout is
        // inflated.
        setStatuBar();
        View rootView = inflater.inflate(R.layout.tab_main_fragment, container, false);
        mViewPager = rootView.findViewById(R.id.page);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tv_login = rootView.findViewById(R.id.tv_login);
        ll_suggest = rootView.findViewById(R.id.ll_suggest);
        ll_follow = rootView.findViewById(R.id.ll_follow);
        ll_near = rootView.findViewById(R.id.ll_near);
        tv_suggest = rootView.findViewById(R.id.tv_suggest);
        tv_follow = rootView.findViewById(R.id.tv_follow);
        tv_near = rootView.findViewById(R.id.tv_near);
        line_follow = rootView.findViewById(R.id.line_follow);
        line_suggest = rootView.findViewById(R.id.line_suggest);
        line_near = rootView.findViewById(R.id.line_near);
        img_search = rootView.findViewById(R.id.img_search);
        tv_youth_mode = rootView.findViewById(R.id.tv_youth_mode);
        ll_title_bar = rootView.findViewById(R.id.ll_title_bar);
        tv_youth_mode.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        // The go-live button logs an event and then reads the "isPauseMatch" flag from SP,
        // defaulting to false; while the flag is set, it shows a toast and stops; otherwise it
        // hands over to AppModule.checkAndGoPush, if the module exists.
        rootView.findViewById(R.id.img_live).setOnClickListener(v -> {
            DalvevioUmeng.onEvent("dalvevio_tab_anchor");
            boolean pauseMatch = SP.readBoolean("isPauseMatch", false);
            if(pauseMatch){
                ToastUtil.show(getContext(),"当前正在语音匹配中...");
                return;
            }
            AppModule appModule = ModuleMaster.getInstance().getAppModule();
            if(appModule!=null){
                appModule.checkAndGoPush(v.getContext());
            }
        });
        // Must run after the findViewById calls above, because initEvent attaches listeners to
        // those fields; initView and initData have empty bodies.
        initView();
        initData();
        initEvent();
        return rootView;
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {
        // Each header tab styles itself at once and then moves the pager; when the page actually
        // changes, onPageSelected calls changePosition again with the same index.
        ll_follow.setOnClickListener(v -> {
            changePosition(0);
            mViewPager.setCurrentItem(0);
            DalvevioUmeng.onEvent("dalvevio_index_follow");
        });
        ll_suggest.setOnClickListener(v -> {
            changePosition(1);
            mViewPager.setCurrentItem(1);
            DalvevioUmeng.onEvent("dalvevio_index_recommend");
        });
        ll_near.setOnClickListener(v -> {
            changePosition(2);
            mViewPager.setCurrentItem(2);
            DalvevioUmeng.onEvent("dalvevio_index_near");
        });
        // Only onPageSelected does anything, so a swipe restyles the header tabs to match the new
        // page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(final int i, final float v, final int i2) {
            }

            public void onPageSelected(final int mainPosition) {
                changePosition(mainPosition);
            }

            public void onPageScrollStateChanged(final int i) {
            }
        });
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DalvevioUmeng.onEvent("dalvevio_index_search");
                // FLAG_ACTIVITY_CLEAR_TOP reuses a search activity already on the back stack and
                // clears the activities above it, instead of stacking a second one.
                startActivity(ViiMainSearchActivity.createIntent(getContext()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    /**
     * The selected tab gets the selection color, the qb_px_18 size and a visible underline; the
     * other two get grey #999999, qb_px_16 and an INVISIBLE underline, which keeps its space so
     * the layout does not shift. Any position other than 0 to 2 leaves everything unchanged.
     */
    private void changePosition(int position) {
        if (position == 0) {
            tv_follow.setTextColor(getResources().getColor(R.color.main_font_select_color));
            tv_follow.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_18));
            tv_suggest.setTextColor(Color.parseColor("#999999"));
            tv_suggest.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_near.setTextColor(Color.parseColor("#999999"));
            tv_near.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            line_follow.setVisibility(View.VISIBLE);
            line_suggest.setVisibility(View.INVISIBLE);
            line_near.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_follow.setTextColor(Color.parseColor("#999999"));
            tv_follow.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_suggest.setTextColor(getResources().getColor(R.color.main_font_select_color));
            tv_suggest.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_18));
            tv_near.setTextColor(Color.parseColor("#999999"));
            tv_near.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            line_follow.setVisibility(View.INVISIBLE);
            line_suggest.setVisibility(View.VISIBLE);
            line_near.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            tv_follow.setTextColor(Color.parseColor("#999999"));
            tv_follow.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_suggest.setTextColor(Color.parseColor("#999999"));
            tv_suggest.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_near.setTextColor(getResources().getColor(R.color.main_font_select_color));
            tv_near.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.qb_px_18));
            line_follow.setVisibility(View.INVISIBLE);
            line_suggest.setVisibility(View.INVISIBLE);
            line_near.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setStatuBar() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mViewPager and tabLayout are already bound here.
        fragmentList = new ArrayList<>();
        mTitles = new ArrayList<>();

        for (int i = 0; i < title.length; i++) {
            mTitles.add(title[i]);
        }
        // The order must match title: index 0 is follow, 1 is recommend, 2 is nearby.
        viiFollowFragment = new ViiFollowFragment();
        fragmentList.add(viiFollowFragment);
        fragmentList.add(new VilSuggestFragment("推荐"));
        fragmentList.add(ViiNearFragment.createInstance());
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        villFragmentAdapter = new VillFragmentAdapter(getChildFragmentManager(), fragmentList, mTitles);
        mViewPager.setAdapter(villFragmentAdapter);
        // Binds the TabLayout to the pager; the visible header highlighting is handled separately
        // by changePosition.
        tabLayout.setupWithViewPager(mViewPager);
        // Replaces the fragment-wide listener set in onCreateView, so from now on tv_login clicks
        // go here, with the same null check and Login call, and no longer reach onClick.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                if(loginModule!=null){
                    loginModule.Login(getContext());
                }
            }
        });
        // Opens on the recommend page; moving from the adapter's initial page 0 fires
        // onPageSelected, which styles the header for position 1.
        mViewPager.setCurrentItem(1);
        loginChange(ModuleMaster.getInstance().getLoginModule().isLogin(getContext()));
    }

    /**
     * Public, and every view is null-checked, so it can be called before views exist. When logged
     * out, the pager is forced to page 1 with swiping off and the title bar with the other tabs is
     * hidden, so only the recommend page is reachable.
     */
    public void loginChange(boolean isLogin) {
        if (isLogin) {
            if (tv_youth_mode != null) {
                tv_youth_mode.setVisibility(View.GONE);
            }
            if (tv_login != null) {
                tv_login.setVisibility(View.GONE);
            }
            if (ll_title_bar != null) {
                ll_title_bar.setVisibility(View.VISIBLE);
            }
            if (mViewPager != null) {
                mViewPager.setNoScroll(false);
            }
        } else {
            if (tv_youth_mode != null) {
                tv_youth_mode.setVisibility(View.VISIBLE);
            }
            if (tv_login != null) {
                tv_login.setVisibility(View.VISIBLE);
            }
            if (ll_title_bar != null) {
                ll_title_bar.setVisibility(View.GONE);
            }
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
                mViewPager.setNoScroll(true);
            }
        }
        // Reloads the follow list from page 1 after either login change; before onActivityCreated
        // the field is still null and this is skipped.
        if(viiFollowFragment!=null){
            viiFollowFragment.loadData(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_youth_mode) {
            DalvevioUmeng.onEvent("dalvevio_index_youth");
            LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
            if(liveModule!=null){
                liveModule.showYouthDialog(getContext());
            }
        } else if (id == R.id.tv_login) {
            LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
            if(loginModule!=null){
                loginModule.Login(getContext());
            }
        }
    }
}
