/*
 * Shows a playback screen above the keyguard. On create it locks portrait orientation except on
 * API 26, asks the window to show when locked and dismiss the keyguard, and goes fullscreen with a
 * transparent status bar. `initWidget` hosts a `LockFragment`, which holds the controls and the
 * swipe area. Back and menu keys are swallowed. On destroy it posts an `EnterAppStatusEvent`
 * carrying whether `MediaManager` is playing or in radio mode.
 */
package com.ralbetec.jalnoren.android.audio.lock;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.audio.R;

import org.greenrobot.eventbus.EventBus;

import player.events.EnterAppStatusEvent;
import app.nfc.NfcRequirement;

public class LockActivity extends BaseActivity implements NfcRequirement {

    @Override
    protected int getLayoutId() {
        return R.layout.audio_activity_lock;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The lock screen draws its own clock and controls, so the base activity's toolbar is
        // hidden.
        getToolbar().setVisibility(View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        LockFragment fragment = new LockFragment();
        ft.add(R.id.audio_fl_fragment, fragment);
        // Allowing state loss lets the add go through even after state has been saved; if that
        // happens, the fragment may be missing when the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is forced on every API level except 26 (Android 8.0), where the requested
        // orientation is left as declared.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // `SHOW_WHEN_LOCKED` lets this window appear over the keyguard, and `DISMISS_KEYGUARD`
        // dismisses the keyguard when no secure lock is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE  //全屏显示，隐藏导航栏
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置沉浸式,去掉透明状态
        // This replaces the visibility flags set just above and drops the hide-navigation and
        // immersive bits; `onWindowFocusChanged` sets them again once the window gains focus.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//设置沉浸式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent status bar only takes effect with `FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS` set,
        // which is why it is added first.
        window.setStatusBarColor(Color.TRANSPARENT);

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // `requestDismissKeyguard` exists only from API 26. The null callback means the outcome of
        // the request is not observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard(this, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts 3, the current playing-or-radio flag from `MediaManager`, and 0L, so subscribers
        // learn the lock screen has closed.
        EventBus.getDefault().post(new EnterAppStatusEvent(3,
                MediaManager.Companion.getInstance().isPlayingOrRadio(),0L));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int eventKeyCode = event.getKeyCode();
        // Returning true consumes menu and back, so back never closes this screen. The swipe in
        // `UnderView` finishes the activity instead.
        if (eventKeyCode == KeyEvent.KEYCODE_MENU || eventKeyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be cleared while system bars are shown, so they are reapplied each
        // time the window regains focus.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE      // 状态栏出现后不会被隐藏
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean needNfc() {
        return false;
    }
}
