/*
 * Backs a classic ViewPager with paired lists of fragments and titles. The page count comes from
 * the titles list, so the fragments list must hold at least as many entries as there are titles;
 * asking for a title past the end of the list yields null.
 */
package com.ralbetec.jalnoren.android.story.album.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position):null;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected SectionsPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

}
