/*
 * Supplies one fragment per tab to a ViewPager, together with the tab titles. The page count comes
 * from the title list while getItem indexes the fragment list, so both lists must match in length
 * and order. A null title list gives zero pages.
 */
package com.dalvevio.gift;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 礼物viewpager adapter
 *
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> mFragments;
    private List<String> mTitles;


    public ViewPageAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> mTitles) {
        super(fm);
        this.context = context;
        this.mFragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles != null ? mTitles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
