/*
 * Full-screen host activity that embeds a WebViewFragment and may show a submit button that opens
 * customer-service sharing. The intent extras are handed to the fragment as its arguments, and the
 * intent's "type" extra decides whether the button is shown. Back presses go to the fragment
 * first, except while offline, when the activity simply closes. On API 34 and above the status bar
 * is made transparent after the base immersion setup.
 */
package com.ralbetec.ccc.core.webview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.ccc.core.R;
import com.ralbetec.ccc.core.popup.CustomerServiceShare;
import com.ralbetec.ccc.ui.base.BaseActivity;
import com.ralbetec.ccc.ui.base.widget.button.CommonSubmitButton;

import activity.BrowserHostActivity;

import kotlin.Unit;

public class WebViewActivity extends BaseActivity implements BrowserHostActivity {

    private WebViewFragment webViewFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.course_webview_full;
    }

    @Override
    protected void initView() {
        super.initView();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        webViewFragment = new WebViewFragment();
        // The fragment receives the whole extras bundle as its arguments, so any options the
        // caller put in the intent reach it.
        webViewFragment.setArguments(getIntent().getExtras());
        String fragmentKey = getClass().getName();
        transaction.add(R.id.browser_container_framelayout, webViewFragment, fragmentKey);
        // commitAllowingStateLoss lets the add go through even after state has been saved; the
        // cost is that the transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        String type = getIntent().getStringExtra("type");
        // A missing or empty type falls back to faq, which hides the submit button.
        if (TextUtils.isEmpty(type)) {
            type = "faq";
        }
        CommonSubmitButton buttonSubmit = findViewById(R.id.cl_submit_container);
        buttonSubmit.setSubmitClickBlock(this::onSubmitClick);
        // A type other than faq or feedback matches no case, so the button keeps the visibility
        // set in the layout.
        switch (type) {
            case "faq":
                buttonSubmit.setVisibility(View.GONE);
                break;
            case "feedback":
                buttonSubmit.setVisibility(View.VISIBLE);
                break;
        }
    }

    private Unit onSubmitClick(View view) {
        CustomerServiceShare.shareCustomerService(this);
        return Unit.INSTANCE;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webViewFragment != null) {
            // While offline, back finishes the activity at once instead of handing the key to the
            // fragment.
            if (keyCode == KeyEvent.KEYCODE_BACK && !NetworkUtils.isConnected(this)) {
                finish();
                return true;
            }
            // The fragment returns true when it consumed the key; otherwise the default activity
            // handling runs.
            if (webViewFragment.onKeyDown(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Window window = getWindow();
        if (window != null) {
            // The transparent status bar applies only on API 34 and above; older versions keep the
            // colour set by the base immersion bar.
            if (Build.VERSION.SDK_INT >= 34) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
}
