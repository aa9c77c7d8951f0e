/*
 * Backs a view pager with two parallel arrays supplied by the caller. Each position returns the
 * fragment and the tab title at the same index, and only the titles array sets the page count.
 */
package com.norlerio.photovoltaicsystemcalculator.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private BaseFragment[] fragments;

    public MainPagerAdapter(FragmentManager fm, String[] _titles, BaseFragment[] _fragments, int behavior) {
        super(fm, behavior);
        titles = _titles;
        fragments = _fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // A null titles array gives an empty pager instead of failing.
        if (titles == null)
            return 0;

        return titles.length;
    }
}
