/*
 * Shows the customer service web page inside the web container base. The URL comes from the global
 * config, and a browser fragment is added to the layout only when that URL is non-empty. The
 * activity uses no presenter, hides the base toolbar, loads no data and gives its own back icon a
 * plain finish.
 */
package com.ralbetec.jalnoren.android.story.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.jalnoren.base.config.CustomerServiceConfig;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import com.ralbetec.jalnoren.base.utils.KeyboardResizeHelper;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.listen.R;

import app.keys.StatusBarUtils;

public class CustomerServiceActivity extends BaseWebContainerActivity<IPresenter<BaseView>, BaseView> {


    /**
     * No presenter is used, so the base class receives null.
     */
    protected IPresenter<BaseView> initPresenter() {
        return null;
    }


    protected boolean isUseToolbar() {
        return false;
    }


    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_customer_service;
    }


    protected void initWidget(Bundle savedInstanceState) {
        // Pads the custom toolbar so it sits below the status bar.
        StatusBarUtils.adjustViewForStatusBar(findViewById(R.id.fl_toolbar));

        KeyboardResizeHelper.init(this, null);

        CustomerServiceConfig customerConfig = GlobalConfigDataHelper.Companion.getInstance().getCustomerServiceConfig();
        // A missing config or empty URL leaves contentFragment null, so nothing is added and the
        // back key simply finishes the activity.
        if(customerConfig != null && !TextUtils.isEmpty(customerConfig.getContactTargetUrl())) {
            contentFragment = BBBrowserManager.getBrowserFragment(customerConfig.getContactTargetUrl());
        }
        if (contentFragment != null) {
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, at the cost of the transaction not being restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, contentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void loadData() {

    }

    protected void bindEventListener() {
        super.bindEventListener();
        // The back icon closes the screen directly and skips the web history check that the back
        // key goes through.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
    }


    private void onBackClick(View view) {

        finish();
    }
}
