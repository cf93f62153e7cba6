/*
 * Runs a settings screen that switches between two fragments in one container: the download/cache
 * fragment, shown first, and a storage card fragment. On first creation initWidget builds both
 * fragments but adds only the first. showFragment hides the current fragment, adds the target the
 * first time it is needed, shows it with slide animations and sets the toolbar title.
 * currentFragment records which fragment is visible. The toolbar's left button and the hardware
 * back key both use it to go from the card fragment back to the first one, and finish the activity
 * otherwise.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.listen.R;

import app.view.ViewStyleKt;

import app.keys.StatusBarUtils;

public class StorySettingDownloadCacheActivity extends BaseActivity {
    private BaseFragment currentFragment;

    private StorySettingDownloadCacheFragment downloadCacheFragment;
    private StorySettingStorageCardFragment storageCardFragment;

    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Any exception from the status-bar calls is swallowed, so a failure there leaves the
        // default bar and the screen still opens.
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            final int mode = StatusBarUtils.setStatusBarDarkMode(StorySettingDownloadCacheActivity.this);
            StatusBarUtils.applyStatusBarMode(StorySettingDownloadCacheActivity.this, mode);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected int setCustomToolbarLayout() {
        return R.layout.setting_common_include_toolbar;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar();
        // Only on first creation; on recreation the fragment manager restores what was added, but
        // these fields stay null, so showFragment returns early and back simply finishes.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            downloadCacheFragment = new StorySettingDownloadCacheFragment();
            // Created here but not added; showFragment(true) adds it on first use.
            storageCardFragment = new StorySettingStorageCardFragment();
            ft.add(R.id.story_common_activity_fragment, downloadCacheFragment);
            currentFragment = downloadCacheFragment;
            // commitAllowingStateLoss lets the transaction go through even if the activity state
            // has already been saved.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void loadData() {

    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundResource(R.color.story_bg_secondary_setting);
        // The toolbar height is fixed to the common_title_bar_size dimension before it is set as
        // the support action bar.
        toolbarView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(com.ralbetec.jalnoren.story.base.R.dimen.common_title_bar_size)));
        toolbarView.setFitsSystemWindows(true);
        app.keys.StatusBarUtils.adjustViewForStatusBar(toolbarView);
        setSupportActionBar(toolbarView);
        leftText = toolbarView.findViewById(R.id.common_toolbar_tv_left);
        titleText = toolbarView.findViewById(R.id.common_toolbar_tv_title);
        rightText = toolbarView.findViewById(R.id.common_toolbar_tv_right);
        ((View) titleText.getParent()).setBackgroundResource(R.color.story_bg_secondary_setting);
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        if (leftText != null) {
            Drawable gameClose = ContextCompat.getDrawable(this, R.drawable.setting_drawable_back);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the back icon's
            // bounds are set from its minimum size first.
            gameClose.setBounds(0, 0, gameClose.getMinimumWidth(), gameClose.getMinimumHeight());
            // The padding between the icon and the text is in pixels, not dp.
            leftText.setCompoundDrawablePadding(12);
            leftText.setCompoundDrawables(gameClose, null, null, null);
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the card fragment is visible, the left button returns to the
                    // download/cache fragment instead of closing the screen.
                    if (currentFragment != null && currentFragment instanceof StorySettingStorageCardFragment) {
                        showFragment(false);
                    } else {
                        finish();
                    }
                }
            });
        }
        if (titleText != null) {
            titleText.setTextColor(ContextCompat.getColor(this, R.color.story_font_primary));
            // The first title matches the one that showFragment(false) sets, so going back
            // restores the same heading.
            titleText.setText("清除缓存");
            // Tablets get a larger title size, given in raw pixels from the swdp_32px dimension.
            if (ViewStyleKt.isTablet()) {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(com.ralbetec.jalnoren.story.listen.R.dimen.swdp_32px));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the card fragment is visible, and returning true stops the
        // default handling that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null && currentFragment == storageCardFragment) {
            showFragment(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Deprecated(since = "v3.7.0")
    public void showFragment(boolean isCard) {
        BaseFragment f = null;
        String tvTitle;
        int curAnim;
        int oldAnim;
        // true selects the card fragment, which slides in from the right while the old one leaves
        // to the left; false selects the download/cache fragment with the mirrored animations.
        if (isCard) {
            f = storageCardFragment;
            curAnim = R.anim.slide_right_in;
            oldAnim = R.anim.slide_left_out;
            tvTitle = "下载目录设置";
        } else {
            f = downloadCacheFragment;
            curAnim = R.anim.slide_left_in;
            oldAnim = R.anim.slide_right_out;
            tvTitle = "清除缓存";
        }

        // f is null when the fragment fields were never set, as after recreation, and then nothing
        // changes.
        if (f == null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(curAnim, oldAnim);
        // Hiding instead of removing keeps the old fragment's view and state, and the hide/show
        // calls fire onHiddenChanged in the fragments.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // Each fragment is added once, tagged by its class name; later switches only show it.
        if (!f.isAdded()) {
            ft.add(R.id.story_common_activity_fragment, f, f.getClass().getName());
        }
        ft.show(f).commitAllowingStateLoss();
        currentFragment = f;
        titleText.setText(tvTitle);
    }
}
