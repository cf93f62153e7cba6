/*
 * Decides whether audio for a cache id may play or download now and reports the result through a
 * dialog callback. A nonzero id that is already downloaded in the default bitrate, or cached,
 * confirms at once. Otherwise the network is checked, and a mobile-category network without a
 * stored allowance opens a parental check dialog. A shared volatile flag stops a second dialog
 * from opening while one is up, and the dialog callbacks clear it.
 */
package app.download2;

import android.content.Context;
import android.content.DialogInterface;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import app.audio4.AudioPlayer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;

import com.ralbetec.jalnoren.android.download.DownloadState;

import audiodownload.AudioDownloadKt;

import app.view.ViewStyleKt;

import logging.Logger2;

import dialog.DialogCallbacks;
import check.ParentCheckCallback;

public class FlowNetCheck {
    private static final String LOG_TAG = "h";
    /**
     * Set before a dialog is built. It is cleared on cancel, on a pass, on a thrown exception or
     * by resetCheckDialogShowing; dismissing the dialog alone leaves it set.
     */
    private static volatile boolean checkDialogShowing;

    /**
     * Synchronized on the class so that two concurrent calls cannot both read the flag as false. A
     * cacheId of 0 skips the download and cache lookups.
     */
    public static synchronized void checkFlowNetwork(Context context, long cacheId, boolean parentCheckFlag,
                                                 String parentCheckMessage, String message,
                                                 DialogCallbacks.DialogCallback dialogCallback, boolean silent) {
        String logTag = LOG_TAG;
        Logger2.d(logTag, "flowNetCheck check download status");
        if (cacheId != 0) {
            DownloadInfo findDownload = AudioDownloadKt.findDownloadedDefaultBitrate(cacheId);
            // A download record in any state other than FINISHED falls through to the cache
            // lookup.
            if (findDownload != null && findDownload.getState() == DownloadState.FINISHED) {
                dialogCallback.onConfirm(false);
                return;
            } else {
                if (AudioCacheQuery.findDefaultCache(cacheId) != null) {
                    dialogCallback.onConfirm(false);
                    return;
                }
            }
        }
        // With no connection only a toast is shown, and none when silent; the callback is not
        // called at all on this path.
        if (!NetworkUtils.isConnected(context)) {
            if (!silent) {
                ToastUtils.show(context,
                        (ViewStyleKt.isTablet() ? "平板" : "手机") +
                                "网络不给力，请检查网络状态！");
            }
        } else {
            Logger2.d(logTag, "flowNetCheck check network status");
            // mobile data categories need parental approval unless already allowed
            if ("2345".indexOf(NetworkUtils.getNetworkCategory(context)) > -1) {
                // Either the app-wide allowance or the single-play allowance is enough to confirm
                // without a dialog.
                if (!SettingHelper.getDefault().isCan4GOnPlayWholeApp() && !SettingHelper.getDefault().isCan4GOnPlaySingle()) {
                    try {
                        Logger2.d(logTag, "flowNetCheck isShowingCheckDlg show: " + checkDialogShowing);
                        // While a dialog is showing, this call does nothing and calls no callback.
                        if (!checkDialogShowing) {
                            dialogCallback.onDismiss();
                            checkDialogShowing = true;
                            BaseParentCheckDialog dialog = new BaseParentCheckDialog(context,
                                    new ParentCheckCallback() {
                                        @Override
                                        public void cancel() {
                                            setCheckDialogShowing(false);
                                            Logger2.d(getLogTag(), "flowNetCheck isShowingCheckDlg cancel: " + isCheckDialogShowing());
                                            dialogCallback.cancel();
                                        }

                                        @Override
                                        public void checkFail() {

                                        }

                                        @Override
                                        public void checkPass() {
                                            // Storing the single-play allowance lets later calls
                                            // on a mobile network confirm without asking again.
                                            SettingHelper.getDefault().setCan4GOnPlaySingle(true);
                                            dialogCallback.onConfirm(true);
                                            setCheckDialogShowing(false);
                                        }

                                        @Override
                                        public void checkEqual() {

                                        }
                                    }, parentCheckFlag, parentCheckMessage, message);
                            // Dismissing the dialog stops the prompt audio, which is started only
                            // after show() returns.
                            dialog.setOnDismissListener(FlowNetCheck::onCheckDialogDismissed);
                            dialog.setOnPauseTask(AudioPlayer::stop);
                            dialog.show();
                            AudioPlayer.play(context, "account_play_parent_check_B5.mp3");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Clearing the flag here stops a failed show from blocking every later
                        // dialog.
                        setCheckDialogShowing(false);
                    }
                } else {
                    dialogCallback.onConfirm(false);
                }
            } else {
                // Categories outside the characters of "2345" confirm with false; only a passed
                // parental check confirms with true.
                dialogCallback.onConfirm(false);
            }
        }
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    static boolean isCheckDialogShowing() {
        return checkDialogShowing;
    }

    static void setCheckDialogShowing(boolean showing) {
        checkDialogShowing = showing;
    }

    private static void onCheckDialogDismissed(DialogInterface di) {
        AudioPlayer.stop();
    }


    /**
     * Lets other code clear the flag, for example after a dialog was dismissed without a cancel or
     * a pass.
     */
    public static void resetCheckDialogShowing() {
        setCheckDialogShowing(false);
    }
}
