/*
 * Hosts StorySettingFragment under a settings toolbar and tells it when the soft keyboard opens or
 * closes. initWidget sets up the toolbar and either reuses the fragment already in the container
 * or adds a new one. loadData then installs a layout listener on the content view. The listener
 * compares the content height with screen height minus keyboard height and calls the fragment only
 * when that state changes.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import app.keys.StatusBarUtils;


import app.view.ViewStyleKt;

import app.toast.KeyboardUtils;

public class StorySettingActivity extends BaseActivity {


    /**
     * Assigned in initWidget; initKeyboardListener and its layout listener call it without a null
     * check, so it must be set before loadData runs.
     */
    private StorySettingFragment settingFragment;

    /**
     * Height read once when the listener is installed; the listener takes its own fresh reading on
     * each layout.
     */
    private int keyboardHeight = 0;
    /**
     * Last keyboard state reported to the fragment, so the fragment is notified only when the
     * state flips.
     */
    private boolean keyboardVisible;
    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        try {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this));
        } catch (Exception ignored) {
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_main_activity;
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
    public void loadData() {

        initKeyboardListener();
    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {

        initToolbar();

        // A fragment already in the container, such as one restored by the FragmentManager after
        // recreation, is reused so a second copy is not added.
        settingFragment = (StorySettingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.story_setting_main_fragment);
        if (settingFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        settingFragment = new StorySettingFragment();
        transaction.add(R.id.story_setting_main_fragment, settingFragment);
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }


    private void initKeyboardListener() {

        // Initial state: any positive height counts as visible and is passed to setLoggedIn before
        // the listener is attached.
        keyboardHeight = KeyboardUtils.getKeyboardHeight(context);
        keyboardVisible = keyboardHeight > 0;
        settingFragment.setLoggedIn(keyboardVisible);
        findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This local shadows the field and is read fresh on every layout pass.
                int keyboardHeight = KeyboardUtils.getKeyboardHeight(context);
                int screenHeight = KeyboardUtils.getScreenHeight(context);

                // the content view fills exactly the screen height minus keyboardHeight
                if (screenHeight - keyboardHeight == view.getHeight()) {
                    // Example: with a 2000 px screen and a 600 px keyboard, a 1400 px content view
                    // sets the flag and passes (true, 600); a later layout at any other height
                    // passes (false, 0) once.
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                        settingFragment.setLoggedInWithMode(true, keyboardHeight);
                    }
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        settingFragment.setLoggedInWithMode(false, 0);
                    }
                }
            }
        });
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundResource(com.ralbetec.jalnoren.story.listen.R.color.story_bg_secondary_setting);
        // The toolbar height is fixed to the shared title-bar dimension before the status-bar
        // adjustment is applied.
        toolbarView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(com.ralbetec.jalnoren.story.base.R.dimen.common_title_bar_size)));
        toolbarView.setFitsSystemWindows(true);
        StatusBarUtils.adjustViewForStatusBar(toolbarView);
        setSupportActionBar(toolbarView);
        leftTextView = toolbarView.findViewById(R.id.common_toolbar_tv_left);
        titleTextView = toolbarView.findViewById(R.id.common_toolbar_tv_title);

        rightTextView = toolbarView.findViewById(R.id.common_toolbar_tv_right);


        ((View) titleTextView.getParent())
                .setBackgroundResource(com.ralbetec.jalnoren.story.listen.R.color.story_bg_secondary_setting);

        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (leftTextView != null) {

            // Bounds must be set for setCompoundDrawables to draw the back icon; the padding of 12
            // is in pixels.
            Drawable back = ContextCompat.getDrawable(this, com.ralbetec.jalnoren.story.listen.R.drawable.setting_drawable_back);
            back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
            leftTextView.setCompoundDrawablePadding(12);
            leftTextView.setCompoundDrawables(back, null, null, null);

            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (titleTextView != null) {
            titleTextView.setTextColor(ContextCompat.getColor(this, com.ralbetec.jalnoren.story.listen.R.color.story_font_primary));
            titleTextView.setText("设置");
            // On tablets the title size is set in raw pixels from the swdp_32px dimension.
            if (ViewStyleKt.isTablet()) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.ralbetec.jalnoren.story.listen.R.dimen.swdp_32px));
            }
        }

    }
}
