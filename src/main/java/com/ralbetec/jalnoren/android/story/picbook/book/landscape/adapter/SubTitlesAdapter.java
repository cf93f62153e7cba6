/*
 * Supplies a view pager with one page per LrcPageBean in the given list by handing the base
 * adapter a creator that builds a new LrcPageViewHolder.ItemHolder for each page.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.landscape.adapter;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcPageBean;
import com.ralbetec.jalnoren.core.viewpager.BaseViewPagerAdapter;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolder;
import com.ralbetec.jalnoren.core.viewpager.ViewPagerHolderCreator;

import java.util.List;

public class SubTitlesAdapter extends BaseViewPagerAdapter<LrcPageBean> {
    public SubTitlesAdapter(List<LrcPageBean> datas) {
        super(datas, new ViewPagerHolderCreator() {
            @Override
            public ViewPagerHolder createViewHolder() {
                return createHolder();
            }

            // Called only from createViewHolder above, so every holder the pager asks for is a
            // fresh ItemHolder.
            public LrcPageViewHolder.ItemHolder createHolder() {
                return new LrcPageViewHolder.ItemHolder();
            }
        });
    }
}
