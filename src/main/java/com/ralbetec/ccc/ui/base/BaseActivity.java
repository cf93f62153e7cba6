/*
 * Base activity that runs a fixed onCreate sequence and hands subclasses hooks at set points. The
 * sequence is: an orientation workaround for translucent windows on Android 8.0, then recreation
 * handling, then the immersion bar, then the layout, then initView, then the fullscreen flags, and
 * finally onContentReady. When the system restores this activity from saved state, it is not
 * rebuilt in place. Instead, the instance finishes and starts a fresh copy of itself, carrying the
 * intent extras that onSaveInstanceState stored under "bundle". Broadcast receivers are registered
 * as not exported on API 26 and later, and new intents are forwarded to the NFC service found
 * through ARouter.
 */
package com.ralbetec.ccc.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.ralbetec.ccc.ui.base.framwork.DeviceInfo2;
import com.ralbetec.ccc.ui.base.widget.bluefilter.BlueFilterHelper;

import logging.Logger2;
import app.nfc.IntentHandler;
import app.nfc.NfcRequirement;
import com.alibaba.android.arouter.launcher.ARouter;
import app.toast.TabletUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 所有Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements DeviceInfo2, NfcRequirement {

    /**
     * Set from TabletUtils.isTablet in initView, so it stays false if a subclass overrides
     * initView without calling super.
     */
    protected boolean blueFilterEnabled;

    /**
     * 重置屏幕方向
     */
    private void resetScreenOrientation() {
        try {
            // Reaches the private mActivityInfo field of Activity by reflection and forces its
            // orientation to unspecified; any reflection failure is only printed and the declared
            // orientation stays.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为透明或浮动窗口
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        try {
            // Reads the framework's internal Window styleable array by reflection, then asks
            // ActivityInfo.isTranslucentOrFloating about the resolved attributes; on any failure
            // the result stays false.
            Class<?> styleClass = Class.forName("com.android.internal.R$styleable");
            Field field = styleClass.getField("Window");
            TypedArray typedArray = obtainStyledAttributes((int[]) field.get(null));
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                method.setAccessible(true);
                result = (boolean) method.invoke(null, typedArray);
                method.setAccessible(false);
            } finally {
                // The TypedArray is recycled in finally so it is released even when the reflective
                // call throws.
                typedArray.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 重建
     */
    private void restartWithBundle(Bundle outState) {
        Logger2.d("re-create activity: " + getClass().getName());
        try {
            // Only a state written by onSaveInstanceState has the "bundle" key; without it nothing
            // is started and the finished activity is not replaced.
            if (outState.containsKey("bundle")) {
                Bundle bundle = outState.getBundle("bundle");
                Intent intent = new Intent(this, getClass());
                if (bundle != null) {
                    // The extras are copied into a new Bundle before being attached to the restart
                    // intent.
                    Bundle newBundle = new Bundle(bundle);
                    intent.putExtras(newBundle);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入全屏沉浸模式
     */
    protected void enterImmersiveMode() {
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            // Sticky immersive mode keeps the status and navigation bars hidden, and they only
            // reappear briefly after a swipe from the edge.
            int flag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * 做进入前准备
     */
    protected void onPreCreate() {

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating window has its orientation reset before
        // super.onCreate runs; setRequestedOrientation below ignores requests under the same
        // condition.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            resetScreenOrientation();
        }
        onPreCreate();
        // onPreCreate runs before super.onCreate, so subclasses can prepare anything that must
        // exist before the platform creates the activity.
        super.onCreate(savedInstanceState);

        //处理系统重建情况
        boolean recreate = handleRecreate(savedInstanceState);
        if (recreate) {
            // A recreated instance has already finished itself and started a copy, so it skips the
            // layout and every later step.
            return;
        }

        //初始化沉浸式
        initImmersionBar();

        setContentView(getLayoutId());

        initView();

        // The helper is created only after setContentView and initView, so the content view and
        // blueFilterEnabled are set by then.
        new BlueFilterHelper(this);

        if (needFullscreen()) {
            enterImmersiveMode();
        }

        onContentReady();
    }

    protected boolean needFullscreen() {
        return false;
    }

    /**
     * onCreate 初始化完成
     */
    protected void onContentReady() {

    }

    /**
     * 获取布局
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected void initView() {
        blueFilterEnabled = TabletUtils.isTablet(this);
    }

    @Override
    public boolean needMqtt() {
        return true;
    }

    @Override
    public boolean needNfc() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Object service = ARouter.getInstance().build("/nfc/ability").navigation();
            if (service instanceof IntentHandler) {
                ((IntentHandler) service).handleIntent(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存状态
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle extras = getIntent().getExtras();
        // The extras stored here are what restartWithBundle reads back when the system recreates
        // this activity; the intent flags are saved alongside them.
        outState.putBundle("bundle", extras);
        outState.putInt("flag", getIntent().getFlags());
    }

    @NonNull
    @Override
    public String getDeviceID() {
        return "";
    }

    @ColorInt
    protected int getBarColor() {
        return Color.TRANSPARENT;
    }

    @ColorRes
    protected int getDefaultBarColor() {
        return R.color.selsaria_color_white;
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ImmersionBar immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .statusBarColor(getDefaultBarColor());
        // The default getBarColor is Color.TRANSPARENT, which equals 0, so by default the status
        // bar keeps getDefaultBarColor; any nonzero color from a subclass replaces it.
        if (getBarColor() != 0) {
            immersionBar.statusBarColorInt(getBarColor());
        }
        immersionBar.init();
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On API 26 and later the flags overload is used with RECEIVER_NOT_EXPORTED; older
        // releases fall back to the overload without flags.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED) : super.registerReceiver(receiver, filter);
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "InlinedApi"})
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.registerReceiver(receiver, filter, broadcastPermission, scheduler, RECEIVER_NOT_EXPORTED) : super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    /**
     * Android 8.0 下透明或浮动窗口时忽略方向设置
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 处理系统重建情况
     */
    protected boolean handleRecreate(Bundle savedInstanceState) {
        // Any non-null saved state counts as a recreation, so this base class never restores a
        // saved view hierarchy in place.
        boolean recreate = savedInstanceState != null;
        if (recreate) {
            finish();
            restartWithBundle(savedInstanceState);
        }
        return recreate;
    }
}
