/*
 * Hosts the category screen: it shows a toolbar with a back button and a search button, and on
 * first creation places a CateFragment and a fragment obtained from RouteNavigator into two
 * containers of one layout. The CateFragment receives the launching intent's extras as its
 * arguments. A back press, from either the toolbar button or the hardware key, records a
 * statistics event first. The search button navigates only while a network connection is present.
 * No presenter is used and loadData does nothing.
 */
package com.ralbetec.jalnoren.android.story.cate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

public class CateActivity extends BaseActivity {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    @Override
    protected IPresenter initPresenter() {
        // No presenter here: the category data is loaded by the presenter that CateFragment
        // creates for itself.
        return null;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain both fragment containers that initWidget fills.
        return R.layout.story_common_fragment_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();
        // Fragments are added only on a fresh start; after recreation the fragment manager
        // restores the ones already added, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CateFragment fragment = new CateFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.story_common_activity_fragment, fragment);
            // bottom player fragment
            Fragment fragment1 = (Fragment) RouteNavigator.getInstance().getRouteResult(105);
            transaction.add(R.id.story_bottom_player_fl_layout, fragment1);
            // Commits even if the activity state was already saved, so the transaction may be lost
            // instead of throwing an IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();
        // Each toolbar view is null-checked before use, so a toolbar without one of them still
        // works.
        if (leftView != null) {
            Drawable back = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set from
            // its minimum size first; with empty bounds the icon would not appear.
            back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
            // The gap of 12 is in pixels, not dp.
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(back, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StoryStatistics.trackEvent("", null, null);
                    CateActivity.this.finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setText("");
        }
        if (rightView != null) {
            rightView.setVisibility(View.VISIBLE);
            Drawable search = ContextCompat.getDrawable(mActivity, R.drawable.listen_common_toolbar_search);
            search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
            rightView.setCompoundDrawables(search, null, null, null);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a connection a toast is shown and the search route is not opened.
                    if (!NetworkUtils.isConnected(mActivity)){
                        ToastUtils.showToast(mActivity, R.string.common_no_net);
                        return;
                    }
                    //search onclick
                    RouteNavigator.getInstance().navigate(7,null);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the back key is tracked, and the key still falls through to super, so the
                // default back handling runs afterwards.
                StoryStatistics.trackEvent("", null, null);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadData() {

    }
}
