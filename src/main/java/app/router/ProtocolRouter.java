/*
 * Routes native-page protocol actions. turnToNative parses the cb query string into a lower-cased
 * map, then dispatches on the action name to VIP, login, album, single-audio, customer-service or
 * playback handling. Parent checks, app downloads, mini programs and market links go to helper
 * classes. Actions it does not handle, and the other listener methods except onShare, are
 * forwarded to a default listener built lazily. The DataBean given at construction gates
 * turnToNative and supplies the area name for the VIP page.
 */
package app.router;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.story.AudioPlayHelper;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayFragmentV2;
import com.ralbetec.jalnoren.android.story.recommend.RecommendPassCallback;
import com.ralbetec.jalnoren.android.story.recommend.RecommendPlayHelper;
import com.ralbetec.jalnoren.android.story.recommend.v2.TurnPageItem;
import com.ralbetec.jalnoren.base.AppRouter;
import com.ralbetec.jalnoren.base.browser.ProtocolHelper;
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.HashMap;
import java.util.Map;

import navigation.AccountHelper;
import app.audio3.MediaPlayerHolder;
import check.ParentCheckCallback;
import app.protocol.BusinessProtocolProvider;
import app.turn.ResultCallback;
import app.turn.TurnListener;

public class ProtocolRouter implements TurnListener {
    /**
     * Created on first use by getDelegate and reused for each later forwarded call. It stays null
     * until then, so read it only through getDelegate.
     */
    private TurnListener delegate;
    /**
     * When this is null, turnToNative returns at once, without handling or delegating anything.
     */
    private DataBean dataBean;
    private String channel;

    public ProtocolRouter(DataBean dataBean, String channel) {
        this.dataBean = dataBean;
        this.channel = channel;
    }

    private TurnListener getDelegate() {
        if (this.delegate == null) {
            // The default listener is built by the RouteParamsHolder builder around a fresh
            // TurnPageItem.
            this.delegate = new RouteParamsHolder.RouteParamsBuilder().setTurnPageItem(new TurnPageItem()).build();
        }
        return this.delegate;
    }

    /**
     * Playback starts only when both ids are present and numeric. An album id alone opens the
     * album detail, and an audio id alone does nothing. For example, {albumid=12, audioid=34}
     * plays, {albumid=12} opens album 12, and {albumid=12, audioid=x4} does nothing, because it
     * takes the both-present branch and fails the digit check there without falling back.
     */
    private void playFromParams(Map<String, String> params) {
        String albumId = params.get("albumid");
        String audioId = params.get("audioid");
        boolean hasAlbumId = !TextUtils.isEmpty(albumId);
        boolean hasAudioId = !TextUtils.isEmpty(audioId);
        if (!hasAlbumId || !hasAudioId) {
            if (hasAlbumId && TextUtils.isDigitsOnly(albumId)) {
                BusinessProtocolProvider.INSTANCE.getAudioService().openAlbumDetail(Long.parseLong(albumId));
            }
        } else {
            if (TextUtils.isDigitsOnly(albumId) && TextUtils.isDigitsOnly(audioId)) {
                BusinessProtocolProvider.INSTANCE.getAudioService().play(Long.parseLong(albumId), Long.parseLong(audioId), true, null);
            }
        }
    }

    private void showParentCheck(String message, final RecommendPassCallback callback) {
        // The player holder is released before the activity check, so playback is released even
        // when no dialog can be shown.
        MediaPlayerHolder.release();
        Activity currentActivity = BaseApplication.currentActivity();
        // Returns without showing anything when there is no live activity; the callback is then
        // never called.
        if (!ActivityUtils.isActivityAlive(currentActivity)) {
            return;
        }
        // A null or empty message is replaced by the default confirm text from resources.
        if (TextUtils.isEmpty(message)) {
            message = currentActivity.getString(R.string.commen_parent_check_app_to_confirm);
        }
        // Only a pass reaches the callback. Cancel, a failed check and checkEqual are ignored, so
        // the caller hears nothing in those cases.
        new BaseParentCheckDialog(currentActivity, new ParentCheckCallback() {
            @Override
            public void checkPass() {
                if (callback != null) {
                    callback.checkPass();
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void checkEqual() {
            }

            @Override
            public void checkFail() {
            }
        }, true, message, "").show();
    }

    private void openAudioInfo(String audioId, String albumId) {
        AudioInfo audioInfo;
        Activity currentActivity = BaseApplication.currentActivity();
        if (!ActivityUtils.isActivityAlive(currentActivity)) {
            return;
        }
        // Both ids must parse as longs; if either fails, the error is printed and nothing opens.
        try {
            audioInfo = new AudioInfo();
            audioInfo.setId(Long.parseLong(audioId));
            audioInfo.setAlbumId(Long.parseLong(albumId));
            audioInfo.setGoType(5);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Opens recommended single-audio playback from the current activity with fixed source
        // labels.
        RecommendPlayHelper.playRecommend(currentActivity, audioInfo, "单曲推荐", "ByAlbumID", "专辑详情页-音频列表");
    }

    @Override
    public void turnToNative(String param, String info, String cb) {
        if (this.dataBean == null) {
            return;
        }
        // The map is built even when cb is empty, so every branch can read from it; a missing key
        // gives null.
        HashMap<String, String> hashMap = new HashMap<>();
        // The whole of cb is lower-cased first, so keys and values are lower-case. For example,
        // "AlbumId=12&AudioId=34" gives {albumid=12, audioid=34}. A pair with nothing after "="
        // is skipped, and a repeated key keeps its last value.
        if (!TextUtils.isEmpty(cb)) {
            for (String pair : cb.toLowerCase().split("&")) {
                // Only the text between the first and second "=" is kept as the value, so
                // "url=a=b" stores url=a.
                String[] keyValue = pair.split("=");
                if (keyValue.length > 1) {
                    hashMap.put(keyValue[0], keyValue[1]);
                }
            }
        }
        // The action name is matched exactly and case-sensitively, unlike the keys of the
        // lower-cased map.
        if ("story_vippage".equals(param)) {
            Bundle bundle = new Bundle();
            // The current area name is sent as both "from" and "source".
            bundle.putString("from", this.dataBean.getCurrentAreaName());
            bundle.putString("source", this.dataBean.getCurrentAreaName());
            AccountHelper.Companion.openVipPage(bundle);
        } else if ("native_audioitem".equals(param)) {
            // Both audioid and albumid must be present; if either is missing nothing happens, and
            // openAudioInfo then drops ids that are not numeric.
            if (hashMap.containsKey("audioid") && hashMap.get("audioid") != null) {
                String audioId = hashMap.get("audioid");
                if (hashMap.containsKey("albumid") && hashMap.get("albumid") != null) {
                    openAudioInfo(audioId, hashMap.get("albumid"));
                }
            }
        } else if ("native_audioalbum".equals(param)) {
            // A numeric albumid opens the album page with an empty string and two zeros as the
            // other arguments; any other value is ignored.
            if (!TextUtils.isEmpty(hashMap.get("albumid")) && TextUtils.isDigitsOnly(hashMap.get("albumid"))) {
                AudioPlayHelper.AudioRouter.openAlbumPage(Long.parseLong(hashMap.get("albumid")), "", 0, 0);
            }
        } else if ("customerservice".equals(param)) {
            // Customer service opens only when a config is present; otherwise a toast is shown.
            if (GlobalConfigDataHelper.Companion.getInstance().getCustomerServiceConfig() != null) {
                Bundle bundle2 = new Bundle();
                AppRouter.navigateToCustomerService(bundle2);
            } else {
                ToastUtils.showToast(null, "在线客服功能暂时不可用");
            }
        } else if ("login".equals(param)) {
            Bundle bundle3 = new Bundle();
            // Login is opened with a fixed source label and two -1 arguments.
            bundle3.putString("from", "路由跳转");
            AccountHelper.Companion.openLoginForResult(bundle3, -1, -1);
        } else if ("advance_listen".equals(param)) {
            String audioId = hashMap.get("audioid");
            // The static tips flag is set from audioid alone, before playFromParams runs, so it
            // can be true when nothing plays. For example, {audioid=34} with no albumid sets it
            // true but plays nothing.
            AudioPlayFragmentV2.shouldShowTips = (TextUtils.isEmpty(audioId) || !TextUtils.isDigitsOnly(audioId) ? false : true);
            playFromParams(hashMap);
        } else if ("audition".equals(param)) {
            // Follows the same playback rule as advance_listen, but leaves the tips flag as it is.
            playFromParams(hashMap);
        } else if ("nfc_scan".equals(param)) {
            String type = hashMap.get("type");
            if (TextUtils.isEmpty(type)) {
                return;
            }
            type.hashCode();
        } else {
            // Any other action name is forwarded with the original arguments, with cb still in its
            // original case.
            getDelegate().turnToNative(param, info, cb);
        }
    }

    @Override
    public void onParentCheck(String protocol, final ResultCallback resultCallback, String parentCheckTitle, String extra) {
        showParentCheck(parentCheckTitle, new RecommendPassCallback() {
            @Override
            public void checkPass() {
                resultCallback.onResult(true);
            }
        });
    }

    @Override
    public void onAppDownload(String appKey, String appName, String packageName, String url, boolean autoInstall, String extra) {
        ProtocolHelper.handleUrlAction(appKey, appName, packageName, url, autoInstall, extra);
    }

    @Override
    public void onOpenApplet(String appletId, String path) {
        ProtocolHelper.openMiniProgram(appletId, path);
    }

    @Override
    public void onShare(String title, String description, String imageUrl, String linkUrl, String platform, String source, String extra, boolean silent) {
    }

    @Override
    public void turnToMarket(String packageName, String marketName) {
        ProtocolHelper.openMarket(packageName, marketName);
    }

    // The other actions go to the delegate.
    @Override
    public void protocolAnalysisError(String protocol) {
        getDelegate().protocolAnalysisError(protocol);
    }

    @Override
    public void callWithResult(String url, ResultCallback resultCallback, String rwd, String tgObserver) {
        getDelegate().callWithResult(url, resultCallback, rwd, tgObserver);
    }

    @Override
    public void sendData(String key, String mapId, String rwd) {
        getDelegate().sendData(key, mapId, rwd);
    }

    @Deprecated
    @Override
    public void openWebAnalysis(String url) {
        getDelegate().openWebAnalysis(url);
    }

    @Override
    public void turnToAbout() {
        getDelegate().turnToAbout();
    }

    @Override
    public void turnToAccount() {
        getDelegate().turnToAccount();
    }

    @Override
    public void turnToCollection() {
        getDelegate().turnToCollection();
    }

    @Override
    public void turnToCustomerService() {
        getDelegate().turnToCustomerService();
    }

    @Override
    public void turnToDownload() {
        getDelegate().turnToDownload();
    }

    @Override
    public void handleDataBean(DataBean bean, String rwd, boolean checkLogin) {
        getDelegate().handleDataBean(bean, rwd, checkLogin);
    }

    @Override
    public void turnToFeedback() {
        getDelegate().turnToFeedback();
    }

    @Override
    public void turnToGame() {
        getDelegate().turnToGame();
    }

    @Override
    public void turnToHistory() {
        getDelegate().turnToHistory();
    }

    @Override
    public void turnToHome() {
        getDelegate().turnToHome();
    }

    @Override
    public void turnToLogin() {
        getDelegate().turnToLogin();
    }

    @Override
    public void turnToMessage() {
        getDelegate().turnToMessage();
    }

    @Override
    public void turnToParentCenter() {
        getDelegate().turnToParentCenter();
    }

    @Override
    public void turnToPrivacyPolicy() {
        getDelegate().turnToPrivacyPolicy();
    }

    @Override
    public void turnToProfile() {
        getDelegate().turnToProfile();
    }

    @Override
    public void turnToPurchase() {
        getDelegate().turnToPurchase();
    }

    @Override
    public void turnToRecommend() {
        getDelegate().turnToRecommend();
    }

    @Override
    public void turnToSearch() {
        getDelegate().turnToSearch();
    }

    @Override
    public void turnToSetting() {
        getDelegate().turnToSetting();
    }

    @Override
    public void turnToShop() {
        getDelegate().turnToShop();
    }

    @Override
    public void turnToSubscribe() {
        getDelegate().turnToSubscribe();
    }

    @Override
    public void turnToTask() {
        getDelegate().turnToTask();
    }

    @Override
    public void turnToUpdate() {
        getDelegate().turnToUpdate();
    }

    @Override
    public void openApp(String schema, String url, String packageName, String actiivtyMain, String channel, String appName, String appLogo, String activityMain2) {
        getDelegate().openApp(schema, url, packageName, actiivtyMain, channel, appName, appLogo, activityMain2);
    }

    @Override
    public void turnToUserAgreement() {
        getDelegate().turnToUserAgreement();
    }

    @Override
    public void unknowClientProtocol(String protocol) {
        getDelegate().unknowClientProtocol(protocol);
    }

    @Override
    public void turnToVideo() {
        getDelegate().turnToVideo();
    }

    @Override
    public void turnToVip() {
        getDelegate().turnToVip();
    }

    /**
     * Returns whatever the default listener decides for this jump.
     */
    @Override
    public boolean jumpUrlInterceptor(String type, String price, boolean loginAccount, String sharId) {
        return getDelegate().jumpUrlInterceptor(type, price, loginAccount, sharId);
    }
}
