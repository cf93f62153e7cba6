/*
 * Serves a fixed list of fragments to a ViewPager2. Each page position maps straight to the same
 * index in the list given at construction, and the page count is that list's size, so positions
 * run from zero to size minus one.
 */
package com.ralbetec.jalnoren.android.story.album.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class SectionsPager2Adapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public SectionsPager2Adapter(@NonNull FragmentManager fragmentManager, List<Fragment> fragments, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
