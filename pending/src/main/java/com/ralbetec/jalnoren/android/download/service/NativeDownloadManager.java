/*
 * Manages APK, audio and game downloads for the presenter passed to the constructor. The add
 * methods check for an existing entry and either resume it or build a new DownloadInfo.
 * startDownload then routes it by type to a start method, which adds it to the presenter's
 * per-type list and allTasks, stores it through downloadDao, and submits it. Each submit method
 * builds an f_2 request on that type's executor, registers the resulting task with a
 * FileDownloadCallback, marks the entry WAITING and records the callback in taskMap. Stop, resume
 * and remove methods find running work through taskMap and the presenter's lists.
 * DownloadManager2.isDownloadSupported() decides whether database updates go through the stream
 * helpers or through direct downloadDao calls on the calling thread.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.text.TextUtils;
import android.util.Log;

import ao.o_2;

import download.callback.CancellableFileCallback;
import download.callback.FileDownloadCallback;

import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager2;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;

import app.video.config.VideoDbConfig;

import app.download.DownloadController;

import com.ralbetec.jalnoren.android.download.DownloadEvent;

import io.reactivex.l_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import logging.Logger2;
import path.DownloadPathHelper;
import state.DownloadSource;
import zr.f_2;

/**
 * Implements DownloadController. Per-download state is split between this class, which holds the
 * executors and taskMap, and dataManager, which holds the task lists and notifies listeners.
 */
public class NativeDownloadManager implements DownloadController {


    /**
     * The four executors are qr.c instances built in the constructor. APK, audio, cached games and
     * offline games each get their own, sized by their own config thread count.
     */
    private Executor apkExecutor;
    private Executor audioExecutor;
    private Executor gameCacheExecutor;
    private Executor gameOfflineExecutor;
    // Number of game downloads kept before the oldest ones are removed
    private static int maxConcurrentDownloads = 4;
    /**
     * dataManager owns apkTasks, audioTasks, gameTasks and allTasks. This class adds to and
     * removes from those lists directly, so a download is visible only while it sits in its type
     * list.
     */
    private DownloadServicePresenter2 dataManager;
    /**
     * downloadDao is taken from dataManager.getDatabase(). This class calls its L, q and l methods
     * and catches yr.b_2 around several of those calls.
     */
    private or.a_2 downloadDao;
    /**
     * config supplies the per-type thread counts and the base save paths for APK, game and audio
     * files.
     */
    private VideoDbConfig config;
    /**
     * Maps each submitted DownloadInfo to its callback. The DownloadInfo objects are the keys, so
     * lookups depend on DownloadInfo's equals and hashCode. No method shown here removes entries;
     * resubmitting the same key overwrites its callback.
     */
    private final ConcurrentHashMap<DownloadInfo, CancellableFileCallback> taskMap = new ConcurrentHashMap<>(6);


    /**
     * The config and database must be read from the presenter first, because the executor thread
     * counts come from config. Each executor is created with its count and the flag true.
     */
    public NativeDownloadManager(DownloadServicePresenter2 dataManager) {
        this.dataManager = dataManager;
        this.config = dataManager.getConfig();
        this.downloadDao = dataManager.getDatabase();
        this.apkExecutor = new qr.c(config.getApkMaxThread(), true);
        this.audioExecutor = new qr.c(config.getVideoMaxThread(), true);
        this.gameCacheExecutor = new qr.c(config.getGameMaxThread(), true);
        gameOfflineExecutor = new qr.c(config.getGameOfflineMaxThread(), true);

    }

    /**
     * With download support on, the task joins the lists and goes to insertDbAsync before it is
     * submitted. Otherwise it is submitted first, a second DownloadEvent is passed once the lists
     * hold it, and downloadDao.L runs on the calling thread. A yr.b_2 from that call reaches
     * startDownload's caller after the task is already queued and listed.
     */
    private void startApkDownload(DownloadInfo downloadInfo) throws yr.b_2 {
        // A null entry returns without touching the lists, the database or taskMap.
        if (downloadInfo == null) return;
        if (DownloadManager2.isDownloadSupported()) {

            dataManager.apkTasks.add(downloadInfo);
            dataManager.allTasks.add(downloadInfo);
            insertDbAsync(downloadInfo);
            submitApkTask(downloadInfo);
            dataManager.notifyListeners(DownloadInfo.MediaType2.APK);
        } else {

            submitApkTask(downloadInfo);
            dataManager.apkTasks.add(downloadInfo);
            dataManager.allTasks.add(downloadInfo);
            jr.c.c().l(new DownloadEvent(downloadInfo));
            downloadDao.L(downloadInfo);
            dataManager.notifyListeners(DownloadInfo.MediaType2.APK);
        }
    }

    /**
     * Passes the URL to the f_2 request and copies the entry's isAutoResume and isAutoRename
     * values into L and K. It sets the save path with Q and the APK executor with N.
     * or.c.c().a(request, callback) returns the pr.b_2 task, which is then handed back to the
     * callback.
     */
    private void submitApkTask(DownloadInfo downloadInfo) {
        CancellableFileCallback callback = new FileDownloadCallback(downloadInfo);
        zr.f_2 downloadTask = new f_2(downloadInfo.getDownloadUrl());
        downloadTask.L(downloadInfo.isAutoResume());
        downloadTask.K(downloadInfo.isAutoRename());
        // APK and audio requests pass 2 to O, while game requests pass 3.
        downloadTask.O(2);

        downloadTask.Q(downloadInfo.getFileSavePath());
        downloadTask.N(apkExecutor);
        downloadTask.M(true);
        pr.b_2 task = or.c.c().a(downloadTask, callback);
        // The callback is created before the task exists, so the task can only be attached
        // afterwards.
        callback.setTask(task);
        // stopDownload and errorAllDownload cancel only when the state is STARTED or WAITING, so
        // the WAITING state set here makes a freshly queued task stoppable.
        downloadInfo.setState(DownloadSource.WAITING);
        // Resubmitting the same DownloadInfo overwrites the previous callback. Later cancels
        // therefore reach the newest task.
        taskMap.put(downloadInfo, callback);
        jr.c.c().l(new DownloadEvent(downloadInfo));
    }

    /**
     * Follows the same two branches as startApkDownload, using audioTasks and notifying listeners
     * with MediaType2.AUDIO.
     */
    private void startAudioDownload(DownloadInfo downloadInfo) throws yr.b_2 {
        if (downloadInfo == null) return;
        if (DownloadManager2.isDownloadSupported()) {

            dataManager.audioTasks.add(downloadInfo);
            dataManager.allTasks.add(downloadInfo);
            insertDbAsync(downloadInfo);

            submitAudioTask(downloadInfo);
            dataManager.notifyListeners(DownloadInfo.MediaType2.AUDIO);
        } else {

            submitAudioTask(downloadInfo);

            dataManager.audioTasks.add(downloadInfo);
            dataManager.allTasks.add(downloadInfo);
            jr.c.c().l(new DownloadEvent(downloadInfo));
            downloadDao.L(downloadInfo);
            dataManager.notifyListeners(DownloadInfo.MediaType2.AUDIO);
        }
    }

    /**
     * Matches submitApkTask but uses audioExecutor. Here taskMap is filled before the state is set
     * to WAITING.
     */
    private void submitAudioTask(DownloadInfo downloadInfo) {
        CancellableFileCallback callback = new FileDownloadCallback(downloadInfo);
        zr.f_2 downloadTask = new f_2(downloadInfo.getDownloadUrl());
        downloadTask.L(downloadInfo.isAutoResume());
        downloadTask.K(downloadInfo.isAutoRename());
        downloadTask.Q(downloadInfo.getFileSavePath());
        downloadTask.N(audioExecutor);
        downloadTask.O(2);
        downloadTask.M(true);
        pr.b_2 task = or.c.c().a(downloadTask, callback);
        callback.setTask(task);
        taskMap.put(downloadInfo, callback);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadSource.WAITING);
        jr.c.c().l(new DownloadEvent(downloadInfo));
    }

    /**
     * Games have no isDownloadSupported branch. The task is always submitted first, then listed,
     * and downloadDao.L always runs on the calling thread.
     */
    private void startGameDownload(DownloadInfo downloadInfo) throws yr.b_2 {
        if (downloadInfo == null) return;
        submitGameTask(downloadInfo);
        dataManager.gameTasks.add(downloadInfo);
        dataManager.allTasks.add(downloadInfo);
        jr.c.c().l(new DownloadEvent(downloadInfo));
        downloadDao.L(downloadInfo);
        dataManager.notifyListeners(DownloadInfo.DownloadType.GAME);
    }

    /**
     * Entries whose game mode is OFFLINE use gameOfflineExecutor. Every other mode, CACHE
     * included, uses gameCacheExecutor.
     */
    private void submitGameTask(DownloadInfo downloadInfo) {
        Executor mExecutor;
        if (downloadInfo.getGameDownloadMode() == DownloadInfo.DownloadMode.OFFLINE) {
            mExecutor = gameOfflineExecutor;
        } else {
            mExecutor = gameCacheExecutor;
        }
        CancellableFileCallback callback = new FileDownloadCallback(downloadInfo);
        zr.f_2 downloadTask = new f_2(downloadInfo.getDownloadUrl());
        downloadTask.L(downloadInfo.isAutoResume());
        downloadTask.K(downloadInfo.isAutoRename());
        downloadTask.O(3);

        downloadTask.Q(downloadInfo.getFileSavePath());
        downloadTask.N(mExecutor);
        downloadTask.M(true);
        pr.b_2 task = or.c.c().a(downloadTask, callback);
        callback.setTask(task);
        downloadInfo.setState(DownloadSource.WAITING);
        taskMap.put(downloadInfo, callback);
        jr.c.c().l(new DownloadEvent(downloadInfo));
    }

    /**
     * Shared by removeDownload for all three types. tasks is the list matching the entry's type,
     * and boo is the caller's isDel flag. For example, an unfinished entry removed with boo false
     * has no file at its save path, so only the ".tmp" file is deleted. A finished entry removed
     * with boo false keeps its file.
     */
    private void removeDownloadTask(DownloadInfo downloadInfo, List<DownloadInfo> tasks, boolean boo) {

        // Captured before the entry is stopped or marked STOPPED below, because both overwrite
        // getState().
        boolean isCompleted = downloadInfo != null && DownloadSource.FINISHED == downloadInfo.getState();
        try {
            Log.i("DownloadNet", "DownloadVideoNative removeDownload 111 ");
            // Active entries go through stopDownload, which cancels the task and persists the
            // entry. Any other state is only set to STOPPED in memory.
            if (downloadInfo.getState() == DownloadSource.WAITING || downloadInfo.getState() == DownloadSource.STARTED) {
                stopDownload(downloadInfo);
            } else {
                downloadInfo.setState(DownloadSource.STOPPED);
                // Only this branch marks the event with setRemoved(true). The stopDownload branch
                // passes a plain DownloadEvent.
                jr.c.c().l(new DownloadEvent(downloadInfo).setRemoved(true));
            }
        } catch (yr.b_2 e) {
            e.printStackTrace();
        }
        // An entry not found in its list gets only the state change above. Its record, list
        // entries and files are left alone.
        if (tasks.contains(downloadInfo)) {
            try {

                downloadDao.l(downloadInfo);
                tasks.remove(downloadInfo);
                dataManager.allTasks.remove(downloadInfo);

                // A file at the save path is deleted only when boo is true. When no such file
                // exists, the ".tmp" file beside it is deleted whatever boo is.
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    if (boo) {

                        FileUtils.delete(downloadInfo.getFileSavePath());
                    }
                } else {

                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }
                // Game entries repeat the same existence and boo rule for their extract path.
                if (downloadInfo.getType() == DownloadInfo.DownloadType.GAME) {
                    if (FileUtils.isFileExists(downloadInfo.getGameExtractPath())) {
                        if (boo) {
                            FileUtils.delete(downloadInfo.getGameExtractPath());
                        }
                    } else {
                        FileUtils.delete(downloadInfo.getGameExtractPath() + ".tmp");
                    }
                }

                dataManager.notifyListeners(downloadInfo.getType());

                // A completed entry was set to STOPPED above, so it is put back to FINISHED before
                // decreaseAlbumCount runs. Unfinished entries are not passed to
                // decreaseAlbumCount.
                if (isCompleted) {

                    downloadInfo.setState(DownloadSource.FINISHED);
                    dataManager.decreaseAlbumCount(downloadInfo);
                }
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The resume helpers resubmit only entries not in FINISHED. They reuse the entry's existing
     * list membership and database record rather than adding it again.
     */
    private void resumeAudioIfUnfinished(DownloadInfo downloadInfo) {

        if (downloadInfo.getState() != DownloadSource.FINISHED) {
            submitAudioTask(downloadInfo);
        }
    }

    private void resumeApkIfUnfinished(DownloadInfo downloadInfo) {

        if (downloadInfo.getState() != DownloadSource.FINISHED) {
            submitApkTask(downloadInfo);
        }
    }

    private void resumeGameIfUnfinished(DownloadInfo downloadInfo) {
        if (downloadInfo.getState() != DownloadSource.FINISHED) {
            submitGameTask(downloadInfo);
        }
    }

    /**
     * Reads the flag that stopDownloadInterrupt sets to true. stopDownload, resumeDownload and
     * newly built audio entries set it to false.
     */
    private boolean needsResume(DownloadInfo downloadInfo) {

        return downloadInfo.isNeedResumeDown();
    }

    /**
     * Wraps the value in a one-item l_2 stream, places it on the io.a_2.c() scheduler, and calls
     * downloadDao.L on it inside map. The returned true only satisfies map, and subscribe() is
     * given no callbacks.
     */
    private void insertDbAsync(Object downloadInfo) {
        l_2.just(downloadInfo)
                .subscribeOn(io.a_2.c())
                .observeOn(io.a_2.c())
                .map(new o_2<Object, Object>() {
                    @Override
                    public Object apply(Object data) throws Exception {
                        downloadDao.L(data);
                        return true;
                    }
                }).subscribe();
    }

    /**
     * Same stream shape as insertDbAsync, but calls downloadDao.q. The Object parameter lets
     * callers pass a single entry or a whole list, as stopAllApkDownload and stopAllGameDownload
     * do.
     */
    private void updateDbAsync(Object downloadInfo) {
        l_2.just(downloadInfo)
                .subscribeOn(io.a_2.c())
                .observeOn(io.a_2.c())
                .map(new o_2<Object, Object>() {
                    @Override
                    public Object apply(Object data) throws Exception {
                        downloadDao.q(data);
                        return true;
                    }
                }).subscribe();
    }

    /**
     * Looks up an entry through findAudioById(localPath, audioId) and stops it with stopDownload.
     * An empty localPath returns at once, and a null or empty audioId is replaced by "". When
     * nothing is found, stopDownload's null check makes this a no-op.
     */
    @Override
    public void setApkDownloadPath(String localPath, String audioId) {

        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        audioId = TextUtils.isEmpty(audioId) ? "" : audioId;
        DownloadInfo downloadInfo = dataManager.findAudioById(localPath, audioId);
        try {
            stopDownload(downloadInfo);
        } catch (yr.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a new task was started. An existing entry for the package name is
     * resumed if it is STOPPED or ERROR, yet the method still returns false. An empty url returns
     * false before any lookup.
     */
    @Override
    public boolean addApkDownloadTask(String iconUrl, String packageName, String url,
                                      String appName, String eventPage, String versionName) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }


        DownloadInfo tempTask = dataManager.findByPackageName(packageName);
        if (tempTask != null) {

            switch (tempTask.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(tempTask);
                    return false;
                default:
                    return false;
            }
        } else {
            // Only the exact save path is deleted here, which clears a leftover file before a
            // fresh download. A ".tmp" file beside it is not touched.
            String savePath = DownloadPathHelper.getApkSavePath(config.getApkPath(), packageName);
            File f = new File(savePath);
            if (f.exists()) {
                f.delete();
            }

            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setDownloadUrl(url);
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setType(DownloadInfo.MediaType2.APK);
            downloadInfo.setAppName(appName);
            downloadInfo.setFileName(packageName);
            downloadInfo.setFileSavePath(savePath);
            downloadInfo.setIconPath(iconUrl);
            downloadInfo.setPackageName(packageName);
            downloadInfo.setPage(eventPage);
            downloadInfo.setDownloadType("native");

            try {
                startDownload(downloadInfo);
                return true;
            } catch (yr.b_2 e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * getDownloadMode() == 0 means CACHE, with the URL taken from getUrl(). Any other value, for
     * example 1, means OFFLINE: the URL comes from getOfflineResUrl() and the id from
     * assembleOfflinGameId(gameId, version). That id is used for both the duplicate lookup and the
     * save path.
     */
    @Override
    public boolean addGameDownloadTask(GameDownloadInfo downloadInfo) {


        boolean isCache = downloadInfo.getDownloadMode() == 0;
        DownloadInfo.DownloadMode mode;

        if (isCache) {
            mode = DownloadInfo.DownloadMode.CACHE;
        } else {
            mode = DownloadInfo.DownloadMode.OFFLINE;
        }
        String gameId = downloadInfo.getGameId();

        if (!isCache) {
            gameId = GameDownloadInfo.assembleOfflinGameId(gameId, downloadInfo.getVersion());
        }
        String url;
        if (isCache) {
            url = downloadInfo.getUrl();
        } else {
            url = downloadInfo.getOfflineResUrl();
        }
        String name = downloadInfo.getGameName();
        String filename = downloadInfo.getFileName();
        String version = downloadInfo.getVersion();
        int versionId = downloadInfo.getVerID();
        String icon = downloadInfo.getLogoUrl();
        String extractPath = downloadInfo.getGameExtractPath();


        // The empty check runs after all fields are read, so a missing URL returns false without
        // creating anything.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // An existing entry with this game id is resumed if it is STOPPED or ERROR, but the method
        // still returns false, the same as for the other states.
        DownloadInfo tempGameInfo = dataManager.getDownloadInfoByGameId(gameId);
        if (tempGameInfo != null) {
            switch (tempGameInfo.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(tempGameInfo);
                    return false;
                default:
                    return false;
            }
        } else {


            String savePath = DownloadPathHelper.getGameSavePath(config.getGamePath(), gameId);
            File f = new File(savePath);

            if (f.exists()) {
                f.delete();
            }

            DownloadInfo gpi = new DownloadInfo();
            gpi.setDownloadUrl(url);
            gpi.setAutoRename(false);
            gpi.setAutoResume(true);
            gpi.setType(DownloadInfo.DownloadType.GAME);
            gpi.setGameName(name);
            gpi.setFileName(filename);
            gpi.setGameExtractPath(extractPath);
            gpi.setFileSavePath(savePath);
            gpi.setGameId(gameId);
            gpi.setDownloadType("native");
            gpi.setGameDownloadMode(mode);
            gpi.setGameVersion(version);
            gpi.setGameVersionId(versionId);
            gpi.setGameLogoUrl(icon);
            try {
                startDownload(gpi);
                return true;
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
        // Reached only when startDownload throws for a new entry.
        return false;
    }

    /**
     * Files and extract paths are always deleted here. A yr.b_2 from stopDownload or downloadDao.l
     * skips the rest of that try block, but the allTasks removal and file deletion still run. The
     * list is cleared only after the loop, so the for-each never sees gameTasks change.
     */
    @Override
    public void removeAllGameDownload() {
        for (DownloadInfo downloadInfo : dataManager.gameTasks) {
            try {
                stopDownload(downloadInfo);
                downloadDao.l(downloadInfo);
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
            dataManager.allTasks.remove(downloadInfo);

            if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                FileUtils.delete(downloadInfo.getFileSavePath());
            } else {

                FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
            }
            if (FileUtils.isFileExists(downloadInfo.getGameExtractPath())) {
                FileUtils.delete(downloadInfo.getGameExtractPath());
            } else {
                FileUtils.delete(downloadInfo.getGameExtractPath() + ".tmp");
            }
        }
        dataManager.gameTasks.clear();
        dataManager.notifyListeners(DownloadInfo.DownloadType.GAME);
    }

    /**
     * Counts only STARTED and WAITING entries. STOPPED, ERROR and FINISHED entries are ignored.
     */
    @Override
    public int getGameDownloadingCount() {
        int downloadingCount = 0;
        for (DownloadInfo downloadInfo : dataManager.gameTasks) {
            if (downloadInfo.getState() == DownloadSource.STARTED ||
                    downloadInfo.getState() == DownloadSource.WAITING) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    /**
     * Writes an audio record with a caller-given state and never submits a download. A record
     * found by audioId and language has its fields overwritten and goes to saveTaskInfo; otherwise
     * a fresh one goes to saveDownloadInfo. viptype is stored through setAudioHeadDuration and
     * position through setAudioUrlSourceType.
     */
    @Override
    public void saveAudioDownload(int projectId, String name, String projectCover, String author, String categoryIds,
                  String theme, String audioId, String audioName, String cover, int position,
                  String url, String audioDuration, int viptype, String itemthemeId, long projectItemId,
                  String projectName, String fileSavePath, long fileLength, int progress, DownloadSource state, int publishType, String language) {
        language = TextUtils.isEmpty(language) ? "" : language;
        DownloadInfo downloadInfo = dataManager.findAudioById(audioId, language);
        // true when a record for this audio already exists
        boolean newDownloadInfo = false;
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        } else {
            newDownloadInfo = true;
        }

        downloadInfo.setAutoRename(false);

        downloadInfo.setAutoResume(true);

        downloadInfo.setType(DownloadInfo.MediaType2.AUDIO);
        downloadInfo.setFileName(audioName);
        downloadInfo.setFileSavePath(fileSavePath);
        downloadInfo.setAudioId(audioId);
        downloadInfo.setAudioName(audioName);
        downloadInfo.setFileLength(fileLength);

        // setProgress receives fileLength, while the progress argument is stored through setNo
        // below.
        downloadInfo.setProgress(fileLength);
        downloadInfo.setState(state);
        downloadInfo.setAudioAlbumId(projectItemId);
        downloadInfo.setAudioPlayLength(audioDuration);
        downloadInfo.setAudioHeadDuration(viptype);
        downloadInfo.setAudioAlbumName(projectName);
        downloadInfo.setAudioContentUrl(url);
        downloadInfo.setIconPath(cover);
        downloadInfo.setAudioSecondName(itemthemeId);
        // Saved records start with the flag false, so resumeAllAudioInterrupt skips them until
        // stopDownloadInterrupt marks them.
        downloadInfo.setNeedResumeDown(false);
        downloadInfo.setAudioUrlSourceType(position);
        downloadInfo.setDownloadType("native");
        downloadInfo.setNo(progress);
        downloadInfo.setPublishType(publishType);
        downloadInfo.setAlbumType(DownloadInfo.MediaType2.AUDIO);
        downloadInfo.setAlbumId(projectId);
        downloadInfo.setAlbumName(name);
        downloadInfo.setAlbumImage(projectCover);
        downloadInfo.setAlbumDescribe(author);
        downloadInfo.setAlbumSource(categoryIds);
        downloadInfo.setAlbumPriceInfo(theme);
        downloadInfo.setLanguage(language);
        if (newDownloadInfo) {
            dataManager.saveTaskInfo(downloadInfo);
        } else {
            dataManager.saveDownloadInfo(downloadInfo);
        }
        dataManager.notifyListeners(DownloadInfo.MediaType2.AUDIO);
    }

    /**
     * Each game goes through resumeDownload, which skips entries with an empty URL and those
     * already FINISHED.
     */
    @Override
    public void resumeAllGameDownload() {
        for (DownloadInfo gpi : dataManager.gameTasks) {
            resumeDownload(gpi);
        }
    }

    /**
     * Acts on the single entry passed in. Only STARTED or WAITING entries have their task
     * cancelled, are set to ERROR and are persisted. Unlike stopDownload, it passes no
     * DownloadEvent and leaves needResumeDown as it was.
     */
    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;
        Log.i("DownloadNet", "DownloadVideoNative errorAllDownload ");

        if (downloadInfo.getState() == DownloadSource.STARTED || downloadInfo.getState() == DownloadSource.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative errorAllDownload start");
            pr.b_2 task = taskMap.get(downloadInfo);
            if (task != null) {
                task.cancel();
            }

            downloadInfo.setState(DownloadSource.ERROR);
            try {

                if (DownloadManager2.isDownloadSupported()) {
                    updateDbAsync(downloadInfo);
                } else {
                    downloadDao.q(downloadInfo);
                }
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the entry the same way as setApkDownloadPath but stops it with stopDownloadInterrupt.
     * That leaves needResumeDown true, so resumeAllAudioInterrupt can pick it up.
     */
    @Override
    public void updateApkDownloadState(String localPath, String audioId) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }
        audioId = TextUtils.isEmpty(audioId) ? "" : audioId;
        DownloadInfo downloadInfo = dataManager.findAudioById(localPath, audioId);
        try {
            stopDownloadInterrupt(downloadInfo);
        } catch (yr.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Every state other than STARTED or WAITING, FINISHED included, becomes WAITING first. As a
     * result, the FINISHED check in resumeGameIfUnfinished passes and the task is submitted again.
     * An entry with an empty URL keeps WAITING without being submitted.
     */
    @Override
    public void resumeGameFailedDownload() {
        for (DownloadInfo downloadInfo : dataManager.gameTasks) {
            if (downloadInfo.getState() != DownloadSource.STARTED &&
                    downloadInfo.getState() != DownloadSource.WAITING) {
                downloadInfo.setState(DownloadSource.WAITING);
                resumeDownload(downloadInfo);
            }
        }
    }

    /**
     * Counts APK entries in STARTED or WAITING, the same way as getGameDownloadingCount.
     */
    @Override
    public int getApkDownloadingCount() {
        int downloadingCount = 0;
        for (DownloadInfo downloadInfo : dataManager.apkTasks) {
            if (downloadInfo.getState() == DownloadSource.STARTED ||
                    downloadInfo.getState() == DownloadSource.WAITING) {
                downloadingCount++;
            }
        }
        return downloadingCount;
    }

    /**
     * Only a null url returns false here; an empty string continues. albumBean is read for the
     * album fields. An existing entry for the same audioId and language is resumed if it is
     * STOPPED or ERROR, and false is returned in every duplicate case.
     */
    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean albumBean, String audioId, String audioName,
                     String cover, int position, String audioContentUrl,
                     String audioDuration, int viptype, String itemthemeId,
                     String url, String rateKey, String policyId, long albumItemId,
                     String albumName, String language) {


        if (url == null) {
            return false;
        }
        language = TextUtils.isEmpty(language) ? "" : language;
        DownloadInfo downloadInfo = dataManager.findAudioById(audioId, language);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(downloadInfo);
                    return false;
                default:
                    return false;
            }
        } else {
            // The save path is built from the audio base path, audioId, url and language. That is
            // why two languages of one audio get separate lookups and files.
            String savePath = DownloadPathHelper.getAudioSavePath(config.getAudioPath(), audioId, url, language);
            Logger2.d("test", "addAudioDownloadTask=" + savePath);
            File f = new File(savePath);


            if (f.exists()) {
                f.delete();
            }

            DownloadInfo newDownloadInfo = new DownloadInfo();
            newDownloadInfo.setDownloadUrl(url);
            newDownloadInfo.setAutoRename(false);
            newDownloadInfo.setAutoResume(true);
            newDownloadInfo.setType(DownloadInfo.MediaType2.AUDIO);
            newDownloadInfo.setFileName(audioName);
            newDownloadInfo.setFileSavePath(savePath);
            newDownloadInfo.setAudioName(audioName);
            newDownloadInfo.setAudioId(audioId);
            newDownloadInfo.setAudioPlayLength(audioDuration);
            newDownloadInfo.setAudioHeadDuration(viptype);
            newDownloadInfo.setAudioRateKey(rateKey);
            newDownloadInfo.setAudioAlbumId(albumItemId);
            newDownloadInfo.setAudioAlbumName(albumName);
            newDownloadInfo.setAudioPolicyId(policyId);
            newDownloadInfo.setAudioContentUrl(audioContentUrl);
            newDownloadInfo.setIconPath(cover);
            newDownloadInfo.setAudioSecondName(itemthemeId);
            newDownloadInfo.setNeedResumeDown(false);
            newDownloadInfo.setAudioUrlSourceType(position);
            newDownloadInfo.setDownloadType("native");
            newDownloadInfo.setAlbumType(albumBean.getAlbumType());
            newDownloadInfo.setAlbumId(albumBean.getAlbumId());
            newDownloadInfo.setAlbumName(albumBean.getAlbumName());
            newDownloadInfo.setAlbumImage(albumBean.getAlbumImage());
            newDownloadInfo.setAlbumDescribe(albumBean.getAlbumDescribe());
            newDownloadInfo.setAlbumSource(albumBean.getAlbumSource());
            newDownloadInfo.setAlbumPriceInfo(albumBean.getAlbumPriceInfo());
            newDownloadInfo.setLanguage(language);
            try {
                startDownload(newDownloadInfo);
                return true;
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
        // Reached only when startDownload throws for a new entry.
        return false;
    }

    /**
     * Stops every game entry whose id matches, not only the first one.
     */
    @Override
    public void stopGameDownload(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }

        for (DownloadInfo downloadInfo : dataManager.gameTasks) {
            if (gameId.equals(downloadInfo.getGameId())) {
                try {
                    stopDownload(downloadInfo);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true as soon as any entry with this package name is FINISHED, even if other entries
     * for the same package are not.
     */
    @Override
    public boolean isApkDownloadComplete(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo tempTask : dataManager.apkTasks) {
            if (packageName.equals(tempTask.getPackageName())) {
                if (tempTask.getState() == DownloadSource.FINISHED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when a matching entry is STARTED or WAITING. STOPPED and ERROR entries count as
     * not downloading.
     */
    @Override
    public boolean isApkDownloading(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo tempTask : dataManager.apkTasks) {
            if (packageName.equals(tempTask.getPackageName())) {
                if (tempTask.getState() == DownloadSource.STARTED
                        || tempTask.getState() == DownloadSource.WAITING
                        || tempTask.getState() == DownloadSource.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as isApkDownloading, matched on game id against gameTasks.
     */
    @Override
    public boolean isGameDownloading(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        for (DownloadInfo tempTask : dataManager.gameTasks) {
            if (gameId.equals(tempTask.getGameId())) {
                if (tempTask.getState() == DownloadSource.STARTED
                        || tempTask.getState() == DownloadSource.WAITING
                        || tempTask.getState() == DownloadSource.STARTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any entry with this game id is FINISHED.
     */
    @Override
    public boolean isGameDownloadComplete(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        for (DownloadInfo tempTask : dataManager.gameTasks) {
            if (gameId.equals(tempTask.getGameId())) {
                if (tempTask.getState() == DownloadSource.FINISHED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on getType(). An entry whose type is none of APK, AUDIO or GAME is ignored
     * without error.
     */
    @Override
    public void startDownload(DownloadInfo downloadInfo) throws yr.b_2 {
        if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {
            startApkDownload(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
            startAudioDownload(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.DownloadType.GAME) {
            startGameDownload(downloadInfo);
        }
    }

    /**
     * When gameTasks holds more than maxConcurrentDownloads entries, it sorts them by getDate
     * ascending and removes from index 0 until that many remain. For example, with six games and a
     * limit of 4, the two with the smallest dates are stopped, deleted from the database and
     * lists, and have their files removed.
     */
    @Override
    public void trimGameDownloads() {
        Log.d("test", (dataManager.gameTasks.size()) + " " + (maxConcurrentDownloads));
        if (dataManager.gameTasks.size() > maxConcurrentDownloads) {
            // Oldest games first, so they are the ones removed
            Collections.sort(dataManager.gameTasks, new Comparator() {
                @Override
                public int compare(Object t1, Object t2) {
                    return ((DownloadInfo) t1).getDate() > ((DownloadInfo) t2).getDate() ? 1 : -1;
                }
            });
            // Each pass removes index 0 of the sorted list, which holds the oldest remaining
            // entry.
            while (dataManager.gameTasks.size() > maxConcurrentDownloads) {
                DownloadInfo removedInfo = dataManager.gameTasks.get(0);
                try {
                    stopDownload(removedInfo);
                    downloadDao.l(removedInfo);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
                dataManager.allTasks.remove(removedInfo);
                dataManager.gameTasks.remove(0);

                if (FileUtils.isFileExists(removedInfo.getFileSavePath())) {
                    FileUtils.delete(removedInfo.getFileSavePath());
                } else {

                    FileUtils.delete(removedInfo.getFileSavePath() + ".tmp");
                }
                if (FileUtils.isFileExists(removedInfo.getGameExtractPath())) {
                    FileUtils.delete(removedInfo.getGameExtractPath());
                } else {

                    FileUtils.delete(removedInfo.getGameExtractPath() + ".tmp");
                }
                // After the FileUtils step, the extract path is checked once more through
                // java.io.File and deleted if it still exists.
                File file = new File(removedInfo.getGameExtractPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            dataManager.notifyListeners(DownloadInfo.DownloadType.GAME);
        }
    }

    /**
     * Stops, without removing, every APK entry whose package name matches.
     */
    @Override
    public void parseApkDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        for (DownloadInfo tempTask : dataManager.apkTasks) {
            if (packageName.equals(tempTask.getPackageName())) {
                try {
                    stopDownload(tempTask);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Here the allTasks removal and file deletion sit inside the try, so a yr.b_2 from
     * stopDownload or downloadDao.l skips them for that entry. apkTasks is still cleared after the
     * loop.
     */
    @Override
    public void removeAllApkDownload() {

        for (DownloadInfo downloadInfo : dataManager.apkTasks) {
            try {
                stopDownload(downloadInfo);
                downloadDao.l(downloadInfo);
                dataManager.allTasks.remove(downloadInfo);

                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    FileUtils.delete(downloadInfo.getFileSavePath());
                } else {

                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
        dataManager.apkTasks.clear();
        dataManager.notifyListeners(DownloadInfo.MediaType2.APK);
    }

    /**
     * Iterates a copy of audioTasks. Inactive entries are set to STOPPED with an event passed, and
     * active ones go through stopDownload. A yr.b_2 skips the record, allTasks and file cleanup
     * for that entry, but audioTasks is cleared anyway.
     */
    @Override
    public void removeAllAudioDownload() {

        ArrayList<DownloadInfo> tempAudios = new ArrayList<DownloadInfo>(dataManager.audioTasks);
        for (DownloadInfo gadi : tempAudios) {
            try {
                if (gadi.getState() != DownloadSource.WAITING && gadi.getState() != DownloadSource.STARTED) {
                    gadi.setState(DownloadSource.STOPPED);
                    jr.c.c().l(new DownloadEvent(gadi));
                } else {
                    stopDownload(gadi);
                }
                downloadDao.l(gadi);
                dataManager.allTasks.remove(gadi);

                if (FileUtils.isFileExists(gadi.getFileSavePath())) {
                    FileUtils.delete(gadi.getFileSavePath());
                } else {

                    FileUtils.delete(gadi.getFileSavePath() + ".tmp");
                }
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
        dataManager.audioTasks.clear();
        dataManager.notifyListeners(DownloadInfo.MediaType2.AUDIO);
    }

    /**
     * Runs APK, then game, then audio removal. Each one clears its own list and notifies its own
     * type.
     */
    @Override
    public void removeAllDownload() {
        removeAllApkDownload();
        removeAllGameDownload();
        removeAllAudioDownload();
    }

    /**
     * Routes to removeDownloadTask with the list for the entry's type. isDel becomes that method's
     * boo flag. Entries of any other type are ignored.
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo, boolean isDel) {

        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloaoadVideoNative removeDownload");
        if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {
            removeDownloadTask(downloadInfo, dataManager.apkTasks, isDel);
        } else if (downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {

            removeDownloadTask(downloadInfo, dataManager.audioTasks, isDel);
        } else if (downloadInfo.getType() == DownloadInfo.DownloadType.GAME) {
            removeDownloadTask(downloadInfo, dataManager.gameTasks, isDel);
        }
    }

    /**
     * Each entry goes through resumeDownload, so FINISHED entries and those with an empty URL are
     * skipped.
     */
    @Override
    public void resumeAllApkDownload() {
        for (DownloadInfo downloadInfo : dataManager.apkTasks) {
            resumeDownload(downloadInfo);
        }
    }

    /**
     * Same as resumeAllApkDownload, applied to audioTasks.
     */
    @Override
    public void resumeAllAudioDownload() {

        for (DownloadInfo downloadInfo : dataManager.audioTasks) {
            resumeDownload(downloadInfo);
        }
    }

    /**
     * Resumes only audio entries that stopDownloadInterrupt marked. resumeDownload clears the flag
     * first, so the record persisted right after has it false. The loop iterates a copy of
     * audioTasks.
     */
    @Override
    public void resumeAllAudioInterrupt() {
        ArrayList<DownloadInfo> tempAudios = new ArrayList<DownloadInfo>(dataManager.audioTasks);
        for (DownloadInfo downloadInfo : tempAudios) {
            if (needsResume(downloadInfo)) {
                resumeDownload(downloadInfo);
                try {
                    if (DownloadManager2.isDownloadSupported()) {
                        updateDbAsync(downloadInfo);
                    } else {
                        downloadDao.q(downloadInfo);
                    }
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Matches resumeGameFailedDownload for APK entries: any non-active state, FINISHED included,
     * is set to WAITING and submitted again.
     */
    @Override
    public void resumeApkFailedDownload() {

        for (DownloadInfo downloadInfo : dataManager.apkTasks) {
            if (downloadInfo.getState() != DownloadSource.STARTED &&
                    downloadInfo.getState() != DownloadSource.WAITING) {
                downloadInfo.setState(DownloadSource.WAITING);
                resumeDownload(downloadInfo);
            }
        }
    }


    /**
     * Returns for a null entry or an empty URL. needResumeDown is cleared in memory for every
     * other entry, even a FINISHED one that the helpers then skip. This method does not persist
     * the change.
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {


        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
        downloadInfo.setNeedResumeDown(false);

        if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {
            resumeApkIfUnfinished(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
            resumeAudioIfUnfinished(downloadInfo);
        } else if (downloadInfo.getType() == DownloadInfo.DownloadType.GAME) {
            resumeGameIfUnfinished(downloadInfo);
        }
    }

    /**
     * Calls stopDownload on each unfinished entry, which acts only on STARTED or WAITING. It then
     * persists the whole apkTasks list in one call, through updateDbAsync or directly through
     * downloadDao.q.
     */
    @Override
    public void stopAllApkDownload() {

        for (DownloadInfo downloadInfo : dataManager.apkTasks) {
            if (downloadInfo.getState() != DownloadSource.FINISHED) {
                try {
                    stopDownload(downloadInfo);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }
        }

        try {

            if (DownloadManager2.isDownloadSupported()) {
                updateDbAsync(dataManager.apkTasks);
            } else {
                downloadDao.q(dataManager.apkTasks);
            }
        } catch (yr.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips FINISHED and ERROR entries. No bulk persist follows, because stopDownload persists
     * each entry it stops.
     */
    @Override
    public void stopAllAudioDownload() {

        ArrayList<DownloadInfo> tempAudios = new ArrayList<DownloadInfo>(dataManager.audioTasks);
        for (DownloadInfo downloadInfo : tempAudios) {

            if (downloadInfo.getState() != DownloadSource.FINISHED && downloadInfo.getState() != DownloadSource.ERROR) {
                try {
                    stopDownload(downloadInfo);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same filter as stopAllAudioDownload, but uses stopDownloadInterrupt, so stopped entries keep
     * needResumeDown true for resumeAllAudioInterrupt.
     */
    @Override
    public void stopAllAudioInterrupt() {
        ArrayList<DownloadInfo> tempAudios = new ArrayList<DownloadInfo>(dataManager.audioTasks);
        for (DownloadInfo downloadInfo : tempAudios) {

            if (downloadInfo.getState() != DownloadSource.FINISHED && downloadInfo.getState() != DownloadSource.ERROR) {
                try {
                    stopDownloadInterrupt(downloadInfo);
                } catch (yr.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops APK, then audio, then game downloads. Only the APK and game steps end with a
     * whole-list persist.
     */
    @Override
    public void stopAllDownload() {
        stopAllApkDownload();
        stopAllAudioDownload();
        stopAllGameDownload();
    }

    /**
     * Mirrors stopAllApkDownload for games, ending with a single persist of gameTasks.
     */
    @Override
    public void stopAllGameDownload() {
        for (DownloadInfo downloadInfo : dataManager.gameTasks) {
            try {
                if (downloadInfo.getState() != DownloadSource.FINISHED) {
                    stopDownload(downloadInfo);
                }
            } catch (yr.b_2 e) {
                e.printStackTrace();
            }
        }
        try {
            if (DownloadManager2.isDownloadSupported()) {
                updateDbAsync(dataManager.gameTasks);
            } else {
                downloadDao.q(dataManager.gameTasks);
            }
        } catch (yr.b_2 e) {
            e.printStackTrace();
        }

    }

    /**
     * Audio is stopped with the interrupt flag, but APK uses the plain stop, which sets the flag
     * false. Games are left running.
     */
    @Override
    public void stopAllInterrupt() {
        stopAllAudioInterrupt();
        stopAllApkDownload();
    }

    /**
     * Acts only on STARTED or WAITING entries: it cancels the task if taskMap holds one, sets the
     * state to STOPPED with needResumeDown false, passes an event and persists the entry. The
     * taskMap entry stays until a later submit overwrites it. Other states produce no change and
     * no event.
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws yr.b_2 {

        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownload");

        if (downloadInfo.getState() == DownloadSource.STARTED ||
                downloadInfo.getState() == DownloadSource.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
            pr.b_2 task = taskMap.get(downloadInfo);
            if (task != null) {
                task.cancel();
            }

            downloadInfo.setState(DownloadSource.STOPPED);
            downloadInfo.setNeedResumeDown(false);
            jr.c.c().l(new DownloadEvent(downloadInfo));
            if (DownloadManager2.isDownloadSupported()) {
                updateDbAsync(downloadInfo);
            } else {
                downloadDao.q(downloadInfo);
            }
        }
    }

    /**
     * Differs from stopDownload in three ways. The state is set to STOPPED before the cancel,
     * needResumeDown is set to true, and no DownloadEvent is passed. The entry is still persisted
     * through updateDbAsync or downloadDao.q.
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws yr.b_2 {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt ");

        if (downloadInfo.getState() == DownloadSource.STARTED ||
                downloadInfo.getState() == DownloadSource.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
            downloadInfo.setState(DownloadSource.STOPPED);
            // Marked so that resumeAllAudioInterrupt picks it up again
            downloadInfo.setNeedResumeDown(true);

            pr.b_2 task = taskMap.get(downloadInfo);
            if (task != null) {
                task.cancel();
            }

            if (DownloadManager2.isDownloadSupported()) {
                updateDbAsync(downloadInfo);
            } else {
                downloadDao.q(downloadInfo);
            }
        }
    }
}
