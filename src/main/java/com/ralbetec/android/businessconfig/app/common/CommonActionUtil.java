/*
 * Static helpers that leave the current screen. External apps are opened through view intents on
 * the application context, in-app pages through ARouter route paths with Bundle extras, and APKs
 * through SystemDownloader. All download overloads end in the six-argument go2DownloadBySystem,
 * which picks by connection type between an immediate download, a confirm dialog and a parent
 * check dialog. It reports back through the optional RemoveListener and PushListener callbacks.
 */
package com.ralbetec.android.businessconfig.app.common;

import dialog.ConfirmDialog;
import dialog.ConfirmListener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import com.ralbetec.android.businessconfig.helper.AnnunciateHelper;
import com.ralbetec.android.businessconfig.interfaces.PushListener;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;
import com.ralbetec.jalnoren.story.config.R;

import download.SystemDownloader;
import check.ParentCheckCallback;

public class CommonActionUtil {

    /**
     * 根据地址跳转到应用商店
     */
    public static void go2AppStore(String marketUrl) {
        // marketUrl is the package id appended to the details query. The application context needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity. If no app handles the market scheme,
        // startActivity throws and the catch shows the failure toast.
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + marketUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(BaseApplication.getContext(), BaseApplication.getContext().getString(R.string.common_action_open_appstore_fail));
            e.printStackTrace();
        }

    }

    /**
     * 跳转到浏览器
     */
    public static void go2OutWeb(String url) {
        // Uri.parse does not reject a malformed address, so a bad url only fails when
        // startActivity finds no handler, which lands in the catch.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(BaseApplication.getContext(), "打开浏览器失败");
            e.printStackTrace();
        }
    }

    /**
     * 跳转到应用内部H5
     */
    public static void go2InnerWeb(String url) {
        // The web view page reads the address from the "url" extra; nothing here checks that it is
        // non-empty.
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        ARouter.getInstance()
                .build("/setting/web_view")
                .with(mBundle)
                .navigation();
    }

    /**
     * 跳转到视频播放页
     */
    public static void go2Play(int path, int id, String from) {
        // The arguments are stored under different keys. go2Play(12, 3, "home") puts 12 under
        // "topic_id", 3 under "no" and "home" under "page".
        Bundle bundle = new Bundle();
        bundle.putString("page", from);
        bundle.putInt("topic_id", path);
        bundle.putInt("no", id);
        ARouter.getInstance().build("/videoplay/main").with(bundle).navigation();
    }

    public static void go2Spring2019() {
        ARouter.getInstance().build("/recommend/spring2019").navigation();
    }

    /**
     * 跳转到防睡脑设置页面
     */
    public static void go2SleepSetting() {
        ARouter.getInstance().build("/setting/parentcontrol").navigation();
    }

    /**
     * 使用系统下载方式下载
     */
    public static void go2DownloadBySystem(final Activity context, final String downloadUrl, final String appName) {
        // Passes a null remove listener. The next overload then passes isPush false and no push
        // listener, so on WiFi this call downloads at once without a dialog.
        go2DownloadBySystem(context, downloadUrl, appName, null);
    }

    public static void go2DownloadBySystem(final Activity context, final String downloadUrl, final String appName, final AnnunciateHelper.RemoveListener removeListener) {
        go2DownloadBySystem(context, downloadUrl, appName, removeListener, false, null);
    }

    /**
     * 根据网络情况决定下载策略:
     * 1、WiFi环境，推送时下载前弹窗提示是否开启下载，否则直接下载；
     * 2、非WiFi环境，下载前弹窗提示需要家长验证。
     */
    public static void go2DownloadBySystem(final Activity context, final String downloadUrl, final String appName,
                                           final AnnunciateHelper.RemoveListener removeListener, boolean isPush, final PushListener pushListener) {
        // Having no connection only shows a toast and returns before the WiFi and non-WiFi
        // branches below.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtil.showToast(context, R.string.common_no_net);
            return;
        }
        // On WiFi, a push-triggered request asks for confirmation first. Any other request
        // downloads immediately and fires both callbacks itself, since no dialog will do it.
        if (NetworkUtils.isWifiConnected(context)) {
            if (isPush) {
                // The push popup is hidden and made transparent before the dialog appears. It is
                // finished later from the dialog's callbacks.
                if (pushListener != null) {
                    pushListener.hidePushPopupContent();
                    pushListener.transparentPushPopup();
                }
                ConfirmDialog confirmDialog = new ConfirmDialog(context, context.getString(R.string.common_cancel), context.getString(R.string.common_confirm), context.getString(R.string.common_download_check_download_apk), new ConfirmListener() {
                    @Override
                    public void confirmClick() {
                        ToastUtil.showToast(context, context.getString(R.string.common_download_add_system_download));
                        SystemDownloader.getInstance().download(context, appName, downloadUrl);
                        if (pushListener != null) {
                            pushListener.finishPushPopupActivity();
                        }
                    }

                    @Override
                    public void cancelClick() {
                        if (pushListener != null) {
                            pushListener.finishPushPopupActivity();
                        }
                    }
                }, true, true, false, false, 0.86f);
                // Runs on every dismissal, including closing without either button. The remove
                // listener is notified only here, and the push popup is finished even when no
                // button was pressed.
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (removeListener != null) {
                            removeListener.immediatelyRemove();
                        }
                        if (pushListener != null) {
                            pushListener.finishPushPopupActivity();
                        }
                    }
                });
                confirmDialog.show();
            } else {
                ToastUtil.showToast(context, context.getString(R.string.common_download_add_system_download));
                SystemDownloader.getInstance().download(context, appName, downloadUrl);
                if (removeListener != null) {
                    removeListener.immediatelyRemove();
                }
                if (pushListener != null) {
                    pushListener.finishPushPopupActivity();
                }
            }
        } else {
            // Off WiFi, for example on mobile data, the download starts only from checkPass.
            // checkFail and checkEqual do nothing here.
            if (pushListener != null) {
                pushListener.hidePushPopupContent();
                pushListener.transparentPushPopup();
            }
            BaseParentCheckDialog baseParentCheckDialog = new BaseParentCheckDialog(context, new ParentCheckCallback() {
                @Override
                public void checkPass() {
                    ToastUtil.showToast(context, context.getString(R.string.common_download_add_system_download));
                    SystemDownloader.getInstance().download(context, appName, downloadUrl);
                    if (pushListener != null) {
                        pushListener.finishPushPopupActivity();
                    }
                }

                @Override
                public void checkFail() {

                }

                @Override
                public void checkEqual() {

                }

                @Override
                public void cancel() {
                    if (pushListener != null) {
                        pushListener.finishPushPopupActivity();
                    }
                }

            }, true, "输入答案，继续下载", "当前为非WiFi网络，需要家长验证才能下载，\n验证通过后，此次打开App期间不再提示。");
            // As in the WiFi branch, any dismissal notifies the remove listener and finishes the
            // push popup, whether or not the check passed.
            baseParentCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (removeListener != null) {
                        removeListener.immediatelyRemove();
                    }
                    if (pushListener != null) {
                        pushListener.finishPushPopupActivity();
                    }
                }
            });
            baseParentCheckDialog.show();
        }
    }

}
