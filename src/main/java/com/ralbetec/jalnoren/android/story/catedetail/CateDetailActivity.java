/*
 * Hosts the category detail list in an activity with a back-button toolbar and a player panel at
 * the bottom. On first creation it adds a CateDetailFragment with the launching intent's extras,
 * plus a control panel fragment from the router. After recreation it finds the existing fragment
 * by its container instead. Later intents sent to this activity are passed to that fragment, which
 * reloads with the new arguments.
 */
package com.ralbetec.jalnoren.android.story.catedetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class CateDetailActivity extends BaseActivity {
    /**
     * Kept so onNewIntent can forward new arguments; initWidget sets it on both paths.
     */
    CateDetailFragment fragment;
    private TextView   leftView;
    private TextView   titleView;
    private TextView   rightView;

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();
        // A null bundle means first creation. On recreation the fragment manager restores both
        // fragments itself, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            fragment = new CateDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            ft.add(R.id.story_common_activity_fragment, fragment);
            //内容区底部，播放器
            Fragment controlPanel = (Fragment) RouteNavigator.getInstance().getRouteResult(105);
            ft.add(R.id.story_bottom_player_fl_layout, controlPanel);
            // commitAllowingStateLoss lets the commit proceed even if instance state has already
            // been saved.
            ft.commitAllowingStateLoss();
        } else {
            fragment = (CateDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.story_common_activity_fragment);
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // There is no presenter at this level; the fragment creates its own.
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Any exception, for example when the fragment is not set, is printed, and the new
            // intent is otherwise ignored.
            fragment.updateArguments(intent.getExtras());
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
            Drawable backImg = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are
            // first set to its minimum size.
            backImg.setBounds(0, 0, backImg.getMinimumWidth(), backImg.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(backImg, null, null, null);
            leftView.setOnClickListener(view -> onBackClicked(view));
        }
        Bundle extras = getIntent().getExtras();
        if (titleView != null) {
            if (extras != null) {
                String moduleName = extras.getString("module_name", "");
                String suffixName = extras.getString("suffix_name", "");
                // The title is module_name followed by suffix_name, each defaulting to empty. It
                // is read only from the launching intent, so later intents do not change it.
                titleView.setText(moduleName + suffixName);
            } else {
                titleView.setText("");
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }
}
