/*
 * Draws a load-more footer for a pull-to-refresh layout: a centered title, with an arrow image and
 * a progress image to its left, all built in code and then sized and colored from XML attributes.
 * The layout drives it through the RefreshFooter callbacks. onStateChanged swaps the title and the
 * arrow rotation, onStartAnimator shows and spins the progress image, and onFinish stops it and
 * returns how long the finished state stays. While setNoMoreData(true) holds the loading flag,
 * those three callbacks do nothing.
 */
package com.ralbetec.jalnoren.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.jalnoren.story.core.R;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.drawable2.ArrowDrawable;
import app.drawable2.BasePaintDrawable;
import app.drawable2.SpinnerDrawable;

public class CommonFooter extends RelativeLayout implements RefreshFooter {

    /**
     * The titles are shared static fields, so changing one affects every footer. defaultTitle is
     * applied at construction; the others are read when the state changes.
     */
    public static String defaultTitle = "上拉加载更多";
    public static String releaseToLoadTitle = "释放立即加载";
    public static String loadingTitle = "正在加载...";
    public static String refreshingTitle = "正在刷新...";
    public static String noMoreDataTitle = "全部加载完成";

    /**
     * After initPadding runs, these hold the vertical padding in pixels, so onMeasure can restore
     * it after zeroing it for an exact height. The initial 20 is replaced in every branch.
     */
    protected int paddingTopDp = 20;
    protected int paddingBottomDp = 20;

    protected ImageView arrowView;
    protected ImageView progressView;

    protected TextView titleText;

    /**
     * Each is set only when its drawable attribute is absent. setAccentColor recolors only these
     * default drawables, and a null progressDrawable makes the progress image spin by rotating the
     * view.
     */
    protected SpinnerDrawable progressDrawable;
    protected BasePaintDrawable arrowDrawable;

    protected RefreshKernel refreshKernel;
    /**
     * True in the no-more-data state: setNoMoreData sets it, and it makes onStartAnimator,
     * onFinish and onStateChanged skip all work.
     */
    protected boolean loading = false;

    protected int finishDuration = 500;
    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Color for this view's background and for the background the kernel draws; 0 is fully
     * transparent until a color is set.
     */
    protected int backgroundColor = 0;

    public CommonFooter(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CommonFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommonFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        titleText = new TextView(context);
        // The id gives the arrow and progress images an anchor for their LEFT_OF rule.
        titleText.setId(android.R.id.widget_frame);
        titleText.setTextColor(0xff666666);
        titleText.setText(defaultTitle);
        LayoutParams rlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(CENTER_IN_PARENT);
        this.addView(titleText, rlp);

        LayoutParams lpArrow = new LayoutParams(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
        lpArrow.addRule(CENTER_VERTICAL);
        lpArrow.addRule(LEFT_OF, android.R.id.widget_frame);
        arrowView = new ImageView(context);
        addView(arrowView, lpArrow);

        // The cast selects the RelativeLayout.LayoutParams constructor that copies only the width
        // and height, so the position rules are added again below.
        LayoutParams lpProgress = new LayoutParams((ViewGroup.LayoutParams) lpArrow);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, android.R.id.widget_frame);
        progressView = new ImageView(context);
        // The linear interpolator keeps the fallback rotation in onStartAnimator at a constant
        // speed.
        progressView.animate().setInterpolator(new LinearInterpolator());
        addView(progressView, lpProgress);

        // At runtime only the arrow shows at first. In the layout editor the arrow is hidden
        // instead, so the preview shows the progress image.
        if (!isInEditMode()) {
            progressView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(GONE);
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_footer);
        // These change the LayoutParams already attached to both images, so the attribute sizes
        // apply at the next layout. drawableSize is read last and overrides the arrow- and
        // progress-specific sizes, and getLayoutDimension keeps the current size when an attribute
        // is absent.
        lpArrow.rightMargin = lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.common_footer_common_drawableMarginRight, DensityUtils.dp2px(context, 20));
        lpArrow.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableProgressSize, lpProgress.height);
        lpArrow.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.common_footer_common_drawableSize, lpProgress.height);

        finishDuration = ta.getInt(R.styleable.common_footer_common_finishDuration, finishDuration);
        // The attribute value indexes SpinnerStyle.values directly and must be a valid index.
        spinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.common_footer_common_classicsSpinnerStyle, spinnerStyle.ordinal)];

        // A drawable given by attribute is used as is. Otherwise a gray default is created and
        // kept in a field so that later accent colors can reach it.
        if (ta.hasValue(R.styleable.common_footer_common_drawableArrow)) {
            arrowView.setImageDrawable(ta.getDrawable(R.styleable.common_footer_common_drawableArrow));
        } else {
            arrowDrawable = new ArrowDrawable();
            arrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(arrowDrawable);
        }
        if (ta.hasValue(R.styleable.common_footer_common_drawableProgress)) {
            progressView.setImageDrawable(ta.getDrawable(R.styleable.common_footer_common_drawableProgress));
        } else {
            progressDrawable = new SpinnerDrawable();
            progressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(progressDrawable);
        }
        // A size given by attribute is already in pixels; without one, setTextSize(16) uses the
        // scaled-pixel unit.
        if (ta.hasValue(R.styleable.common_footer_common_textSizeTitle)) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.common_footer_common_textSizeTitle, 16));
        } else {
            titleText.setTextSize(16);
        }

        // The colors go through the public setters, so XML values follow the same path as changes
        // made at runtime.
        if (ta.hasValue(R.styleable.common_footer_common_primaryColor)) {
            setPrimaryColor(ta.getColor(R.styleable.common_footer_common_primaryColor, 0));
        }
        if (ta.hasValue(R.styleable.common_footer_common_accentColor)) {
            setAccentColor(ta.getColor(R.styleable.common_footer_common_accentColor, 0));
        }
        ta.recycle();

        initPadding(context);
    }

    private void initPadding(Context context) {
        // A zero top or bottom padding is treated as unset and replaced by dp2px(20), while a
        // nonzero side is kept. When both sides are set, the view already has the right padding
        // and setPadding is skipped.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                paddingTopDp = DensityUtils.dp2px(context, 20);
                paddingBottomDp = DensityUtils.dp2px(context, 20);
                setPadding(getPaddingLeft(), paddingTopDp, getPaddingRight(), paddingBottomDp);
            } else {
                paddingTopDp = DensityUtils.dp2px(context, 20);
                paddingBottomDp = getPaddingBottom();
                setPadding(getPaddingLeft(), paddingTopDp, getPaddingRight(), paddingBottomDp);
            }
        } else {
            if (getPaddingBottom() == 0) {
                paddingTopDp = getPaddingTop();
                paddingBottomDp = DensityUtils.dp2px(context, 20);
                setPadding(getPaddingLeft(), paddingTopDp, getPaddingRight(), paddingBottomDp);
            } else {
                paddingTopDp = getPaddingTop();
                paddingBottomDp = getPaddingBottom();
            }
        }
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only when the value changes, so repeated calls with the same value leave the views
        // alone. It returns true either way.
        if (loading != noMoreData) {
            loading = noMoreData;
            if (noMoreData) {
                titleText.setText(noMoreDataTitle);
            } else {
                titleText.setText(defaultTitle);
                titleText.setVisibility(VISIBLE);
                // A bitmap background, such as one setNoDataMore can set, is swapped back to
                // backgroundColor once more data is possible again.
                if (getBackground() instanceof BitmapDrawable) {
                    setBackgroundColor(backgroundColor);
                }
            }
            // In both directions the spinner is stopped and both images are hidden, leaving only
            // the title text.
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                progressView.animate().rotation(0).setDuration(300);
            }
            progressView.setVisibility(GONE);
            arrowView.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // Kept so that setPrimaryColor can ask the kernel to redraw the background later; before
        // this runs, only the view's own background changes.
        refreshKernel = kernel;
        kernel.requestDrawBackgroundFor(this, backgroundColor);
    }

    public void onPulling(float percent, int offset, int height) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!loading) {
            progressView.setVisibility(VISIBLE);
            if (progressDrawable != null) {
                progressDrawable.start();
            } else {
                // Fallback for a custom progress drawable: 36000 degrees over 100000 ms is 100
                // turns at one turn per second.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returns finishDuration (500 unless an attribute sets it) as the time to hold the
        // finished state. In the no-more-data state it returns 0 and leaves the views unchanged.
        if (!loading) {
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                progressView.animate().rotation(0).setDuration(300);
            }
            progressView.setVisibility(GONE);
            return finishDuration;
        }
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!loading) {
            switch (newState) {
                // None falls through into PullUpToLoad: it shows the arrow again, then also resets
                // the title and turns the arrow to 180 degrees.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    titleText.setText(defaultTitle);
                    arrowView.animate().rotation(180);
                    break;
                case Loading://开始执行加载任务
                    // Only the arrow is hidden here; onStartAnimator shows the spinning progress
                    // image in its place.
                    arrowView.setVisibility(GONE);
                    titleText.setText(loadingTitle);
                    break;
                case ReleaseToLoad:
                    titleText.setText(releaseToLoadTitle);
                    // Turns the arrow back to 0 degrees, the opposite of the pull state, so the
                    // two states point the arrow in opposite directions.
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    titleText.setText(refreshingTitle);
                    progressView.setVisibility(GONE);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped, so the centered title has the full
        // height. Otherwise the stored padding is put back and sets the natural height; without
        // restoring it, one exact pass would leave the padding at 0 for later passes.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), paddingTopDp, getPaddingRight(), paddingBottomDp);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    public CommonFooter setPrimaryColor(int primaryColor) {
        // The color is stored so that setNoMoreData and onInitialized can apply it again.
        backgroundColor = primaryColor;
        setBackgroundColor(backgroundColor);
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor(this, backgroundColor);
        }
        return this;
    }

    public CommonFooter setAccentColor(int accentColor) {
        titleText.setTextColor(accentColor);
        if (progressDrawable != null) {
            progressDrawable.setColor(accentColor);
        }
        if (arrowDrawable != null) {
            arrowDrawable.setColor(accentColor);
        }
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 0) {
                // A bitmap background, such as one from setNoDataMore, is kept. Colors apply only
                // for the FixedBehind style.
                if (!(getBackground() instanceof BitmapDrawable)) {
                    setPrimaryColor(colors[0]);
                }
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                } else {
                    // With a single color, the accent contrasts with it: white (0xffffffff) gives
                    // gray 0xff666666, and any other color gives white. An empty array changes
                    // nothing.
                    setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
                }
            }
        }
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public ImageView getProgressView() {
        return progressView;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * If the no-more-data state is already set, setNoMoreData does nothing here, and only the
     * hidden title and the background apply. INVISIBLE keeps the title's space, so the footer
     * height stays the same.
     */
    public void setNoDataMore(int backgroundRes) {
        setNoMoreData(true);
        titleText.setVisibility(View.INVISIBLE);
        setBackgroundResource(backgroundRes);
    }
}
