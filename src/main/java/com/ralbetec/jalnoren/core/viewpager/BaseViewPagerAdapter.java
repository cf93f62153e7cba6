/*
 * Builds each ViewPager page from a list of items. instantiateItem asks the ViewHolderProvider for
 * an ItemBinder, creates its view, binds the item at that position and adds the view to the
 * container; destroyItem removes it again. The page view itself is the key object returned to the
 * pager, and isViewFromObject matches it by identity.
 */
package com.ralbetec.jalnoren.core.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ralbetec.jalnoren.story.core.R;

import java.util.List;

import ui.binder.ItemBinder;
import ui.binder.ViewHolderProvider;

public class BaseViewPagerAdapter<T> extends PagerAdapter {
    protected List<T> items;
    protected ViewHolderProvider itemFactory;

    /**
     * Leaves items and itemFactory null: getCount then returns 0, and itemFactory must be set
     * before any page is created.
     */
    public BaseViewPagerAdapter() {
    }

    public BaseViewPagerAdapter(List<T> items, ViewHolderProvider itemFactory) {
        this.items = items;
        this.itemFactory = itemFactory;
    }

    private View bindItemView(int position, View itemView, ViewGroup parent) {
        ItemBinder itemBinder;
        if (itemView == null) {
            itemBinder = itemFactory.createViewHolder();
            //初始化item视图
            itemView = itemBinder.createView(parent.getContext());
            //设置itemView的tag
            itemView.setTag(R.id.common_view_pager_item_tag, itemBinder);
        } else {
            //获取itembinder对象
            itemBinder = (ItemBinder) itemView.getTag(R.id.common_view_pager_item_tag);
        }
        //绑定数据
        if (itemBinder != null && items != null && items.size() > 0) {
            // getCount limits positions to items.size(), so get(position) stays in range as long
            // as the list does not shrink underneath the pager.
            itemBinder.bind(parent.getContext(), position, items.get(position));
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = bindItemView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
