/*
 * Base for the app's MVP activities, adding shared behaviour to each lifecycle step. Every
 * lifecycle callback reports to PerfTraceManager, resume and pause also open and close an
 * analytics page, and pause hides the loading dialog and pauses audio. A tint layer called the
 * blue filter is applied in one of two ways: activities without a transparent status bar add a
 * full-screen overlay window in beforeSetContentView and toggle it on a local broadcast, while
 * transparent ones add a mask view to the content area in onCreate. Other shared pieces are
 * privacy redirection, hiding the keyboard on outside taps, a fixed default configuration, toolbar
 * styling and state views.
 */
package com.ralbetec.jalnoren.base;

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
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralbetec.android.modulebase.library.bean.SettingProviderBean;
import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.android.modulebase.library.helper.SettingProvider;
import com.ralbetec.android.perftrace.PerfTraceManager;
import com.ralbetec.android.util.NetworkUtils;
import app.audio4.AudioPlayer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.mvp.BaseMvpActivity;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.base.R;

import com.ralbetec.jalnoren.core.util.Logger;

import com.alibaba.android.arouter.launcher.ARouter;

import privacy.PrivacyManager;

import app.keys.StatusBarUtils;

import app.compat.BrandUtils;

import com.ralbetec.android.util.ScreenUtils;

import statusbar.StatusBarHelper;

import app.analytics.Analytics;

import app.nfc.IntentHandler;

import errors.ApiError;

import stateview.StateViewManager;

/**
 * Activity 基类
 *
 */
public abstract class BaseActivity<P extends IPresenter<V>, V extends BaseView> extends BaseMvpActivity<P, V> {

    /**
     * Action of the local broadcast that toggles the overlay; registered in beforeSetContentView,
     * only for activities without a transparent status bar.
     */
    private final IntentFilter blueFilterIntentFilter = new IntentFilter("com.ralbetec.android.action.SWITCH_BLUE_FILTER");
    /**
     * Created lazily by ensureBlueFilterView and set back to null by closeBlueFilter, so the next
     * open builds a fresh view with the requested color.
     */
    private View blueFilterView;
    /**
     * Tint view placed inside android.R.id.content for transparent-status-bar activities.
     */
    private View statusBarMask;
    private FrameLayout contentContainer;
    /**
     * Filled in beforeSetContentView; used to lift the overlay above the window's top edge.
     */
    private int statusBarHeight;
    /**
     * Screen size is cached lazily; zero means not yet measured.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set in onResume and cleared in onPause; it starts true before the first resume.
     */
    protected boolean isResumed = true;
    /**
     * Non-null only while registered, so onDestroy unregisters it at most once.
     */
    private BroadcastReceiver blueFilterReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        //页面埋点
        Analytics.getInstance().resumeSession(this);
        Analytics.getInstance().startPage(getClass().getName());
        StatusBarHelper.setTransparent(this, true);

        //状态栏字体为黑色
        changeToLightStatusBar();
        // Trace errors are caught so a failing tracer cannot stop the activity from resuming.
        try {
            PerfTraceManager.INSTANCE.onActivityResumed(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



    /**
     * 修改状态栏样式（字体黑色）
     */
    public void changeToLightStatusBar() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (decor == null) {
            return;
        }
        // ORing keeps every flag already set and adds one; cancelLightStatusBar instead overwrites
        // all flags.
        int ui = decor.getSystemUiVisibility();
        // 设置状态栏为浅色模式（字体图标黑色）
        ui |= 0x2000;
        decor.setSystemUiVisibility(ui);
    }

    /**
     * 还原状态栏样式（字体白色）
     */
    public void cancelLightStatusBar() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        if (decor == null) {
            return;
        }
        // Assigning rather than clearing one bit drops every other flag set earlier, including the
        // one added by changeToLightStatusBar.
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(ui);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before super.onCreate so the trace also covers the base class's setup.
        PerfTraceManager.INSTANCE.onActivityCreated(this);
        super.onCreate(savedInstanceState);

        // The mask is considered only once privacy terms no longer intercept this activity.
        boolean checkAgree = !PrivacyManager.getInstance().checkIntercept(this);

        // Transparent-status-bar activities get the in-content mask here; beforeSetContentView
        // handles the others with the overlay window.
        if (checkAgree && isStatusBarTransparent()) {
            boolean blueFilter = SettingHelper.getDefault().isBlueFilter();
            SettingProviderBean settingProviderBean = SettingProvider.getSettingProviderBean(context);
            // Either the local setting or a provider flag equal to 1 turns the tint on; a null
            // provider bean counts as off.
            if (blueFilter || (settingProviderBean != null && settingProviderBean.getBlueFilter() == 1)) {
                showStatusBarMask("#3f8c5600");
            } else {
                removeStatusBarMask();
            }
        }
    }

    @Override
    protected void onPause() {
        PerfTraceManager.INSTANCE.onActivityPaused(this);
        super.onPause();
        isResumed = false;
        Analytics.getInstance().pauseSession(this);
        Analytics.getInstance().endPage(getClass().getName());
        // Every pause of any subclass hides the loading dialog and calls AudioPlayer.pause().
        hideLoadingDialog();
        AudioPlayer.pause();
    }

    @Override
    protected void onStop() {
        PerfTraceManager.INSTANCE.onActivityStopped(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        PerfTraceManager.INSTANCE.onActivityStarted(this);
        super.onStart();
    }

    @Override
    protected void onRestart() {
        PerfTraceManager.INSTANCE.onActivityRestarted(this);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy; the try block keeps a removal failure from crashing
        // teardown.
        super.onDestroy();
        try {
            closeBlueFilter();
            if (blueFilterReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(blueFilterReceiver);
                blueFilterReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean checkNetworkConnected() {
        if (!NetworkUtils.isConnected(context)) {
            //没有网络的提示
            ToastUtils.show(context, R.string.common_no_net);
            return false;
        }
        return true;
    }

    public void finishWithJudgeToHomePage() {
        Logger.d("BaseActivity", "DeepLinkPath " + getIntent().getStringExtra("DeepLinkPath"));
        // Only an activity opened from the "/widgets" deep link routes to the main page first;
        // every path still finishes this activity.
        if (getIntent() != null && "/widgets".equals(getIntent().getStringExtra("DeepLinkPath"))) {
            Bundle bundle = new Bundle();
            bundle.putString("from", "卡片服务落地页返回");
            bundle.putString("action", "toTab");
            bundle.putInt("primary", 0);
            bundle.putInt("secondary", 0);
            AppRouter.navigate("/main/main", bundle);
        }
        finish();
    }

    /**
     * hide keyboard if touch somewhere NOT EditText
     */
    private void hideKeyboardIfTouchedOutside(MotionEvent ev, View currentFocus) {
        try {
            // Only a focused EditText is handled; any other focus returns at once.
            if (currentFocus == null || !(currentFocus instanceof EditText)) {
                return;
            }
            int[] location = new int[]{0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + currentFocus.getWidth();
            int bottom = top + currentFocus.getHeight();
            // 点击的是输入框区域，保留点击EditText的事件
            if (ev.getRawX() >= left && ev.getRawX() <= right && ev.getRawY() >= top && ev.getRawY() <= bottom) {
                return;
            }

            // The focused field's token identifies the window whose keyboard is hidden.
            IBinder token = currentFocus.getWindowToken();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Checked only on ACTION_DOWN, so a gesture triggers at most one hide attempt.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboardIfTouchedOutside(ev, getCurrentFocus());
            }

            // An exception during dispatch is logged and the event is reported as not handled.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Applied on every call, so the default configuration is imposed again each time resources
        // are read.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        //使用默认配置，不随系统字体大小变化
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        // Height comes from the title bar dimension; the three toolbar slots are cast to TextView,
        // so subclasses must supply TextViews there.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_title_bar_size));
        toolbar.setLayoutParams(layoutParams);
        toolbar.setBackgroundResource(R.drawable.replaceable_drawable_toolbar_bg);
        toolbar.setFitsSystemWindows(true);
        toolbar.setVisibility(View.VISIBLE);
        ((TextView) getToolbarLeftView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarLeftView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ((TextView) getToolbarTitleView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarTitleView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Whether the title is bold is a resource flag, read through the application context.
        if (BaseApplication.getContext().getResources().getBoolean(R.bool.replaceable_bool_head_title_style_bold)) {
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else
            ((TextView) getToolbarTitleView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) getToolbarRightView()).setTextColor(ContextCompat.getColor(this, R.color.replaceable_color_title));
        ((TextView) getToolbarRightView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Adjusted for the status bar before it becomes the action bar.
        StatusBarUtils.adjustViewForStatusBar(toolbar);
        setSupportActionBar(toolbar);
    }


    @Override
    protected boolean checkPrivacyRedirect() {
        // While privacy terms intercept, the launch screen is started in a new task and this
        // activity finishes, even if the start fails; true tells the caller to stop.
        if (PrivacyManager.getInstance().checkIntercept(this)) {
            Log.e("ProductPrivacy.302", "redirect to LaunchActivity");
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(getPackageName(), "com.ralbetec.jalnoren.android.privacy.LaunchActivity");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
            return true;
        }
        return super.checkPrivacyRedirect();
    }


    /**
     * Default false sends subclasses to the overlay window; subclasses returning true use the
     * content mask instead.
     */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /**
     * When true, the overlay window requests that the navigation bar be hidden.
     */
    protected boolean shouldSetSystemUiFlag() {
        return true;
    }

    protected void openDefaultBlueFilter() {
        Logger.d("zzzz", getClass().getSimpleName() + ": openFilter");
        openBlueFilter("#3f8c5600");
    }

    protected void openBlueFilter(String color) {
        Logger.d("zzzz", getClass().getSimpleName() + ": openFilter");
        // An existing view keeps its first color; a new color applies only after closeBlueFilter
        // has cleared the view.
        ensureBlueFilterView(color);
        // Already shown: adding the attached view again would throw.
        if (blueFilterView.getParent() != null) return;
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Logger.info("BaseActivity", "screenHeight: " + screenHeight);
        // Sized to the real screen, not touchable and not focusable, so touches and keys reach the
        // activity beneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(screenWidth, screenHeight, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        if (shouldSetSystemUiFlag()) {
            layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        layoutParams.gravity = Gravity.TOP;
        // With gravity TOP, a negative y lifts the overlay by statusBarHeight; transparent
        // activities stay at 0.
        layoutParams.y = isStatusBarTransparent() ? 0 : -statusBarHeight;
        blueFilterView.setFitsSystemWindows(false);
        windowManager.addView(blueFilterView, layoutParams);
    }
    protected void closeBlueFilter() {
        // removeViewImmediate detaches at once; the view is then dropped so a later open recreates
        // it.
        if (blueFilterView != null) {
            Logger.d("zzzz", getClass().getSimpleName() + ": closeFilter");
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(blueFilterView);
            blueFilterView = null;
        }
    }
    protected void showStatusBarMask(String color) {
        ensureStatusBarMask(color);
        // Looked up once and reused later by removeStatusBarMask.
        if (contentContainer == null) {
            contentContainer = findViewById(android.R.id.content);
        }
        // MATCH_PARENT both ways, so the mask fills the content area rather than using the cached
        // screen size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        statusBarMask.setLayoutParams(layoutParams);
        // The parent check keeps repeated calls from adding the same view twice.
        if (statusBarMask.getParent() == null) {
            contentContainer.addView(statusBarMask);
        }
    }

    protected void removeStatusBarMask() {
        if (statusBarMask != null) {
            // statusBarMask is non-null only after showStatusBarMask, which also sets
            // contentContainer.
            contentContainer.removeView(statusBarMask);
            statusBarMask = null;
        }
    }

    private void ensureBlueFilterView(String color) {
        // Remeasures when either side is unknown; ensureStatusBarMask may already have set the
        // height but never sets the width.
        if (screenHeight == 0 || screenWidth == 0) {
            Point point = new Point();
            // getRealSize measures the whole display, so the overlay spans the full screen.
            getWindowManager().getDefaultDisplay().getRealSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
        }
        if (blueFilterView == null) {
            blueFilterView = new View(this);
            int colorInt = Color.parseColor("#3f8c5600");
            // An empty or unparsable color leaves the default; a parse failure is only logged.
            if (!TextUtils.isEmpty(color)) {
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            blueFilterView.setBackgroundColor(colorInt);
        }
    }

    private void ensureStatusBarMask(String color) {
        // Only the height is cached here; Math.max keeps the longer side, so landscape gives the
        // same value as portrait.
        if (screenHeight == 0) {
            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            if (BrandUtils.isSamsung()) {
                // Where BrandUtils.isSamsung matches, the status bar height is added; otherwise 10
                // pixels are added.
                screenHeight = Math.max(point.x, point.y) + statusBarHeight;
            } else {
                screenHeight = Math.max(point.x, point.y) + 10;
            }
        }
        if (statusBarMask == null) {
            statusBarMask = new View(this);
            int colorInt = Color.parseColor("#3f8c5600");
            if (!TextUtils.isEmpty(color)) {
                try {
                    colorInt = Color.parseColor(color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            statusBarMask.setBackgroundColor(colorInt);
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs before the layout is set, and only for activities without a transparent status bar.
        if (!isStatusBarTransparent()) {
            boolean blueFilter = SettingHelper.getDefault().isBlueFilter();
            SettingProviderBean settingProviderBean = SettingProvider.getSettingProviderBean(context);
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            // Kept in a field so onDestroy can unregister it.
            blueFilterReceiver = new BlueFilterReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(blueFilterReceiver, blueFilterIntentFilter);
            // Same on/off rule as onCreate, here choosing between opening and closing the overlay
            // window.
            if (blueFilter || (settingProviderBean != null && settingProviderBean.getBlueFilter() == 1)) {
                openDefaultBlueFilter();
            } else {
                closeBlueFilter();
            }
        }
    }

    private class BlueFilterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d("zzzz", getClass().getSimpleName() + ": onReceive " + context.getClass().getSimpleName());
            if (intent != null) {
                // A missing extra counts as false and closes the overlay; opening passes an empty
                // color, which falls back to the default.
                boolean toOpen = intent.getBooleanExtra("blueFilter", false);
                if (toOpen) {
                    openBlueFilter("");
                } else {
                    closeBlueFilter();
                }
            }
        }
    }

    public void clickShareAnchorReport(String id) {

    }

    public void showEmptyViewDefault(String tips, boolean isShowBath) {
        // Empty, error and loading states are all drawn into stateContainer.
        StateViewManager.getInstance().showEmpty(stateContainer, tips, isShowBath);
    }

    @Override
    public void showErrorView() {
        // Retry reloads through loadData.
        StateViewManager.getInstance().showError(stateContainer, "", this::retryLoad);
    }

    @Override
    public void showLoadingView() {
        StateViewManager.getInstance().showLoading(stateContainer);
    }

    private void retryLoad() {
        loadData();
    }

    @Override
    public void showErr(ApiError err) {
    }

    @Override
    public void showLoadingDialog(String loadText) {
        // Skipped while finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            loadingDialog.show(loadText, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The NFC handler is looked up by route on each new intent; a result that is not an
        // IntentHandler leaves the intent unhandled.
        Object nfcService = ARouter.getInstance().build("/nfc/ability").navigation();
        if (nfcService instanceof IntentHandler) {
            ((IntentHandler) nfcService).handleIntent(intent);
        }
    }
}
