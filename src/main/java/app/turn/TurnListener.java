/*
 * Callbacks through which turn code hands each navigation target, share, download or app launch to
 * the host. Implementers must supply every abstract method, while turnToNative and onParentCheck
 * default to doing nothing.
 */
package app.turn;

import androidx.annotation.NonNull;

import com.ralbetec.android.engine.bean.DataBean;

public interface TurnListener {
    void onShare(String channel, String shareUrl, String title, String content, String shareImageUrl, String source, String tgObserver, boolean isExtendInfo);
    void onOpenApplet(String type, String data);

    void onAppDownload(String baiDuUrl, String pinPaiUrl, String isWebOpen, String pinPaiNative, boolean toDirectDownload, String pid);
    void protocolAnalysisError(@NonNull String protocol);
    /**
     * The result comes back through the given ResultCallback, not through a return value.
     */
    void callWithResult(String url, ResultCallback resultCallback, String rwd, String tgObserver);
    void sendData(String key, String mapId, String rwd);
    @Deprecated
    void openWebAnalysis(String url);
    void turnToAbout();
    void turnToAccount();
    void turnToCollection();
    void turnToCustomerService();
    void turnToDownload();
    void handleDataBean(DataBean bean, String rwd, boolean checkLogin);
    void turnToFeedback();
    void turnToGame();
    void turnToHistory();
    void turnToHome();
    void turnToLogin();
    void turnToMessage();
    void turnToParentCenter();
    void turnToPrivacyPolicy();
    void turnToProfile();
    void turnToPurchase();
    void turnToRecommend();
    void turnToSearch();
    void turnToSetting();
    void turnToMarket(String url, String packageName);
    void turnToShop();
    void turnToSubscribe();
    void turnToTask();
    void turnToUpdate();
    void openApp(String schema, String url, String packageName, String actiivtyMain, String channel, String appName, String appLogo, String activityMain2);
    void turnToUserAgreement();
    void unknowClientProtocol(String protocol);
    void turnToVideo();
    void turnToVip();
    /**
     * This is the only hook here that returns a value, so the implementation decides the answer.
     */
    boolean jumpUrlInterceptor(String type, String price, boolean loginAccount, String sharId);
    /** A native action of the page (its name, info and "key=value&..." parameters); none by default. */
    default void turnToNative(String param, String info, String cb) {
    }
    /** A protocol that asks for the parent check first; none by default. */
    default void onParentCheck(String protocol, ResultCallback resultCallback, String parentCheckTitle, String extra) {
    }
}
