/*
 * Drives audio downloads for single items and batches on top of the shared DownloadManager. A
 * single request first reuses any local cache entry and then branches on the item's state code. It
 * passes network and free-storage gates, possibly through a hint or parent-check dialog, queues
 * the task as WAITING, fetches a URL through the routed IAudioUrlProvider and resumes the task
 * with it. Batches pass the same gates once, filter cached and paused items on an IO thread, then
 * release URL fetches in timed groups held by a static Disposable. refreshDownloadState maps
 * DownloadManager states onto the 0 to 5 codes the rest switches on.
 */
package audiodownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheBean;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheQuery;
import com.ralbetec.jalnoren.android.audio.cache.AudioCacheUtils2;
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider;
import com.ralbetec.jalnoren.story.bean.AudioSourceBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import app.audio4.AudioPlayer;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.service.widget.HintDialog;
import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;
import com.ralbetec.jalnoren.story.audio.R;

import app.keys.StorageUtils;
import com.ralbetec.jalnoren.android.download.DownloadState;
import org.xutils.ex.DbException;
import logging.Logger2;
import check.ParentCheckCallback;
import quality.QualityConfigHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import app.settings.DisplaySettings;
import rx.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 下载
 */
public class AudioDownloadManager extends AudioDownloadUtils {
    /**
     * Holds only the most recent batch schedule, and it is static, so it is shared by every caller
     * of the singleton. Starting another batch overwrites it, so cancelBatchDownload can dispose
     * only the latest one.
     */
    private static Disposable subscription;

    private AudioDownloadManager() {

    }

    /**
     * Lazy-holder singleton: the instance is built when getInstance first touches this class, and
     * JVM class initialisation makes that creation happen once even under concurrent calls.
     */
    private static final class InstanceHolder {
        private static final AudioDownloadManager instance = new AudioDownloadManager();

        static AudioDownloadManager getInstance() {
            return instance;
        }
    }

    public static AudioDownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 批量下载，先过滤缓存再分批加入下载
     */
    @SuppressLint("CheckResult")
    private void prepareBatchDownload(List<AudioItem> list) {
        // Filtering runs on an IO thread because it queries the cache and the download store. Only
        // items left after filtering, which are already queued as WAITING, go on to URL fetching.
        Observable.just(list)
                .map(this::filterUncachedAudios)
                .subscribeOn(Schedulers.io())
                .subscribe(this::scheduleBatchDownload);
    }

    private void scheduleBatchDownload(List<AudioItem> list) {
        long timespan = 4000L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Emits indexes 0 to n-1, one every 800 ms, and groups them into lists of at most 5 or
        // whatever arrived within a 4 s window. With this spacing about five fall in each window,
        // so 12 items go out in groups such as [0..4], [5..9], [10, 11]. take(list.size()) keeps
        // every index inside the list.
        subscription = Observable.interval(800L, unit)
                .take(list.size())
                .buffer(timespan, unit, 5)
                .map(longs -> queueDownloads(list, longs))
                .subscribeOn(Schedulers.io())
                .subscribe(AudioDownloadManager::logBatchCompleted);
    }

    /**
     * 打印下载日志
     */
    private static void logBatchCompleted(List longs) throws Exception {
        Logger2.d("batchAudiosDownload.subscribe", "time: " + System.currentTimeMillis());
        Logger2.d("batchAudiosDownload.subscribe", "longs.size: " + longs.size());
    }

    /**
     * 开始下载
     */
    private List queueDownloads(List<AudioItem> list, List<Long> longs) throws Exception {
        // Each index comes from the interval in scheduleBatchDownload, so list.get stays in range.
        // downloadAudio only fills in the URL and path for a task that filterUncachedAudios
        // already queued; the indexes are returned just for logging.
        for (Long aLong : longs) {
            AudioItem audioItem = list.get(aLong.intValue());
            downloadAudio(audioItem);
        }
        return longs;
    }

    /**
     * 过滤
     */
    private List<AudioItem> filterUncachedAudios(List<AudioItem> list) throws Exception {
        // Only items that need a fresh URL end up in the result. Paused items are resumed and
        // cached items are moved directly, as side effects of this pass.
        List<AudioItem> lists = new ArrayList<>();
        for (AudioItem audioItem : list) {
            int downloadState = audioItem.getAudioDownloadState();
            // State 3 resumes the existing task found at the default bitrate instead of fetching a
            // new URL.
            if (downloadState == 3) {//暂停任务
                DownloadInfo downloadInfo = AudioDownloadKt.findDownloadedDefaultBitrate(audioItem.getAudioID());
                DownloadManager.getInstance().resumeDownload(downloadInfo);
            } else {
                String[] qualityIds = QualityConfigHelper.getQualityIds();
                AudioCacheBean audioCacheBean = AudioCacheQuery.findCache(audioItem.getAudioID(), qualityIds);
                if (audioCacheBean != null) {
                    Logger2.debug("有缓存...");
                    AudioCacheUtils2.moveCacheToDownload(audioItem, audioCacheBean);
                } else {
                    // Queued as WAITING before any URL fetch, because downloadAudio later looks
                    // the task up by audio id and does nothing when it is missing.
                    addDownloadTask(audioItem, DownloadState.WAITING);
                    lists.add(audioItem);
                }
            }
        }
        return lists;
    }

    public void cancelBatchDownload() {
        // Disposing stops indexes not yet emitted; URL requests already subscribed in
        // downloadAudio run on separately.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void removeDownload3(DownloadInfo taskInfo) {
        // Stops the transfer before removing its record. A DbException from either call is printed
        // and swallowed, so callers get no failure signal.
        try {
            DownloadManager.getInstance().stopDownload(taskInfo);
            DownloadManager.getInstance().removeDownload(taskInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     */
    private void checkNetworkAndDownload(Context context, AudioItem audio, DownloadPromptCallback downloader, String source) {
        // With no connection it shows a toast and stops. A category whose text appears in "2345"
        // goes through the permission flags: first the whole-app allowance, with a one-time hint
        // confirmed into the remind flag, then the single allowance, then a parent check. Any
        // other category goes straight to the storage check.
        String networkCategory = NetworkUtils.getNetworkCategory(context);
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.common_no_net));
        } else if ("2345".contains(networkCategory)) {
            if (SettingHelper.getDefault().isCan4GOnDownloadWholeApp()) {
                if (SettingHelper.getDefault().isCan4GOnDownloadWholeAppRemind()) {
                    checkStorageAndDownload(context, audio, downloader, source);
                } else {
                    String resource = context.getString(R.string.common_flow_download_hint);
                    // Confirming sets the remind flag so later downloads skip this dialog;
                    // cancelling does nothing.
                    HintDialog hintDialog = new HintDialog(context, resource, new HintDialog.HintDialogCallback() {
                        @Override
                        public void onConfirm() {
                            SettingHelper.getDefault().setCan4GOnDownloadWholeAppRemind(true);
                            checkStorageAndDownload(context, audio, downloader, source);
                            ToastUtils.showToast(context, context.getString(R.string.common_flow_download_toast));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    hintDialog.show();
                }
            } else if (SettingHelper.getDefault().isCan4GOnDownloadSingle()) {
                checkStorageAndDownload(context, audio, downloader, source);
            } else {
                // A passed parent check sets the single-download flag and then continues to the
                // storage check.
                showMobileDataDialog(context, audio, downloader, source);
            }
        } else {
            checkStorageAndDownload(context, audio, downloader, source);
        }
    }

    private void checkStorageAndDownload(Context context, AudioItem audio, DownloadPromptCallback downloader, String source) {
        long availableBytes = StorageUtils.getExternalAvailableBytes();
        // Free space is turned into whole MiB by two truncating divisions. 200.9 MiB counts as 200
        // and is refused, so at least 201 MiB (210,763,776 bytes) must be free.
        if (availableBytes / 1024 / 1024 <= 200) {
            showMemoryWarning(context);
        } else {
            startDownload(context, audio, downloader, source);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(Context context, AudioItem audio, DownloadPromptCallback downloader, String source) {
        // Each source shows its hint toast at most once: its flag is cleared when the toast is
        // allowed, which is only while on 4G. Unknown sources never show it.
        boolean isShowToast;
        switch (source) {
            case "play":
                isShowToast = DisplaySettings.getInstance().isShowInPlay();
                if (isShowToast && NetworkUtils.is4G(context)) {
                    DisplaySettings.getInstance().setShowInPlay(false);
                } else {
                    isShowToast = false;
                }
                break;
            case "download":
                isShowToast = DisplaySettings.getInstance().isShowInDownload() && NetworkUtils.is4G(context);
                if (isShowToast) {
                    DisplaySettings.getInstance().setShowInDownload(false);
                }
                break;
            case "album":
                isShowToast = DisplaySettings.getInstance().isShowInAlbum() && NetworkUtils.is4G(context);
                if (isShowToast) {
                    DisplaySettings.getInstance().setShowInAlbum(false);
                }
                break;
            default:
                isShowToast = false;
                break;
        }
        Logger2.print("Log_Toast", "isShowToast = " + isShowToast + " page = " + source);
        // For a first download the callback gets either onShowToast here or onProceed below, never
        // both, because onProceed requires isShowToast to be false.
        if (NetworkUtils.is4G(context) && downloader != null && isShowToast) {
            downloader.onShowToast();
        }
        int downloadState = audio.getAudioDownloadState();
        // For example, an item coded 3 without a URL is re-queued and its URL fetched again
        // instead of being resumed.
        if (audio.getDownloadInfo() == null || TextUtils.isEmpty(audio.getDownloadInfo().getDownloadUrl())) {//无下载地址也认为是新任务
            downloadState = 0;
        }
        // A paused task that has a URL resumes from whichever configured bitrate has a stored
        // record, and returns before any URL request.
        if (downloadState == 3) { //重新下载
            String[] qualityIds1 = QualityConfigHelper.getQualityIds();
            DownloadInfo info = AudioDownloadKt.findDownloadedAnyBitrate(audio.getAudioID(), qualityIds1);
            DownloadManager.getInstance().resumeDownload(info);
            return;
        }

        // Codes 0 and 4 both fall through to re-queue and re-fetch, but only code 0 calls
        // onProceed.
        if (downloadState == 0) { //第一次下载
            if (downloader != null && !isShowToast) {
                downloader.onProceed();
            }
        }
        //加入下载队列
        addDownloadTask(audio, DownloadState.WAITING);

        // The /audio/source/url route must resolve to an IAudioUrlProvider for this cast to
        // succeed.
        IAudioUrlProvider audioUrlAgent = (IAudioUrlProvider) ARouter.getInstance()
                .build("/audio/source/url")
                .navigation();
        // The URL is fetched on IO and delivered on the main thread. It is applied to the record
        // addDownloadTask just created, looked up by the audio id as a string.
        audioUrlAgent.requestAudioUrl(audio.getAudioID(), false, "download")
                .compose(SchedulerTransformer.ioToMainThread())
                .subscribe(new Observer<AudioSourceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AudioSourceBean data) {
                        String audioId = audio.getAudioID() + "";
                        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
                        if (downloadInfo != null) {
                            String audioFilePath = getAudioFilePath(audio.getAudioName(), audio.getAudioID() + "");
                            downloadInfo.setAudioPolicyId(data.getAudioPolicyId());
                            downloadInfo.setAudioRateKey(data.getAudioRateKey());
                            downloadInfo.setDownloadUrl(data.getAudioSource());
                            downloadInfo.setFileSavePath(audioFilePath);
                            // Starts the transfer with the newly filled URL, rate key, policy id
                            // and save path; if no record was found, the fetched URL is dropped.
                            DownloadManager.getInstance().resumeDownload(downloadInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the task is re-added in the ERROR state, which
                        // refreshDownloadState maps to code 4.
                        addDownloadTask(audio, DownloadState.ERROR);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 下载批量
     */
    @Override
    public void downloadBatch(Context context, List<AudioItem> list, DownloadPromptCallback downloader) {
        // Unlike the single path, the storage check runs before the network gate, and the whole
        // list shares one decision. downloader is dereferenced without a null check on every path
        // that proceeds, so callers must pass one.
        String networkCategory = NetworkUtils.getNetworkCategory(context);
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.common_no_net));
            return;
        }
        long availableBytes = StorageUtils.getExternalAvailableBytes();
        if (availableBytes / 1024 / 1024 <= 200) {
            showMemoryWarning(context);
            return;
        }

        if ("2345".contains(networkCategory)) {
            if (SettingHelper.getDefault().isCan4GOnDownloadWholeApp()) {
                if (SettingHelper.getDefault().isCan4GOnDownloadWholeAppRemind()) {
                    downloader.onProceed();
                    prepareBatchDownload(list);
                } else {
                    String resources = context.getString(R.string.common_flow_download_hint);
                    HintDialog hintDialog = new HintDialog(context, resources, new HintDialog.HintDialogCallback() {
                        @Override
                        public void onConfirm() {
                            SettingHelper.getDefault().setCan4GOnDownloadWholeAppRemind(true);
                            downloader.onProceed();
                            prepareBatchDownload(list);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    hintDialog.show();
                }
            } else {
                // Passing grants the whole-app flag rather than the single flag, so later
                // downloads reach the remind-hint branch instead of this parent check.
                BaseParentCheckDialog dialog = new BaseParentCheckDialog(context, new ParentCheckCallback() {
                    @Override
                    public void checkPass() {
                        SettingHelper.getDefault().setCan4GOnDownloadWholeApp(true);
                        downloader.onProceed();
                        prepareBatchDownload(list);
                    }
                }, true, "输入答案，继续下载", "当前为非WiFi网络，需要家长验证才能下载，\n验证通过后，此次打开App期间不再提示。");
                // Dismissing or pausing the dialog pauses the spoken prompt that starts right
                // after show().
                dialog.setOnDismissListener(AudioDownloadManager::onParentCheckDismissed);
                dialog.setOnPauseTask(AudioPlayer::pause);
                dialog.show();
                AudioPlayer.play(context, "account_download_parent_check_B6.mp3");
            }
        } else {
            downloader.onProceed();
            prepareBatchDownload(list);
        }
    }

    private static void onParentCheckDismissed(DialogInterface dialogInterface) {
        AudioPlayer.pause();
    }

    @Override
    public void download(Context context, AudioItem audio, DownloadPromptCallback downloader, String source) {
        if (audio == null || context == null) {
            return;
        }
        // A cache entry at any configured quality is moved into downloads and ends the call,
        // whatever the item's state code.
        String[] qualityIds = QualityConfigHelper.getQualityIds();
        AudioCacheBean audioCacheBean = AudioCacheQuery.findCache(audio.getAudioID(), qualityIds);
        if (audioCacheBean != null) {
            Logger2.debug("有缓存...");
            AudioCacheUtils2.moveCacheToDownload(audio, audioCacheBean);
            return;
        }

        int downloadState = audio.getAudioDownloadState();
        // Codes follow refreshDownloadState. 0 none, 3 stopped and 4 error all restart through the
        // network gate. 1 waiting and 2 started either re-parse the task or only show a toast. 5
        // finished shows a toast.
        switch (downloadState) {
            case 0:
            case 3:
            case 4:
                checkNetworkAndDownload(context, audio, downloader, source);
                break;
            case 2:
            case 1:
                if (audio.isCanParseDownloadTask()) {
                    DownloadManager.getInstance().parseAudioDownloadTask(String.valueOf(audio.getAudioID()));
                } else {
                    ToastUtils.showToast(context, "正在下载");
                }
                break;
            case 5:
                ToastUtils.showToast(context, "下载完成");
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshDownloadState(AudioItem downloadItem, boolean isEvent) {
        if (downloadItem == null) {
            return;
        }
        DownloadInfo downloadInfo;
        // isEvent uses the DownloadInfo the event handler already put on the item; otherwise the
        // manager is queried by audio id.
        if (isEvent) {
            downloadInfo = downloadItem.getDownloadInfo();
        } else {
            downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(String.valueOf(downloadItem.getAudioID()));
        }
        if (downloadInfo == null) {
            downloadItem.setAudioDownloadState(0);
            return;
        }
        downloadItem.setDownloadInfo(downloadInfo);
        // Any state not listed here leaves the item's previous code untouched.
        switch (downloadInfo.getState()) {
            case WAITING:
                downloadItem.setAudioDownloadState(1);
                break;
            case STARTED:
                downloadItem.setAudioDownloadState(2);
                break;
            case STOPPED:
                downloadItem.setAudioDownloadState(3);
                break;
            case FINISHED:
                downloadItem.setAudioDownloadState(5);
                break;
            case ERROR:
                downloadItem.setAudioDownloadState(4);
                break;
            default:
                break;
        }
    }

    @Override
    public void pauseDownload(DownloadInfo downloadInfo, long puaseTime) {
        try {
            // Stops the task; a DbException is printed and swallowed.
            DownloadManager.getInstance().stopDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for batch groups. Unlike startDownload it neither checks the gates nor queues, so it
     * only updates a record filterUncachedAudios already created. Without one, the fetched URL is
     * discarded.
     */
    public void downloadAudio(AudioItem audioItem) {
        if (audioItem == null) {
            return;
        }
        IAudioUrlProvider audioUrlAgent = (IAudioUrlProvider) ARouter.getInstance()
                .build("/audio/source/url")
                .navigation();
        audioUrlAgent.requestAudioUrl(audioItem.getAudioID(), false, "download")
                .compose(SchedulerTransformer.ioToMainThread())
                .subscribe(new Observer<AudioSourceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AudioSourceBean data) {
                        String audioId = audioItem.getAudioID() + "";
                        DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfoByAudioId(audioId);
                        if (downloadInfo != null) {
                            String audioFilePath = getAudioFilePath(audioItem.getAudioName(), audioId);
                            downloadInfo.setAudioPolicyId(data.getAudioPolicyId());
                            downloadInfo.setAudioRateKey(data.getAudioRateKey());
                            downloadInfo.setDownloadUrl(data.getAudioSource());
                            downloadInfo.setFileSavePath(audioFilePath);
                            // Exceptions from resumeDownload are caught and printed here.
                            try {
                                DownloadManager.getInstance().resumeDownload(downloadInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        addDownloadTask(audioItem, DownloadState.ERROR);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void addDownloadTask(AudioItem audioItem, DownloadState state) {
        try {
            // Registers the item with DownloadManager in the given state, passing its id as a
            // string along with its metadata. The other arguments are fixed as 0, empty strings
            // and 0L, and a DbException is printed and swallowed.
            DownloadManager.getInstance().addAudioDownloadFromAction(0, "",
                    "", "", "", audioItem.getAudioID() + ""
                    , audioItem.getAudioName(), audioItem.getAudioImage()
                    , audioItem.getAudioUrlSourceType(), audioItem.getAudioContentUrl(), audioItem.getAudioPlayLength() + ""
                    , audioItem.getAudioSecondName(), audioItem.getAudioAlbumID()
                    , audioItem.getAudioAlbumName(), "", 0L,
                    0, state);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动网络提示框
     */
    private void showMobileDataDialog(Context context, AudioItem audio, DownloadPromptCallback downloader, String source) {
        // Passing sets only the single-download flag, so later single downloads skip this dialog
        // while batches still ask.
        BaseParentCheckDialog dialog = new BaseParentCheckDialog(context, new ParentCheckCallback() {
            @Override
            public void checkPass() {
                SettingHelper.getDefault().setCan4GOnDownloadSingle(true);
                checkStorageAndDownload(context, audio, downloader, source);
            }
        }, true, "请家长确认身份哦", "当前为非WiFi网络，需要家长验证才能下载，\n验证通过后，此次打开App期间不再提示。");
        dialog.show();
    }
}
