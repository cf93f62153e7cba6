/*
 * Shows an auto-scrolling banner with indicator dots. setData stores the banner info and listener,
 * then initView inflates the layout, attaches a ScrollBannerAdapter and builds one dot per banner.
 * Page changes update the dots and report the shown image's URL. Timing lives in
 * AutoScrollController, driven through static calls. Each tick calls scrollToNext, which moves the
 * pager one page on; dragging cancels the pending tick and going idle schedules one again. setData
 * has to come first, since initView and the indicator methods read bannerInfo and the inflated
 * views.
 */
package com.ralbetec.jalnoren.story.recommend.scrollbanner;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.android.story.recommend.scrollbanner.AutoScrollController;
import com.ralbetec.jalnoren.story.bean.BannerInfo;

/**
 * 功能描述:banner
 */

public class ScrollBannerView extends RelativeLayout {
    //banner对象
    private BannerInfo bannerInfo;
    //轮播图
    private ViewPager viewPager;
    //图片切换回调接口
    private ImageChangeListener imageListener;
    //轮播图的指示图片
    private LinearLayout indicatorContainer;

    public ScrollBannerView(Context context) {
        // Inflates nothing; the content is built only when setData runs.
        super(context);
    }

    public ScrollBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化banner资源
     */
    public void initView() {
        // Passing this as root attaches the layout to this view, and the returned view is this
        // view itself.
        View view = View.inflate(getContext(), R.layout.recommend_view_scroll_banner, this);
        viewPager = (ViewPager) view.findViewById(R.id.common_vp_banner_scroll);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.common_ll_banner_scroll);
        //使数据适配自适应控件banner
        ScrollBannerAdapter adapter = new ScrollBannerAdapter(bannerInfo.getItems());
        //设置adapter
        viewPager.setAdapter(adapter);
        //刷新指示器
        refreshIndicators();
        // setOnPageChangeListener keeps a single listener, replacing any earlier one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //页面切换时更新指示器
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scheduling happens on every state change. For DRAGGING the cancel that follows
                // undoes it, so no tick is pending while the user drags, and reaching IDLE
                // schedules again.
                AutoScrollController.scheduleAutoScroll();
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    AutoScrollController.cancelAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    AutoScrollController.scheduleAutoScroll();
                }
            }
        });

        // The listener is registered on the AutoScrollController class, not on this instance. Each tick
        // advances one page.
        AutoScrollController.setCallback(new AutoScrollController.Callback() {
            @Override
            public void onTick() {
                scrollToNext();
            }
        });
    }

    public void setData(BannerInfo bannerInfo, ImageChangeListener listener) {
        this.bannerInfo = bannerInfo;
        this.imageListener = listener;
        initView();
        // Runs again after initView has already built the dots; it rebuilds them and selects item
        // 0 once more.
        refreshIndicators();
    }

    /**
     * 刷新指示器
     */
    private void refreshIndicators() {
        // Clears the old dots so that repeated calls do not pile them up.
        indicatorContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the gap after each dot is 6 px.
        params.setMargins(0, 0, 6, 0);
        //根据对象集合的大小判断几个点(点点个数要一致)
        for (int i = 0; i < bannerInfo.getItems().size(); i++) {
            ImageView indicatorView = new ImageView(getContext());
            // Every dot starts with the selected image; updateIndicator(0) below sets the
            // unselected ones.
            indicatorView.setImageResource(R.drawable.recommend_item_scroll_banner_select);
            indicatorContainer.addView(indicatorView, params);
        }
        // Also reports the first banner's image URL to the listener.
        updateIndicator(0);
    }

    /**
     * 更新指示器(切换选中图片)
     *
     * @param position
     */
    private void updateIndicator(int position) {
        int itemCount = bannerInfo.getItems().size();
        // Stops the modulo below from dividing by zero when there are no banners.
        if (itemCount == 0) return;
        // Maps the looped page index to an item, e.g. page 7 with 3 items gives item 1.
        int pos = position % itemCount;
        //图片切换时回调
        if (imageListener != null) {
            imageListener.onBannerImageChanged(bannerInfo.getItems().get(pos).getImg());
        }
        for (int i = 0; i < itemCount; i++) {
            // The number of dots matches itemCount because refreshIndicators adds one per banner.
            ImageView view = (ImageView) indicatorContainer.getChildAt(i);
            if (pos == i) {
                //如果点的个数和position相等，切换为选中图片
                view.setImageResource(R.drawable.recommend_item_scroll_banner_select);
            } else {
                //否者切换为默认图片
                view.setImageResource(R.drawable.recommend_item_scroll_banner_unselect);
            }
        }
    }

    /**
     * 切换到下一张
     */
    public void scrollToNext() {
        int currentItem = viewPager.getCurrentItem();
        currentItem++;
        // With looping the count is 32767, so the next index exists almost every time. With one
        // banner the count is 1, and ViewPager clamps index 1 back to page 0.
        viewPager.setCurrentItem(currentItem);
    }

    public interface ImageChangeListener {
        /**
         * Receives the image URL of the banner now shown.
         */
        void onBannerImageChanged(String url);
    }
}
