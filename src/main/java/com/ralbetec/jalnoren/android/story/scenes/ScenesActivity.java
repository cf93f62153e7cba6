/*
 * Hosts the scene list screen: it shows the toolbar with a back arrow and a title from the
 * launching intent. On first creation it adds a ScenesFragment, which gets the intent extras as
 * its arguments, and a bottom player fragment taken from the router. After recreation it finds the
 * existing fragment instead. A later intent delivered to this activity is forwarded to that
 * fragment so it reloads.
 */
package com.ralbetec.jalnoren.android.story.scenes;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import router.RouteNavigator;

/**
 * 描述：场景页面
 */
public class ScenesActivity extends BaseActivity {

    private ScenesFragment scenesFragment;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar5();
        // On recreation the fragment manager restores the fragments it had, so adding them again
        // would stack duplicates in the same containers.
        if (savedInstanceState == null) {//防止重复添加Fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//获取事务管理
            scenesFragment = new ScenesFragment();
            scenesFragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, scenesFragment);//将fragment添加到事务中
            //底部播放器
            Fragment playerFragment = (Fragment) RouteNavigator.getInstance().getRouteResult(105);
             transaction.add(R.id.story_bottom_player_fl_layout, playerFragment);
            // The commit goes through even if state has already been saved; the transaction is
            // then lost if the activity is restored.
            transaction.commitAllowingStateLoss();//提交事务
        } else {
            scenesFragment = (ScenesFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_common_activity_fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An exception from forwarding the new extras is printed and swallowed, so the current
        // list stays on screen.
        try {
            scenesFragment.updateArguments(intent.getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private TextView backButton, titleView, rightButton;
    private void initToolbar5() {
        getToolbar().setVisibility(View.VISIBLE);
        backButton = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightButton = (TextView) getToolbarRightView();
        if (backButton != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to its minimum size first; with zero bounds the arrow would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawablePadding(12);
            backButton.setCompoundDrawables(drawable, null, null, null);
            backButton.setOnClickListener(this::onBackClicked);
        }

        Bundle bundle = getIntent().getExtras();
        // The title falls back to "场景页" both when there are no extras and when scene_name is
        // absent.
        if (titleView != null) {
            if (bundle != null) {
                titleView.setText(bundle.getString("scene_name", "场景页"));
            } else {
                titleView.setText("场景页");
            }

        }

    }

    private void onBackClicked(View v) {
        finish();
    }
    @Override
    public void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
