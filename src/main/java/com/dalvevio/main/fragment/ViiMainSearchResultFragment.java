/*
 * Hosts the search results as two pages, a user list and a live list, switched by two text labels.
 * initData binds an adapter to fragmentList. setSearchWord later refills that shared list with
 * fresh child fragments for a new word, so it must run after onCreateView has created the adapter.
 * The selected label is drawn black and the other grey, and both setSearchWord and the label
 * clicks keep that coloring in step with the current page.
 */
package com.dalvevio.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.main.R;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.main.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViiMainSearchResultFragment extends BaseFragment {
    NoScrollViewPager vp_result;
    private TextView tv_user;
    private TextView tv_live;
    ViiMainSearchResultUserFragment mUserFragment;
    ViiMainSearchResultLiveFragment mResultFragment;
    /**
     * Shared with the adapter by reference; index 0 is the user page and index 1 the live page,
     * matching the setCurrentItem calls.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    VillFragmentAdapter viilSearchResultAdapter;

    public static ViiMainSearchResultFragment createInstance() {
        ViiMainSearchResultFragment fragment = new ViiMainSearchResultFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_search_result);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        vp_result = (NoScrollViewPager) findViewById(R.id.vp_result);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_live = (TextView) findViewById(R.id.tv_live);
    }

    @Override
    public void initData() {

        viilSearchResultAdapter = new VillFragmentAdapter(getFragmentManager(), fragmentList);
        vp_result.setAdapter(viilSearchResultAdapter);
        // With setNoScroll(true) set, page changes in this class come from the label listeners and
        // setSearchWord.
        vp_result.setNoScroll(true);
    }

    public void setSearchWord(String word) {
        // Both children are rebuilt each time, because each reads the word from its arguments only
        // once, when its view is created.
        fragmentList.clear();
        mUserFragment = ViiMainSearchResultUserFragment.newInstance(word);
        mResultFragment = ViiMainSearchResultLiveFragment.newInstance(word);
        fragmentList.add(mUserFragment);
        fragmentList.add(mResultFragment);
        viilSearchResultAdapter.notifyDataSetChanged();
        // A new search always lands on the user page, so the label colors are reset to match it.
        vp_result.setCurrentItem(0);
        tv_user.setTextColor(Color.parseColor("#000000"));
        tv_live.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void initEvent() {
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_user.setTextColor(Color.parseColor("#000000"));
                tv_live.setTextColor(Color.parseColor("#999999"));
                vp_result.setCurrentItem(0);
            }
        });
        tv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_user.setTextColor(Color.parseColor("#999999"));
                tv_live.setTextColor(Color.parseColor("#000000"));
                vp_result.setCurrentItem(1);
            }
        });
    }
}
