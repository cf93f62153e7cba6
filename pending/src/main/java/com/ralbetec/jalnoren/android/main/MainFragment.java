/*
 * Runs a two-page ViewPager and keeps a bottom bar of two tabs in step with the selected page.
 * Each tab is a Lottie icon plus a label. initView registers on the EventBus, loads the tab
 * titles, sets up the adapter and page listener, and fills the shared fragments list with two
 * routed fragments. SectionsPagerAdapter reads that list and the titles array. Swipes, the bar's
 * click handlers and handleLaunchAction all change the page, and each selection is redrawn through
 * updateNavBar. Opening the second tab also counts visits in preferences to decide whether to show
 * a new-user guide, and any AudioEvent dismisses that guide.
 */
package com.ralbetec.jalnoren.android.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralbetec.jalnoren.android.audio.event.AudioEvent;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.mine.MineFragment;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import com.ralbetec.jalnoren.base.manager.floatwindow.FloatWindowManager;
import com.ralbetec.jalnoren.base.manager.guide.NewUserManager;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.story.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseVisibilityFragment {

    @BindView(R.id.story_main_nav_bar_iv_listen)
    LottieAnimationView ivNavBarListen;
    @BindView(R.id.story_main_nav_bar_tv_listen)
    TextView tvNavBarListen;
    @BindView(R.id.story_main_nav_bar_iv_mine)
    LottieAnimationView ivNavBarMine;
    @BindView(R.id.story_main_nav_bar_tv_mine)
    TextView tvNavBarMine;
    @BindView(R.id.main_vp)
    ViewPager vp_main;
    private MineFragment mineFragment;
    private SectionsPagerAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Filled in initView in route order, so index 0 is the route 101 result and index 1 is the
     * MineFragment; the adapter indexes it by page position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private boolean hasSavedState;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_main;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // AudioEvent posts.
        EventBus.getDefault().register(this);
        hasSavedState = savedInstanceState != null;
        // The titles array fixes the page count in getCount and supplies the names logged on page
        // changes.
        tabTitles = getResources().getStringArray(R.array.story_main_tab);
        // Uses the child fragment manager, so this fragment owns the pages rather than the
        // activity.
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        vp_main.setAdapter(pagerAdapter);
        // Draws the first tab as selected at start, because the listener below fires only on later
        // changes.
        updateNavBar(0);
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNavBar(position);
                // Logs a statistics event named by a fixed prefix followed by the selected page's
                // title.
                StoryStatistics.onEvent("切换到" + tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The launch event is logged only when the hosting activity is the root of its task.
        if (mActivity.isTaskRoot()) {
            StoryStatistics.onEvent("启动访问首页");
        }
        fragments.add((Fragment) RouteNavigator.getInstance().getRouteResult(101));
        // The 102 route result is cast directly, so it must be a MineFragment or the cast throws
        // ClassCastException.
        mineFragment = (MineFragment) RouteNavigator.getInstance().getRouteResult(102);
        fragments.add(mineFragment);
        // The offscreen limit equals the page count, so with two pages the hidden page stays
        // alive.
        vp_main.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }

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

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the titles array yields null instead of throwing.
            return (position < tabTitles.length) ? tabTitles[position] : null;
        }
    }

    /**
     * Does nothing for a null bundle or an empty or missing action. Otherwise primary equal to 1
     * selects page 1, and any other value, including an absent int read as 0, selects page 0. Each
     * choice logs a wake event naming the page.
     */
    public void handleLaunchAction(Bundle pushMsgBundle) {
        String url = pushMsgBundle == null ? null : pushMsgBundle.getString("action");
        if (pushMsgBundle != null && !TextUtils.isEmpty(url)) {
            if (pushMsgBundle.getInt("primary") == 1) {
                vp_main.setCurrentItem(1);
                AnalysisManager.getInstance().onEvent("唤醒", "我的页");
            } else {
                vp_main.setCurrentItem(0);
                AnalysisManager.getInstance().onEvent("唤醒", "首页");
            }
        }
    }

    /**
     * 更新底部导航栏
     *
     * @param page 对应页面
     */
    private void updateNavBar(int page) {
        // Each branch resets the other tab to its static drawable and animates the chosen icon
        // from a Lottie asset; page values other than 0 and 1 change nothing.
        if (page == 0) {
            ivNavBarMine.setImageResource(R.drawable.story_main_nav_bar_mine);
            // Selection is marked by enabled state: the other tab's label is disabled and the
            // chosen one enabled.
            tvNavBarMine.setEnabled(false);
            playNavAnimation(ivNavBarListen, "story_main_nav_bar_listen_anim.json");
            tvNavBarListen.setEnabled(true);
        } else if (1 == page) {
            ivNavBarListen.setImageResource(R.drawable.story_main_nav_bar_listen);
            tvNavBarListen.setEnabled(false);
            playNavAnimation(ivNavBarMine, "story_main_nav_bar_mine_anim.json");
            tvNavBarMine.setEnabled(true);
        }
    }

    /**
     * 播放底部导航动效
     *
     * @param lottieAnimationView 目标布局
     * @param markUrl             资源地址
     */
    private void playNavAnimation(LottieAnimationView lottieAnimationView, String markUrl) {
        lottieAnimationView.setAnimation(markUrl);
        // A repeat count of 0 plays the animation once instead of looping.
        lottieAnimationView.setRepeatCount(0);
        lottieAnimationView.b();
        lottieAnimationView.c();
    }

    @OnClick(R.id.story_main_nav_bar_rl_listen)
    public void onClickNavBarListenItem() {
        vp_main.setCurrentItem(0);
    }

    @OnClick(R.id.story_main_nav_bar_rl_mine)
    public void onClickNavBarMineItem() {
        vp_main.setCurrentItem(1);
        // The manager is attached to this fragment's root view before dismiss, so opening the
        // second tab hides the floating window.
        FloatWindowManager.getInstance().attach(mActivity, rootView);
        FloatWindowManager.getInstance().dismiss();
        checkNewUserMineTab();
    }

    /**
     * 新用户进入我的页引导
     */
    private void checkNewUserMineTab() {
        // The count is incremented and saved on every click, so the guide can fire only on the
        // second click. Example: stored 1 becomes 2, and with a new-user group the guide is
        // flagged and shown; a third click makes 3 and skips it.
        int tabCount = PreferenceHelper.getInstance().getInt("firstMineTab", 0);
        // Reads the group user property as a String and checks it for the new-user text.
        boolean newUser = ((String) AnalysisManager.getInstance().getUserProperties().get("group")).contains("新用户");
        PreferenceHelper.getInstance().putInt("firstMineTab", ++tabCount);
        if (tabCount == 2 && newUser) {
            PreferenceHelper.getInstance().putBoolean("newUserFirstMineTab", true);
            NewUserManager.getInstance().showGuide(getContext(), rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioEvent audioEvent) {
        // Any audio event dismisses the new-user guide, on the main thread.
        NewUserManager.getInstance().dismissGuide();
    }
}
