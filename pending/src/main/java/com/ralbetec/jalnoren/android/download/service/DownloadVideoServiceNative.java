/*
 * Runs video downloads for entries that have neither a MgVideoId nor a YoukuId. Each entry goes to
 * one of two engines by file type: type 1 goes to the DeviceRepository m3u8 downloader, and every
 * other type goes to an HttpEntry request whose CancellableFileCallback is kept in callbackMap.
 * setServicePresenter must be called before anything else, because it supplies the config, the
 * database and the shared videoTasks and allTasks lists, and builds the executor and m3u8 listener
 * the other methods use. Add, resume, stop, interrupt and remove change a DownloadInfo's state and
 * then persist it, either through the Rx-wrapped helpers or directly on db, depending on
 * DownloadManager2.isDownloadSupported().
 */
package com.ralbetec.jalnoren.android.download.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import ao.o_2;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager2;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.l_2;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import download.callback.CancellableFileCallback;
import download.callback.DownloadStateListener;
import download.callback.FileDownloadCallback;

import app.video.config.VideoDbConfig;

import core.DownloadStatus;
import core.HttpEntry;

import com.ralbetec.jalnoren.android.download.DownloadEvent;

import exception.DownloadException;

import executor.TaskExecutor;

import http.DownloadRequestParams;

import logging.Logger2;

import m3u8.DeviceRepository;
import m3u8.RecyclerViewDecorator;

import path.DownloadPathUtils;

import state.DownloadSource;

/**
 * 类描述：原生视频下载
 */
public class DownloadVideoServiceNative implements IDownloadVideoListener {

    /**
     * Stays null until setServicePresenter runs; every public method except the fixed-result ones
     * dereferences it or the fields derived from it.
     */
    private DownloadServicePresenter2 mServicePresenter;
    /**
     * Holds the callback of each mp4 request from the moment it is issued until a stop, interrupt,
     * error or remove takes it out. m3u8 tasks never get an entry here. Keys are matched through
     * DownloadInfo's equals and hashCode.
     */
    private final ConcurrentHashMap<DownloadInfo, CancellableFileCallback> callbackMap = new ConcurrentHashMap<>(6);
    /**
     * Runs the mp4 HTTP requests. Its size comes from dbConfig.getVideoMaxThread() when
     * setServicePresenter builds it.
     */
    private Executor audioExecutor;

    /**
     * Registered with DeviceRepository as its m3u8 listener, and told about each m3u8 task through
     * addTask before that download is requested.
     */
    private DownloadStateListener mManagerM3u8CallBack;
    private VideoDbConfig dbConfig;
    private DownloadStatus db;

    /**
     * 添加m3u8下载路线
     */
    private void addM3u8VideoTask(DownloadInfo downloadInfo) {
        // The info is registered under its download URL before DeviceRepository.download is called
        // with that URL and the id.
        mManagerM3u8CallBack.addTask(downloadInfo.getDownloadUrl(), downloadInfo);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadSource.WAITING);
        // The boolean result decides the final state: WAITING if the download was accepted, ERROR
        // if not.
        boolean success = DeviceRepository.getInstance().download(downloadInfo.getDownloadUrl(), downloadInfo.getId());
        Log.i("Log_download", "m3u8 addVideoTask isSuccess = " + success);
        if (success) {
            downloadInfo.setState(DownloadSource.WAITING);
        } else {
            downloadInfo.setState(DownloadSource.ERROR);
        }
        // This runs in both outcomes, so the event always carries the state just decided.
        jr.c.c().l(new DownloadEvent(downloadInfo));
    }

    /**
     * 添加mp4下载路线
     */
    private void addMp4VideoTask(DownloadInfo downloadInfo) {
        // The callback is bound to this DownloadInfo, and later it is the only handle this class
        // keeps for cancelling the request.
        CancellableFileCallback fileCallback = new FileDownloadCallback(downloadInfo);
        DownloadRequestParams controller = new DownloadRequestParams(downloadInfo.getDownloadUrl());
        controller.setAutoResume(downloadInfo.isAutoResume());
        controller.setAutoRename(downloadInfo.isAutoRename());
        controller.setSaveFilePath(downloadInfo.getFileSavePath());
        controller.setExecutor(audioExecutor);
        // The request gets two retries and cancel-fast mode. Resume and rename follow the flags
        // the caller set on the info; addVideoDownloadTask sets resume on and rename off.
        controller.setMaxRetryCount(2);
        controller.setCancelFast(true);
        // The encryption flag is read from the VideoDbConfig singleton, not from the dbConfig
        // field.
        controller.setEncrypt(VideoDbConfig.getInstance().isVideoEncryptFlag());
        // The task returned by HttpEntry is stored on the callback; stopping later goes through
        // callback.cancel().
        fileCallback.setTask(HttpEntry.http().request(controller, fileCallback));

        // The entry is stored after the request is issued. resumeDownload checks this map to avoid
        // issuing a second request for an active task.
        callbackMap.put(downloadInfo, fileCallback);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadSource.WAITING);
        jr.c.c().l(new DownloadEvent(downloadInfo));
    }

    /**
     * Routing uses only getFileType: 1 goes to the m3u8 engine, anything else to the mp4 engine.
     */
    private void addVideoTask(DownloadInfo downloadInfo) {
        if (isHlsDownload(downloadInfo.getFileType())) {
            addM3u8VideoTask(downloadInfo);
        } else {
            addMp4VideoTask(downloadInfo);
        }
    }

    /**
     * Configures the m3u8 engine to save under the video path, with 10000 ms connect and read
     * timeouts, 3 retries and debug mode. It then attaches mManagerM3u8CallBack, which must
     * already exist; setServicePresenter creates it just before calling this.
     */
    private void initM3u8Downloader() {
        String path = dbConfig.getVideoPath();
        RecyclerViewDecorator.build(AppContextHolder.getApp().getApplicationContext())
                .setSaveDir(path)
                .setConnectTimeout(10000)
                .setReadTimeout(10000)
                .setRetryCount(3)
                .setDebugMode(true);
        DeviceRepository.getInstance().setOnM3U8DownloadListener(mManagerM3u8CallBack);
    }

    /**
     * Wraps db.saveBindingId in an l_2 chain on the schedulers RxSchedulers.trampoline() returns.
     * The mapper ignores its argument, uses the captured result and returns true, and that value
     * is discarded.
     */
    private void saveBindingId(final Object result) {
        l_2
                .just(result)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(RxSchedulers.trampoline())
                .map(new o_2<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        db.saveBindingId(result);
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * Same wrapping as saveBindingId, but for db.saveOrUpdate. Callers use it only when
     * DownloadManager2.isDownloadSupported() is true and call db directly otherwise.
     */
    private void saveOrUpdate(final Object result) {
        l_2
                .just(result)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(RxSchedulers.trampoline())
                .map(new o_2<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        db.saveOrUpdate(result);
                        return true;
                    }
                })
                .subscribe();
    }

    @Override
    public boolean deleteVirtualCache(String sourceId, String videoName, String videoToken) {
        return false;
    }

    @Override
    public boolean deleteVirtualCache(String sourceId, String videoName, String videoToken, boolean deleteToken) {
        return false;
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String vid, String language) {
        return null;
    }

    @Override
    public void init(Context appContext) {

    }

    @Override
    public boolean isInitSuccess() {
        return true;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Stops every native video task with the plain stop, so none is flagged for interrupt resume.
     */
    @Override
    public void stopAllDownload() {
        stopAllVideoDownload();
    }

    /**
     * Stops every native video task with the interrupt stop, which flags each one for
     * resumeAllVideoInterrupt.
     */
    @Override
    public void stopAllInterrupt() {
        stopAllVideoInterrupt();
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {

    }

    @Override
    public boolean virtualCache(String sourceId, String videoName, String videoToken) {
        return false;
    }

    /**
     * Returns true only when a brand-new task was created and queued. A null url, an entry that
     * already exists, or a DownloadException each give false.
     */
    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean album, String sourceId, String name, String iconPath, String url, String videoToken, int videoType, String videoDefinition, int needType, int headDuration, int footDuration, String language, String sysTag) {
        if (url == null) {
            return false;
        }
        // Null and empty language are both turned into "" before the lookup and the path are
        // built, so either one names the same entry.
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        DownloadInfo downloadInfo = mServicePresenter.findVideoBySourceId(sourceId, language);
        // An existing entry for this sourceId and language blocks a new task. If that entry is in
        // ERROR or STOPPED it is restarted instead, but the method still returns false.
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                // 这两种状态直接开启
                case ERROR:
                case STOPPED:
                    resumeDownload(downloadInfo);
                    break;
                default:
                    break;
            }
            return false;
        }


        // File type 0 is passed when building the path, unlike addVideoDownloadFromAction, which
        // passes the caller's fileType.
        String filePath = DownloadPathUtils.getFilePath(dbConfig.getVideoPath(), sourceId, 0, language);
        Logger2.d("test","addVideoDownloadTask="+filePath);
        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadTask");
        File file = new File(filePath);
        // A leftover file at the target path is removed so the new download starts from nothing;
        // the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
        DownloadInfo newDownloadInfo = new DownloadInfo();
        newDownloadInfo.setDownloadUrl(url);
        newDownloadInfo.setAutoRename(false);
        newDownloadInfo.setAutoResume(true);
        newDownloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
        newDownloadInfo.setFileName(sourceId);
        newDownloadInfo.setFileSavePath(filePath);
        newDownloadInfo.setIconPath(iconPath);
        newDownloadInfo.setSourceId(sourceId);
        newDownloadInfo.setVideoToken(videoToken);
        newDownloadInfo.setVideoName(name);
        newDownloadInfo.setVideoType(videoType);
        newDownloadInfo.setVideoDefinition(videoDefinition);
        // A new task starts unflagged, so resumeAllVideoInterrupt skips it until an interrupt stop
        // sets the flag.
        newDownloadInfo.setNeedResumeDown(false);
        newDownloadInfo.setDownloadType("native");
        newDownloadInfo.setNo(needType);
        newDownloadInfo.setHeadDuration(headDuration);
        newDownloadInfo.setFootDuration(footDuration);
        newDownloadInfo.setSysTag(sysTag);
        // album must be non-null; every album field is copied through its getters.
        newDownloadInfo.setAlbumType(album.getAlbumType());
        newDownloadInfo.setAlbumId(album.getAlbumId());
        newDownloadInfo.setAlbumName(album.getAlbumName());
        newDownloadInfo.setAlbumImage(album.getAlbumImage());
        newDownloadInfo.setAlbumDescribe(album.getAlbumDescribe());
        newDownloadInfo.setAlbumSource(album.getAlbumSource());
        newDownloadInfo.setAlbumPriceInfo(album.getAlbumPriceInfo());
        newDownloadInfo.setPrice(album.getPrice());
        newDownloadInfo.setLanguage(language);
        newDownloadInfo.setVipPrice(album.getVipPrice());

        // addVideoDownloadTask adds the entry to the lists, starts it and saves it. A
        // DownloadException from that path is reported as false.
        try {
            addVideoDownloadTask(newDownloadInfo);
            return true;
        } catch (DownloadException e) {
            return false;
        }
    }

    @Override
    public boolean checkFile(DownloadInfo download) {
        try {
            return FileUtils.isFileExists(download.getFileSavePath());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative errorAllDownload ");
        if (downloadInfo.getState() == DownloadSource.STARTED || downloadInfo.getState() == DownloadSource.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative errorAllDownload start");
            if (isHlsDownload(downloadInfo.getFileType())) {
                DeviceRepository.getInstance().cancel(downloadInfo.getDownloadUrl());
            } else {
                // For mp4 tasks the callback is taken out of the map before it is cancelled, so
                // resumeDownload will not treat the task as still active.
                CancellableFileCallback task = callbackMap.remove(downloadInfo);
                if (task != null) {
                    task.cancel();
                }
            }
            downloadInfo.setState(DownloadSource.ERROR);
            try {
                if (DownloadManager2.isDownloadSupported()) {
                    saveOrUpdate(downloadInfo);
                } else {
                    db.saveOrUpdate(downloadInfo);
                }
            } catch (DownloadException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void parseVideoDownloadTask(String sourceId, String language) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        DownloadInfo downloadInfo = mServicePresenter.findVideoBySourceId(sourceId, language);
        if (downloadInfo == null || downloadInfo.getDownloadUrl() == null) {
            Logger2.f("DownloadVideoService", "download url is null, so parseVideo is Failure");
            return;
        }
        try {
            stopDownload(downloadInfo);
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeAllVideoDownload() {
        // Each native task is stopped, deleted from the database, dropped from allTasks and has
        // its files deleted. The loop walks videoTasks but does not remove from it.
        for (DownloadInfo task : mServicePresenter.videoTasks) {
            if (isNativeDownloadInfo(task)) {
                try {
                    // Idle tasks are set to STOPPED and their map entry is dropped here. Active
                    // ones go through stopDownload, which also cancels the engine work and
                    // persists the state.
                    if (task.getState() != DownloadSource.WAITING && task.getState() != DownloadSource.STARTED) {
                        task.setState(DownloadSource.STOPPED);
                        callbackMap.remove(task);
                        jr.c.c().l(new DownloadEvent(task));
                    } else {
                        stopDownload(task);
                    }
                    db.delete(task);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
                // This runs even when the database delete threw, because the catch only prints the
                // stack trace.
                mServicePresenter.allTasks.remove(task);
                // m3u8 tasks have their save path deleted directly and skip the mp4 file handling
                // below.
                if (isHlsDownload(task.getFileType())) {
                    FileUtils.delete(task.getFileSavePath());
                    continue;
                }
                // For mp4 the finished file is deleted if it exists, otherwise the partial one.
                // For example, with save path /v/abc the code deletes /v/abc, or /v/abc.tmp when
                // /v/abc is absent.
                if (FileUtils.isFileExists(task.getFileSavePath())) {
                    FileUtils.delete(task.getFileSavePath());
                } else {
                    FileUtils.delete(task.getFileSavePath() + ".tmp");
                }
            }
        }

    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        // Files are deleted by default.
        removeDownload(downloadInfo, true);
    }

    @Override
    public void resumeAllVideoDownload() {
        // resumeDownload decides for itself whether each task actually restarts, so FINISHED or
        // already-running tasks pass through here harmlessly.
        for (DownloadInfo task : mServicePresenter.videoTasks) {
            if (isNativeDownloadInfo(task)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoDownload");
                resumeDownload(task);
            }
        }
    }

    @Override
    public void resumeAllVideoInterrupt() {
        for (DownloadInfo task : mServicePresenter.videoTasks) {
            // Only tasks whose resume flag was set by stopDownloadInterrupt are restarted.
            if (isNativeDownloadInfo(task) && isNeedResumeDown(task)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoInterrupt");
                // resumeDownload clears the resume flag before the record is persisted below, so
                // the saved copy is no longer flagged.
                resumeDownload(task);
                try {
                    if (DownloadManager2.isDownloadSupported()) {
                        saveOrUpdate(task);
                    } else {
                        db.saveOrUpdate(task);
                    }
                } catch (DownloadException e) {
                    Log.i("DownloadNet", " DbException " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        // A null info or an empty URL is ignored, because neither engine can start without a URL.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
        // The flag is cleared before the guard below, so it is cleared even when no restart
        // happens.
        downloadInfo.setNeedResumeDown(false);
        // A restart happens only for a VIDEO entry that is not FINISHED and not already active.
        // Active means it has a callbackMap entry and is STARTED or WAITING. Example: a WAITING
        // m3u8 task never has a map entry, so it is passed to addVideoTask again. A STOPPED mp4
        // task whose entry is still in the map is restarted as well.
        if (downloadInfo.getType() == DownloadInfo.MediaType2.VIDEO
                && downloadInfo.getState() != DownloadSource.FINISHED
                && !(callbackMap.containsKey(downloadInfo)
                        && (downloadInfo.getState() == DownloadSource.STARTED
                        || downloadInfo.getState() == DownloadSource.WAITING))) {
            addVideoTask(downloadInfo);
        }
    }

    @Override
    public void setServicePresenter(DownloadServicePresenter2 servicePresenter) {
        this.mServicePresenter = servicePresenter;
        dbConfig = mServicePresenter.getConfig();
        db = mServicePresenter.getDatabase();
        audioExecutor = new TaskExecutor(dbConfig.getVideoMaxThread(), true);
        mManagerM3u8CallBack = new DownloadStateListener();
        initM3u8Downloader();
    }

    @Override
    public void stopAllVideoDownload() {
        // A DownloadException on one task is printed and the loop continues with the rest.
        for (DownloadInfo task : mServicePresenter.videoTasks) {
            if (isNativeDownloadInfo(task)) {
                try {
                    stopDownload(task);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stopAllVideoInterrupt() {
        // Same loop as stopAllVideoDownload, but each task is stopped with the interrupt variant,
        // which sets the resume flag.
        for (DownloadInfo task : mServicePresenter.videoTasks) {
            if (isNativeDownloadInfo(task)) {
                try {
                    Log.i("DownloadNet", "DownloadVideoNative stopAllVideoInterrupt");
                    stopDownloadInterrupt(task);
                } catch (DownloadException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DownloadException {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownload");
        // m3u8 tasks are paused through DeviceRepository by URL. mp4 tasks have their callback
        // taken out of the map and cancelled.
        if (isHlsDownload(downloadInfo.getFileType())) {
            if (downloadInfo.getState() == DownloadSource.STARTED
                    || downloadInfo.getState() == DownloadSource.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
                DeviceRepository.getInstance().pause(downloadInfo.getDownloadUrl());
                downloadInfo.setState(DownloadSource.STOPPED);
                downloadInfo.setNeedResumeDown(false);

                jr.c.c().l(new DownloadEvent(downloadInfo));
                // The Rx wrapper or a direct database call is chosen here, as in every persisting
                // method of this class.
                if (DownloadManager2.isDownloadSupported()) {
                    saveOrUpdate(downloadInfo);
                } else {
                    db.saveOrUpdate(downloadInfo);
                }
            }
        } else {
            if (downloadInfo.getState() == DownloadSource.STARTED
                    || downloadInfo.getState() == DownloadSource.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
                // Removing the entry before cancel means a later resumeDownload sees the task as
                // inactive and issues a new request.
                CancellableFileCallback task = callbackMap.remove(downloadInfo);
                if (task != null) {
                    task.cancel();
                }
                downloadInfo.setState(DownloadSource.STOPPED);
                downloadInfo.setNeedResumeDown(false);
                jr.c.c().l(new DownloadEvent(downloadInfo));
                if (DownloadManager2.isDownloadSupported()) {
                    saveOrUpdate(downloadInfo);
                } else {
                    db.saveOrUpdate(downloadInfo);
                }
            }
        }

    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws DownloadException {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt ");
        if (isHlsDownload(downloadInfo.getFileType())) {
            if (downloadInfo.getState() == DownloadSource.STARTED
                    || downloadInfo.getState() == DownloadSource.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
                // In this branch the state and flag are set before the engine is interrupted;
                // stopDownload pauses first.
                downloadInfo.setState(DownloadSource.STOPPED);
                downloadInfo.setNeedResumeDown(true);
                DeviceRepository.getInstance().interrupt(downloadInfo.getDownloadUrl());
                if (DownloadManager2.isDownloadSupported()) {
                    saveOrUpdate(downloadInfo);
                } else {
                    db.saveOrUpdate(downloadInfo);
                }
            }
        } else {
            if (downloadInfo.getState() == DownloadSource.STARTED
                    || downloadInfo.getState() == DownloadSource.WAITING) {
                Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
                downloadInfo.setState(DownloadSource.STOPPED);
                downloadInfo.setNeedResumeDown(true);
                // The callback is removed and cancelled after the state change, in the reverse of
                // stopDownload's order.
                CancellableFileCallback task = callbackMap.remove(downloadInfo);
                if (task != null) {
                    task.cancel();
                }
                if (DownloadManager2.isDownloadSupported()) {
                    saveOrUpdate(downloadInfo);
                } else {
                    db.saveOrUpdate(downloadInfo);
                }
            }
        }

    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean album, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, int videoType, String videoDefinition, String filePath, long fileLength, int no, int fileType, DownloadSource downloadSource, int publishType, String language, int duration, String sysTag, String bundleType,int standardTypes) {
        // A path is built only when filePath is empty, and only in that case is a stale file at
        // that path deleted; a path the caller passes in is used as given.
        if (TextUtils.isEmpty(filePath)) {
            String path = dbConfig.getVideoPath();
            filePath = DownloadPathUtils.getFilePath(path, sourceId, fileType, language);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        // An existing entry for sourceId and language is updated in place; otherwise a new one is
        // created.
        DownloadInfo downloadInfo = mServicePresenter.findVideoBySourceId(sourceId, language);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }

        downloadInfo.setDownloadPolicyId(downloadPolicyId);
        downloadInfo.setDuration(duration);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
        downloadInfo.setFileName(sourceId);
        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setIconPath(iconPath);
        downloadInfo.setSourceId(sourceId);
        downloadInfo.setVideoToken(videoToken);
        downloadInfo.setVideoName(videoName);
        downloadInfo.setVideoType(videoType);
        downloadInfo.setVideoDefinition(videoDefinition);
        downloadInfo.setFileLength(fileLength);
        // Progress is reset to 0 even when an existing entry is reused.
        downloadInfo.setProgress(0L);
        downloadInfo.setState(downloadSource);
        downloadInfo.setDownloadType("native");
        downloadInfo.setNo(no);
        downloadInfo.setFileType(fileType);
        downloadInfo.setPublishType(publishType);
        downloadInfo.setSysTag(sysTag);
        downloadInfo.setBundleType(bundleType);
        downloadInfo.setStandardTypes(standardTypes);
        downloadInfo.setAlbumType(album.getAlbumType());
        downloadInfo.setAlbumId(album.getAlbumId());
        downloadInfo.setAlbumName(album.getAlbumName());
        downloadInfo.setAlbumImage(album.getAlbumImage());
        downloadInfo.setAlbumDescribe(album.getAlbumDescribe());
        downloadInfo.setAlbumSource(album.getAlbumSource());
        downloadInfo.setAlbumPriceInfo(album.getAlbumPriceInfo());
        downloadInfo.setPrice(album.getPrice());

        downloadInfo.setLanguage(language);
        downloadInfo.setVipPrice(album.getVipPrice());
        mServicePresenter.saveDownloadInfo(downloadInfo);
        mServicePresenter.notifyListeners(DownloadInfo.MediaType2.VIDEO);

    }

    @Override
    public void addVideoDownloadFromMangoAction(DownloadAlbumBean album, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, String videoDefinition, int videoType, String filePath, long fileLength, int no, DownloadSource downloadSource, int publishType, int fileType, String language, String sysTag, int standardTypes) throws DownloadException {

    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean album, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, int videoType, String videoDefinition, String filePath, long fileLength, int no, DownloadSource downloadSource, int publishType, String language, String sysTag, int standardTypes) {

    }

    @Override
    public int changeDefinitionToInt(String definition) {
        return 0;
    }

    @Override
    public String changeDefinitionToStr(int definition) {
        return null;
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean album, String sourceId, String downloadPolicyId, String videoName, String iconPath, String videoToken, int videoType, String videoDefinition, String filePath, long fileLength, int no, int fileType, DownloadSource downloadSource, int publishType, String language, int duration, String sysTag,int standardTypes) {
        // Fills in "" as the bundleType and passes everything else through unchanged.
        addVideoDownloadFromAction(album, sourceId, downloadPolicyId, videoName, iconPath, videoToken,
                videoType, videoDefinition, filePath, fileLength, no, fileType, downloadSource,
                publishType, language, duration, sysTag, "",standardTypes);
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean deleteFile) {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloaoadVideoNative removeDownload");
        // 视频资源
        if (downloadInfo.getType() == DownloadInfo.MediaType2.VIDEO) {
            removeDownload(downloadInfo, mServicePresenter.videoTasks, deleteFile);
        }
    }

    /**
     * 移除下载
     *
     * @param downloadInfo
     * @param downloadInfos
     * @param deleteFile
     */
    private void removeDownload(DownloadInfo downloadInfo, List<DownloadInfo> downloadInfos, boolean deleteFile) {
        // The state is read before anything changes it, because both branches below leave a
        // FINISHED entry as STOPPED.
        boolean isDownloadFinished = downloadInfo != null
                && DownloadSource.FINISHED == downloadInfo.getState();

        if (isNativeDownloadInfo(downloadInfo)) {
            try {
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 111 ");
                // Active tasks are stopped, which also persists them. Idle ones are just set to
                // STOPPED, and the single removed event below reports them.
                if (downloadInfo.getState() == DownloadSource.WAITING || downloadInfo.getState() == DownloadSource.STARTED) {
                    stopDownload(downloadInfo);
                } else {
                    downloadInfo.setState(DownloadSource.STOPPED);
                }
                callbackMap.remove(downloadInfo);
                jr.c.c().l(new DownloadEvent(downloadInfo).setRemoved(true));
                if (isHlsDownload(downloadInfo.getFileType())) {
                    // m3u8 entries are also removed from DeviceRepository by URL, with null as the
                    // second argument.
                    DeviceRepository.getInstance().delete(downloadInfo.getDownloadUrl(), null);
                }
            } catch (DownloadException e) {
                e.printStackTrace();
            }
        }
        // Entries not in the given list keep their database row and files, even though the first
        // phase may have stopped them.
        if (downloadInfos.contains(downloadInfo) && isNativeDownloadInfo(downloadInfo)) {
            try {
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 222 ");
                db.delete(downloadInfo);
                downloadInfos.remove(downloadInfo);
                mServicePresenter.allTasks.remove(downloadInfo);
                if (isHlsDownload(downloadInfo.getFileType())) {
                    if (deleteFile) {
                        FileUtils.delete(downloadInfo.getFileSavePath());
                    }
                } else {
                    // For mp4, an existing final file is deleted only when deleteFile is true. The
                    // .tmp partial is deleted whenever the final file is absent, whatever
                    // deleteFile is.
                    if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                        if (deleteFile) {
                            FileUtils.delete(downloadInfo.getFileSavePath());
                        }
                    } else {
                        FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                    }
                }
                mServicePresenter.notifyListeners(downloadInfo.getType());
                // A FINISHED entry is set back to FINISHED after the stop changed it, and only
                // then is the album count decreased.
                if (isDownloadFinished) {
                    downloadInfo.setState(DownloadSource.FINISHED);
                    mServicePresenter.decreaseAlbumCount(downloadInfo);
                }

            } catch (DownloadException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addVideoDownloadTask(DownloadInfo downloadInfo) throws DownloadException {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadFromTask");
        if (DownloadManager2.isDownloadSupported()) {
            mServicePresenter.videoTasks.add(downloadInfo);
            mServicePresenter.allTasks.add(downloadInfo);
            addVideoTask(downloadInfo);
            saveBindingId(downloadInfo);
            mServicePresenter.notifyListeners(DownloadInfo.MediaType2.VIDEO);

        } else {
            // In this branch the engine starts before the entry is in the lists, and an extra
            // event plus a direct database save follow.
            addVideoTask(downloadInfo);
            mServicePresenter.videoTasks.add(downloadInfo);
            mServicePresenter.allTasks.add(downloadInfo);
            jr.c.c().l(new DownloadEvent(downloadInfo));
            db.saveBindingId(downloadInfo);
            mServicePresenter.notifyListeners(DownloadInfo.MediaType2.VIDEO);
        }
    }

    /**
     * File type 1 selects the m3u8 engine; every other value, including 0, selects the mp4 engine.
     */
    private boolean isHlsDownload(final int fileType) {
        return fileType == 1;
    }

    /**
     * An entry counts as native when both its MgVideoId and YoukuId are null or empty. Every bulk
     * loop and removal uses this as a filter, so other entries pass through untouched.
     */
    private boolean isNativeDownloadInfo(DownloadInfo downloadInfo) {
        return TextUtils.isEmpty(downloadInfo.getMgVideoId()) && TextUtils.isEmpty(downloadInfo.getYoukuId());
    }

    private boolean isNeedResumeDown(DownloadInfo downloadInfo) {
        return downloadInfo.isNeedResumeDown();
    }
}
