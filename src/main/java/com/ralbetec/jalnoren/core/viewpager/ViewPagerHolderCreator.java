package com.ralbetec.jalnoren.core.viewpager;

import ui.binder.ViewHolderProvider;

/**
 * Makes the pages of a {@link BaseViewPagerAdapter}: the pager adapters' name for a {@link ViewHolderProvider}.
 */
public interface ViewPagerHolderCreator extends ViewHolderProvider<ViewPagerHolder> {
    @Override
    ViewPagerHolder createViewHolder();
}
