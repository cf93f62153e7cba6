/*
 * Extends the Material TabLayout with an AnimatedIndicator drawn after the tabs. It also chooses
 * tab padding so the tabs fill the screen width or leave the last visible tab partly showing.
 * setupWithViewPager registers this view for page changes, and each scroll passes through
 * updateIndicator, which reads tab edges from a tab strip obtained by reflection and seeks the
 * indicator to a play time. onLayout creates a SlideIndicator on the first layout and replays the
 * last scroll state after each layout. The first draw with tabs runs resetTabParams once to pad
 * them.
 */
package com.ralbetec.jalnoren.base.widget.topcustomindicatortablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.jalnoren.story.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.ralbetec.jalnoren.core.util.DimenUtil;

public class TopCustomIndicatorTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    private AnimatedIndicator animatedIndicator;//自定义indicator
    /**
     * Last scroll values, replayed by onLayout so the indicator follows tabs that have moved.
     */
    private int scrollPosition;
    private float scrollOffset;
    private int scrollPixels;
    /**
     * The tab the indicator moves from. It changes on a jump, or when a scroll settles at offset
     * 0.
     */
    private int currentPosition;
    private int indicatorOffset;
    /**
     * Set only from the indicator drawable attribute; initTranslationParams does nothing without
     * it.
     */
    private Bitmap indicatorBitmap;

    private int indicatorColor;
    private int indicatorHeight;
    /**
     * Initialised after the TabLayout constructor returns, while the field is still null, so
     * getTabStrip does the reflective lookup here.
     */
    private LinearLayout tabStrip = getTabStrip();

    /**
     * The width isFit fits tabs into; the constructor sets it to the screen width.
     */
    private int displayWidth;
    private float defaultTabPadding;//间距
    private float tabPadding;
    private float lastTabRevealWidth;//最后一个显示的宽度
    /**
     * Baseline width per tab, used by the padding search.
     */
    private List<Integer> tabWidths = new ArrayList<>();
    /**
     * Makes draw run resetTabParams only once.
     */
    private boolean tabParamsReset = false;

    public TopCustomIndicatorTabLayout(Context context) {
        this(context, null);
    }

    public TopCustomIndicatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The indicator drawable is cast to BitmapDrawable, so the attribute must be a bitmap. Color
     * defaults to 0xff888888 and height to 4 dp, and on API levels above 31 the tab ripple is
     * removed.
     */
    public TopCustomIndicatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.common_CustomIndicatorTabLayout);
        //进度条图片
        Drawable drawable = a.getDrawable(R.styleable.common_CustomIndicatorTabLayout_common_custom_indicator);
        //进度条颜色
        indicatorColor = a.getColor(R.styleable.common_CustomIndicatorTabLayout_common_custom_indicator_color, 0xff888888);
        //进度条高度
        indicatorHeight = a.getDimensionPixelSize(R.styleable.common_CustomIndicatorTabLayout_common_custom_indicator_height, DimenUtil.dpToPx(4));
        defaultTabPadding = a.getDimension(R.styleable.common_CustomIndicatorTabLayout_common_custom_tab_padding, 0);
        lastTabRevealWidth = a.getDimension(R.styleable.common_CustomIndicatorTabLayout_common_custom_last_tab_reveal_width, 0);
        a.recycle();
        if (drawable != null) {
            indicatorBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        setDisplayWidth(ScreenUtils.getScreenWidth());
        if (Build.VERSION.SDK_INT > 31) {
            setTabRippleColor(null);
        }
    }


    private SlideIndicator createIndicator() {
        return new SlideIndicator(this);
    }

    /**
     * Treats the selected page as settled, so a zero offset makes it the current position.
     */
    @Override
    public void onPageSelected(int position) {
        updateIndicator(position, 0, 0);
    }

    /**
     * The half width uses integer division before the float add, so a 101 px tab at x 20 gives 70.
     * Before layout the measured width is used, and an index with no tab gives 0.
     */
    public float getTabCenterX(int position) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView != null) {
            float x = tabView.getX();
            int width = tabView.getWidth();
            return x + (width == 0 ? tabView.getMeasuredWidth() : width) / 2;
        }
        return 0;
    }

    /**
     * The first argument is the page position, the second the fraction of the way to the next
     * page, and the third the offset in pixels, as ViewPager reports them.
     */
    private void updateIndicator(int positionOffset, float positionOffsetPixels, int positionOffsetPixels1) {
        scrollPosition = positionOffset;
        scrollOffset = positionOffsetPixels;
        scrollPixels = positionOffsetPixels1;
        //位置跳变时直接更新当前位置
        if (positionOffset > currentPosition || positionOffset + 1 < currentPosition) {
            currentPosition = positionOffset;
        }
        // Here position is one below current, so the bar moves back from current toward position,
        // and the play time shrinks as the fraction grows. Example: fraction 0.75 with duration
        // 500 gives 125 ms, a quarter of the way.
        if (positionOffset != currentPosition) {
            int fromStart = (int) getTabLeft(currentPosition);
            int fromCenter = (int) getTabCenterX(currentPosition);
            int fromEnd = (int) getTabRight(currentPosition);
            int toStart = (int) getTabLeft(positionOffset);
            int toEnd = (int) getTabRight(positionOffset);
            int toCenter = (int) getTabCenterX(positionOffset);
            if (animatedIndicator != null) {
                animatedIndicator.setRange(fromStart, toStart, fromCenter, toCenter, fromEnd, toEnd);
                long duration = animatedIndicator.getDuration();
                long playTime = (long) ((1 - positionOffsetPixels) * (int) duration);
                animatedIndicator.setPlayTime(playTime);
            }
        } else {
            int fromStart = (int) getTabLeft(currentPosition);
            int fromCenter = (int) getTabCenterX(currentPosition);
            int fromEnd = (int) getTabRight(currentPosition);
            int toStart, toCenter, toEnd;
            //目标为下一个Tab，不存在时为当前Tab
            if (tabStrip.getChildAt(positionOffset + 1) != null) {
                toStart = (int) getTabLeft(positionOffset + 1);
                toCenter = (int) getTabCenterX(positionOffset + 1);
                toEnd = (int) getTabRight(positionOffset + 1);
            } else {
                toStart = (int) getTabLeft(positionOffset);
                toCenter = (int) getTabCenterX(positionOffset);
                toEnd = (int) getTabRight(positionOffset);
            }
            if (animatedIndicator != null) {
                animatedIndicator.setRange(fromStart, toStart, fromCenter, toCenter, fromEnd, toEnd);
                long duration = animatedIndicator.getDuration();
                long playTime = (long) ((int) duration * positionOffsetPixels);
                animatedIndicator.setPlayTime(playTime);
            }
        }
        // A zero fraction means the pager rests on this page, so it becomes the current one.
        if (positionOffsetPixels == 0) {
            currentPosition = positionOffset;
        }
    }

    @Override
    public void onPageScrolled(int positionOffset, float positionOffsetPixels, int positionOffsetPixels1) {
        updateIndicator(positionOffset, positionOffsetPixels, positionOffsetPixels1);
    }


    /**
     * The indicator is painted after super.draw so it sits above the tabs.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!tabParamsReset && getTabStrip() != null && getTabStrip().getChildCount() > 0) {
            resetTabParams();
            tabParamsReset = true;
        }
        if (animatedIndicator != null) {
            animatedIndicator.draw(canvas);
        }
    }

    /**
     * Cached after the first call. Otherwise it reads TabLayout's private field
     * slidingTabIndicator by reflection, so it depends on that field name in the Material library.
     * Clipping is turned off on the strip so its children can draw outside their bounds.
     */
    @Nullable
    public LinearLayout getTabStrip() {
        if (tabStrip != null) {
            return tabStrip;
        }
        Field field = null;
        try {
            field = TabLayout.class.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        field.setAccessible(true);
        LinearLayout tabStrip = null;
        try {
            tabStrip = (LinearLayout) field.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        tabStrip.setClipChildren(false);
        this.tabStrip = tabStrip;
        return tabStrip;
    }

    /**
     * The indicator is made after the first layout, so SlideIndicator's constructor reads laid-out
     * tab centers.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (animatedIndicator == null) {
            setAnimatedIndicator(createIndicator());
        }
        onPageScrolled(scrollPosition, scrollOffset, scrollPixels);
    }


    /**
     * 初始化Tab宽度等属性
     */
    public void resetTabParams(List<Integer> tabWidths) {
        this.tabWidths = tabWidths;
        resetTabParams();
    }

    //重置Tab参数
    public void resetTabParams() {
        LinearLayout tabStrip = getTabStrip();
        if (tabStrip == null) return;
        if (tabStrip.getChildCount() == 0) {
            return;
        }
        //数量不一致需要重置
        if (tabWidths != null && tabWidths.size() != tabStrip.getChildCount()) {
            tabWidths.clear();
            for (int s = 0; s < tabStrip.getChildCount(); s++) {
                tabWidths.add(tabStrip.getChildAt(s).getWidth());
            }
        }
        tabPadding = defaultTabPadding;
        //如果有要显示的宽度限制
        if (lastTabRevealWidth > 0) {
            List<Integer> widths = new ArrayList<>();
            for (int s = 0; s < tabStrip.getChildCount(); s++) {
                widths.add(tabWidths.get(s));
            }
            //计算留一个的显示的宽度
            while (true) {
                if (tabPadding <= 0) {
                    tabPadding = defaultTabPadding;
                    break;
                }
                if (isFit(widths)) {
                    break;
                }
                tabPadding--;
            }
        }
        // Each tab gets wrap-content width, full height and the same padding on both sides,
        // truncated to int.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            final LinearLayout tabView = (LinearLayout) tabStrip.getChildAt(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(layoutParams);
            tabView.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
        }
        initTranslationParams(tabStrip);
    }

    /**
     * Example: a 48 px high layout and a 6 px bitmap give an offset of 42, the top at which the
     * bitmap touches the bottom edge.
     */
    private void initTranslationParams(LinearLayout linearLayout) {
        if (indicatorBitmap == null) {
            return;
        }
        if (linearLayout.getChildAt(0) != null) {
            indicatorOffset = getBottom() - getTop() - indicatorBitmap.getHeight();
        }
    }


    /**
     * 根据显示的宽度和当前间距判断Tab是否合适，不足屏幕宽度时加大间距
     */
    private boolean isFit(List<Integer> widths) {
        float totalWidth = 0;
        float lastTabWidth = 0;
        // 加padding的宽度
        for (int i = 0; i < widths.size(); i++) {
            if (totalWidth > displayWidth) {
                break;
            }
            //最后一个tag的宽度
            lastTabWidth = widths.get(i);
            totalWidth = totalWidth + lastTabWidth + this.tabPadding * 2;
        }
        //是否不足屏幕宽度
        if (totalWidth < displayWidth) {
            tabPadding += ((displayWidth - totalWidth) / 2) / widths.size();
            return true;
        }
        // Example with display 1000, reveal 100, padding 20 and tabs of 300: the third tab crosses
        // at 1020, the other tabs take 680, and 320 is left. 300 + 20 is not below 320, and 320 >
        // 120, so padding 20 fits.
        float otherTabWidth = totalWidth - lastTabWidth - 2 * tabPadding; //除了最后一个之外的所有控件的宽度
        float lastTabWidthWithPadding = (displayWidth - otherTabWidth); //最后一个控件可用的宽度
        //当最后一个控件自身宽度已经比希望展示的位置要宽了
        if (lastTabWidth > lastTabRevealWidth) {
            float margin = lastTabRevealWidth + tabPadding;
            if (lastTabWidth + tabPadding < lastTabWidthWithPadding) {
                return false;
            }
            return lastTabWidthWithPadding > margin;
        }
        // A crossing tab no wider than the reveal width fits only if its right edge plus one
        // padding lands within the last 8 px before displayWidth.
        float lastTabRealLocation = lastTabWidth + tabPadding + otherTabWidth;
        return lastTabRealLocation > displayWidth - 8 && lastTabRealLocation < displayWidth;
    }

    protected void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    /**
     * Copies the stored color and height into the new indicator.
     */
    public void setAnimatedIndicator(AnimatedIndicator animatedIndicator) {
        this.animatedIndicator = animatedIndicator;
        animatedIndicator.setColor(indicatorColor);
        animatedIndicator.setIndicatorHeight(indicatorHeight);
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Stored so an indicator created later also gets this color.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (animatedIndicator != null) {
            animatedIndicator.setColor(indicatorColor);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Removing first keeps this listener from being added twice when setup is repeated.
     */
    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * Reads the tabStrip field directly and gives 0 for an index with no tab.
     */
    public float getTabLeft(int position) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView != null) {
            return tabView.getX();
        }
        return 0;
    }

    /**
     * Left edge plus width, falling back to the measured width before layout; gives 0 for a
     * missing index.
     */
    public float getTabRight(int position) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView != null) {
            float w = tabView.getX();
            int width = tabView.getWidth();
            return w + (width == 0 ? tabView.getMeasuredWidth() : width);
        }
        return 0;
    }

}
