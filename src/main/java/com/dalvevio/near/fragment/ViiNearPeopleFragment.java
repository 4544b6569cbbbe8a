/*
 * Hosts two people-list pages in a NoScrollViewPager under a pair of tab headers, and opens the
 * match screen from an image button. initView wires the listeners and finds the header views.
 * onActivityCreated later builds the two pages and sets the pager adapter. Whether the page
 * changes through a header tap or through the pager, changePosition restyles the headers so the
 * selected one is highlighted.
 */
package com.dalvevio.near.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.match.DalvevioMatchActivity;
import com.dalvevio.near.R;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.main.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 附近人碎片
 */
public class ViiNearPeopleFragment extends BaseFragment {

    public static ViiNearPeopleFragment createInstance() {
        return new ViiNearPeopleFragment();
    }

    /**
     * Pages in tab order. The list is cleared before each fill, so a repeated onActivityCreated
     * never doubles them.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private NoScrollViewPager mViewPager;
    private TextView tv_near;
    private TextView tv_new;
    private View line_near;
    private View line_new;

    /**
     * One title per page in fragmentList, in the same order.
     */
    private String title[] = {"附近","新人"};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setStatuBar();
        setContentView(R.layout.fragment_near_people);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        mViewPager = view.findViewById(R.id.people_page);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the headers in step when the pager itself changes page.
                changePosition(position);
            }
        });

        View llNear = view.findViewById(R.id.ll_near);
        View llNew = view.findViewById(R.id.ll_new);

        llNear.setOnClickListener(v -> {
            // The headers are restyled before paging, and onPageSelected restyles them again when
            // the page actually changes; both calls give the same result.
            changePosition(0);
            mViewPager.setCurrentItem(0);
        });

        llNew.setOnClickListener(v -> {
            changePosition(1);
            mViewPager.setCurrentItem(1);
        });

        // The activity is started from the clicked button's own context.
        view.findViewById(R.id.img_match).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), DalvevioMatchActivity.class);
            v.getContext().startActivity(intent);
        });

        // The click listeners above read these fields only when fired, which is after initView has
        // set them.
        tv_near = view.findViewById(R.id.tv_near);
        tv_new = view.findViewById(R.id.tv_new);
        line_near = view.findViewById(R.id.line_near);
        line_new = view.findViewById(R.id.line_new);

    }

    /**
     * Highlights the header at position. The selected label takes the selected color at qb_px_18,
     * and the other turns grey at qb_px_16. The unselected underline is set INVISIBLE rather than
     * GONE, so both headers keep their height. Positions other than 0 and 1 change nothing.
     */
    private void changePosition(int position) {
        if (position == 0) {
            tv_near.setTextColor(ViiNearPeopleFragment.this.getResources().getColor(R.color.main_font_select_color));

            tv_near.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViiNearPeopleFragment.this.getResources().getDimensionPixelOffset(R.dimen.qb_px_18));
            tv_new.setTextColor(Color.parseColor("#999999"));
            tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViiNearPeopleFragment.this.getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            line_near.setVisibility(View.VISIBLE);
            line_new.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_near.setTextColor(Color.parseColor("#999999"));
            tv_near.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViiNearPeopleFragment.this.getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_new.setTextColor(ViiNearPeopleFragment.this.getResources().getColor(R.color.main_font_select_color));
            tv_new.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViiNearPeopleFragment.this.getResources().getDimensionPixelOffset(R.dimen.qb_px_18));
            line_near.setVisibility(View.INVISIBLE);
            line_new.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Pages are attached here, after onCreateView has set mViewPager. They are hosted by this
     * fragment's child fragment manager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentList.clear();
        fragmentList.add(new PeopleListFragment(0));
        fragmentList.add(new PeopleListFragment(1));
        // The adapter gets its own list of titles built from the array.
        List<String> titles = new ArrayList<>(Arrays.asList(title));
        VillFragmentAdapter viiFragmentAdapter = new VillFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        mViewPager.setAdapter(viiFragmentAdapter);
    }
}
