/*
 * Wraps a ViewPager and a CircleIndicatorView, both inflated from common_view_pager into this
 * RelativeLayout. Paging calls such as the current item, the offscreen limit and page-change
 * listeners are passed straight on to the inner pager. Every constructor runs initViews, so the
 * inner views exist before any public method is called.
 */
package com.ralbetec.jalnoren.core.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.core.widget.CircleIndicatorView;
import com.ralbetec.jalnoren.story.core.R;

/**
 * 通用ViewPager
 *
 */
public class CommonViewPager<T> extends RelativeLayout {

    private ViewPager viewPager;
    private CircleIndicatorView indicatorView;

    public CommonViewPager(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonViewPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing true attaches the inflated layout to this view, so the lookups below search its
        // children. If the layout lacks either id, that field stays null and the forwarding
        // methods throw.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_view_pager, this, true);
        viewPager = view.findViewById(R.id.common_view_pager);
        indicatorView = view.findViewById(R.id.common_view_pager_indicator_view);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * GONE removes the indicator from layout instead of leaving an empty gap.
     */
    private void setIndicatorVisible(boolean visible) {
        if (visible) {
            indicatorView.setVisibility(VISIBLE);
        } else {
            indicatorView.setVisibility(GONE);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }
}
