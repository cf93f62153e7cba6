/*
 * Hosts the recently updated audio screen: a toolbar with a back button and title, plus a list
 * fragment and a bottom player fragment in two containers of one layout. The intent extras become
 * the list fragment's arguments. Later intents are passed to the same fragment through
 * onNewIntent, so it reloads for the new module. The activity has no presenter and loads nothing
 * itself; all data work happens in the fragment.
 */
package com.ralbetec.jalnoren.android.story.recent;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import router.RouteNavigator;

/**
 * 最近更新
 */
public class RecentlyUpdateActivity extends BaseActivity {
    /**
     * Set when the activity is created fresh; after recreation from saved state it is the restored
     * fragment.
     */
    private RecentlyUpdateFragment contentFragment;
    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;

    @Override
    protected int getLayoutId() {
        // The layout must provide both the story_common_activity_fragment and
        // story_bottom_player_fl_layout containers, because initWidget adds a fragment to each.
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar4();
        // Fragments are added only when there is no saved state; after recreation the
        // FragmentManager restores them, and adding them again would put a second copy in each
        // container.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            contentFragment = new RecentlyUpdateFragment();
            // The list fragment reads module_id from these extras in initView.
            contentFragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, contentFragment);

            // 105: bottom player fragment
            Fragment playerFragment = (Fragment) RouteNavigator.getInstance().getRouteResult(105);
            transaction.add(R.id.story_bottom_player_fl_layout, playerFragment);

            transaction.commitAllowingStateLoss();
        } else {
            contentFragment = (RecentlyUpdateFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_common_activity_fragment);
        }
    }

    private void initToolbar4() {
        getToolbar().setVisibility(View.VISIBLE);
        toolbarLeftView = (TextView) getToolbarLeftView();
        toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();

        if (toolbarLeftView != null) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarLeftView.setCompoundDrawablePadding(12);
            toolbarLeftView.setCompoundDrawables(drawable, null, null, null);
            toolbarLeftView.setOnClickListener(this::onBackClick);
        }
        if (toolbarTitleView != null) {
            toolbarTitleView.setText("最近更新");
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter here; the fragment creates its own RecentlyUpdatePresenter.
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The fragment replaces its arguments, rereads module_id and reloads page 0; any
            // exception, such as setArguments failing on a fragment whose state is saved, is
            // printed and the list stays as it was.
            contentFragment.updateArguments(intent.getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

}
