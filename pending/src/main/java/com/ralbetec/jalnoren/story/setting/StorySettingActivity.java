/*
 * Hosts the settings screen. initWidget shows the toolbar with a back button and title, then adds
 * a new StorySettingFragment into story_setting_main_fragment. loadData dereferences mainFragment,
 * so it relies on initWidget having run first. It reads the navigation bar height, sets the
 * starting keyboardVisible state, and registers a layout listener on the content view. That
 * listener compares the content height with the screen height minus the bar height. It calls
 * switchTimer only when keyboardVisible flips, passing the bar height on true and 0 on false.
 */
package com.ralbetec.jalnoren.story.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.audio.AudioScreenUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;

/**
 * Description : 设置
 */
public class StorySettingActivity extends BaseActivity {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    //当前主界面Fragment
    private StorySettingFragment mainFragment;
    /**
     * Holds the last state sent to the fragment; the listener skips calls when a new layout gives
     * the same state.
     */
    private boolean keyboardVisible;
    /**
     * Set from the navigation bar height in setupKeyboardListener and read only there, to seed
     * keyboardVisible.
     */
    private int keyboardHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_main_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        mainFragment = new StorySettingFragment();
        transaction.add(R.id.story_setting_main_fragment,mainFragment);
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // that it may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void loadData() {
        setupKeyboardListener();
    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);

        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        if (leftView != null) {
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.replaceable_drawable_back);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(drawable,null,null,null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setText("设置");
        }
    }

    private void setupKeyboardListener() {
        keyboardHeight = AudioScreenUtil.getNavigationBarHeight(mActivity);
        // Example: a bar height of 0 gives false and disables the fragment's timer; a height of 96
        // gives true.
        keyboardVisible = keyboardHeight > 0;
        mainFragment.setTimerEnabled(keyboardVisible);
        //内容区布局变化时，根据可用高度通知Fragment
        findViewById(android.R.id.content).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int tempHeight = AudioScreenUtil.getNavigationBarHeight(mActivity);
                // Example: a screen of 1920 and a bar of 120 give usableHeight 1800, which is
                // compared with the content view height.
                int usableHeight = AudioScreenUtil.getScreenHeight(mActivity) - tempHeight;

                // Equality must be exact; a content height of 1799 against 1800 takes the else
                // branch.
                if (usableHeight == view.getHeight()) {
                    if (!keyboardVisible) {
                        keyboardVisible = true;
                        // The fragment gets the current bar height only when the state turns true.
                        mainFragment.switchTimer(true,tempHeight);
                    }
                } else {
                    if (keyboardVisible) {
                        keyboardVisible = false;
                        // On the switch to false, 0 is passed in place of a height.
                        mainFragment.switchTimer(false,0);
                    }
                }

            }
        });
    }
}
