/*
 * Pager adapter that serves pages from a fragment list, taking the page count from the list's
 * size.
 */
package com.ralbetec.jalnoren.android.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    protected MainAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
