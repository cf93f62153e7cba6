/*
 * Full-screen sleep-mode screen that plays day or night sleep audio over a matching background and
 * limits how the user can leave. Intent extras pick the mode: sleep_time 1 means night, and type
 * sets exit behavior, where 1 ignores keys and 0 makes unlock also open MainActivity. Back needs
 * two presses within two seconds. A long press on the unlock label marks sleep mode unlocked and
 * exits. Audio is stopped on each exit path and again in onDestroy.
 */
package com.ralbetec.jalnoren.android.main;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.ralbetec.jalnoren.android.audio.player.SleepAudioManager;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.android.util.RomUtils;
import app.keys.StatusBarUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import com.ralbetec.jalnoren.story.R;

/**
 * 睡眠模式竖屏页
 */
public class SleepVerticalActivity extends BaseActivity {

    @BindView(R.id.main_rl_video_player_sleep_time)
    RelativeLayout rl_video_player_sleep_time;
    @BindView(R.id.main_tv_video_player_sleep_time_unlock)
    TextView tv_video_player_sleep_time_unlock;
    /**
     * Read from the type extra with default 0; 1 blocks key handling, and 0 makes unlock open the
     * main screen.
     */
    private int launchType;
    /**
     * Starts at 0, so the first back press is always more than two seconds later and shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The status bar is colored black except on ROMs flagged special.
        if (!RomUtils.isSpecialRom()) {
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, com.ralbetec.jalnoren.base.R.color.common_black));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_sleep;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        launchType = getIntent().getIntExtra("type", 0);
        int time = getIntent().getIntExtra("sleep_time", 0);
        // Any value other than 1, including a missing extra, selects the day background and audio.
        if (time == 1) {
            rl_video_player_sleep_time.setBackgroundResource(com.ralbetec.jalnoren.base.R.drawable.replaceable_drawable_main_sleep_night);
            SleepAudioManager.play(mActivity, SleepAudioManager.SleepType.SLEEP_NIGHT);
        } else {
            rl_video_player_sleep_time.setBackgroundResource(com.ralbetec.jalnoren.base.R.drawable.replaceable_drawable_main_sleep_day);
            SleepAudioManager.play(mActivity, SleepAudioManager.SleepType.SLEEP_DAY);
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
    protected void onDestroy() {
        SleepAudioManager.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key before super runs, so the activity handles no keys in this
        // mode.
        if (1 == launchType) {
            return false;
        }
        // Only the first event of a held back key counts, so auto-repeat cannot trigger the
        // double-press exit.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听按下返回键
     */
    private void handleBackPress() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500
        // ms later and exits, while one at 12500 would show the toast again and restart the
        // window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastUtils.show(this, getString(R.string.main_double_click_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            SleepAudioManager.stop();
            finish();
        }
    }

    @OnLongClick(R.id.main_tv_video_player_sleep_time_unlock)
    boolean doUnLock() {
        SettingManager.getInstance().setSleepModeUnlocked(true);
        SleepAudioManager.stop();
        if (launchType == 0) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            startActivity(intent);
        }
        finish();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
