/*
 * Hosts the scene list screen. It sets up the toolbar with a back button and a title taken from
 * the intent's "scene_name" extra. On first creation it adds a ScenesFragment, which gets the
 * intent extras as its arguments, and an AudioBottomPlayerFragment, each into its own container. A
 * later intent delivered to the running activity hands its extras to the same fragment, which
 * resets its scene parameters and reloads.
 */
package com.ralbetec.jalnoren.story.scenes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.audio.AudioBottomPlayerFragment;

public class ScenesActivity extends BaseActivity {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private ScenesFragment fragment;

    @Override
    public void loadData() {

    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {

        setupToolbar();
        //读取配置与状态
        if (savedInstanceState == null) {
            // Runs only on first creation. After recreation the FragmentManager restores both
            // fragments, and the fragment field is looked up from it below.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            fragment = new ScenesFragment();
            fragment.setArguments(getIntent().getExtras());
            tr.add(R.id.story_common_activity_fragment, fragment);
            tr.add(R.id.story_bottom_player_fl_layout, new AudioBottomPlayerFragment());
            // Commits even if the activity state has already been saved; the transaction could
            // then be missing after a restore.
            tr.commitAllowingStateLoss();
        } else {
            // Only the list fragment is needed here; the player fragment is restored by the
            // FragmentManager without a reference.
            fragment = (ScenesFragment) getSupportFragmentManager().findFragmentById(R.id.story_common_activity_fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 如果被设置为单例启动模式，会执行onNewIntent
        super.onNewIntent(intent);
        //读取配置
        try {
            // Any exception thrown by the reload is printed and swallowed, so the screen keeps
            // showing its current list.
            fragment.reloadWithArguments(intent.getExtras());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        if (leftView != null) {
            Drawable dr = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum intrinsic size.
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(dr, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button only closes this activity.
                    ScenesActivity.this.finish();
                }
            });
        }

        if (titleView != null) {
            // Uses the default title when the "scene_name" extra is absent.
            titleView.setText(getIntent().getExtras().getString("scene_name", "场景页"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter at this level; the list's loading runs through the fragment's own
        // presenter.
        return null;
    }

}
