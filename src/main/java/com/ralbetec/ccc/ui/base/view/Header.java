/*
 * A white title bar that inflates its own layout, takes the hosting Activity's title and offers a
 * back button plus an optional right-side text or icon action. onClick finishes the Activity from
 * the back button unless the HeaderListener intercepts it, and forwards throttled taps on the sub
 * area to onSubClick. The sub area's enabled flag is shared by setSubImage, setSubTitle and
 * setLoadingState, with subTitle and subImageRes remembering what was set so loading can hide and
 * restore it.
 */
package com.ralbetec.ccc.ui.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralbetec.ccc.ui.base.R;

import app.toast.ClickThrottle;

public class Header extends ConstraintLayout implements View.OnClickListener {

    protected TextView titleView;
    protected TextView subTitleView;
    private ImageFilterView homeUpView;
    private ImageFilterView subImageView;
    private View subClickView;
    private HeaderListener listener;
    private View loadingView;
    private CharSequence subTitle;
    private int subImageRes;

    public Header(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Header(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(Color.WHITE);

        // Runs inside the constructor, so an override of getHeaderLayoutId must not rely on
        // subclass fields, which are not yet initialised at this point.
        inflate(context, getHeaderLayoutId(), this);
    }

    public Header setListener(HeaderListener listener) {
        this.listener = listener;
        return this;
    }

    protected int getHeaderLayoutId() {
        return R.layout.selsaria_common_header;
    }

    @Override
    public void onClick(View v) {
        if (v == homeUpView) {
            // With no listener, or one that does not intercept, the Activity is finished; a
            // non-Activity context makes the tap do nothing.
            if (listener == null || !listener.shouldInterceptHomeUp()) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        }
        if (v == subClickView) {
            // Taps that ClickThrottle reports as too quick are dropped before reaching onSubClick.
            if (ClickThrottle.isCalledTooQuickly()) {
                return;
            }
            if (listener != null) {
                listener.onSubClick();
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        titleView = findViewById(R.id.tv_title);
        CharSequence title = null;
        Context context = getContext();
        if (context instanceof Activity) {
            title = ((Activity) context).getTitle();
        }
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        homeUpView = findViewById(R.id.iv_home_up);
        if (homeUpView != null) {
            homeUpView.setOnClickListener(this);
        }
        subTitleView = findViewById(R.id.tv_sub_title);
        subImageView = findViewById(R.id.iv_sub_title);
        subClickView = findViewById(R.id.sp_sub_click);
        // The sub click area starts disabled and is only enabled later by the sub title, sub image
        // or loading setters.
        subClickView.setEnabled(false);
        if (subClickView != null) {
            subClickView.setOnClickListener(this);
        }
        loadingView = findViewById(R.id.pb_request);
    }

    public void setSubImage(int imageRes) {
        if (subImageView != null) {
            // A resource id of 0 or less hides the icon and disables the sub click area; because
            // setSubtitleShowEnable writes the same enabled flag, the last of the two setters
            // called decides it.
            setSubImageShowEnable(imageRes > 0);
            this.subImageRes = imageRes;
            subImageView.setImageResource(imageRes);
        }
    }

    public void setSubImageShowEnable(boolean enable) {
        subImageView.setVisibility(enable ? View.VISIBLE : View.GONE);
        subClickView.setEnabled(enable);
    }

    public void setIconFilter(@ColorRes int color) {
        int colorId = getResources().getColor(color);
        DrawableCompat.setTint(subImageView.getDrawable(), colorId);
        DrawableCompat.setTint(homeUpView.getDrawable(), colorId);
    }

    /**
     * Shows the progress view and, only for a sub title or icon that was actually set, swaps it to
     * INVISIBLE so the bar keeps its layout. Example: with subTitle "Save" and no icon, true hides
     * the text and disables the click area, false shows and enables both; with neither set the
     * enabled flag is left as is.
     */
    public void setLoadingState(boolean isShow) {
        loadingView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(subTitle)){
            subTitleView.setVisibility(isShow?View.INVISIBLE:View.VISIBLE);
        }
        if (subImageRes>0) {
            subImageView.setVisibility(isShow?View.INVISIBLE:View.VISIBLE);
        }
        if(subImageRes>0||!TextUtils.isEmpty(subTitle)) {
            subClickView.setEnabled(!isShow);
        }
    }

    public void setSubTitle(CharSequence title) {
        if (subTitleView != null) {
            boolean enable = !TextUtils.isEmpty(title);
            setSubtitleShowEnable(enable);
            this.subTitle = title;
            subTitleView.setText(enable ? title : "");
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Negative sizes are clamped, so -3f becomes 0.
     */
    public void setSubTitleSize(Float size) {
        if (subTitleView != null) {
            subTitleView.setTextSize(Math.max(0, size));
        }
    }

    public void setSubtitleShowEnable(boolean enable) {
        subTitleView.setVisibility(enable ? View.VISIBLE : View.GONE);
        subClickView.setEnabled(enable);
    }

    /**
     * Applies the resolved color to both text views and, through setIconFilter, to the back and
     * sub icons.
     */
    public void setTintColor(@ColorRes int color) {
        int colorId = getResources().getColor(color);
        titleView.setTextColor(colorId);
        subTitleView.setTextColor(colorId);
        setIconFilter(color);
    }

    public interface HeaderListener {
        void onSubClick();

        boolean shouldInterceptHomeUp();
    }
}
