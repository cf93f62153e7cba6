package com.ralbetec.jalnoren.android.main;

import android.os.Bundle;

import com.ralbetec.jalnoren.android.main.mvp.SplashContract;
import com.ralbetec.jalnoren.android.main.mvp.SplashPresenter;
import com.ralbetec.jalnoren.base.BaseActivity;

/**
 * The launcher's target (route /main/splash): preloads through SplashPresenter and shows the splash
 * ad in AdSplashFragment, which then opens the main screen (or the activity named by the "className"
 * extra) with this activity's extras, and finishes this activity.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, SplashContract.View> implements SplashContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_splash;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }

    @Override
    protected boolean isUseFragment() {
        return true;
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }
        Bundle arguments = getIntent() != null && getIntent().getExtras() != null
                ? new Bundle(getIntent().getExtras()) : new Bundle();
        // the link that opened the launcher (its data) goes on as the extra HomeActivity dispatches
        arguments.putString("DeepLinkUrl", getIntent() != null ? getIntent().getDataString() : null);
        AdSplashFragment fragment = new AdSplashFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_splash_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void loadData() {
        mPresenter.preload();
    }
}
