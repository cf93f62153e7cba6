/*
 * Routes the app to pages by path through ARouter, and opens web content through the web page
 * opener service, the in-app browser launcher or the header-less browser manager. Every path-based
 * helper here ends in navigate, which reads an optional "IntentFlags" int from the bundle and
 * applies it to the request. navigateIfOnline and navigateToVip check connectivity first and show
 * the no-network toast instead of routing. Exceptions in navigate and in two of the web openers
 * are caught and printed, so callers get no error back.
 */
package com.ralbetec.jalnoren.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.android.base.ServiceManager;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.base.config.CustomerServiceConfig;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.base.R;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import web.WebPageOpener;

/**
 * 页面路由类
 *
 */
public class AppRouter {

    public static void navigate(String path, Bundle bundle) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // A null bundle is replaced, so the flag lookup and request.with never see null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        try {
            Postcard request = ARouter.getInstance().build(path);
            // 0 means no flags were given; any other value, such as the FLAG_ACTIVITY_NEW_TASK set
            // by navigateToPage, is added to the request.
            int flags = bundle.getInt("IntentFlags", 0);
            if (flags != 0) {
                request.withFlags(flags);
            }
            request.with(bundle)
                    .navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebPageWithOption(String url, String date, boolean isProvision) {
        try {
            WebPageOpener webPageOpener = ServiceManager.getWebPageOpener();
            if (webPageOpener != null) {
                // The opener takes the date argument before the url.
                webPageOpener.open(date, url, isProvision);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openWebPage(String url, String date) {
        openWebPageWithOption(url, date, false);
    }

    /**
     * Opens the page in the in-app browser; with isRemoveNavigate it shows without the title bar.
     */
    public static void openWeb(String title, String url, boolean isRemoveNavigate) {
        // The title bar is shown exactly when isRemoveNavigate is false.
        app.browser2.BrowserLauncher.open(BaseApplication.getContext(), new Bundle(), title, url, !isRemoveNavigate, true);
    }

    public static void openBrowserWithoutHeader(String url, String title) {
        try {
            BBBrowserManager.openNotAddHeader(title, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带透传参数跳页
     */
    public static void navigateToPage(@NonNull String route, @NonNull String page, Bundle bundle) {
        // A new bundle is built so the keys added below don't change the caller's bundle.
        Bundle parameter = new Bundle();
        if (bundle != null) {
            parameter.putAll(bundle);
        }
        parameter.putString("page", page);
        // Overwrites any IntentFlags the caller put in the bundle, so these pages always start
        // with NEW_TASK alone.
        parameter.putInt("IntentFlags", Intent.FLAG_ACTIVITY_NEW_TASK);
        navigate(route, parameter);
    }

    /**
     * 打开一键登录
     */
    public static void navigateToOneKeyLogin(Bundle bundle) {
        // The bundle must be non-null, and the caller's own bundle receives the triggerAnchor key.
        bundle.putString("triggerAnchor", "Activity");
        navigateIfOnline("/account/login_shan_yan", bundle);
    }

    /**
     * 打开在线客服页
     */
    public static void navigateToCustomerService(Bundle bundle) {
        CustomerServiceConfig config = GlobalConfigDataHelper.Companion.getInstance().getCustomerServiceConfig();
        // The page opens only when a contact target url is configured; otherwise a toast is shown
        // with no context passed.
        if (config == null || TextUtils.isEmpty(config.getContactTargetUrl())) {
            ToastUtils.showToast(null, "在线客服功能暂时不可用");
        } else {
            navigate("/customer/service", bundle);
        }
    }

    /**
     * 在线打开vip页面
     */
    public static void navigateToVip(Bundle bundle) {
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            ToastUtils.showToastRes(BaseApplication.getContext(), R.string.common_no_net);
            return;
        }
        // Goes through navigateToPage, so the route gets page "vipPage" and the NEW_TASK flag.
        navigateToPage("/hybridapp/mini_program/vip", "vipPage", bundle);
    }

    /**
     * 在线跳转
     */
    public static void navigateIfOnline(String path, Bundle bundle) {
        if (!NetworkUtils.isConnected(BaseApplication.getContext())) {
            ToastUtils.showToastRes(BaseApplication.getContext(), R.string.common_no_net);
            return;
        }
        navigate(path, bundle);
    }

    /**
     * 打开意见反馈
     */
    public static void navigateToFeedback(Bundle bundle) {
        navigateIfOnline("/listen/setting/feedback", bundle);
    }
}
