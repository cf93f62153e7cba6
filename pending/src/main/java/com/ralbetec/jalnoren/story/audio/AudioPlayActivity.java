/*
 * Hosts the audio player screen: a play fragment in the main container and a playlist fragment in
 * a second container that is shown or hidden by toggling its visibility. The fragments are created
 * on first launch and looked up again after recreation. playFragment and playlistFragment are the
 * shared references the other methods use, and each method checks them for null. loadData watches
 * the content view's height to tell the play fragment whether the navigation bar is showing.
 * routeToFragment passes a circle-mode change from one fragment to the other. Back first closes an
 * open playlist, then leaves with a custom transition.
 */
package com.ralbetec.jalnoren.story.audio;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.ralbetec.jalnoren.android.listen.audio.AudioScreenUtil;
import app.keys.StatusBarUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.android.util.ToastUtil;

/**
 * 音频播放页
 *
 */
public class AudioPlayActivity extends BaseActivity {
    /**
     * Container of the playlist fragment. Its visibility, not the fragment's, is what
     * showPlaylist, hidePlaylist and onBackPressed switch.
     */
    @BindView(R.id.story_audio_play_list_fragment)
    View fgPlaylist;

    private AudioPlayFragment playFragment;
    private AudioPlaylistFragment playlistFragment;

    /**
     * Last known navigation bar state. The layout listener compares against it, so updateTimer is
     * called only when the state flips.
     */
    private boolean hasNavigationBar;
    private int navigationBarHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // playFragment may be null if no play fragment is present, and then this call is skipped.
        if (playFragment != null) {
            playFragment.scrollToTop();
        }
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();

        // On API 23 and above the flag is set, since it does not exist earlier. Failures in either
        // step are printed and swallowed, so a styling problem never stops the screen from
        // opening.
        try {
            //状态栏使用深色图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarMode(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Fragments are added only on first creation, because the fragment manager restores them
        // on recreation. In that case playFragment and playlistFragment are looked up by container.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            playFragment = new AudioPlayFragment();
            // The play fragment receives the same extras this activity was started with.
            playFragment.setArguments(getIntent().getExtras());
            playlistFragment = new AudioPlaylistFragment();
            fragmentTransaction.add(R.id.story_common_activity_fragment, playFragment);
            fragmentTransaction.add(R.id.story_audio_play_list_fragment, playlistFragment);
            // commitAllowingStateLoss lets the transaction run even if state has already been
            // saved, at the risk of it not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            playFragment = (AudioPlayFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_common_activity_fragment);
            playlistFragment = (AudioPlaylistFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_audio_play_list_fragment);
        }
    }

    @Override
    public void loadData() {
        updateNavigationBar();
    }

    private void updateNavigationBar() {
        // A height above zero counts as a navigation bar: 126 gives true and 0 gives false. That
        // first value is what setTimerActive receives.
        navigationBarHeight = AudioScreenUtil.getNavigationBarHeight(mActivity);
        hasNavigationBar = (navigationBarHeight > 0);

        // With no play fragment, the method returns without adding a listener. Any exception is
        // printed and ignored.
        try {
            if (playFragment == null) {
                return;
            }
            playFragment.setTimerActive(hasNavigationBar);
            //布局变化监听
            findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int navigationBarHeight = AudioScreenUtil.getNavigationBarHeight(mActivity);
                    // Suppose the screen is 2340 and the bar is 126. A content height of 2214
                    // equals 2340 - 126, so the bar counts as visible and updateTimer(true, 126)
                    // runs once. Any other height, such as 2340 with the bar hidden, flips the
                    // state and calls updateTimer(false, 0).
                    if (AudioScreenUtil.getScreenHeight(mActivity) - navigationBarHeight == v.getHeight()) {
                        if (!hasNavigationBar) {
                            hasNavigationBar = true;
                            playFragment.updateTimer(true, navigationBarHeight);
                        }
                    } else {
                        if (hasNavigationBar) {
                            hasNavigationBar = false;
                            playFragment.updateTimer(false, 0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示播放列表.
     */
    public void showPlaylist() {
        // The playlist opens only when its fragment exists and has items. Otherwise a toast asks
        // the user to wait and the container stays as it was.
        if (playlistFragment != null && playlistFragment.hasItems()) {
            fgPlaylist.setVisibility(View.VISIBLE);
            playlistFragment.scrollToPlayingItem();
        } else {
            ToastUtil.showToast(this, "请稍后...");
        }
    }

    /**
     * 隐藏播放列表.
     */
    public void hidePlaylist() {
        fgPlaylist.setVisibility(View.GONE);
    }

    /**
     * Sends the mode to the fragment other than the one belongPage names. The play page's label
     * updates the playlist, and the playlist's label updates the play fragment. Any other label,
     * or a missing fragment, does nothing.
     */
    public void routeToFragment(int circleMode, String belongPage) {
        if (playlistFragment == null || playFragment == null) {
            return;
        }

        if ("音频播放页".equals(belongPage)) {
            playlistFragment.setCircleMode(circleMode);
        } else if ("播放列表".equals(belongPage)) {
            playFragment.setCircleMode(circleMode);
        }
    }

    @Override
    public void onBackPressed() {
        // An open playlist consumes the back press; the activity finishes only when the playlist
        // is hidden.
        if (fgPlaylist.getVisibility() == View.VISIBLE) {
            hidePlaylist();
        } else {
            super.onBackPressed();
            // Called right after super.onBackPressed, so the finishing activity uses these
            // animations instead of the defaults.
            overridePageTransition();
        }
    }

    public void overridePageTransition() {
        this.overridePendingTransition(R.anim.slide_anim_no, R.anim.slide_bottom_out);
    }
}
