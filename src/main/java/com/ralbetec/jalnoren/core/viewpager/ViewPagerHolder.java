package com.ralbetec.jalnoren.core.viewpager;

import ui.binder.ItemBinder;

/**
 * A page of a {@link BaseViewPagerAdapter}: the pager adapters' name for an {@link ItemBinder}.
 */
public interface ViewPagerHolder<T> extends ItemBinder<T> {
}
