/*
 * Hosts the weekly ranking list inside a shared fragment-container layout, with a visible toolbar
 * that has a back arrow and a title. On first creation it adds the list fragment and a routed
 * bottom player fragment in one transaction. The activity has no presenter and loads no data
 * itself. The list fragment receives the activity's intent extras as its arguments.
 */
package com.ralbetec.jalnoren.android.story.rankings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * 周排行榜页面
 **/
public class WeeklyRankingActivity extends BaseActivity {

    private TextView backButton;
    private TextView titleText;
    private TextView rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();

        // Fragments are added only on first creation; after recreation the fragment manager
        // restores both, and adding them again would stack duplicates in the containers.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            WeeklyRankingFragment fragment = new WeeklyRankingFragment();
            // The launching intent's extras become the fragment's arguments unchanged; if the
            // intent carried none, the fragment gets no arguments.
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, fragment);
            //嵌入底部悬浮播放控制条。
            Fragment bottomPlayerFragment = (Fragment) RouteNavigator.getInstance()
                    .getRouteResult(105);
            transaction.add(R.id.story_bottom_player_fl_layout, bottomPlayerFragment);
            // Commits even if the activity state was already saved, at the cost that this
            // transaction can be lost if the activity is later restored from that state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The base activity's toolbar views are cast to TextView; each null check skips styling a view
     * the toolbar does not provide.
     */
    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        backButton = (TextView) getToolbarLeftView();
        titleText = (TextView) getToolbarTitleView();
        rightButton = (TextView) getToolbarRightView();

        if (backButton != null) {
            Drawable drawable = ContextCompat
                    .getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size here; otherwise the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawablePadding(12);
            backButton.setCompoundDrawables(drawable, null, null, null);
            backButton.setOnClickListener(this::onBackClicked);
        }

        if (titleText != null) {
            titleText.setText("故事周排行榜");
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
