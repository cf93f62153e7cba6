/*
 * Declares what the browser needs from its hosting app. Getters return the facts a page asks for,
 * as beans from the pojo package, plain strings or flags. The void methods start app actions whose
 * outcome never comes back as a return value. Only parentCheck takes a callback for a result. The
 * pay methods take their arguments as untyped strings, and buyVip also takes a channel list of the
 * same type that getPaySdk returns.
 */
package com.ralbetec.android.browser.route.routetable;

import com.ralbetec.android.browser.route.routetable.pojo.PayChannelBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultHeaderInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultPackageInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoBean;
import com.ralbetec.android.browser.route.routetable.pojo.RouteResultUserInfoForWebBean;

import java.util.List;
import java.util.Map;

import app.callback.ActionCallback;

/**
 * What the browser asks of the app it runs in (the app registers one through
 * {@code RouteRequest.setBrowserRouteInterface}): the platform's facts for a page and the app's
 * actions that a page may call for.
 */
public interface IBrowserRouteInterface {
    RouteResultUserInfoForWebBean getUserInfoForWeb();

    RouteResultUserInfoBean getUserInfo();

    RouteResultPackageInfoBean getPackageInfo();

    String getConfig();

    String getUserCenterDomain();

    RouteResultHeaderInfoBean getHeadInfo();

    Map<String, String> getBaseHeadInfo(List<String> keys);

    boolean isLogin();

    boolean logout();

    void showLogin(int type, String s, String extension, String callbackToken);

    void refreshUserInfo();

    void openDeepLink(String packageName, String downloadUrl);

    void openMiniProgram(String type, String appletUsername, String appletPath);

    void openApp(String appPath, String appName);

    void toMemberCenter(String start);

    String getVipTagInfo();

    boolean getAutoSubscriptionStatus();

    String getAreaInfo();

    boolean isVip();

    /** Stops the app's audio, as when a browser page closes. */
    void stopAudio();

    void playAudio(String s, int i);

    boolean isMatrixForPay();

    boolean checkDownloadMarket();

    void saveImageToAlbum(String url);

    void clickApp(String data);

    void exposureApp(String data);

    void ageSelect();

    void playAudioEffect(String effect);

    String getAge();

    void openWebView(String url, String title, String orientation, String titleBarFlag, String headerFlag, String extra);

    void nativePay(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7);

    void groupPay(String p0, String p1, String p2, String p3, String p4);

    void nativeInnerPay(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7,
                        String p8, String p9, String p10, String p11, String p12, String p13);

    /**
     * Overload of groupPay that differs from the five-string form by having seven arguments and a
     * Double in fifth place, so any seven-argument call resolves here without ambiguity, even one
     * with null in that slot.
     */
    void groupPay(String p0, String p1, String p2, String p3, Double p4, String p5, String p6);

    void courseExchange();

    void toSubscriptionsPage();

    void toOrderListPage();

    void toVoucherListPage();

    void toServicePage();

    void share(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8);

    List<PayChannelBean.PayChannelItem> getPaySdk();

    int isSupportUnionPay();

    boolean clearUserInfo();

    /**
     * The answer arrives later through the callback, not as a return value, so a caller must not
     * assume the check has finished when this call returns.
     */
    void parentCheck(String type, String message, ActionCallback callback);

    /**
     * The channels list has the element type that getPaySdk returns, so a caller can pass that
     * result straight through.
     */
    void buyVip(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8,
                List<PayChannelBean.PayChannelItem> channels);
}
