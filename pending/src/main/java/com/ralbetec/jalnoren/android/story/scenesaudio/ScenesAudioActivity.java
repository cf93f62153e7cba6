/*
 * Shows a two-page tab screen of scene audio, a night page and a morning page, with a playlist
 * panel above them. initWidget builds the pager, creates or recovers both ScenesAudioFragment
 * pages and the ScenesAudioPlaylistFragment, then picks the starting page from what MediaManager
 * is playing or from the hour of day. loadData then watches the content view's layout and tells
 * both pages whether the navigation bar is showing. showPlaylist and hidePlaylist act through the
 * page the pager currently shows, and the back key closes the playlist before it leaves the
 * screen.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.listen.audio.AudioLayoutUtils;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.util.ToolbarUtils;
import com.ralbetec.jalnoren.core.service.widget.CustomIndicatorTabLayout;
import com.ralbetec.jalnoren.story.bean.AlbumScenesBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScenesAudioActivity extends BaseActivity {


    @BindView(R.id.story_audio_play_list_fragment)
    View fgPlaylist;
    /**
     * Last known navigation bar state. onLayoutChanged calls the pages only when this flips, so
     * repeated layouts at the same height do nothing.
     */
    private boolean navBarVisible;
    /**
     * Set in updateLayoutListener. onLayoutChanged reads its own fresh height into a local and
     * leaves this field unchanged.
     */
    private int navBarHeight = 0;

    @BindView(R.id.story_scenes_audio_iv_back)
    View ivBack;

    @BindView(R.id.story_scenes_audio_rl_toolbar)
    View rlToolbar;

    @BindView(R.id.story_scenes_audio_tl)
    CustomIndicatorTabLayout tl_audio;

    @BindView(R.id.story_scenes_audio_vp)
    ViewPager vp_audio;

    private String[] tabTitles;

    /**
     * Page 0 is the night fragment and page 1 is the morning fragment. The list is filled in
     * initWidget.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Added to the playlist container on a fresh start, or found there by id after a restore.
     * showPlaylist checks it for null before using it.
     */
    private ScenesAudioPlaylistFragment playlistFragment;
    private SectionsPagerAdapter pagerAdapter;
    private boolean restoring;
    /**
     * Kept so updateLayoutListener and onLayoutChanged can reach both pages directly. When null,
     * updateLayoutListener returns before it registers any layout listener.
     */
    ScenesAudioFragment morningFragment;
    ScenesAudioFragment nightFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.story_scenes_audio_activity;
    }

    @Override
    public void loadData() {
        updateLayoutListener();
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected void initWidget(Bundle state) {
        ToolbarUtils.init(rlToolbar);

        // getCount returns this array's length, so every title needs a matching entry in the
        // fragments list, or getItem goes out of range.
        tabTitles = getResources().getStringArray(R.array.record_tab);

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        tl_audio.setupWithViewPager(vp_audio);
        for (int i = 0; i < tl_audio.getTabCount(); i++) {
            TabLayout.Tab tab = tl_audio.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

        vp_audio.setAdapter(pagerAdapter);

        // Binds the tabs to the pager now that it has an adapter, gives each tab a custom title
        // view, and adds the listener that swaps text styles. It runs before the starting page is
        // chosen below, so that page switch restyles the tabs too.
        setupTabs();

        // A non-null state means the fragment manager already holds the pages and the playlist, so
        // no new ones are created.
        restoring = state != null;
        if (!restoring) {
            morningFragment = new ScenesAudioFragment();
            // The intent extras must be present here. Each page's arguments get its module id from
            // them, plus a fixed module name.
            Bundle bundle = getIntent().getExtras();
            Bundle morningArgs = new Bundle();
            morningArgs.putLong("module_id", bundle.getLong("morning_id"));
            morningArgs.putString("module_name", "叫早");
            morningFragment.setArguments(morningArgs);

            nightFragment = new ScenesAudioFragment();
            Bundle nightArgs = new Bundle();
            nightArgs.putLong("module_id", bundle.getLong("night_id"));
            nightArgs.putString("module_name", "哄睡");
            nightFragment.setArguments(nightArgs);

            // getItem only reads this list, so the pager can build a page only after its fragment
            // has been added here.
            fragments.add(nightFragment);
            fragments.add(morningFragment);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            playlistFragment = new ScenesAudioPlaylistFragment();
            ft.add(R.id.story_audio_play_list_fragment, playlistFragment);
            // commitAllowingStateLoss lets the commit go through even after state was saved, at
            // the cost of it being lost on a later restore.
            ft.commitAllowingStateLoss();
        } else {
            // After a restore, FragmentPagerAdapter first looks up the existing fragments in the
            // fragment manager by tag. In this branch morningFragment and nightFragment stay null.
            fragments.add((Fragment) pagerAdapter.instantiateItem(vp_audio, 0)); //显示哄睡
            fragments.add((Fragment) pagerAdapter.instantiateItem(vp_audio, 1)); //显示叫早
            // The playlist is recovered by its container id, because it was added to that
            // container and not to the pager.
            playlistFragment = (ScenesAudioPlaylistFragment) getSupportFragmentManager().findFragmentById(R.id.story_audio_play_list_fragment);
        }

        //根据当前播放内容，显示对应list
        //如果没有播放内容，根据当前时间4:00~8:59，显示叫早list
        AudioDetailBean currentDetail = MediaManager.getInstance().getCurrentAudio();
        int playState = MediaManager.getInstance().getPlaybackStateValue();
        // Only a current audio together with a play state of 3 lets that audio decide the page;
        // any other case falls back to the clock.
        if (currentDetail != null && playState == 3) {
            String audioBelongPage = currentDetail.getAudioBelongPage();
            // Only the 叫早 page name switches pages; any other name keeps page 0 and reports the
            // night tab. Example: with two titles, the last tab is index 1, the morning page.
            if (audioBelongPage.equals("叫早")) {
                vp_audio.setCurrentItem(tl_audio.getTabCount() - 1);
                StoryStatistics.report((AudioInfo) null, "进入叫早tab页");
            } else {
                StoryStatistics.report((AudioInfo) null, "进入哄睡tab页");
            }
        } else {
            // Example: at 07:30 the hour is 7, and 3 < 7 < 9, so the morning page opens. At 09:00
            // the hour is 9, so page 0 stays.
            int currentHour = getCurrentHour();
            if (currentHour > 3 && currentHour < 9) {
                vp_audio.setCurrentItem(tl_audio.getTabCount() - 1);
                StoryStatistics.report((AudioInfo) null, "进入叫早tab页");
            } else {
                StoryStatistics.report((AudioInfo) null, "进入哄睡tab页");
            }
        }
    }


    /**
     * Pages come from the activity's fragments list and titles from tabTitles.
     * FragmentPagerAdapter tags each page it adds, and that lets the restore branch get the same
     * fragments back from instantiateItem.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        /**
         * Inflates the tab view with no parent. Only position 0 starts with the selected style,
         * because the pager starts on page 0.
         */
        public View createTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.story_main_custom_tabitem_view, null);
            TextView tvTitle = v.findViewById(R.id.story_main_custom_tab_item_tv_title);
            tvTitle.setText(tabTitles[position]);
            if (position == 0) {
                TextViewCompat.setTextAppearance(tvTitle, R.style.MainTabSelectedAppearance);
            } else {
                TextViewCompat.setTextAppearance(tvTitle, R.style.MainTabUnSelectedAppearance);
            }
            return v;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the title array return null instead of throwing.
            if (position < tabTitles.length) {
                return tabTitles[position];
            }
            return null;
        }
    }


    private void setupTabs() {
        tl_audio.setupWithViewPager(vp_audio);
        for (int i = 0; i < tl_audio.getTabCount(); i++) {
            TabLayout.Tab tab = tl_audio.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        //监听page切换
        tl_audio.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.story_main_custom_tab_item_tv_title);
                TextViewCompat.setTextAppearance(textView, R.style.MainTabSelectedAppearance);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.story_main_custom_tab_item_tv_title);
                TextViewCompat.setTextAppearance(textView, R.style.MainTabUnSelectedAppearance);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Called from loadData. A nav bar height above zero counts as visible at the start, and both
     * pages get that as their auto-play setting before the layout listener begins watching for
     * changes.
     */
    private void updateLayoutListener() {
        navBarHeight = AudioLayoutUtils.getNavBarHeight(mActivity);
        navBarVisible = navBarHeight > 0;
        if (null == morningFragment) {
            return;
        }
        if (null == nightFragment) {
            return;
        }
        try {
            morningFragment.setAutoPlayEnabled(navBarVisible);
            nightFragment.setAutoPlayEnabled(navBarVisible);
            // Every later layout of the content view goes to onLayoutChanged, which compares the
            // view's height against the screen height.
            findViewById(android.R.id.content).addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Decides nav bar visibility by height: when the bar shows, the content view fills exactly the
     * screen minus the bar. Example: screen 2340, bar 132, content 2208 gives 2340 - 132 = 2208,
     * so the bar counts as visible and both pages get a timer with height 132. Any other content
     * height turns the timer off with 0.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int navBarHeight = AudioLayoutUtils.getNavBarHeight(mActivity);
        int screenHeight = AudioLayoutUtils.getScreenHeight(mActivity);
        if (screenHeight - navBarHeight == v.getHeight()) {
            if (!navBarVisible) {
                navBarVisible = true;
                morningFragment.setAutoPlayWithTimer(true, navBarHeight);
                nightFragment.setAutoPlayWithTimer(true, navBarHeight);
            }
        } else {
            if (navBarVisible) {
                navBarVisible = false;
                morningFragment.setAutoPlayWithTimer(false, 0);
                nightFragment.setAutoPlayWithTimer(false, 0);
            }
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * When the playlist exists, the current page is told its timer is on, and the panel gets the
     * list, the playing id and the scene name read from bean. bean, its album info and its scene
     * must not be null. Before the playlist exists, only a toast is shown.
     */
    public void showPlaylist(List<AudioInfo> dataList, String mPlayingAudioId, AudioDetailBean currentDetail, AlbumScenesBean bean) {
        if (null != playlistFragment) {
            ScenesAudioFragment currentFragment = (ScenesAudioFragment) pagerAdapter.getItem(vp_audio.getCurrentItem());
            currentFragment.onTimerToggle(true);
            playlistFragment.setPlayListData(dataList, mPlayingAudioId, currentDetail, bean.getAlbumInfo().getScene().getName());
        } else {
            ToastUtils.show(this, "请稍后...");
        }
    }

    /**
     * Every entry in fragments must be a ScenesAudioFragment, or this cast fails.
     */
    public ScenesAudioFragment getCurrentFragment() {
        return (ScenesAudioFragment) pagerAdapter.getItem(vp_audio.getCurrentItem());
    }

    public void hidePlaylist() {
        ((ScenesAudioFragment) pagerAdapter.getItem(vp_audio.getCurrentItem())).onTimerToggle(false);
        // This needs playlistFragment to be set, which happens in initWidget.
        playlistFragment.animatePanel(false);
    }

    /**
     * Does nothing when the container view is not bound.
     */
    public void setPlaylistVisibility(int visiblity) {
        if (null != fgPlaylist)
            fgPlaylist.setVisibility(visiblity);
    }


    @Override
    public void onBackPressed() {
        // While the playlist container is visible, back only closes the panel. Otherwise the
        // hardware back press is reported and the screen closes.
        if (null != fgPlaylist && fgPlaylist.getVisibility() == View.VISIBLE) {
            hidePlaylist();
        } else {
            StoryStatistics.report((AudioInfo) null, "硬件按钮");
            super.onBackPressed();
        }
    }

    @OnClick(R.id.story_scenes_audio_iv_back)
    public void onClickBackIv() {
        // finish only schedules the close, so the report after it still runs.
        finish();
        StoryStatistics.report((AudioInfo) null, "返回按钮");
    }

    /**
     * 时
     */
    public int getCurrentHour() {
        // HOUR_OF_DAY runs from 0 to 23 in the device's default time zone, for example 14 at 2 pm.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour;
    }


}
