/*
 * Shows a full-screen lock page that plays the watch-time audio while it is open and can be left
 * only by long-pressing the unlock label or, unless launched with type 1, by pressing back twice
 * within two seconds. The launch type read in initWidget decides both whether keys are handled and
 * whether unlocking opens MainActivity. Audio started in initWidget is stopped by both exit paths
 * and again in onDestroy.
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

import app.audio4.AudioPlayer;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.TabletUtils;
import app.keys.StatusBarUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.setting.SettingManager;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.story.R;

public class WatchTimeVerticalActivity extends BaseActivity {

    @BindView(R.id.main_rl_video_player_watch_time)
    RelativeLayout rl_video_player_watch_time;
    @BindView(R.id.main_tv_video_player_watch_time_unlock)
    TextView tv_video_player_watch_time_unlock;

    /**
     * Value of the "type" extra, 0 when absent: 1 turns off key handling, and only 0 makes
     * unlocking open MainActivity.
     */
    private int launchType;

    /**
     * Starts at 0, so the first back press is always far outside the two-second window and only
     * shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_watch_time;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Phones also get a black status bar; on tablets it is left unchanged.
        if (!TabletUtils.isTablet(this)){
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, com.ralbetec.jalnoren.base.R.color.common_black));
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        // The base class toolbar is hidden so only this page's own layout shows.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        launchType = getIntent().getIntExtra("type", 0); //获取watchTime启动方式
        AudioPlayer.play(mActivity, AudioPlayer.PlayMode.WATCH_TIME_DEFAULT);
    }

    @Override
    protected void onDestroy() {
        AudioPlayer.stop();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped as well, so in this mode no key, back included, is acted on
        // here.
        if (1 == launchType) //该启动方式下不响应按键
            return false;
        // Only the first event of a held key counts, so key repeat cannot pass as the second
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击按键处理：
     * 距离上次点击在两秒时间内则关闭页面，否则提示双击关闭。
     */
    private void handleBackPress() {
        // Example: a press at 10,000 ms shows the hint and records the time; a press at 11,500 ms
        // (1,500 apart) closes the page; a press at 12,500 ms instead (2,500 apart) shows the hint
        // again and restarts the window.
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime > 2000) {
            ToastUtils.show(this, getString(R.string.main_double_click_exit));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            AudioPlayer.stop();
            finish();
        }
    }

    /**
     * 长按解锁
     */
    @OnLongClick(R.id.main_tv_video_player_watch_time_unlock)
    boolean doUnLock() {
        // The watch-time status is set to 0 before the page closes.
        SettingManager.getInstance().setWatchTimeStatus(0);
        AudioPlayer.stop();

        // Type 1 only finishes, going back to whatever was beneath this page.
        if (0 == launchType) {
            startActivity(new Intent(mActivity, MainActivity.class));
        }
        finish();
        // False reports the long click as not consumed, so the view's own long-press handling may
        // still run.
        return false;
    }
}
