/*
 * Implements a SmartRefreshLayout pull-to-refresh header that shows a looping Lottie animation
 * above a hint picked at random from the base_head_view_tip string array. initView inflates the
 * layout, picks a first tip and applies the text color and size attributes. onStartAnimator plays
 * the animation and shows the current tip, and onFinish cancels it. Entering the None state picks
 * a new tip for the next pull, avoiding the one currently shown.
 */
package com.ralbetec.jalnoren.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.ralbetec.jalnoren.story.base.R;

import java.util.Random;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 下拉刷新的RefreshHeadView
 */
public class RefreshHeadView extends FrameLayout implements RefreshHeader {

    private LottieAnimationView lottieView;
    /**
     * 文本提示
     */
    private TextView hintText;
    /**
     * 显示的样式
     */
    private SpinnerStyle spinnerStyle = SpinnerStyle.Scale;
    /**
     * 刷新提示语
     */
    public String[] tips;

    private String currentTip = "";

    /**
     * Length cached in initView; it is not updated if the public tips array is later replaced.
     */
    private int tipCount;

    /**
     * 文字颜色大小
     */
    @ColorInt
    private int textColor;
    private int textSizePx;


    public RefreshHeadView(Context context) {
        this(context, null);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化根布局
        initView(context, attrs);
    }

    /**
     * 初始化根布局
     */
    private void initView(Context context, AttributeSet attrs) {
        View root = View.inflate(getContext(), R.layout.common_view_refresh_header, null);
        lottieView = root.findViewById(R.id.common_pull_to_refresh_header_arrow);
        hintText = root.findViewById(R.id.common_pull_to_refresh_header_hint_textview);
        addView(root);
        tips = getResources().getStringArray(R.array.base_head_view_tip);
        tipCount = tips.length;
        // The first tip is chosen during construction, so an empty string array already fails
        // here.
        currentTip = tips[new Random().nextInt(tipCount)];

        //获取属性
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_header);

        //判断属性是否存在，然后设置属性。
        if (ta.hasValue(R.styleable.common_header_common_headerTextColor)) {
            // The default resource color is used both when the attribute is missing and as
            // getColor's fallback.
            textColor = ta.getColor(R.styleable.common_header_common_headerTextColor,
                    getResources().getColor(R.color.common_header_txt));
        } else {
            textColor = getResources().getColor(R.color.common_header_txt);
        }

        hintText.setTextColor(textColor);
        // Defaults to 13sp converted to pixels, and is applied in pixels so an attribute dimension
        // is not scaled a second time.
        textSizePx = ta.getDimensionPixelSize(R.styleable.common_header_common_headerTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));//13sp
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        ta.recycle();
        // -1 repeats the animation until onFinish cancels it.
        lottieView.setRepeatCount(-1);//无限循环
        lottieView.setRenderMode(RenderMode.HARDWARE);
        // Images referenced by the Lottie JSON are loaded from this assets folder.
        lottieView.setImageAssetsFolder("common_refresh_header");
        lottieView.setAnimation("common_refresh_header_anim.json");


    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                // Draws a random index and, if that tip equals the text shown, steps to the next
                // index with wrap-around so the hint changes. With 3 tips, a draw of 2 that
                // matches becomes (2 + 1) % 3 = 0. With a single tip the text never changes.
                int index = new Random().nextInt(tipCount);
                if (tips[index].equals(hintText.getText().toString())) {
                    index = (index + 1) % tipCount;
                    currentTip = tips[index];
                } else {
                    currentTip = tips[index];
                }
                hintText.setText(currentTip);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // Unlike the None state, this pick does not avoid the tip chosen in initView.
        int index = new Random().nextInt(tipCount);
        currentTip = tips[index];
        hintText.setText(currentTip);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int... colors) {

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

    @SuppressLint("RestrictedApi")
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        // currentTip was picked at None or initialization, so the hint changes only between
        // refreshes, not while the animation runs.
        lottieView.playAnimation();
        hintText.setText(currentTip);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        lottieView.cancelAnimation();
        // Cancelling stops the loop at once; a fixed 500 ms finish delay is returned whether or
        // not the refresh succeeded.
        return 500;
    }

}
