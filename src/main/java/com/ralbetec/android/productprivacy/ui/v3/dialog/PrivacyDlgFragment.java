/*
 * Shows the privacy policy as a dialog fragment with a title, confirm and cancel buttons, and a
 * WebView loading a given address. The nested builder collects the settings and creates the
 * fragment in build, but only when it is enabled. The builder also serves as a task-chain step:
 * execute wraps the click listener so that confirm advances the chain while cancel does not, then
 * adds the fragment to the given activity. A step that is disabled or was never built passes
 * straight to the next task. The fragment sets up its WebView in initView, pauses and resumes it
 * along with the fragment, and tears it down on destroy.
 */
package com.ralbetec.android.productprivacy.ui.v3.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralbetec.android.business2.taskchains.ITask;
import com.ralbetec.android.business2.taskchains.ITaskChain;
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogFragment;
import com.ralbetec.android.productprivacy.base.ods.PrivacyVersionManager;
import com.ralbetec.android.productprivacy.base.web.PrivacyWebViewClient;
import com.ralbetec.android.productprivacy.base.web.ProgressChromeClient;
import com.ralbetec.android.productprivacy.base.web.ThemeStyleWebViewClient;
import com.ralbetec.android.productprivacy.uiv3.R;

import dialogs.DialogCreatedCallback;

import dialoglistener.DlgClickListener;

import privacy.PrivacyApi;
import privacy.PrivacyManager;

/**
 * Configuration is written straight into the fields below by DlgFragmentBuilder; the arguments
 * Bundle stays empty.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
@Keep
public final class PrivacyDlgFragment extends BaseDialogFragment {

    /**
     * Tag that show uses to find and dismiss an earlier dialog before adding a new one.
     */
    public static final String FRAGMENT_TAG = PrivacyDlgFragment.class.getSimpleName();
    private boolean isDlgFullScreen = true;
    private boolean isHtmlBodySyncUiModeEnable = false;
    private String privacyTitle;
    private String privacyPath;
    /**
     * Zero means no layout was chosen, and getLayoutId then supplies the default.
     */
    private int layoutId;
    /**
     * Set by build to the builder's listener, then replaced in execute by a wrapper that also
     * drives the chain.
     */
    private DlgClickListener dlgClickListener;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * 建造类
     */
    public static class DlgFragmentBuilder implements ITask {

        private int layoutId;
        private String privacyTitle;
        private String privacyPath;
        private boolean enabled;
        /**
         * Null until build runs with enabled set to true; execute and show both depend on it.
         */
        private PrivacyDlgFragment fragment;
        private FragmentActivity fragmentActivity;
        private DlgClickListener dlgClickListener;
        @SuppressWarnings("CanBeFinal")
        private boolean dlgFullScreen = true;
        private DialogCreatedCallback dlgCreatedCallback;
        @SuppressWarnings("CanBeFinal")
        private boolean htmlBodySyncUiModeEnable = false;

        /**
         * With a built, enabled fragment, this shows the dialog and leaves the chain waiting for a
         * click. Otherwise it calls next at once, so the step is skipped.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY)
        @Override
        public void execute(ITaskChain taskChain, Object... objects) {
            if (fragment != null && enabled) {
                // The wrapper calls the caller's listener first and then advances the chain, but
                // only on confirm. On cancel the chain is not advanced.
                fragment.dlgClickListener = new DlgClickListener() {
                    @Override
                    public void onConfirm() {
                        if (dlgClickListener != null) {
                            dlgClickListener.onConfirm();
                        }
                        if (taskChain != null) {
                            taskChain.next();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (dlgClickListener != null) {
                            dlgClickListener.onCancel();
                        }
                    }
                };
                // A chain step has no activity of its own, so setFragmentActivity must be called
                // before execute runs with an enabled fragment.
                if (fragmentActivity == null) {
                    throw new IllegalArgumentException("使用责任链方式，需要调用setFragmentActivity方法");
                }
                show(fragmentActivity);
            } else if (taskChain != null) {
                taskChain.next();
            }
        }

        public DlgFragmentBuilder setFullScreen(boolean dlgFullScreen) {
            this.dlgFullScreen = dlgFullScreen;
            return this;
        }

        public DlgFragmentBuilder setFragmentActivity(@NonNull FragmentActivity fragmentActivity) {
            this.fragmentActivity = fragmentActivity;
            return this;
        }

        public DlgFragmentBuilder setHtmlBodySyncUiModeEnable(boolean htmlBodySyncUiModeEnable) {
            this.htmlBodySyncUiModeEnable = htmlBodySyncUiModeEnable;
            return this;
        }

        public DlgFragmentBuilder setLayoutId(@LayoutRes int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DlgFragmentBuilder setPrivacyInfo(@NonNull String privacyTitle, @NonNull String privacyPath) {
            this.privacyTitle = privacyTitle;
            this.privacyPath = privacyPath;
            return this;
        }

        public DlgFragmentBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DlgFragmentBuilder setDlgClickListener(DlgClickListener dlgClickListener) {
            this.dlgClickListener = dlgClickListener;
            return this;
        }

        public DlgFragmentBuilder setDlgCreatedCallback(DialogCreatedCallback dlgCreatedCallback) {
            this.dlgCreatedCallback = dlgCreatedCallback;
            return this;
        }

        public DlgFragmentBuilder() {
        }

        /**
         * Settings are copied into the fragment at this moment, so setters called after build have
         * no effect on it, except the listener, which execute replaces.
         */
        public DlgFragmentBuilder build() {
            if (enabled) {
                fragment = new PrivacyDlgFragment();
                fragment.isHtmlBodySyncUiModeEnable = htmlBodySyncUiModeEnable;
                fragment.isDlgFullScreen = dlgFullScreen;
                fragment.layoutId = layoutId;
                fragment.privacyTitle = privacyTitle;
                fragment.privacyPath = privacyPath;
                fragment.dlgClickListener = dlgClickListener;
                fragment.setOnDlgCreatedCallback(dlgCreatedCallback);
                // An empty arguments Bundle; all the configuration lives in fields.
                fragment.setArguments(new Bundle());
            }
            return this;
        }

        public void show(@NonNull FragmentActivity context) {
            // A disabled builder never created a fragment, so nothing is shown.
            if (!enabled) {
                return;
            }
            // A finishing activity is skipped, and no fragment is added to it.
            if (context != null && !context.isFinishing()) {
                try {
                    FragmentManager fm = context.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    String tag = FRAGMENT_TAG;
                    // Any dialog already added under the same tag is dismissed, so at most one
                    // dialog from this builder stays.
                    DialogFragment oldFragment = (DialogFragment) fm.findFragmentByTag(tag);
                    if (oldFragment != null) {
                        oldFragment.dismissAllowingStateLoss();
                    }
                    ft.add(fragment, tag);
                    // commitAllowingStateLoss adds the dialog even after the activity has saved
                    // its state, where commit would throw.
                    ft.commitAllowingStateLoss();
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Zero means no layout was set; the default is chosen and cached in the field.
        if (layoutId == 0) {
            layoutId = R.layout.privacy_replaceable_dlg_privacy_fragment;
        }
        return layoutId;
    }

    @Override
    protected boolean isFullScreen() {
        return isDlgFullScreen;
    }

    private void initCommonView(View view) {
        TextView tvTitle = (TextView) findViewById(view, R.id.privacy_dlg_tv_title);
        tvTitle.setText(privacyTitle);
        View tvOk = findViewById(view, R.id.privacy_dlg_tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastClick returns true, the tap is ignored.
                if (isFastClick()) {
                    return;
                }
                dismissAllowingStateLoss();
                // The flag "0" is recorded before the listener is notified; in a chain, the
                // listener then advances to the next task.
                PrivacyVersionManager.getInstance().updatePrivacyShowFlag("0");
                if (dlgClickListener != null) {
                    dlgClickListener.onConfirm();
                }
            }
        });
        View tvCancel = findViewById(view, R.id.privacy_dlg_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) {
                    return;
                }
                // Cancel only dismisses and notifies; unlike confirm, it records no flag.
                dismissAllowingStateLoss();
                if (dlgClickListener != null) {
                    dlgClickListener.onCancel();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View view) {
        progressBar = (ProgressBar) findViewById(view, R.id.privacy_dlg_pb_progress);
        webView = (WebView) findViewById(view, R.id.privacy_dlg_webview);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //禁止缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //按配置决定是否开启js
        final PrivacyApi manager = PrivacyManager.getInstance();
        // JavaScript is on only when the manager has a non-empty package name or user agreement
        // URL; with both empty, the page loads without scripts.
        boolean isOpenJs = !TextUtils.isEmpty(manager.getPackageName()) || !TextUtils.isEmpty(manager.getUserAgreementUrl());
        settings.setJavaScriptEnabled(isOpenJs);
        settings.setTextZoom(100);
        //是否允许通过JavaScript打开新的窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许使用“file://”下的javascript和其他页面交互
        settings.setAllowFileAccessFromFileURLs(false);
        //不允许使用“file://”下的全局javascript访问
        settings.setAllowUniversalAccessFromFileURLs(false);
        //允许加载网图
        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        //编码
        settings.setDefaultTextEncodingName("utf-8");
        // A page loaded over https may not load subresources over http.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Loading progress reaches the progress bar through this client.
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        //html body跟随UI模式时，额外传入主题样式的client
        if (isHtmlBodySyncUiModeEnable) {
            // With body sync on, a ThemeStyleWebViewClient is passed as the first argument, and
            // null otherwise; the manager's web handler is passed in both cases.
            WebViewClient webViewClient = new PrivacyWebViewClient(
                    new ThemeStyleWebViewClient(),
                    manager.getWebHandler());
            webView.setWebViewClient(webViewClient);
        } else {
            WebViewClient webViewClient = new PrivacyWebViewClient(null, manager.getWebHandler());
            webView.setWebViewClient(webViewClient);
        }
        // The path set by setPrivacyInfo is loaded as given.
        webView.loadUrl(privacyPath);
    }

    @Override
    protected void initView(View view) {
        // The buttons are wired before the page starts loading.
        initCommonView(view);
        initWebView(view);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its parent before destroy. The remaining steps stop
            // loading, drop the clients and free the view. The field is then nulled, so the pause
            // and resume handlers skip it.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // super runs only after the WebView is gone.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers and resumeTimers act on every WebView in the process, not just this one.
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
