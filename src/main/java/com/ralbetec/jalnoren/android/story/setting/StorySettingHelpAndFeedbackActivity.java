/*
 * Shows a help-center web page in a browser fragment under a toolbar with back and contact
 * actions. initWidget sets up the toolbar, picks the help-center URL by environment and adds the
 * fragment; the back key then goes through back(), which closes the activity when the page has no
 * history. The account and the web protocol state are refreshed on pause and resume, but only for
 * a logged-in user.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import services.ServiceManagerImpl;

import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.AudioRouter;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingFeedbackConstract;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingFeedbackPresenter;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.story.listen.R;

import navigation.AccountHelper;
import environment.EnvironmentConfig;
import app.webview.WebPage;

public class StorySettingHelpAndFeedbackActivity extends BaseActivity {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private Fragment webFragment;

    /**
     * Each toolbar view may be absent, so each is null-checked; the back icon gets bounds from its
     * minimum size because setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void initToolbar() {
        this.getToolbar().setVisibility(View.VISIBLE);
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        if (leftView != null) {
            Drawable icon = ContextCompat.getDrawable(this, R.drawable.setting_drawable_back);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(icon, null, null, null);
            leftView.setOnClickListener(view -> onBackClick(view));
        }

        if (titleView != null) {
            titleView.setText("帮助与反馈");
        }

        TextView right = (TextView) getToolbarRightView();
        if (right != null) {
            right.setText("联系客服");
            right.setOnClickListener(view -> onContactClick(view));
        }
    }

    /**
     * Closes the activity when the fragment is not a WebViewFragment, when its page cannot go
     * back, or when reading the page throws. When the page can go back or getWindow returns null,
     * the activity stays open.
     */
    private void back() {
        if (webFragment != null && ( webFragment instanceof WebViewFragment)) {
            try {
                WebPage webPage = ((WebViewFragment) webFragment).getWindow();
                if (webPage != null) {
                    if (!webPage.canGoBack()) {
                        finish();
                    }
                }
            } catch (ClassCastException unused) {
                finish();
            } catch (NullPointerException unused2) {
                finish();
            } catch (Exception unused3) {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_help_and_feedback_activity;
    }

    @Override
    protected StorySettingFeedbackConstract.Presenter initPresenter() {
        return new StorySettingFeedbackPresenter();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        initToolbar();
        String url;
        // 1 selects the development host, 2 the staging host, and any other value the default
        // host.
        int env = EnvironmentConfig.getEnvironment();
        if (env == 1) {
            url = "http://helpcenter.development.example/QuestionH5/List";
        } else if (env != 2) {
            url = "http://helpcenter.example/QuestionH5/List";
        } else {
            url = "http://helpcenter.staging.example/QuestionH5/List";
        }
        webFragment = BBBrowserManager.getBrowserFragment(url);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of that change being lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, webFragment).commitAllowingStateLoss();
    }

    @Override
    public void loadData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key (KEYCODE_BACK, 4) is handled and consumed here;
        // other keys and repeats get default handling.
        if (keyCode != 4 || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        }
        back();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ServiceManagerImpl.Services.isLoggedIn()) {
            AccountHelper.AccountState.Companion.refreshAccount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ServiceManagerImpl.Services.isLoggedIn()) {
            BBBrowserManager.protocolRefreshWeb();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Passes the launching intent's extras, which may be null, on to the feedback screen.
     */
    private void onContactClick(View v) {
        AudioRouter.openFeedback(getIntent().getExtras());
    }
}
