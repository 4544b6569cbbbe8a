package com.dalvevio.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter for the search result pages (users, rooms). The caller refills the same list for
 * each new word and notifies, so every page is rebuilt from the list.
 */
public class ViilSearchResultAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;

    public ViilSearchResultAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
