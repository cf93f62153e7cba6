/*
 * Gives a FragmentPagerAdapter its fragments and tab titles from two parallel collections, matched
 * by index. The page count comes from the titles array, so the fragment list must hold at least
 * that many fragments.
 */
package com.ralbetec.jalnoren.base.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * First 、 FragmentViewPager
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitels;

    /**
     * Protected, so it is built from a subclass or from this package.
     */
    protected SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitels = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles array get no title.
        if (position < mTitels.length) {
            return mTitels[position];
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTitels.length;
    }
}
