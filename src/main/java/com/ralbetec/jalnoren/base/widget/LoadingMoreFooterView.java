/*
 * Implements a SmartRefreshLayout load-more footer as a RelativeLayout with a centered hint text
 * and an arrow and progress icon to its left. initViews builds the views, applies the
 * common_footer styled attributes and settles the vertical padding that onMeasure later reapplies.
 * The layout drives the footer through three callbacks. onStateChanged swaps the hint and turns
 * the arrow, onStartAnimator spins the progress icon, and onFinish stops it and returns how long
 * to wait. The noMoreData flag, set by setNoMoreData or setNoDataMore and cleared by resetView,
 * makes these callbacks do nothing, so the no-more state stays on screen.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.story.base.R;

import app.drawable2.ArrowDrawable;
import app.drawable2.SpinnerDrawable;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 滑动加载更多的FootView
 */
public class LoadingMoreFooterView extends RelativeLayout implements RefreshFooter {

    /**
     * Public and static, so changing a hint affects every footer that sets its text afterwards;
     * text already shown is not refreshed.
     */
    public static String pullUpHint = "上拉加载更多";
    public static String releaseHint = "释放立即加载";
    public static String loadingHint = "正在加载...";
    public static String refreshingHint = "正在刷新...";
    public static String noMoreHint = "－没有更多了－";
    @NonNull
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    protected TextView titleText;
    protected ImageView arrowView;
    protected ImageView progressView;
    protected ArrowDrawable arrowDrawable;
    protected SpinnerDrawable progressDrawable;
    /**
     * Milliseconds returned from onFinish; the finishDuration attribute can override it.
     */
    protected int finishDuration = 500;
    /**
     * Zero until setPrimaryColor runs; handed to the kernel for background drawing and restored by
     * resetView.
     */
    protected int backgroundColor = 0;//背景色
    protected RefreshKernel kernel;
    protected boolean noMoreData = false;
    /**
     * Vertical padding in pixels, settled in initViews and reapplied by onMeasure whenever the
     * height is not exact.
     */
    protected int paddingTopPx = 20;
    protected int paddingBottomPx = 20;
    private int textColor;

    public LoadingMoreFooterView(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public LoadingMoreFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public LoadingMoreFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * 初始化view
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        textColor = context.getResources().getColor(R.color.story_color_828E99);
        titleText = new TextView(context);
        // The framework id lets the arrow and progress views anchor to the title through the
        // LEFT_OF and ALIGN rules below.
        titleText.setId(android.R.id.widget_frame);//设置id
        titleText.setTextColor(textColor);//设置字体颜色
        titleText.setText(pullUpHint);//文案
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_HORIZONTAL);
        lpTitle.topMargin = DensityUtils.dp2px(context, 10);
        addView(titleText, lpTitle);

        // Both icons start as 20dp squares whose top and bottom are aligned with the title.
        int size = DensityUtils.dp2px(context, 20);
        LayoutParams lpArrow = new LayoutParams(size, size);
        lpArrow.addRule(LEFT_OF, android.R.id.widget_frame);
        lpArrow.addRule(ALIGN_TOP, android.R.id.widget_frame);
        lpArrow.addRule(ALIGN_BOTTOM, android.R.id.widget_frame);
        addView(arrowView = new ImageView(context), lpArrow);

        // The cast selects the constructor that copies only width and height, so the relative
        // rules have to be added again.
        LayoutParams lpProgress = new LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(LEFT_OF, android.R.id.widget_frame);
        lpProgress.addRule(ALIGN_TOP, android.R.id.widget_frame);
        lpProgress.addRule(ALIGN_BOTTOM, android.R.id.widget_frame);
        addView(progressView = new ImageView(context), lpProgress);
        // The interpolator stays on this view's animator, so later rotations of the progress icon
        // run at constant speed.
        progressView.animate().setInterpolator(new LinearInterpolator());//设置插值器

        // At runtime only the arrow starts visible; in the layout editor the progress icon is
        // shown instead.
        if (!isInEditMode()){
            progressView.setVisibility(GONE);
        }else {
            arrowView.setVisibility(GONE);
        }

        //获取属性
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_footer);

        // Both right margins come from one attribute, 20dp by default; the params are already
        // attached, but no layout has happened yet, so the change still applies.
        lpProgress.rightMargin = lpArrow.rightMargin = ta.getDimensionPixelSize(R.styleable.common_footer_common_drawableMarginRight, DensityUtils.dp2px(context, 20));

        lpArrow.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableArrowSize, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableProgressSize, lpProgress.height);

        // The shared drawableSize attribute is read last, so when present it overrides both sizes
        // read above; a missing attribute keeps the earlier value.
        lpProgress.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpArrow.height);

        finishDuration = ta.getInt(R.styleable.common_footer_common_finishDuration, finishDuration);//动画时长
        // The attribute value indexes SpinnerStyle.values directly, so it must be a valid index. It
        // defaults to the current style's id.
        spinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.common_footer_common_classicsSpinnerStyle, spinnerStyle.ordinal)];

        //判断属性是否存在，然后设置属性。
        if (ta.hasValue(R.styleable.common_footer_common_drawableArrow)) {
            // A drawable from attributes leaves arrowDrawable null, so setAccentColor will not
            // recolor it.
            arrowView.setImageDrawable(ta.getDrawable(R.styleable.common_footer_common_drawableArrow));
        } else {
            arrowDrawable = new ArrowDrawable();
            arrowDrawable.setColor(textColor);
            arrowView.setImageDrawable(arrowDrawable);
        }

        if (ta.hasValue(R.styleable.common_footer_common_drawableProgress)) {
            // With a custom progress drawable, progressDrawable stays null and the start and stop
            // code rotates the progress view instead.
            progressView.setImageDrawable(ta.getDrawable(R.styleable.common_footer_common_drawableProgress));
        } else {
            progressDrawable = new SpinnerDrawable();
            progressDrawable.setColor(textColor);
            progressView.setImageDrawable(progressDrawable);
        }

        if (ta.hasValue(R.styleable.common_footer_common_textSizeTitle)) {
            // This branch runs only when the attribute exists, so its default of 13 is never used;
            // the else branch sets 13 in sp.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.common_footer_common_textSizeTitle, 13));//13sp
        } else {
            titleText.setTextSize(13);
        }
        //背景色现在可以通过初始化setPrimaryColor()设置
        if (ta.hasValue(R.styleable.common_footer_common_primaryColor)) {
            // The kernel is still null at this point, so only the stored color and view background
            // change; onInitialized later passes the color to the kernel.
            setPrimaryColor(ta.getColor(R.styleable.common_footer_common_primaryColor, 0));
        }

        if (ta.hasValue(R.styleable.common_footer_common_accentColor)) {
            setAccentColor(ta.getColor(R.styleable.common_footer_common_accentColor, 0));
        }

        ta.recycle();

        // Each vertical side left at zero gets 20dp, and the final values are kept for onMeasure.
        // For example, top 0 and bottom 8px become top 20dp and bottom 8px.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), paddingTopPx = DensityUtils.dp2px(context, 20),
                        getPaddingRight(), paddingBottomPx = DensityUtils.dp2px(context, 20));
            } else {
                setPadding(getPaddingLeft(), paddingTopPx = DensityUtils.dp2px(context, 20),
                        getPaddingRight(), paddingBottomPx = getPaddingBottom());
            }
        } else {
            if (getPaddingBottom() == 0) {
                setPadding(getPaddingLeft(), paddingTopPx = getPaddingTop(),
                        getPaddingRight(), paddingBottomPx = DensityUtils.dp2px(context, 20));
            } else {
                paddingTopPx = getPaddingTop();
                paddingBottomPx = getPaddingBottom();
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing the current value changes nothing; the method reports true in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            if (noMoreData) {
                titleText.setText(noMoreHint);
            } else {
                titleText.setText(pullUpHint);
            }
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                // Without a SpinnerDrawable the spin is a view rotation, so it is turned back to 0
                // over 300 ms.
                progressView.animate().rotation(0).setDuration(300);
            }
            // Both icons are hidden either way; after a false value the arrow returns only through
            // a later None state or resetView.
            progressView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        // Once no more data is flagged this does nothing, so the progress icon stays hidden.
        if (!noMoreData) {
            progressView.setVisibility(View.VISIBLE);
            if (progressDrawable != null) {
                progressDrawable.start();
            } else {
                // 36000 degrees over 100000 ms is 100 turns in 100 s, one turn per second, until
                // onFinish or setNoMoreData turns it back.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            switch (newState) {
                // None has no break and falls through into PullUpToLoad, so it shows the arrow and
                // also sets the pull-up hint and the 180° rotation.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    titleText.setText(pullUpHint);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                    arrowView.setVisibility(GONE);
                    titleText.setText(loadingHint);
                    break;
                // Releasing turns the arrow back to 0°, opposite to the pull-up position.
                case ReleaseToLoad:
                    titleText.setText(releaseHint);
                    arrowView.animate().rotation(0);
                    break;
                // During a header refresh both icons are hidden and only the refreshing hint
                // stays; states not listed leave the footer unchanged.
                case Refreshing:
                    titleText.setText(refreshingHint);
                    progressView.setVisibility(GONE);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The layout takes the return value as the time in milliseconds the finish animation
        // needs. With no more data it returns 0 and leaves the view as it is.
        if (!noMoreData) {
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                progressView.animate().rotation(0).setDuration(300);
            }
            progressView.setVisibility(GONE);
            return finishDuration;
        } else {
            return 0;
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // The kernel is kept so later setPrimaryColor calls can request the background again.
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundFor(this, backgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度已固定时不留上下内边距
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.setPadding(getPaddingLeft(), 0,
                    getPaddingRight(), 0);
        } else {
            super.setPadding(getPaddingLeft(), paddingTopPx,
                    getPaddingRight(), paddingBottomPx);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public void resetView() {
        // The flag clears at once, but text, arrow and background return only after 300 ms. The
        // Handler is bound to the calling thread's looper, so this must run on a looper thread
        // such as the main thread.
        noMoreData = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                titleText.setVisibility(VISIBLE);
                titleText.setText(pullUpHint);
                arrowView.animate().rotation(180);
                arrowView.setVisibility(VISIBLE);
                // Replaces any background resource set by setNoDataMore with the last primary
                // color.
                setBackgroundColor(backgroundColor);
            }
        }, 300);
    }

    /**
     * 没有更多内容
     */
    public void setNoDataMore(int backgroundRes) {
        // The no-more hint is set but the title is then made invisible while keeping its space, so
        // the given background resource is what shows. Both steps run even when the flag was
        // already set.
        setNoMoreData(true);
        titleText.setVisibility(INVISIBLE);
        setBackgroundResource(backgroundRes);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the FixedBehind style follows theme colors. Other styles ignore this call.
        if (spinnerStyle == SpinnerStyle.FixedBehind) {//透明指定背景主题色
            if (colors.length > 0) {
                // A bitmap background keeps priority over the theme color, but the accent is still
                // updated.
                if (!(this.getBackground() instanceof BitmapDrawable)) {
                    setPrimaryColor(colors[0]);
                }
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                } else {
                    // With a single color the accent is derived: opaque white 0xffffffff gives
                    // textColor and any other color gives white. For example, {0xff000000} yields
                    // a white accent.
                    setAccentColor(colors[0] == 0xffffffff ? textColor : 0xffffffff);//根据主题色自动生成合适的强调颜色(白色与黑色)
                }
            }
        }
    }

    /**
     * 指定强调的颜色(矢量图颜色、文字颜色)
     */
    public LoadingMoreFooterView setAccentColor(@ColorInt int accentColor) {
        // Only the title and the built-in drawables change; drawables supplied through attributes
        // keep their own colors.
        titleText.setTextColor(accentColor);
        if (progressDrawable != null) progressDrawable.setColor(accentColor);
        if (arrowDrawable != null) arrowDrawable.setColor(accentColor);
        return this;
    }

    /**
     * 指定原主色(背景颜色)
     */
    public LoadingMoreFooterView setPrimaryColor(@ColorInt int primaryColor) {
        // Stored so resetView and onInitialized can apply it again; before onInitialized the
        // kernel is null and only the view background changes.
        backgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        RefreshKernel kernel = this.kernel;
        if (kernel != null) kernel.requestDrawBackgroundFor(this, backgroundColor);
        return this;
    }

    /**
     * The inner views are exposed for restyling, but the state callbacks still reset their text,
     * rotation and visibility.
     */
    public ImageView getArrowView() {
        return arrowView;
    }

    public ImageView getProgressView() {
        return progressView;
    }

    public TextView getTitleText() {
        return titleText;
    }
}
