/*
 * Gives the push module, through IPushProvider, the values and actions it needs from the app:
 * settings, playback state, click reports, token submission and navigation when a push is opened.
 * init must run first, since go2OutWeb starts activities with the stored context. onPushClick
 * reads the push URL's query parameters and opens an ARouter route with a Bundle marked as from
 * "notification". Both download entry points share one flow: start at once on Wi-Fi or with no
 * network, otherwise hide the popup content and ask with ConfirmDialog, finishing the popup
 * activity on either answer.
 */
package com.ralbetec.jalnoren.android.main.push;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.ad.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.android.ad.util.DownloadUtil;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.android.main.push.report.PushClickReporter;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.android.businessconfig.interfaces.PushListener;
import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.push.provider.IPushProvider;
import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.core.App;
import com.ralbetec.jalnoren.core.service.appconfig.callback.AppConfigCallback;
import com.ralbetec.jalnoren.core.service.util.ChannelUtils;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.service.util.notification.NotificationHelper;
import com.ralbetec.jalnoren.core.service.widget.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.core.service.widget.dialog.ConfirmDialogCallback;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.hicar.HiCarHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送模块需要的外部依赖
 */
public class PushProvider implements IPushProvider {

    /**
     * Set by init and used by go2OutWeb.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void doPushClickReportOwnServer(int id) {
        // A new reporter per click; the request runs and is observed on the io scheduler, and each
        // outcome is only logged, with nothing retried.
        PushClickReporter reporter = new PushClickReporter();
        reporter.reportClick(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ApiResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.print("PushProvider->onSubscribe>>>pushPlanID ");
                    }

                    @Override
                    public void onNext(ApiResponse<Object> result) {
                        LogUtils.print("test", "doPushClickReportOwnServer onNext ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.print("test", "doPushClickReportOwnServer onError ");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public boolean isVideoPlaying() {
        // Answers from the static play state held in HiCarHolder.
        return HiCarHolder.HiCarModeChecker.PlayState.isPlaying();
    }

    @Override
    public void requestToReport() {
        // The push registration id and token type are read from PushDataHelper at call time and
        // sent together.
        SharjahSDK.getInstance().submitToken(PushDataHelper.getInstance().getPushRegId(), PushDataHelper.getInstance().getPushTokenType());
    }

    @Override
    public boolean iSShowLog() {
        // Log output follows the developer settings.
        return DeveloperHelper.getDefault().getDeveloperBean().isShowAppLog();
    }

    @Override
    public String getXiaoMiPushAppId() {
        return "YOUR_XIAOMI_PUSH_APP_ID";
    }

    @Override
    public String getXiaoMiPushAppKey() {
        return "YOUR_XIAOMI_PUSH_APP_KEY";
    }

    @Override
    public int getBusinessProductId() {
        return 3168;
    }

    @Override
    public String getChCode() {
        return ChannelUtils.getChannel();
    }

    /**
     * Fixed answers: the push module is always told no virtual key hiding, no audio playing, no
     * audio activity on top and no MainActivity.
     */
    @Override
    public boolean isHiddenVirtualKey() {
        return false;
    }

    @Override
    public boolean isAudioPlaying() {
        return false;
    }

    @Override
    public boolean isAudioActivityTop() {
        return false;
    }

    @Override
    public List<String> getActivityNameSkipOnForeground() {
        // Simple class names, not fully qualified; a fresh list is built on each call.
        List<String> activityTargets = new ArrayList<>();
        activityTargets.add("SplashActivity");
        activityTargets.add("AdSplashActivity");
        return activityTargets;
    }

    @Override
    public boolean isMainActivityExist() {
        return false;
    }

    @Override
    public void go2SplashActivity() {
        // Opens the splash route with no extras.
        ARouter.getInstance().build("/main/splash").navigation();
    }

    @Override
    public void go2AppDetail(String packageName, boolean bdown, boolean bopen, int downtype, boolean isGoogleMarket) {
    }

    @Override
    public void go2Play(int moduleId, int categoryId, long infoId, boolean show_detail, boolean bglod) {

    }

    @Override
    public void go2Audio(int moduleId, int categoryId, long infoId, boolean show_detail, boolean bglod) {

    }

    @Override
    public void go2Spring2019Activity(boolean isBack2Main,boolean isBack2AlbumDetail) {
    }

    @Override
    public void go2InnerWeb(String url, boolean isAllow, boolean isShareEnable) {
        Bundle bundle = new Bundle();
        // Only the url is passed to the route; isAllow and isShareEnable are not forwarded.
        bundle.putString("url", url);
        ARouter.getInstance().build("/setting/web_view").with(bundle).navigation();
    }

    @Override
    public void go2DownloadByOwn(final Context context, final String url,final PushListener callback) {
        LogUtils.print("test", "go2DownloadByOwn");
        // True with no network or on Wi-Fi, so only a connection other than Wi-Fi reaches the
        // dialog; offline, for example, the download is tried at once and the popup finished.
        if (!NetworkUtils.isNetworkAvailable(context) || NetworkUtils.isWifi(context)) { //无网络或WiFi环境下直接下载
            go2DownloadByOwnReal(context, url);
            callback.finishPushPopupActivity();
        } else { //非wifi环境下先询问用户
            // The popup is hidden rather than finished so it waits for the dialog; confirm and
            // cancel both finish it.
            callback.hidePushPopupContent();

            new ConfirmDialog(context, new ConfirmDialogCallback() {

                @Override
                public void onConfirm() {
                    go2DownloadByOwnReal(context, url);
                    callback.finishPushPopupActivity();
                }

                @Override
                public void onCancel() {
                    callback.finishPushPopupActivity();
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }
            }, true,
                    "\u8f93\u5165\u7b54\u6848\uff0c\u7ee7\u7eed\u4e0b\u8f7d", "<font color = '#ff6d78'>\u975ewifi</font>\u73af\u5883\u4e0b\u8f7d\u5c06\u4ea7\u751f<font color = '#ff6d78'>\u6d41\u91cf\u8d39\u7528</font>").show();
        }
    }

    private void go2DownloadByOwnReal(Context context, String url){
    }

    @Override
    public void go2OutWeb(String url) {
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Needed because mContext need not be an activity, and starting an activity from
            // another kind of context without a new task fails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e){
            ToastUtils.show(App.getContext(), App.getContext().getString(R.string.main_push_open_browser_faild));
            e.printStackTrace();
        }

    }

    @Override
    public void go2DownloadBySystem(final Context context, final String url,final PushListener callback,boolean showNotity,boolean isMax,String title, String message,String notificationStr) {
        // Same network rule as go2DownloadByOwn, with the system downloader as the target.
        if (!NetworkUtils.isNetworkAvailable(context) || NetworkUtils.isWifi(context)) { //无网络或WiFi环境下直接下载
            go2DownloadBySystemReal(context, url);
            callback.finishPushPopupActivity();
        } else { //非wifi环境下先询问用户
            callback.hidePushPopupContent();

            new ConfirmDialog(context, new ConfirmDialogCallback() {

                @Override
                public void onConfirm() {
                    go2DownloadBySystemReal(context, url);
                    callback.finishPushPopupActivity();
                }

                @Override
                public void onCancel() {
                    callback.finishPushPopupActivity();
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {

                }
            }, true, 
                    "\u8f93\u5165\u7b54\u6848\uff0c\u7ee7\u7eed\u4e0b\u8f7d", "<font color = '#ff6d78'>\u975ewifi</font>\u73af\u5883\u4e0b\u8f7d\u5c06\u4ea7\u751f<font color = '#ff6d78'>\u6d41\u91cf\u8d39\u7528</font>").show();
        }
  }
    
  private void go2DownloadBySystemReal(Context context,String url){
      // A notification is shown before the download starts; the bean's own notification is set off
      // and its name is the url itself.
      NotificationHelper.showNotification(context.getString(R.string.main_push_added_system_download), context.getString(R.string.main_push_system_download), new AppConfigCallback());
      SystemDownloadBean downloadModel = new SystemDownloadBean();
      downloadModel.setName(url);
      downloadModel.setDesc(context.getString(R.string.main_push_downloading));
      downloadModel.setDownloadConfirm(false);
      downloadModel.setUrl(url);
      downloadModel.setShowNotification(false);
      DownloadUtil.startDownload(context, downloadModel, null, null, false);
  }
    

    @Override
    public void onPushClick(String url) {
        // Example: "?action=albumDetail&id=42&name=Foo&go_type=1" gives from=notification,
        // album_id=42, album_name=Foo and go_type=1, and opens "/main/main".
        Uri uri = Uri.parse(url);
        String action = uri.getQueryParameter("action");
        // Without an action parameter nothing opens.
        if (action == null) {
            return;
        }
        String goType = uri.getQueryParameter("go_type");
        String infoId = uri.getQueryParameter("id");
        String infoName = uri.getQueryParameter("name");
        String link = uri.getQueryParameter("link");
        Bundle bundle = new Bundle();
        bundle.putString("from", "notification");
        // Matches when action is a substring of the literal, so "home" or an empty action also
        // choose this branch, and earlier branches win over later ones.
        if ("homePage".indexOf(action) > -1) {
            ARouter.getInstance().build("/main/main")
                    .with(bundle)
                    .navigation();

        } else if ("toTab".indexOf(action) > -1) {
            String primary = uri.getQueryParameter("primary");
            String secondary = uri.getQueryParameter("secondary");
            bundle.putString("action",action);
            // Integer.valueOf throws NumberFormatException when primary or secondary is missing or
            // not a number; nothing here catches it.
            bundle.putInt("primary", Integer.valueOf(primary));
            bundle.putInt("secondary", Integer.valueOf(secondary));
            ARouter.getInstance().build("/main/main")
                    .with(bundle)
                    .navigation();

        } else if ("albumDetail,sceneDetail,recentlyUpdate".indexOf(action) > -1) {
            if ("albumDetail".equals(action)) {
                // Long.valueOf throws when id is missing or not a number, as Integer.valueOf does
                // for go_type below.
                bundle.putLong("album_id", Long.valueOf(infoId));
                bundle.putString("album_name", infoName);
            } else if ("sceneDetail".equals(action)) {
                bundle.putLong("module_id", Long.valueOf(infoId));
                bundle.putString("module_name", infoName);
            } else if ("recentlyUpdate".equals(action)) {
                bundle.putLong("module_id", Long.valueOf(infoId));
            }
            // All three actions need go_type.
            bundle.putInt("go_type", Integer.valueOf(goType));
            ARouter.getInstance().build("/main/main")
                    .with(bundle)
                    .navigation();

        } else if ("innerWeb".equals(action)) {
            bundle.putString("title", infoName);
            bundle.putString("url", link);
            ARouter.getInstance().build("/base/common/webview")
                    .with(bundle)
                    .navigation();

        } else if ("bookAlbumDetail".equals(action)){
            bundle.putLong("album_id", Long.valueOf(infoId));
            bundle.putString("album_name", infoName);
            ARouter.getInstance().build("/picBook/album/detail")
                    .with(bundle)
                    .navigation();
        }
    }
}
