/*
 * Hosts the recently updated story list. It sets up the same toolbar with a back button and a
 * title. On a fresh start it adds a RecentlyUpdateFragment, given the intent extras, and the
 * bottom player fragment. Unlike the ranking screen, it keeps a reference to the list fragment and
 * looks it up again from the fragment manager after recreation. That reference lets a new intent
 * delivered to the running activity push its extras into the fragment and reload the list.
 */
package com.ralbetec.jalnoren.story.recent;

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

public class RecentlyUpdateActivity extends BaseActivity {

    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;

    /**
     * This is held so onNewIntent can reach the list, and it is set in both branches of
     * initWidget.
     */
    private RecentlyUpdateFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }


    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar();
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            fragment = new RecentlyUpdateFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, fragment);
            transaction.add(R.id.story_bottom_player_fl_layout, new AudioBottomPlayerFragment());
            transaction.commitAllowingStateLoss();
        } else {
            // After recreation the restored fragment is found in its container instead of being
            // created again.
            fragment = (RecentlyUpdateFragment) getSupportFragmentManager().findFragmentById(R.id.story_common_activity_fragment);
        }
    }

    /**
     * Android calls this when an intent is delivered to an instance that already exists. The new
     * extras replace the fragment's arguments and the list reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any failure while updating is printed and swallowed, so the screen keeps its current
        // content.
        try {
            fragment.updateArguments(intent.getExtras());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        toolbarLeftView = (TextView) getToolbarLeftView();
        toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();


        if (toolbarLeftView != null) {
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.replaceable_drawable_back);
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarLeftView.setCompoundDrawablePadding(12);
            toolbarLeftView.setCompoundDrawables(drawable, null, null, null);
            toolbarLeftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (toolbarTitleView != null) {
            // The title is fixed; it does not change with the tag in the extras.
            toolbarTitleView.setText("最近更新");
        }
    }

    @Override
    public void loadData() {

    }
}
