/*
 * Backs a ViewPager with a fixed list of fragments and a parallel list of tab titles, both stored
 * as passed in.
 */
package com.dalvevio.slidingtab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SuperViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragmentList;
    private List<String> fragmentTitle;

    public SuperViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> fragmentTitle) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.fragmentTitle = fragmentTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Keeps the default id, so each page's fragment is tied to its position.
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of throwing.
        return fragmentList == null ? 0 : fragmentList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragment list yields "" for the extra pages; a null
        // titles list would throw here.
        if (position >= fragmentTitle.size()) {
            return "";
        }
        return fragmentTitle.get(position);
    }
}
