/*
 * Base screen for the MVP activities. Before the content view is set, it makes the status bar
 * transparent, tints the system bars and decides from two settings sources whether to show a
 * full-screen tinted overlay window. The overlay is a plain View added through the WindowManager.
 * openFilterWithColor and closeFilter add and remove it, and BlueFilterReceiver toggles it at
 * runtime. That receiver is registered on the local broadcast bus in beforeSetContentView and
 * unregistered in onDestroy. The class also pins font scale to 1, styles the toolbar, reapplies
 * light status-bar flags on each resume and routes loading, error and empty states to
 * StateViewManager, where retry calls loadData.
 */
package com.ralbetec.jalnoren.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import logging.Logger2;

import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.util.RomUtils;
import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.modulebase.R;

import java.lang.reflect.Field;

import app.analytics.Analytics;
import app.toast.ToastUtils;
import app.keys.ImmersiveHelper;
import app.keys.StatusBarUtils;

import errors.ApiError;
import stateview.RetryListener;
import stateview.StateViewManager;
import statusbar.StatusBarHelper;

public abstract class BaseActivity<P extends IPresenter<V>, V extends BaseView> extends BaseMvpActivity<P, V> {

    /**
     * Overlay currently added to the window manager, or null when none is shown; closeFilter sets
     * it back to null, so the next open builds a fresh view.
     */
    private View filterView;
    /**
     * Holds the value from StatusBarUtils.getStatusBarHeight; openFilterWithColor uses its
     * negative as the overlay's y offset.
     */
    private int navBarHeight;
    /**
     * Set in beforeSetContentView and cleared only after a successful unregister in onDestroy.
     */
    private BroadcastReceiver filterReceiver;

    private final IntentFilter blueFilterIntentFilter = new IntentFilter("com.ralbetec.android.action.SWITCH_BLUE_FILTER");
    /**
     * Longer side of the real display in pixels, measured once when the overlay is first created;
     * 0 means not yet measured.
     */
    private int screenMaxSize;

    /**
     * The receiver is registered before the initial overlay state is applied, so later broadcasts
     * can change that state.
     */
    @CallSuper
    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        makeStatusBarTransparent();

        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.replaceable_color_navigation_bar_bg));
        // On Huawei ROMs the navigation bar colour is left as the system sets it.
        if (!RomUtils.isHuawei()) {
            ImmersiveHelper.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.replaceable_color_navigation_bar_bg));
        }
        navBarHeight = StatusBarUtils.getStatusBarHeight(context);
        filterReceiver = new BlueFilterReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(filterReceiver, blueFilterIntentFilter);
        boolean isOpen = SettingHelper.getDefault().isBlueFilter();
        SettingProviderBean settingProviderBean = SettingProvider.getSettingProviderBean(context);
        // The overlay stays closed only when both sources are off. For example, a local false with
        // a null bean or getBlueFilter() of 0 closes it, while a provider value of 1 opens it even
        // though the local setting is false.
        if (!isOpen && (null == settingProviderBean || settingProviderBean.getBlueFilter() != 1)) {
            closeFilter();
        } else {
            openFilter();
        }
    }

    /**
     * On API 24 and above, reflection writes a transparent colour into a DecorView field; any
     * failure, such as a missing class or field, is printed and the window flags below are still
     * applied.
     */
    private void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 24) {
            Class decorViewClazz = null;
            try {
                // Clear the semi-transparent tint that DecorView draws behind the status bar
                decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                field.setAccessible(true);
                field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setSystemUiVisibility replaces the whole flag set, so after the next call only light
        // status bar and layout fullscreen remain.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 默认是否需要更改字体大小
     *
     * @return 是否需要支持全局字体大小设置
     */
    public boolean isUseBaseFontSetting() {
        return true;
    }

    /**
     * Every resource lookup resets a non-1 font scale on the returned configuration. For example,
     * a system scale of 1.3 becomes 1 before sp sizes are resolved, so the system font size has no
     * effect. Subclasses return false from isUseBaseFontSetting to keep the system scale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (isUseBaseFontSetting() && res != null && res.getConfiguration().fontScale != 1) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // The three toolbar views are cast to TextView below, so each must be one or the cast
        // throws ClassCastException.
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_title_bar_size)));
        toolbar.setBackgroundResource(R.drawable.replaceable_drawable_toolbar_bg);
        toolbar.setFitsSystemWindows(true);
        toolbar.setVisibility(View.VISIBLE);

        ((TextView) getToolbarLeftView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarLeftView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((TextView) getToolbarTitleView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarTitleView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Title weight comes from a resource flag, so a resource overlay can switch it without
        // code changes.
        if (getResources().getBoolean(R.bool.replaceable_bool_head_title_style_bold)) {
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.DEFAULT);
        }
        ((TextView) getToolbarRightView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarRightView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The status-bar adjustment is applied to the toolbar before it is installed as the action
        // bar.
        StatusBarUtils.adjustViewForStatusBar(toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Return true to place the overlay at y 0 instead of shifting it up by the stored status bar
     * height.
     */
    protected boolean isNavBarOverlay() {
        return false;
    }

    protected void openFilter() {
        Logger2.debug("zzzz", getClass().getSimpleName() + ": openFilter");
        openFilterWithColor("#3f8c5600");
    }

    /**
     * Does nothing when no overlay exists; removeViewImmediate detaches the view synchronously,
     * and the field is cleared so a later open adds a new view.
     */
    protected void closeFilter() {
        if (null != filterView) {
            Logger2.debug("zzzz", getClass().getSimpleName() + ": closeFilter");
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(filterView);
            filterView = null;
        }
    }

    /**
     * The colour only counts when the view is first created; if filterView already exists, its
     * earlier background stays whatever colour is passed.
     */
    protected void openFilterWithColor(String color) {
        Logger2.debug("zzzz", getClass().getSimpleName() + ": openFilter");
        createFilterView(color);
        // Already shown: adding the attached view again would throw.
        if (filterView.getParent() != null) return;

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Overlay covering the whole screen, shifted up so it also covers the status bar
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                screenMaxSize,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,
                PixelFormat.TRANSLUCENT);
        if (shouldUseFullscreenFlags()) {
            param.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        param.gravity = Gravity.TOP;
        // For a stored height of 72 px, y is -72, which moves the overlay's top edge up by that
        // amount.
        param.y = isNavBarOverlay() ? 0 : -1 * navBarHeight;
        windowManager.addView(filterView, param);
    }

    /**
     * An empty or unparsable colour falls back to the default parsed on the next lines;
     * BlueFilterReceiver passes an empty string and so always gets the default.
     */
    private void createFilterView(String color) {
        if (screenMaxSize == 0) {
            Point p = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(p);
            // For a 1080x2340 display this stores 2340.
            screenMaxSize = Math.max(p.x, p.y);
        }
        if (null == filterView) {
            filterView = new View(BaseActivity.this);
            int colorInt = Color.parseColor("#3f8c5600");
            if (!TextUtils.isEmpty(color)) {
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            filterView.setBackgroundColor(colorInt);
        }
    }

    /**
     * Return true to make the overlay also request that the navigation bar be hidden.
     */
    protected boolean shouldUseFullscreenFlags() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay window after the superclass teardown.
        closeFilter();
        if (null != filterReceiver) {
            try {
                LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(filterReceiver);
                filterReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Analytics pauses the session here and onResume resumes it, so both calls track the
        // foreground period.
        super.onPause();
        ToastUtils.cancelToast();
        Analytics.getInstance().pauseSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().resumeSession(this);
        StatusBarHelper.setTransparent(this, true);


        // Reapplied on every resume, after StatusBarHelper.setTransparent has run.
        if (isLightStatusBar()) {
            changeToLightStatusBar();
        }
    }

    /**
     * Return false to skip reapplying the light status-bar flag in onResume.
     */
    public boolean isLightStatusBar() {
        return true;
    }

    /**
     * 改变状态栏为亮色。
     */
    public void changeToLightStatusBar() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // OR-ing in the flag keeps the flags that StatusBarHelper and others have already set.
        int vis = decorView.getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(vis);
    }

    public void cancelLightStatusBar() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        // This replaces the whole flag set, which drops the light status-bar flag and any other
        // flags set before.
        int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(vis);
    }


    /**
     * Does nothing; API errors are shown only by subclasses that override this method.
     */
    @Override
    public void showErr(ApiError error) {
    }

    @Override
    public void showLoadingView() {
        StateViewManager.getInstance().showLoading(commonState);
    }

    /**
     * Shows the error state with an empty message; tapping retry calls loadData again.
     */
    @Override
    public void showErrorView() {
        StateViewManager.getInstance().showError(commonState, "", new RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    @Override
    public void showErrorView(String msg) {
        StateViewManager.getInstance().showError(commonState, msg, new RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
    }

    /**
     * Forwards the text and the full-screen choice unchanged to the shared state view.
     */
    public void showEmptyViewDefault(String text, boolean isFullScreen) {
        StateViewManager.getInstance().showEmpty(commonState, text, isFullScreen);
    }

    /**
     * A missing "blueFilter" extra reads as false and closes the overlay. A true value opens it
     * with an empty colour, which gives the default colour unless a view already exists.
     */
    private class BlueFilterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.debug("zzzz", getClass().getSimpleName() + ": onReceive "
                    + context.getClass().getSimpleName());
            if (null == intent) {
                return;
            }
            boolean isBlueFilter = intent.getBooleanExtra("blueFilter", false);
            if (isBlueFilter) {
                openFilterWithColor("");
            } else {
                closeFilter();
            }
        }
    }
}
