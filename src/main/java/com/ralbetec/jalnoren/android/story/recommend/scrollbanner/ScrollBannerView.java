/*
 * Shows a paged banner carousel with one dot per banner and moves it forward through
 * AutoScrollController. setData must come first: it stores the banner info and the listener, then
 * setup inflates the layout, attaches a ScrollBannerAdapter and builds the dots. Page changes move
 * the highlighted dot and report the selected banner's image to the ScrollListener. Dragging stops
 * the auto scroll and settling schedules it again, and each tick calls scrollToNext.
 */
package com.ralbetec.jalnoren.android.story.recommend.scrollbanner;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

public class ScrollBannerView extends RelativeLayout {


    private ViewPager viewPager;

    private LinearLayout indicatorLayout;


    private BannerInfo bannerInfo;
    private ScrollListener scrollListener;

    /**
     * Receives the image value of the banner that becomes selected.
     */
    public interface ScrollListener {
        void scroll(String bgUrl);
    }

    public ScrollBannerView(Context context) {
        super(context);
    }

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * bannerInfo must already be set, because the adapter and the dots read its items; setData
     * sets it before calling this.
     */
    public void setup() {
        View view = View.inflate(getContext(), R.layout.recommend_view_scroll_banner, this);
        viewPager = view.findViewById(R.id.common_vp_banner_scroll);
        indicatorLayout = view.findViewById(R.id.common_ll_banner_scroll);
        ScrollBannerAdapter adapter = new ScrollBannerAdapter(bannerInfo.getItems());
        viewPager.setAdapter(adapter);
        //指示器
        buildIndicators();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every state change first cancels any pending auto scroll. ViewPager reports 1
                // while dragging and 0 when idle, and only the idle state schedules the next move.
                AutoScrollController.cancelAutoScroll();
                if (state == 1) {
                    //拖拽
                    AutoScrollController.cancelAutoScroll();
                } else if (state == 0) {
                    //滑动停止
                    AutoScrollController.scheduleAutoScroll();
                }
            }
        });

        // Each tick advances this pager by one page.
        AutoScrollController.setCallback(new AutoScrollController.Callback() {
            @Override
            public void onTick() {
                scrollToNext();
            }
        });
    }

    public void setData(BannerInfo bannerInfo, ScrollListener scrollListener) {
        this.bannerInfo = bannerInfo;
        this.scrollListener = scrollListener;

        setup();
        // Builds the dots again after setup already did. removeAllViews at its start keeps the dot
        // count equal to the banner count.
        buildIndicators();
    }


    /**
     * Draws one dot per banner with a 6 px right margin, after removing the old dots. Without
     * banners there is no dot and none is selected.
     */
    private void buildIndicators() {
        indicatorLayout.removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 6, 0);
        for (int i = 0; i < bannerInfo.getItems().size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(R.drawable.recommend_item_scroll_banner_select);
            indicatorLayout.addView(point, lp);
        }

        selectIndicator(0);
    }

    private void selectIndicator(int position) {
        int pointSize = bannerInfo.getItems().size();
        if (pointSize == 0) return;
        // Maps the endless pager position onto a banner. Example: with 4 banners, position 9 gives
        // 9 % 4 = 1, so the second dot lights and the second banner's image goes to the listener.
        int index = position % pointSize;
        if (scrollListener != null) {
            scrollListener.scroll(bannerInfo.getItems().get(index).getImg());
        }

        for (int i = 0; i < pointSize; i++) {
            ImageView view = (ImageView) indicatorLayout.getChildAt(i);
            if (index == i) {
                view.setImageResource(R.drawable.recommend_item_scroll_banner_select);
            } else {
                view.setImageResource(R.drawable.recommend_item_scroll_banner_unselect);
            }
        }
    }

    //滚到下一个
    public void scrollToNext() {
        // Steps one page past the current one. The adapter's large page count leaves room to keep
        // going when there is more than one banner.
        int item = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(item);
    }

}
