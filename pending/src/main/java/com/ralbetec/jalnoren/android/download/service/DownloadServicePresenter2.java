/*
 * Coordinates every download task for the app. init loads all task rows from a local database into
 * an in-memory allTasks list and splits them into video, APK, audio and game lists; later saves,
 * removals and state changes keep memory and database in step. Video work goes to one of three
 * back ends, looked up through ARouter on first use and cached in playerMap under keys 1 (native),
 * 2 (MG) and 3 (Youku); the shared field currentPlayer holds the one selected last, so each video
 * call selects a back end and then uses currentPlayer. APK, audio and game work goes to a
 * NativeDownloadManager built at the end of init. Finished video and audio tasks also update album
 * rows (count, total size, prices), and changes are announced through EventBus and registered
 * StatusCallback listeners.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import org.greenrobot.eventbus.EventBus;

import callback.DownloadCallback;

import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadInfo.DownloadType;
import com.ralbetec.jalnoren.android.download.DownloadInfo.GameDownloadMode;
import com.ralbetec.jalnoren.android.download.DownloadManager2;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;

import converter.ConverterRegistry;
import converter.TypeConverter;

import dberror.DownloadException;

import dbmanager.DbFactory;
import dbmanager.DownloadStatus;

import app.download.DownloadController;
import app.download.DownloadListCallback;
import app.download.GameDownloadManager;

import events.AlbumEvent;
import events.AudioEvent;
import events.DownloadInfoEvent;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.Observable;

import logging.Logger2;

import reactive.Function;

import com.alibaba.android.arouter.launcher.ARouter;

import sqlite.ColumnDbType;
import sqlite.WhereBuilder;

import state.DownloadSource;

import support.DownloadSourceConverter;
import support.DownloadUtils;
import support.GameDownloadModeConverter;

import app.video.config.VideoDbConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadServicePresenter2 implements GameDownloadManager {
    /**
     * Scratch references to the video back ends. The stop, resume, remove, error and destroy
     * methods refresh them from playerMap right before use, so they are only as current as the
     * last such call.
     */
    private IDownloadVideoListener mgPlayer;
    private IDownloadVideoListener nativePlayer;
    private IDownloadVideoListener youkuPlayer;
    /**
     * Handles APK, audio and game tasks. It is created at the end of init, so every method that
     * delegates to it needs init to have run first.
     */
    private DownloadController nonVideoDownloader;

    /**
     * Back end chosen by the last switchPlayerType call. getPlayer and the file checks inside
     * isInvalidTask also change it, so video calls select a back end immediately before using it.
     */
    private IDownloadVideoListener currentPlayer;

    /**
     * Union of the loaded tasks. It stays null until init assigns a CopyOnWriteArrayList, which is
     * why getDownloadInfoList returns null before init.
     */
    public List<DownloadInfo> allTasks;
    /**
     * Per-type lists that init fills by each row's getType(). Later saves route by getAlbumType(),
     * and only video and audio saves add new entries to both their own list and allTasks.
     */
    public List<DownloadInfo> videoTasks = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> apkTasks = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> gameTasks = new CopyOnWriteArrayList<>();
    public List<DownloadInfo> audioTasks = new CopyOnWriteArrayList<>();
    /**
     * Database handle built in init from the config; null until then.
     */
    private DownloadStatus database;

    // 内部props
    private VideoDbConfig config;

    // 播放器map
    private SparseArray<IDownloadVideoListener> playerMap = new SparseArray<>();

    // 状态监听器
    private List<StatusCallback> listeners = new ArrayList<>();

    /**
     * Saves one entity (a task, an album or a whole task list) through a one-item Observable;
     * subscribeOn and observeOn both use RxSchedulers.trampoline(). The save runs inside map and
     * its boolean result is discarded. It declares no DownloadException, so a failure here never
     * reaches the caller's catch block the way a failing direct database.save does.
     */
    private void saveAsync(final Object entity) {
        Observable.just(entity)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(RxSchedulers.trampoline())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object data) throws Exception {
                        database.save(data);
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * Picks the video back end for a task. A missing downloadType is first inferred and set on the
     * task in memory only: an MG id wins over a Youku id, and with neither the task is native. The
     * type string then selects key 1, 2 or 3. Example: an empty mgVideoId and youkuId "y1" give
     * type "youku" and key 3. A null task returns at once and leaves currentPlayer unchanged.
     */
    private void switchPlayerByType(DownloadInfo info) {
        if (info == null) return;
        if (info.getDownloadType() == null) {

            if (!TextUtils.isEmpty(info.getMgVideoId())) {
                info.setDownloadType("mg");
            } else if (!TextUtils.isEmpty(info.getYoukuId())) {
                info.setDownloadType("youku");
            } else {
                // MG和Youku都没有则判断为普通视频
                info.setDownloadType("native");
            }
        }

        // Any unrecognised type string falls through to the native back end (key 1).
        switch (info.getDownloadType()) {
            case "native":
                switchPlayerType(1);
                break;

            case "mg":
                switchPlayerType(2);
                break;

            case "youku":
                switchPlayerType(3);
                break;

            default:
                // 默认走原生下载
                switchPlayerType(1);
                break;
        }
    }


    // 1: 原生, 2: 芒果, 3: 优酷
    private void switchPlayerType(int playerType) {
        // Looks up key 1 (native), 2 (MG) or 3 (Youku) in playerMap. On first use it creates the
        // back end through its ARouter route, hands it this presenter and caches it. If the route
        // yields null, nothing is cached and currentPlayer becomes null, so the next call tries
        // the route again. Any other key leaves currentPlayer as it was.
        switch (playerType) {
            case 1:
                Logger2.debug("VideoSdk", " switchPlayerType start NATIVE_SDK ");

                this.currentPlayer = playerMap.get(1);
                if (this.currentPlayer == null) {
                    this.currentPlayer = (IDownloadVideoListener) ARouter.getInstance().build("/download/native").navigation();
                    if (this.currentPlayer != null) {
                        this.currentPlayer.setServicePresenter(this);
                        playerMap.put(1, this.currentPlayer);
                    }
                }
                break;

            case 2:
                Logger2.debug("VideoSdk", " switchPlayerType start MG_SDK ");
                // Exceptions from the router or the cast are only logged. After one, currentPlayer
                // keeps the value read from playerMap, which is null on a first attempt.
                try {
                    this.currentPlayer = playerMap.get(2);
                    if (this.currentPlayer == null) {
                        this.currentPlayer = (IDownloadVideoListener) ARouter.getInstance().build("/downloadMG/service").navigation();
                        if (this.currentPlayer != null) {
                            this.currentPlayer.setServicePresenter(this);
                            playerMap.put(2, this.currentPlayer);
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug("VideoSdk", " switchPlayerType start MG_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }

                break;

            case 3:
                Logger2.debug("VideoSdk", " switchPlayerType start YK_SDK ");
                try {
                    this.currentPlayer = playerMap.get(3);
                    if (this.currentPlayer == null) {
                        this.currentPlayer = (IDownloadVideoListener) ARouter.getInstance().build("/downloadYouKu/service").navigation();
                        if (this.currentPlayer != null) {
                            this.currentPlayer.setServicePresenter(this);
                            playerMap.put(3, this.currentPlayer);
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug("VideoSdk", " switchPlayerType start YK_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Infers and persists the download type only while it is still null, using the same MG, Youku,
     * native order as switchPlayerByType. Callers run this before switchPlayerByType because that
     * method also fills the type, in memory only. In the other order this method would find the
     * type already set and never write it to the database.
     */
    private void saveWithDownloadType(DownloadInfo info) {
        // 空值检查
        if (info == null) return;

        // 如果已经有下载类型，不处理
        if (info.getDownloadType() != null) {
            return;
        }

        // 根据ID判断下载类型
        if (!TextUtils.isEmpty(info.getMgVideoId())) {
            info.setDownloadType("mg");
        } else if (!TextUtils.isEmpty(info.getYoukuId())) {
            info.setDownloadType("youku");
        } else {
            // MG和Youku都没有则判断为普通视频
            info.setDownloadType("native");
        }

        // 保存到数据库
        try {
            // The write path depends on DownloadManager2.isDownloadSupported(): the Rx helper when
            // it is true, a direct database call otherwise. The same split recurs throughout the
            // class.
            if (DownloadManager2.isDownloadSupported()) {
                saveAsync(info);
            } else {
                database.save(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether a task's downloaded file is gone. With checkAll false every task is checked;
     * with checkAll true only FINISHED tasks are, so an unfinished task is never reported missing.
     * Offline games are never reported missing. Player type 0 means a plain file, checked by its
     * save path. Other types ask the matching back end's checkFile and fall back to a path check
     * when no back end is available.
     */
    private boolean isFileMissing(DownloadInfo info, boolean checkAll) {
        // 离线游戏不验证文件
        if (isOfflineGame(info)) {
            return false;
        }

        // Example: checkAll true with state STARTED gives shouldCheck false, so the method returns
        // false whatever the file system holds. checkAll false always performs the real check.
        boolean shouldCheck = !checkAll || info.getState() == DownloadSource.FINISHED;
        int playerType = DownloadUtils.getPlayerType(info.getDownloadType());
        if (playerType == 0) {
            // 普通下载,检查文件是否存在
            return shouldCheck && !FileUtils.isFileExists(info.getFileSavePath());
        }

        // getPlayer goes through switchPlayerType, so a file check changes currentPlayer as a side
        // effect and may create the back end through the router.
        IDownloadVideoListener player = getPlayer(playerType);
        if (player != null) {
            // 使用下载器进行文件检查
            return shouldCheck && !player.checkFile(info);
        }

        return shouldCheck && !FileUtils.isFileExists(info.getFileSavePath());
    }

    /**
     * 在列表中查找相同的DownloadInfo
     */
    private DownloadInfo findInList(DownloadInfo target, List<DownloadInfo> list) {
        // Matching uses DownloadInfo.equals, so what counts as the same task is defined there. The
        // first equal element is returned, or null when none is equal.
        for (DownloadInfo info : list) {
            if (info.equals(target)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same pattern as saveAsync, but calls database.insert; it is used when a task is not yet in
     * the in-memory lists.
     */
    private void insertAsync(final Object entity) {
        Observable.just(entity)
                .subscribeOn(RxSchedulers.trampoline())
                .observeOn(RxSchedulers.trampoline())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object data) throws Exception {
                        database.insert(data);
                        return true;
                    }
                })
                .subscribe();
    }

    /**
     * 更新专辑信息(下载完成时)
     */
    private void updateAlbumOnFinish(DownloadInfo info) {
        // 空值检查
        if (info == null || info.getAlbumId() == 0 || DownloadSource.FINISHED != info.getState()) {
            return;
        }

        // Runs only for a FINISHED task with a non-zero album id. Video albums come from
        // findAlbumById, which ignores the language in single-language mode; audio albums come
        // from findAudioAlbumById. When no row is found, or the task type is neither video nor
        // audio, a new album is built from the task's album fields.
        DownloadAlbumBean album = null;
        // 查找或创建专辑
        switch (info.getType()) {
            case VIDEO:
                album = findAlbumById(info.getAlbumId(), info.getLanguage());
                break;
            case AUDIO:
                album = findAudioAlbumById(info.getAlbumId(), info.getLanguage());
                break;
        }
        if (album == null) {
            album = new DownloadAlbumBean();
            album.setAlbumType(info.getAlbumType());
            album.setAlbumId(info.getAlbumId());
            album.setAlbumName(info.getAlbumName());
            album.setAlbumImage(info.getAlbumImage());
            album.setAlbumDescribe(info.getAlbumDescribe());
            album.setAlbumSource(info.getAlbumSource());
            album.setAlbumPriceInfo(info.getAlbumPriceInfo());
            album.setPrice(info.getPrice());
            album.setVipPrice(info.getVipPrice());
            album.setLanguage(info.getLanguage());
            album.setSysTag(info.getSysTag());
        }

        // 更新专辑信息
        if (config.isAlbumMultiLanguage()) {
            album.setLanguage(info.getLanguage());
        } else {
            album.setLanguage("zh");
        }

        boolean result = false;

        // Every qualifying call adds one item and the task's file length, and a negative stored
        // count or length counts as zero. Example: count 3 and length 500, plus a 200-byte file,
        // become 4 and 700. The counters grow on each call, so callers decide how often this runs
        // for one task.
        album.setAlbumNumber((album.getAlbumNumber() <= 0 ? 0 : album.getAlbumNumber()) + 1);
        album.setAlbumFileLength((0 < album.getAlbumFileLength() ? album.getAlbumFileLength() : 0) + info.getFileLength());
        album.setUpdateTime(System.currentTimeMillis());

        // 保存专辑
        try {
            if (DownloadManager2.isDownloadSupported()) {
                saveAsync(album);
            } else {
                database.save(album);
            }
            // A free task (price 0 or less) in a priced album clears the price on the album and on
            // all of its cached videos. The VIP price is handled the same way in the next check.
            if (0 < album.getPrice() && 0 >= info.getPrice()) {
                clearAlbumPrice(info.getAlbumId(), info.getLanguage());
            }
            if (0 < album.getVipPrice() && 0 >= info.getVipPrice()) {
                clearAlbumVipPrice(info.getAlbumId(), info.getLanguage());
            }

            // The event's second argument is 1 for non-video albums and 0 for video albums; here
            // the first argument is 1.
            result = DownloadType.VIDEO != album.getAlbumType();
            final AlbumEvent albumEvent = new AlbumEvent(1, result ? 1 : 0, album.getAlbumId());
            EventBus.getDefault().post(albumEvent);
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search of apkTasks for the first task with this package name. Returns null for an
     * empty name or no match.
     */
    public DownloadInfo findByPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) return null;
        for (DownloadInfo info : apkTasks) {
            if (packageName.equals(info.getPackageName())) return info;
        }
        return null;
    }

    /**
     * @param downloadInfo 保存或更新 taskInfo 到数据库和内存中
     */
    public void saveTaskInfo(DownloadInfo downloadInfo) {
        // Upsert keyed on getAlbumType(), which must be non-null: switching on a null enum throws
        // NullPointerException, and the DownloadException catch does not handle it. A video or
        // audio task that is not yet cached is added to its list and to allTasks, then inserted. A
        // cached one is updated through deepCopy and the passed object is saved. APK and game
        // tasks are only saved, never added to the lists.
        if (downloadInfo == null) return;

        try {
            // 设置时间：毫秒级精度时间戳
            downloadInfo.setDate(System.currentTimeMillis());
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    DownloadInfo temp = findInList(downloadInfo, videoTasks);
                    if (temp == null) {
                        videoTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        // 更新对象
                        temp.deepCopy(downloadInfo);
                        // allTasks may hold a different object that is equal to the cached one, so
                        // it is looked up and updated separately.
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }
                    break;
                case APK:
                case GAME:
                    if (DownloadManager2.isDownloadSupported()) {
                        saveAsync(downloadInfo);
                    } else {
                        this.database.save(downloadInfo);
                    }
                    break;
                case AUDIO:
                    DownloadInfo temp1 = findInList(downloadInfo, audioTasks);
                    if (temp1 == null) {
                        audioTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        temp1.deepCopy(downloadInfo);
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }
                    break;
            }
            // The DownloadInfoEvent is posted whichever album type was handled.
            EventBus.getDefault().post(new DownloadInfoEvent(downloadInfo));

        } catch (
                DownloadException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过源ID查找视频下载信息
     *
     * @param sourceId 视频源ID
     * @param language 语言
     * @return 下载信息对象，未找到返回null
     */
    public DownloadInfo findVideoBySourceId(String sourceId, String language) {
        // The first video with this source id, a matching language (null becomes "") and no
        // missing finished file wins. An entry skipped as invalid stays in memory. The validity
        // check may switch currentPlayer.
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        if (TextUtils.isEmpty(language)) {
            language = "";
        }

        // 从内存列表查找
        for (DownloadInfo download : videoTasks) {
            if (download == null || !sourceId.equals(download.getSourceId())) {
                continue;
            }
            if (!DownloadUtils.matchLanguage(download, language)) {
                continue;
            }
            if (isInvalidTask(download)) {
                continue;
            }
            return download;
        }
        return null;
    }

    /**
     * Hands the whole list to save as one entity. The direct branch does nothing before init has
     * created the database.
     */
    public void saveGameTasks() throws DownloadException {
        if (DownloadManager2.isDownloadSupported()) {
            saveAsync(gameTasks);
        } else {
            if (this.database != null) {
                this.database.save(gameTasks);
            }
        }
    }

    /**
     * Always switches to the Youku back end (key 3) first and leaves it as currentPlayer
     * afterwards. A null or empty language is passed as "".
     */
    public DownloadInfo findYoukuDownload(String youkuId, String language) {
        switchPlayerType(3);
        return currentPlayer.getDownloadInfoByYoukuId(youkuId, TextUtils.isEmpty(language) ? "" : language);
    }

    /**
     * Returns a back end by switching to it, so it also changes currentPlayer. A key other than 1,
     * 2 or 3 returns whatever was current before.
     */
    public IDownloadVideoListener getPlayer(int playerType) {
        switchPlayerType(playerType);
        return currentPlayer;
    }

    /**
     * Saves videoTasks as one entity, with the same two branches as saveGameTasks.
     */
    public void saveVideoTasks() throws DownloadException {
        if (DownloadManager2.isDownloadSupported()) {
            saveAsync(videoTasks);
        } else {
            if (this.database != null) {
                this.database.save(videoTasks);
            }
        }
    }

    /**
     * Sets the extract path on the first game task with this id, in memory only; nothing is saved
     * here. Returns false for an empty id or path, or when no game task matches.
     */
    public boolean setGameExtractPathById(String gameExtractPath, String gameId) {
        boolean result = false;
        if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameExtractPath)) {
            for (DownloadInfo downloadInfo : gameTasks) {
                if (gameId.equals(downloadInfo.getGameId())) {
                    downloadInfo.setGameExtractPath(gameExtractPath);
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Reads every FINISHED row from the database rather than the memory lists, so duplicates and
     * missing files are not filtered out. Returns an empty list before init or when the query
     * throws.
     */
    public List<DownloadInfo> getFinishedDownloads() {
        try {
            if (this.database != null) {
                List<DownloadInfo> result = this.database.selector(DownloadInfo.class)
                        .where("state", "=", DownloadSource.FINISHED)
                        .findAll();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * Fetches every album row with this id. In single-language mode the first row is returned
     * whatever its language; otherwise the first row that DownloadUtils.matchAlbumLanguage
     * accepts. Returns null when nothing matches or the query throws DownloadException.
     */
    public DownloadAlbumBean findAlbumById(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        try {
            List<DownloadAlbumBean> videoList = database.selector(DownloadAlbumBean.class)
                    .where("albumId", "=", albumId)
                    .findAll();

            if (videoList == null || videoList.isEmpty()) {
                return null;
            }

            if (!config.isAlbumMultiLanguage()) {
                return videoList.get(0);
            }

            for (DownloadAlbumBean download : videoList) {
                if (DownloadUtils.matchAlbumLanguage(download, language)) {
                    return download;
                }
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries the video album rows, ordered by updateTime with the selector's true flag. On error
     * it returns an empty list rather than null.
     */
    public List<DownloadAlbumBean> getVideoAlbums() {
        List<DownloadAlbumBean> temp = null;
        try {
            temp = database.selector(DownloadAlbumBean.class)
                    .where("albumType", "=", DownloadType.VIDEO)
                    .orderBy("updateTime", true)
                    .findAll();
        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return temp != null ? temp : new ArrayList<DownloadAlbumBean>();
    }

    /**
     * Stops non-video work first, then each video back end that is already cached; back ends never
     * created are skipped, not created. The native back end uses stopAllDownload, while MG and
     * Youku use stopAllVideoDownload.
     */
    public void stopAllDownloads() {
        nonVideoDownloader.stopAllDownload();

        // 停止原生点播
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            // Selecting key 1 here leaves currentPlayer on the native back end after the call.
            switchPlayerType(1);
            this.nativePlayer.stopAllDownload();
        }
        // 停止芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.stopAllVideoDownload();
        }
        // 停止优酷点播
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.stopAllVideoDownload();
        }
    }

    /**
     * Builds an album's playable video list from the database. It takes the FINISHED video rows
     * for the album, ordered by no and then by date, and drops rows whose file is missing, other
     * languages in multi-language mode, and duplicates. It returns an empty list rather than null
     * when there are no rows or the query throws DownloadException.
     */
    public List<DownloadInfo> getAlbumVideoList(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        List<DownloadInfo> temp = null;
        try {
            temp = database.selector(DownloadInfo.class)
                    .where("type", "=", DownloadType.VIDEO)
                    .and("albumId", "=", albumId)
                    .and("state", "=", DownloadSource.FINISHED)
                    .orderBy("no")
                    .orderBy("date", true)
                    .findAll();
            if (temp == null) {
                return new ArrayList<>();
            }


            boolean valid = false;
            List<DownloadInfo> valids = new ArrayList<DownloadInfo>();

            for (DownloadInfo download : temp) {
                // 检查文件是否存在，不存在则过滤
                if (isFileMissing(download, false)) {
                    continue;
                }

                if (!config.isAlbumMultiLanguage()) {
                    valids.add(download);
                } else if (DownloadUtils.matchLanguage(download, language)) {
                    valids.add(download);
                }
            }
            // The query's own list is cleared and refilled as the result, keeping the first row
            // for each albumId, sourceId and fileSavePath triple. Example: rows A(s1,p1),
            // B(s1,p1), C(s2,p1) give A and C. A null sourceId or path throws NullPointerException
            // in equals, which the DownloadException catch does not handle.
            temp.clear();
            for (DownloadInfo download : valids) {
                valid = false;
                for (DownloadInfo video : temp) {
                    if (download.getAlbumId() == video.getAlbumId()
                            && download.getSourceId().equals(video.getSourceId())
                            && download.getFileSavePath().equals(video.getFileSavePath())) {
                        valid = true;
                        break;
                    }
                }
                if (!valid) {
                    temp.add(download);
                }
            }

        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return temp != null ? temp : new ArrayList<DownloadInfo>();
    }

    /**
     * Calls stopAllInterrupt on the non-video manager and on each cached video back end. Like
     * stopAllDownloads, it leaves currentPlayer on native when that back end exists.
     */
    public void stopAllDownloadsInterrupt() {
        nonVideoDownloader.stopAllInterrupt();

        // 停止原生点播
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            switchPlayerType(1);
            this.nativePlayer.stopAllInterrupt();
        }

        // 停止芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.stopAllInterrupt();
        }
        // 停止优酷点播
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.stopAllInterrupt();
        }
    }

    /**
     * Counts STARTED and WAITING tasks across all types.
     */
    public int getStartedTaskNum() {
        // Counts STARTED and WAITING entries in a copy of allTasks, skipping nulls. Example:
        // states STARTED, WAITING, FINISHED and STOPPED give 2.
        int num = 0;
        // 避免ConcurrentModificationException
        List<DownloadInfo> taskList = new ArrayList<>(this.allTasks);
        for (DownloadInfo task : taskList) {
            if (task != null && (task.getState() == DownloadSource.STARTED || task.getState() == DownloadSource.WAITING)) {
                ++num;
            }
        }
        Log.i("DownloadNet", "getStartedTaskNum = " + num);
        return num;
    }

    /**
     * Stops video only. Unlike stopAllDownloads, it touches neither the non-video manager nor
     * currentPlayer.
     */
    public void stopAllVideoDownloads() {
        // 停止原生点播
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            this.nativePlayer.stopAllVideoDownload();
        }
        // 停止芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.stopAllVideoDownload();
        }
        // 停止优酷点播
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.stopAllVideoDownload();
        }
    }

    /**
     * Counts STARTED or WAITING video tasks whose youkuId is non-null, so an empty id still
     * counts. Index access on the live list can throw if the list shrinks during the loop; any
     * exception returns 0 rather than a partial count.
     */
    public int getYoukuDownloadingCount() {
        int num = 0;
        try {
            for (int i = 0; i < videoTasks.size(); i++) {
                if (videoTasks.get(i).getYoukuId() != null && (videoTasks.get(i).getState() == DownloadSource.STARTED ||
                        videoTasks.get(i).getState() == DownloadSource.WAITING)) {
                    num++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Youku", "getYoukuDownloaingTaskNumber = " + e.getMessage());
            return 0;
        }
        return num;
    }

    /**
     * Calls stopAllVideoInterrupt on each cached video back end; non-video tasks are not touched.
     */
    public void stopAllVideoInterrupt() {
        // 停止原生点播
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            this.nativePlayer.stopAllVideoInterrupt();
        }
        // 停止芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.stopAllVideoInterrupt();
        }
        // 停止优酷点播
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.stopAllVideoInterrupt();
        }
    }

    //初始化服务
    public void init(Context context, VideoDbConfig config) {
        //初始化DbManager
        DbFactory.ContextHolder.init(context.getApplicationContext());
        //注册转换器
        ConverterRegistry.register(DownloadSource.class, new DownloadSourceConverter());
        // Converters for DownloadType and GameDownloadMode are registered, after DownloadSource,
        // before the database is created and queried. Values of these enum types can then be
        // converted when rows are read or matched.
        ConverterRegistry.register(DownloadType.class, new DownloadTypeConverter());
        ConverterRegistry.register(GameDownloadMode.class, new GameDownloadModeConverter());
        // 基础载入
        try {
            // Sets the config and the database, then loads every task row. This must run before
            // the rest of the class is used. If creation or loading throws, the error is only
            // printed and allTasks starts empty. An empty table also leaves allTasks null here,
            // and the next step replaces it with an empty list.
            this.config = config;

            this.database = DbFactory.create(new DownloadStatus.Builder()
                    .setDbName(this.config.getDbName())
                    .setDbVersion(this.config.getDbVersion())
                    .setCallback(this.config.getCallback()));
            List<DownloadInfo> tasks = this.database.selector(DownloadInfo.class).findAll();
            if (!CollectionUtils.isEmpty(tasks)) {
                allTasks = new CopyOnWriteArrayList<>(tasks);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (allTasks == null) {
            allTasks = new CopyOnWriteArrayList<>();
        } else {
            //去重并将无效数据删除
            Logger2.info("====DownloadServicePresenter====当前数据库中初始化集合中的数据数量为：" + allTasks.size());
            // Rows are deduplicated with DownloadInfo.equals, keeping the first of each group, and
            // invalid tasks (FINISHED with a missing file) are dropped; both kinds are then
            // deleted from the database. Example: with rows A, A2 and B, where A2 equals A and B's
            // finished file is gone, only A is kept, and A2 and B are deleted. The comparison is
            // quadratic in the row count.
            boolean result = false;
            List<DownloadInfo> allTasks2 = new CopyOnWriteArrayList<>();
            List<DownloadInfo> inVAlidTask = new ArrayList<>();
            for (DownloadInfo info : allTasks) {
                result = false;
                for (DownloadInfo info2 : allTasks2) {
                    if (info.equals(info2)) {
                        result = true;
                        break;
                    }
                }
                if (!result) {
                    // isInvalidTask can reach getPlayer, so this loop may already create video
                    // back ends through the router.
                    if (!isInvalidTask(info)) {
                        allTasks2.add(info);
                        Logger2.info("====DownloadServicePresenter====当前加入集合中的数据信息：" + info.getVideoName() + "===状态为：" + info.getState());
                    } else {
                        inVAlidTask.add(info);
                    }
                } else {
                    inVAlidTask.add(info);
                }
            }

            allTasks = allTasks2;
            Logger2.info("====DownloadServicePresenter====当前初始化集合中的数据数量为：" + allTasks.size());
            try {
                for (DownloadInfo info : inVAlidTask) {
                    // An exception ends the loop early: later rows stay in the database, although
                    // memory has already been trimmed.
                    this.database.delete(info);
                }
                Logger2.info("====DownloadServicePresenter====删除数据库脏数据：" + inVAlidTask.size() + "条");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (DownloadInfo info : allTasks) {
            if (info == null) {
                continue;
            }
            // 等待中或下载中的任务速度清零; APK 任务改为暂停状态
            if (info.getState() == DownloadSource.WAITING || info.getState() == DownloadSource.STARTED) {
                info.setSpeed(0);
                if (info.getType() == DownloadType.APK) {
                    info.setState(DownloadSource.STOPPED);
                }
            }


            // The typed lists are filled by getType() here, while later saves route by
            // getAlbumType().
            switch (info.getType()) {
                case VIDEO:
                    videoTasks.add(info);
                    break;

                case APK:
                    apkTasks.add(info);
                    break;

                case AUDIO:
                    this.audioTasks.add(info);
                    break;

                case GAME:
                    gameTasks.add(info);
                    break;
            }
        }
        // The config's handler, if set, receives the database and the four filled lists.
        DownloadListCallback handler = this.config.getHandler();
        if (handler != null) {
            handler.onDownloadListsLoaded(database, videoTasks, apkTasks, audioTasks, gameTasks);
        }
        // 依赖更新后，再初始化下载管理器
        nonVideoDownloader = new NativeDownloadManager(this);

        // Native is selected last, so currentPlayer starts on it whatever the file checks above
        // left there.
        switchPlayerType(1);
    }

    /**
     * A video task has its type persisted if missing and then goes to the matching back end. APK,
     * audio and game tasks go to the non-video manager. Any other type is ignored.
     */
    public void stopInterruptedDownload(DownloadInfo downloadInfo) throws DownloadException {
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadType.VIDEO) {

            saveWithDownloadType(downloadInfo);

            switchPlayerByType(downloadInfo);

            currentPlayer.stopDownloadInterrupt(downloadInfo);

        } else if (downloadInfo.getType() == DownloadType.APK ||
                downloadInfo.getType() == DownloadType.AUDIO ||
                downloadInfo.getType() == DownloadType.GAME) {
            nonVideoDownloader.stopDownloadInterrupt(downloadInfo);
        }

    }

    /**
     * Saves one album row; failures are only printed.
     */
    public void saveAlbum(DownloadAlbumBean album) {
        if (album == null) return;
        try {
            if (DownloadManager2.isDownloadSupported()) {
                saveAsync(album);
            } else {
                this.database.save(album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one finished item's share from its album, with the same guards and lookup as
     * updateAlbumOnFinish. The count drops by one with a floor of 0. At 0 the album row is deleted
     * directly; otherwise the length is reduced (floor 0) and the row is saved. Example: count 5,
     * length 1000 and a 300-byte file give 4 and 700. A 1200-byte file gives length 0, and count 1
     * deletes the album.
     */
    public void decreaseAlbumCount(DownloadInfo downloadInfo) {
        // 空值检查
        if (downloadInfo == null || downloadInfo.getAlbumId() == 0 || DownloadSource.FINISHED != downloadInfo.getState()) {
            return;
        }

        try {
            // 查找专辑
            DownloadAlbumBean albumBean = null;
            switch (downloadInfo.getType()) {
                case VIDEO:
                    albumBean = findAlbumById(downloadInfo.getAlbumId(), downloadInfo.getLanguage());
                    break;
                case AUDIO:
                    albumBean = findAudioAlbumById(downloadInfo.getAlbumId(), downloadInfo.getLanguage());
                    break;
            }
            if (albumBean != null) {
                int albumNumber = (albumBean.getAlbumNumber() - 1) <= 0 ? 0 : (albumBean.getAlbumNumber() - 1);
                if (albumNumber == 0) {
                    // 0 delete album
                    this.database.delete(albumBean);
                } else {
                    // 更新专辑信息
                    albumBean.setAlbumNumber(albumNumber);
                    albumBean.setAlbumFileLength((0 < albumBean.getAlbumFileLength() - downloadInfo.getFileLength()) ? (albumBean.getAlbumFileLength() - downloadInfo.getFileLength()) : 0);
                    albumBean.setUpdateTime(System.currentTimeMillis());
                    if (DownloadManager2.isDownloadSupported()) {
                        saveAsync(albumBean);
                    } else {
                        // 保存专辑
                        this.database.save(albumBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Zeroes the price of the album found for this id and language, and of every cached video with
     * the same album id whatever that video's language. A DownloadInfoEvent is posted for each
     * video. Nothing changes when no album row is found.
     */
    public void clearAlbumPrice(int albumId, String language) {
        language = TextUtils.isEmpty(language) ? "" : language;
        try {
            DownloadAlbumBean album = findAlbumById(albumId, language);
            if (album == null) {
                return;
            }

            // 清除该专辑下所有视频的价格
            for (DownloadInfo download : videoTasks) {
                if (album.getAlbumId() != download.getAlbumId()) {
                    continue;
                }
                download.setPrice(0);
                if (DownloadManager2.isDownloadSupported()) {
                    saveAsync(download);
                } else {
                    this.database.save(download);
                }
                EventBus.getDefault().post(new DownloadInfoEvent(download));
            }
            // 清除专辑价格
            album.setPrice(0);
            if (DownloadManager2.isDownloadSupported()) {
                saveAsync(album);
            } else {
                this.database.save(album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清除专辑VIP价格
     */
    public void clearAlbumVipPrice(int albumId, String language) {
        // Same as clearAlbumPrice for the VIP price, except that every write goes straight to the
        // database regardless of DownloadManager2.isDownloadSupported().
        try {
            DownloadAlbumBean album = findAlbumById(albumId, language);
            if (album == null) {
                return;
            }
            // 清除该专辑下所有视频的VIP价格
            for (DownloadInfo download : videoTasks) {
                if (album.getAlbumId() == download.getAlbumId()) {
                    download.setVipPrice(0);
                    this.database.save(download);
                    EventBus.getDefault().post(new DownloadInfoEvent(download));
                }
            }
            // 清除专辑VIP价格
            album.setVipPrice(0);
            this.database.save(album);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only FINISHED tasks to saveTaskInfo; null and other states are ignored.
     */
    public void saveIfFinished(DownloadInfo download) {
        if (download != null && DownloadSource.FINISHED == download.getState()) {
            saveTaskInfo(download);
        }
    }

    /**
     * Calls onDestroy on the cached MG and Youku back ends; they stay in playerMap afterwards.
     */
    public void destroyVideo() {
        this.mgPlayer = playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.onDestroy();
        }
        this.youkuPlayer = playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.onDestroy();
        }
    }

    /**
     * Recomputes each video and audio album's item count and total size from its deduplicated
     * finished list. An album whose total comes to 0 is skipped and keeps its old figures.
     * Example: items of 100 and 250 bytes set count 2 and length 350. Video lists are requested
     * with an empty language, audio lists with the album's own language.
     */
    public void refreshAlbumStatistics() {
        try {
            List<DownloadAlbumBean> albums = getVideoAlbums();
            if (albums == null) {
                return;
            }
            for (DownloadAlbumBean album : albums) {
                List<DownloadInfo> downloadList = getAlbumVideoList(album.getAlbumId(), "");
                long albumFileLength = 0;
                for (DownloadInfo downloadInfo : downloadList) {
                    albumFileLength += downloadInfo.getFileLength();
                }
                if (albumFileLength == 0) {
                    continue;
                }
                album.setAlbumNumber(downloadList.size());
                album.setAlbumFileLength(albumFileLength);

                // continue skips the direct save after the Rx save, so each album is written once.
                if (DownloadManager2.isDownloadSupported()) {
                    saveAsync(album);
                    continue;
                }
                // 保存至数据库
                this.database.save(album);
            }
            // 获取所有音频专辑
            List<DownloadAlbumBean> albums2 = getAudioAlbums();
            if (albums2 == null) {
                return;
            }
            for (DownloadAlbumBean album : albums2) {
                List<DownloadInfo> downloadList = getAlbumAudioList(album.getAlbumId(), album.getLanguage());
                long albumFileLength = 0;
                for (DownloadInfo downloadInfo : downloadList) {
                    albumFileLength += downloadInfo.getFileLength();
                }
                if (albumFileLength == 0) {
                    continue;
                }
                album.setAlbumNumber(downloadList.size());
                album.setAlbumFileLength(albumFileLength);

                if (DownloadManager2.isDownloadSupported()) {
                    saveAsync(album);
                    continue;
                }
                // 保存至数据库
                this.database.save(album);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a finished task as an album item: the album type is copied from its type, and the
     * album id and position no are set. It is then saved through saveVideoOrAlbumInfo, which also
     * adds it to the album's count and size.
     */
    public void saveAsAlbumItem(DownloadInfo download, int albumId, int no) {
        if (download == null || DownloadSource.FINISHED != download.getState()) {
            return;
        }
        download.setAlbumType(download.getType());
        download.setAlbumId(albumId);
        download.setNo(no);
        saveVideoOrAlbumInfo(download);
    }

    /**
     * Passes the url and the game id (null becomes "") to the non-video manager's
     * setApkDownloadPath.
     */
    public void parseGameTask(String downloadUrl, String gameId) {
        gameId = TextUtils.isEmpty(gameId) ? "" : gameId;
        nonVideoDownloader.setApkDownloadPath(downloadUrl, gameId);
    }

    /**
     * When videoTasks holds no equal entry, the task is added to videoTasks and allTasks and then
     * inserted; otherwise it is only saved. Both writes go directly to the database whatever
     * isDownloadSupported returns, and a DownloadInfoEvent follows.
     */
    public void addToDownloads(DownloadInfo info) {
        if (info == null) {
            return;
        }
        try {
            if (!this.videoTasks.contains(info)) {
                videoTasks.add(info);
                allTasks.add(info);
                this.database.insert(info);
            } else {
                this.database.save(info);
            }
            EventBus.getDefault().post(new DownloadInfoEvent(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the source id and the language (null becomes "") to updateApkDownloadState on the
     * non-video manager.
     */
    public void startTask(String sourceId, String language) {
        language = TextUtils.isEmpty(language) ? "" : language;
        nonVideoDownloader.updateApkDownloadState(sourceId, language);
    }

    /**
     * Finds the cached video, persists its type if missing, switches to its back end, and then
     * asks that back end to parse the task. When no valid cached task is found, both helpers
     * return early. The call then goes to whatever currentPlayer is at that point, which the file
     * checks in findVideoBySourceId may have changed.
     */
    public void parseVideoTask(String sourceId, String language) {
        language = TextUtils.isEmpty(language) ? "" : language;
        DownloadInfo download = findVideoBySourceId(sourceId, language);

        saveWithDownloadType(download);

        switchPlayerByType(download);

        currentPlayer.parseVideoDownloadTask(sourceId, language);
    }

    /**
     * Runs the same steps as parseVideoTask and ends in the same parseVideoDownloadTask call.
     */
    public void parseAndStartVideo(String sourceId, String language) {
        language = TextUtils.isEmpty(language) ? "" : language;
        DownloadInfo download = findVideoBySourceId(sourceId, language);

        saveWithDownloadType(download);

        switchPlayerByType(download);

        currentPlayer.parseVideoDownloadTask(sourceId, language);
    }

    /**
     * 通知所有监听器下载状态变化
     *
     * @param type 状态类型
     */
    public void notifyListeners(DownloadType type) {
        // Listeners are called in registration order on the calling thread. The list is a plain
        // ArrayList, so a listener that adds or removes listeners inside onStatus makes the loop
        // throw ConcurrentModificationException.
        if (this.listeners == null) {
            return;
        }
        for (StatusCallback listener : this.listeners) {
            listener.onStatus(type);
        }
    }

    /**
     * Normalizes only priceInfo (null or empty becomes "") and forwards every argument, in the
     * same order, to the non-video manager.
     */
    public void addAudioDownloadTask(int albumType, String songDescribe, String songImage, String songPlayUrl, String songSize, String songMD5,
                                     String songPrice, String songSource, String songAlias, int playerMode, String albumSource, String albumTitle,
                                     int songIndex, String albumImage, long fileLength, String songName, String userId, long songId, int songLength,
                                     DownloadSource verified, int modelType, String priceInfo) throws DownloadException {
        priceInfo = TextUtils.isEmpty(priceInfo) ? "" : priceInfo;
        nonVideoDownloader.addAudioDownloadTask(albumType, songDescribe, songImage, songPlayUrl, songSize, songMD5, songPrice, songSource, songAlias, playerMode,
                albumSource, albumTitle, songIndex, albumImage, fileLength, songName, userId, songId, songLength, verified, modelType, priceInfo);

    }

    /**
     * Normalizes priceInfo and returns the non-video manager's result for the album audio task.
     */
    public boolean addAlbumAudioDownloadTask(DownloadAlbumBean album, String songSource, String songImage, String userId,
                                             int songIndex, String songId, String songLanguage, int songLength,
                                             String songImage2, String songDescribe, String songName, String songMD5, long fileLength,
                                             String songPrice, String priceInfo) {
        priceInfo = TextUtils.isEmpty(priceInfo) ? "" : priceInfo;
        return nonVideoDownloader.addAlbumAudioDownloadTask(album, songSource, songImage, userId, songIndex, songId,
                songLanguage, songLength, songImage2, songDescribe, songName, songMD5, fileLength, songPrice, priceInfo);

    }

    /**
     * 添加状态监听器
     *
     * @param listener 状态回调
     */
    public void addListener(StatusCallback listener) {
        // Registers a listener once; a listener equal to one already present is not added again.
        if (this.listeners != null) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Removes non-video downloads first, then video downloads on each cached back end, leaving
     * currentPlayer on native when that back end exists. The in-memory lists are not cleared by
     * this method.
     */
    public void removeAllDownloads() {
        nonVideoDownloader.removeAllDownload();
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            switchPlayerType(1);
            this.nativePlayer.removeAllVideoDownload();
        }
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.removeAllVideoDownload();
        }
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.removeAllVideoDownload();
        }
    }

    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        // Passes the same task to errorAllDownload on every cached video back end, then on the
        // non-video manager.
        if (downloadInfo == null) return;
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            this.nativePlayer.errorAllDownload(downloadInfo);
        }
        // 芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.errorAllDownload(downloadInfo);
        }
        // 优酷点播
        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.errorAllDownload(downloadInfo);
        }
        nonVideoDownloader.errorAllDownload(downloadInfo);
        return;
    }

    /**
     * A video task goes to the back end chosen by switchPlayerByType, which sets a missing type in
     * memory only; the saveWithDownloadType step taken by other video entry points is not run
     * here. APK, audio and game tasks go to retryDownload on the non-video manager.
     */
    public void addDownloadTask(DownloadInfo downloadInfo) throws DownloadException {
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadType.VIDEO) {
            switchPlayerByType(downloadInfo);

            currentPlayer.addVideoDownloadTask(downloadInfo);
        } else if (downloadInfo.getType() == DownloadType.APK ||
                downloadInfo.getType() == DownloadType.AUDIO ||
                downloadInfo.getType() == DownloadType.GAME) {
            nonVideoDownloader.retryDownload(downloadInfo);
        }

    }

    /**
     * Always uses the native back end (key 1). Only priceInfo is normalized; every other argument
     * is forwarded as given.
     */
    public void addVideoDownloadFromAction(DownloadAlbumBean album, String albumTitle, String videoId, String videoTitle, String albumImage, String videoDesc,
                                           int albumFlag, String indexTitle, String videoIndex, long fileLength, int index, int no, DownloadSource source,
                                           int totalSeconds, String priceInfo, int type, String sources, String videoUrl, int quality) throws DownloadException {

        switchPlayerType(1);

        priceInfo = TextUtils.isEmpty(priceInfo) ? "" : priceInfo;
        currentPlayer.addVideoDownloadFromAction(album, albumTitle, videoId, videoTitle, albumImage, videoDesc,
                albumFlag, indexTitle, videoIndex, fileLength, index, no, source, totalSeconds, priceInfo, type, sources, videoUrl, quality);

    }

    /**
     * Removes video downloads on each cached back end, then empties videoTasks and notifies the
     * VIDEO listeners; allTasks keeps its video entries.
     */
    public void clearVideoDownloads() {
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            this.switchPlayerType(1);
            this.nativePlayer.removeAllVideoDownload();
        }

        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.removeAllVideoDownload();
        }

        this.youkuPlayer = this.playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.removeAllVideoDownload();
        }

        videoTasks.clear();
        notifyListeners(DownloadType.VIDEO);
    }

    /**
     * Returns the first game task whose game id equals the argument, or null for an empty id or no
     * match; invalid tasks are not filtered out.
     */
    @Override
    public DownloadInfo getDownloadInfoByGameId(String gameId) {
        if (TextUtils.isEmpty(gameId)) return null;
        for (DownloadInfo downloadInfo : gameTasks) {
            if (gameId.equals(downloadInfo.getGameId())) return downloadInfo;
        }
        return null;
    }

    /**
     * Picks the live list for the type; a null or unlisted type leaves an empty list. It returns a
     * new list of the tasks that DownloadUtils.matchLanguageAndType accepts and whose finished
     * files are present. A null language becomes "".
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadType downloadType, String language) {
        List<DownloadInfo> list = new LinkedList<>();
        List<DownloadInfo> tasks = new LinkedList<>();
        if (downloadType == DownloadType.VIDEO) {
            tasks = videoTasks;
        } else if (downloadType == DownloadType.APK) {
            tasks = apkTasks;
        } else if (downloadType == DownloadType.AUDIO) {
            tasks = audioTasks;
        } else if (downloadType == DownloadType.GAME) {
            tasks = gameTasks;
        }

        language = TextUtils.isEmpty(language) ? "" : language;

        for (DownloadInfo task : tasks) {
            // 验证当前语言、类型, 且文件存在时
            if (DownloadUtils.matchLanguageAndType(task.getLanguage(), language, downloadType)) {
                if (!isInvalidTask(task)) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    /**
     * Same list selection as the method above, without any language filter; only tasks that are
     * FINISHED with a missing file are left out.
     */
    @Override
    public List<DownloadInfo> getDownloadInfoListByType(DownloadType downloadType) {
        List<DownloadInfo> list = new LinkedList<>();
        List<DownloadInfo> tasks = new LinkedList<>();

        if (downloadType == DownloadType.VIDEO) {
            tasks = videoTasks;
        } else if (downloadType == DownloadType.APK) {
            tasks = apkTasks;
        } else if (downloadType == DownloadType.AUDIO) {
            tasks = audioTasks;
        } else if (downloadType == DownloadType.GAME) {
            tasks = gameTasks;
        }

        for (DownloadInfo task : tasks) {
            // 验证文件是否存在
            if (isInvalidTask(task)) {
                continue;
            }
            list.add(task);
        }

        return list;
    }

    /**
     * Always uses the MG back end (key 2); only refId is normalized before forwarding.
     */
    public void addVideoDownloadFromMangoAction(DownloadAlbumBean album, String albumTitle, String videoId, String videoTitle, String videoImage, String videoUrl,
                                                String albumDesc, int totalSeconds, String indexTitle, long fileLength, int index, DownloadSource fromId, int sources, int savePath,
                                                String refId, String albumId, int quality) throws DownloadException {
        switchPlayerType(2);
        refId = TextUtils.isEmpty(refId) ? "" : refId;
        currentPlayer.addVideoDownloadFromMangoAction(album, albumTitle, videoId, videoTitle, videoImage, videoUrl,
                albumDesc, totalSeconds, indexTitle, fileLength, index, fromId, sources, savePath, refId, albumId, quality);

    }

    /**
     * A video task persists a missing type, switches back end and is removed there. APK, audio and
     * game tasks go to the non-video manager. deleteFile is passed through in both cases.
     */
    public void removeDownloadInfo(DownloadInfo downloadInfo, boolean deleteFile) {
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadType.VIDEO) {

            saveWithDownloadType(downloadInfo);

            switchPlayerByType(downloadInfo);

            currentPlayer.removeDownload(downloadInfo, deleteFile);

        } else if (downloadInfo.getType() == DownloadType.APK ||
                downloadInfo.getType() == DownloadType.AUDIO ||
                downloadInfo.getType() == DownloadType.GAME) {
            nonVideoDownloader.removeDownload(downloadInfo, deleteFile);
        }

    }

    /**
     * Always uses the Youku back end (key 3); only priceInfo is normalized before forwarding.
     */
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean album, String albumTitle, String videoId, String videoTitle, String albumImage, String videoDesc,
                                                int albumFlag, String indexTitle, String videoIndex, long fileLength, int index, DownloadSource source, int totalSeconds,
                                                String priceInfo, String sources, int quality) throws DownloadException {
        switchPlayerType(3);
        priceInfo = TextUtils.isEmpty(priceInfo) ? "" : priceInfo;
        currentPlayer.addVideoDownloadFromYoukuAction(album, albumTitle, videoId, videoTitle, albumImage, videoDesc,
                albumFlag, indexTitle, videoIndex, fileLength, index, source, totalSeconds, priceInfo, sources, quality);

    }

    /**
     * 移除状态监听器
     *
     * @param listener 状态回调
     */
    public void removeListener(StatusCallback listener) {
        // Removes the first equal listener, if one is present.
        if (this.listeners != null) {
            if (this.listeners.contains(listener)) {
                this.listeners.remove(listener);
            }
        }
    }

    /**
     * The back end comes from playType as given by the caller; a value other than 1, 2 or 3 keeps
     * the previous currentPlayer. savePath is normalized, and language is forwarded as is,
     * possibly null.
     */
    public boolean addVideoDownloadTask(DownloadAlbumBean album, String albumId, String playUrl, String albumName, String id, String albumImage,
                                        int index, String sources, int priority, int playType, int no, int quality, String savePath, String language) {
        Logger2.debug("VideoSdk", " addVideoDownloadTask start ");
        // 根据上层配置直接切换播放器类型
        switchPlayerType(playType);
        savePath = TextUtils.isEmpty(savePath) ? "" : savePath;
        return currentPlayer.addVideoDownloadTask(album, albumId, playUrl, albumName, id, albumImage, index, sources, priority,
                no, quality, savePath, language);
    }

    /**
     * With deleteFile, each finished, present and deduplicated item of a video or audio album is
     * removed together with its file through removeDownload; other album types remove no items.
     * The album row is deleted in every case, including when deleteFile is false.
     */
    public void removeAlbum(DownloadAlbumBean album, int index, boolean deleteFile) {
        if (album == null) {
            return;
        }
        if (deleteFile) {
            List<DownloadInfo> downloadList = new ArrayList<>();
            // 删除队列中视频
            switch (album.getAlbumType()) {
                case VIDEO:
                    downloadList = getAlbumVideoList(album.getAlbumId(), album.getLanguage());
                    break;
                case AUDIO:
                    downloadList = getAlbumAudioList(album.getAlbumId(), album.getLanguage());
                    break;
            }
            for (DownloadInfo download : downloadList) {
                removeDownload(download);
            }
        }
        // 删除专辑
        try {
            this.database.delete(album);
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes album rows by id. An empty language deletes the rows for every language; otherwise
     * only that language's rows are deleted. Item rows are not touched.
     */
    public void deleteAlbum(String id, String language) {
        try {
            WhereBuilder where = WhereBuilder.create("albumId", "=", id);
            if (!TextUtils.isEmpty(language)) {
                where.and("language", "=", language);
            }
            this.database.deleteByWhere(DownloadAlbumBean.class, where);
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls resumeAllVideoDownload on the cached native and MG back ends; Youku is not included.
     */
    public void resumeAllVideoDownloads() {
        this.nativePlayer = playerMap.get(1);
        if (this.nativePlayer != null) {
            this.nativePlayer.resumeAllVideoDownload();
        }
        // 恢复芒果点播
        this.mgPlayer = playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.resumeAllVideoDownload();
        }
    }

    /**
     * Calls resumeAllVideoInterrupt on the cached native and MG back ends; Youku has its own
     * method below.
     */
    public void resumeAllVideoInterrupt() {
        // 恢复原生点播
        this.nativePlayer = this.playerMap.get(1);
        if (this.nativePlayer != null) {
            this.nativePlayer.resumeAllVideoInterrupt();
        }

        // 恢复芒果点播
        this.mgPlayer = this.playerMap.get(2);
        if (this.mgPlayer != null) {
            this.mgPlayer.resumeAllVideoInterrupt();
        }
    }

    /**
     * Calls resumeAllVideoInterrupt on the cached Youku back end only.
     */
    public void resumeYoukuInterrupt() {
        // 恢复优酷点播
        this.youkuPlayer = playerMap.get(3);
        if (this.youkuPlayer != null) {
            this.youkuPlayer.resumeAllVideoInterrupt();
        }
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        // Same routing as stopDownload: a video task persists its type and goes to its back end,
        // other listed types go to the non-video manager, and the call ends in resumeDownload.
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadType.VIDEO) {

            saveWithDownloadType(downloadInfo);

            switchPlayerByType(downloadInfo);

            currentPlayer.resumeDownload(downloadInfo);


        } else if (downloadInfo.getType() == DownloadType.APK ||
                downloadInfo.getType() == DownloadType.AUDIO ||
                downloadInfo.getType() == DownloadType.GAME) {
            nonVideoDownloader.resumeDownload(downloadInfo);
        }

    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        // Delegates with a null speed, so the posted DownloadInfoEvent carries no extra.
        saveDownloadInfo(downloadInfo, null);
    }

    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        // Saves the task without touching any memory list, and only for the four album types. It
        // then posts a DownloadInfoEvent and, for tasks that are neither APK nor game, runs
        // updateAlbumOnFinish, which counts the task only when it is FINISHED.
        if (downloadInfo == null) return;
        try {
            downloadInfo.setDate(System.currentTimeMillis());

            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                case APK:
                case AUDIO:
                case GAME:
                    if (DownloadManager2.isDownloadSupported()) {
                        saveAsync(downloadInfo);
                    } else {
                        this.database.save(downloadInfo);
                    }
                    break;
            }
            EventBus.getDefault().post(new DownloadInfoEvent(downloadInfo));
            // 非APK、非游戏时更新专辑信息
            if (downloadInfo.getAlbumType() != DownloadType.APK && downloadInfo.getAlbumType() != DownloadType.GAME) {
                // 更新专辑
                updateAlbumOnFinish(downloadInfo);
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DownloadException {
        // A video task persists a missing type and is stopped on the matching back end. APK, audio
        // and game tasks go to the non-video manager. Other types are ignored.
        if (downloadInfo == null) return;
        if (downloadInfo.getType() == DownloadType.VIDEO) {

            saveWithDownloadType(downloadInfo);

            switchPlayerByType(downloadInfo);
            currentPlayer.stopDownload(downloadInfo);

        } else if (downloadInfo.getType() == DownloadType.APK ||
                downloadInfo.getType() == DownloadType.AUDIO ||
                downloadInfo.getType() == DownloadType.GAME) {
            nonVideoDownloader.stopDownload(downloadInfo);
        }

    }

    /**
     * Unlike findAlbumById, the language is always matched, even in single-language mode. Returns
     * null when no row matches or the query throws DownloadException.
     */
    public DownloadAlbumBean findAudioAlbumById(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        try {
            List<DownloadAlbumBean> albumList = database.selector(DownloadAlbumBean.class)
                    .where("albumId", "=", albumId)
                    .findAll();
            if (albumList == null) {
                return null;
            }

            for (DownloadAlbumBean album : albumList) {
                if (DownloadUtils.matchAlbumLanguage(album, language)) {
                    return album;
                }
            }

        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Queries the audio album rows, ordered by updateTime with the selector's true flag; on error
     * it returns an empty list rather than null.
     */
    public List<DownloadAlbumBean> getAudioAlbums() {
        List<DownloadAlbumBean> temp = null;
        try {
            temp = database.selector(DownloadAlbumBean.class)
                    .where("albumType", "=", DownloadType.AUDIO)
                    .orderBy("updateTime", true)
                    .findAll();

        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return temp != null ? temp : new ArrayList<DownloadAlbumBean>();
    }

    /**
     * Saves the four lists in this order; a DownloadException from a direct save stops the later
     * ones.
     */
    public void saveAllTasks() throws DownloadException {
        saveVideoTasks();
        saveApkTasks();
        saveAudioTasks();
        saveGameTasks();
    }

    /**
     * Audio counterpart of getAlbumVideoList. The language is always filtered, whatever the
     * multi-language setting, and duplicates are judged on audioAlbumId, audioId and fileSavePath,
     * while the query selects rows by albumId.
     */
    public List<DownloadInfo> getAlbumAudioList(int albumId, String language) {
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        List<DownloadInfo> tasks = null;
        try {
            tasks = database.selector(DownloadInfo.class)
                    .where("type", "=", DownloadType.AUDIO)
                    .and("albumId", "=", albumId)
                    .and("state", "=", DownloadSource.FINISHED)
                    .orderBy("no")
                    .orderBy("date", true)
                    .findAll();
            if (tasks == null) {
                return new ArrayList<>();
            }

            boolean valid = false;
            List<DownloadInfo> allTasks2 = new ArrayList<DownloadInfo>();
            for (DownloadInfo task : tasks) {
                if (isFileMissing(task, false)) {
                    continue;
                }
                if (DownloadUtils.matchLanguage(task, language)) {
                    allTasks2.add(task);
                }
            }
            // Same clear-and-refill dedupe as the video list: the first row of each triple is
            // kept, and a null audioId or path throws NullPointerException.
            tasks.clear();
            for (DownloadInfo download : allTasks2) {
                valid = false;
                for (DownloadInfo video : tasks) {
                    if (download.getAudioAlbumId() == video.getAudioAlbumId()
                            && download.getAudioId().equals(video.getAudioId())
                            && download.getFileSavePath().equals(video.getFileSavePath())) {
                        valid = true;
                        break;
                    }
                }
                if (!valid) {
                    tasks.add(download);
                }
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
        return tasks != null ? tasks : new ArrayList<DownloadInfo>();
    }

    /**
     * Saves apkTasks as one entity, with the same two branches as saveGameTasks.
     */
    public void saveApkTasks() throws DownloadException {
        if (DownloadManager2.isDownloadSupported()) {
            saveAsync(apkTasks);
        } else {
            if (this.database != null) {
                this.database.save(apkTasks);
            }
        }
    }

    /**
     * Saves audioTasks as one entity, with the same two branches as saveGameTasks.
     */
    public void saveAudioTasks() throws DownloadException {
        if (DownloadManager2.isDownloadSupported()) {
            saveAsync(audioTasks);
        } else {
            if (this.database != null) {
                this.database.save(audioTasks);
            }
        }
    }

    /**
     * Returns the first audio task with this audio id, a matching language and no missing finished
     * file, or null.
     */
    public DownloadInfo findAudioById(String songId, String language) {
        if (TextUtils.isEmpty(songId)) {
            return null;
        }

        if (TextUtils.isEmpty(language)) {
            language = "";
        }

        for (DownloadInfo download : audioTasks) {
            if (!songId.equals(download.getAudioId())) {
                continue;
            }
            if (!DownloadUtils.matchLanguage(download, language)) {
                continue;
            }
            if (isInvalidTask(download)) {
                continue;
            }
            return download;
        }

        return null;
    }

    /**
     * Returns the first valid cached video with this MG id and language. When no match is valid
     * but some were invalid, the last invalid match seen is removed from videoTasks, allTasks and
     * the database before null is returned; earlier invalid matches stay. Example: matches X and
     * Y, both invalid, remove only Y.
     */
    public DownloadInfo findMgVideo(String mgVideoId, String language) {
        if (TextUtils.isEmpty(mgVideoId)) {
            return null;
        }
        DownloadInfo errData = null; // 验证文件存在错误的无效数据
        if (TextUtils.isEmpty(language)) {
            language = "";
        }
        for (DownloadInfo download : videoTasks) {
            if (download == null || !mgVideoId.equals(download.getMgVideoId())) {
                continue;
            }
            if (!DownloadUtils.matchLanguage(download, language)) {
                continue;
            }
            if (isInvalidTask(download)) {
                errData = download;
                continue;
            }
            return download;
        }
        //说明当前查询的数据为无效数据
        if (errData != null) {
            try {
                //从内存中删除
                videoTasks.remove(errData);
                allTasks.remove(errData);
                //从数据库中删除
                this.database.delete(errData);
            } catch (DownloadException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same upsert as saveTaskInfo, but posts no DownloadInfoEvent; afterwards it runs
     * updateAlbumOnFinish for tasks that are neither APK nor game.
     */
    public void saveVideoOrAlbumInfo(DownloadInfo downloadInfo) {
        // 空值检查
        if (downloadInfo == null) return;

        try {
            // 设置时间
            downloadInfo.setDate(System.currentTimeMillis());
            //保存下载信息
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    DownloadInfo temp = findInList(downloadInfo, videoTasks);
                    if (temp == null) {
                        videoTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        temp.deepCopy(downloadInfo);
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }

                    break;
                case APK:
                case GAME:
                    if (DownloadManager2.isDownloadSupported()) {
                        saveAsync(downloadInfo);
                    } else {
                        this.database.save(downloadInfo);
                    }
                    break;
                case AUDIO:
                    DownloadInfo temp3 = findInList(downloadInfo, audioTasks);
                    if (temp3 == null) {
                        audioTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        temp3.deepCopy(downloadInfo);
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }
                    break;
            }
            // 非APK、非游戏时更新专辑信息
            if (downloadInfo.getAlbumType() != DownloadType.APK && downloadInfo.getAlbumType() != DownloadType.GAME) {
                updateAlbumOnFinish(downloadInfo);
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upsert as saveTaskInfo, except that APK and game tasks always go straight to the
     * database. A finished audio task also posts an AudioEvent, and the DownloadInfoEvent carries
     * speed as its extra. Tasks that are neither APK nor game then run updateAlbumOnFinish, so
     * every save of a finished task counts it in its album again.
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo, String speed) {
        // 空值检查
        if (downloadInfo == null) return;

        try {
            // 设置时间
            downloadInfo.setDate(System.currentTimeMillis());

            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    DownloadInfo temp = findInList(downloadInfo, videoTasks);
                    if (temp == null) {
                        videoTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        temp.deepCopy(downloadInfo);
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }

                    break;
                case APK:
                case GAME:
                    this.database.save(downloadInfo);
                    break;
                case AUDIO:
                    DownloadInfo temp3 = findInList(downloadInfo, audioTasks);
                    if (temp3 == null) {
                        audioTasks.add(downloadInfo);
                        allTasks.add(downloadInfo);
                        if (DownloadManager2.isDownloadSupported()) {
                            insertAsync(downloadInfo);
                        } else {
                            this.database.insert(downloadInfo);
                        }
                    } else {
                        temp3.deepCopy(downloadInfo);
                        DownloadInfo temp2 = findInList(downloadInfo, allTasks);
                        if (temp2 != null) {
                            temp2.deepCopy(downloadInfo);
                        }
                        if (DownloadManager2.isDownloadSupported()) {
                            saveAsync(downloadInfo);
                        } else {
                            this.database.save(downloadInfo);
                        }
                    }

                    if (downloadInfo.getState() == DownloadSource.FINISHED) {
                        EventBus.getDefault().post(new AudioEvent().setAudioId(downloadInfo.getAudioId()).setAudioName(downloadInfo.getAudioName()));
                    }
                    break;
            }
            EventBus.getDefault().post(new DownloadInfoEvent(downloadInfo).setExtra(speed));
            // 非APK、非游戏时更新专辑信息
            if (downloadInfo.getAlbumType() != DownloadType.APK && downloadInfo.getAlbumType() != DownloadType.GAME) {
                // 更新专辑
                updateAlbumOnFinish(downloadInfo);
            }

        } catch (DownloadException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        // Returns null before init; otherwise a new list holding allTasks minus the FINISHED tasks
        // whose file is missing.
        if (allTasks == null) {
            return null;
        }
        // 过滤文件缺失的无效数据
        List<DownloadInfo> downloadInfoList = new LinkedList<>();
        for (DownloadInfo downloadInfo : allTasks) {
            if (isInvalidTask(downloadInfo)) {
                continue;
            }
            downloadInfoList.add(downloadInfo);
        }
        return downloadInfoList;
    }

    /**
     * True only for GAME tasks in OFFLINE game mode; such tasks skip the file checks.
     */
    private boolean isOfflineGame(DownloadInfo downloadInfo) {
        return downloadInfo.getType() == DownloadType.GAME && downloadInfo.getGameDownloadMode() == GameDownloadMode.OFFLINE;

    }

    /**
     * 检查下载任务是否无效
     *
     * @param downloadInfo 下载信息
     * @return 是否无效
     */
    private boolean isInvalidTask(DownloadInfo downloadInfo) {
        // A task is invalid only when it is FINISHED and its file is missing, so unfinished tasks
        // and offline games always pass. The check may switch currentPlayer.
        return isFileMissing(downloadInfo, true);
    }

    /**
     * Raw list size, including invalid entries.
     */
    public int getGameTaskCount() {
        return gameTasks.size();
    }

    /**
     * Returns the non-video manager's audio downloading count.
     */
    public int getDownloadingCount() {
        return nonVideoDownloader.getAudioDownloadingCount();
    }

    public void stopAllApkDownloads() {
        nonVideoDownloader.stopAllApkDownload();
    }

    public void stopAllAudioDownloads() {
        nonVideoDownloader.stopAllAudioDownload();
    }

    /**
     * 中断所有音频下载
     */
    public void stopAllAudioInterrupt() {
        nonVideoDownloader.stopAllAudioInterrupt();
    }

    /**
     * 切换芒果点播
     */
    public void switchToMango() {
        switchPlayerType(2);
    }

    /**
     * 切换优酷点播
     */
    public void switchToYouku() {
        switchPlayerType(3);
    }

    /**
     * 检查APK下载是否完成
     *
     * @param apkName APK文件名
     * @return 是否完成
     */
    public boolean isApkDownloadComplete(String apkName) {
        return nonVideoDownloader.isApkDownloadComplete(apkName);
    }

    public boolean isApkDownloading(String apkName) {
        return nonVideoDownloader.isApkDownloading(apkName);
    }

    /**
     * Public form of isInvalidTask; it can switch currentPlayer in the same way.
     */
    public boolean isTaskInvalid(DownloadInfo task) {
        return isInvalidTask(task);
    }

    /**
     * Returns whether an audio task with this id has finished.
     */
    public boolean isAudioDownloadComplete(String audioId) {
        // A null audioId never matches: each task's id is checked for null first, and equals(null)
        // is false.
        for (DownloadInfo task : audioTasks) {
            if (task != null && task.getAudioId() != null && task.getAudioId().equals(audioId)
                    && task.getState() == DownloadSource.FINISHED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析APK下载任务
     *
     * @param apkName APK文件名
     */
    public void parseApkTask(String apkName) {
        nonVideoDownloader.parseApkDownloadTask(apkName);
    }

    /**
     * Passes the audio id to removeApkDownloadById on the non-video manager.
     */
    public void parseAudioTask(String audioId) {
        nonVideoDownloader.removeApkDownloadById(audioId);
    }

    @Override
    public boolean addGameDownloadTask(GameDownloadInfo gameDownloadInfo) {
        return nonVideoDownloader.addGameDownloadTask(gameDownloadInfo);
    }


    public boolean addApkTask(String baiduId, String url, String apkName, String savePath, String title, String type) {
        return nonVideoDownloader.addApkDownloadTask(baiduId, url, apkName, savePath, title, type);
    }

    /**
     * 移除所有APK下载任务
     */
    public void removeAllApkTasks() {
        nonVideoDownloader.removeAllApkDownload();
    }

    /**
     * 移除所有音频下载任务
     */
    public void removeAllAudioTasks() {
        nonVideoDownloader.removeAllAudioDownload();
    }

    public void removeAllGameDownloads() {
        nonVideoDownloader.pauseAllDownloads();
    }


    @Override
    public boolean isGameDownloading(String gameId) {
        return nonVideoDownloader.isGameDownloading(gameId);
    }

    public void stopAllGameInterrupt() {
        nonVideoDownloader.clearAllDownloadRecords();
    }

    public boolean addSimpleDownloadTask(String url, String filePath, String fileName, String packageName, String versionName, int versionCode, String title, int category, String extra) {
        return false;
    }

    public void resumeAllApkDownloads() {
        nonVideoDownloader.resumeAllApkDownload();
    }

    public void resumeAllAudioDownloads() {
        nonVideoDownloader.resumeAllAudioDownload();
    }

    public void removeAlbumDownloads(DownloadAlbumBean album, int type) {
        removeAlbum(album, type, true);
    }

    /**
     * 恢复所有音频中断
     */
    public void resumeAllAudioInterrupt() {
        nonVideoDownloader.resumeAllAudioInterrupt();
    }

    public void resumeGameDownloads() {
        nonVideoDownloader.resumeAllDownloads();
    }

    @Override
    public void okhttpSimpleDownload(String url, String savePath, DownloadCallback callback) {
    }

    public int getApkTaskCount() {
        return apkTasks.size();
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        // Always deletes the file too, through removeDownloadInfo.
        removeDownloadInfo(downloadInfo, true);
    }

    public int getApkDownloadingCount() {
        return nonVideoDownloader.getApkDownloadingCount();
    }

    public void resumeApkFailed() {
        nonVideoDownloader.resumeApkFailedDownload();
    }

    @Override
    public void stopAllGameDownload() {
        nonVideoDownloader.stopAllGameDownload();
    }

    public void retryFailedGames() {
        nonVideoDownloader.cancelAllDownloads();
    }

    public DownloadStatus getDatabase() {
        // Null until init creates the database.
        return database;
    }

    public VideoDbConfig getConfig() {
        return config;
    }

    /**
     * Stores DownloadType as an INTEGER column using value() and rebuilds it with
     * DownloadType.valueOf(int). A null field value throws NullPointerException in
     * fieldValue2ColumnValue. init registers it before opening the database.
     */
    private class DownloadTypeConverter implements TypeConverter<DownloadType> {
        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }

        @Override
        public Object fieldValue2ColumnValue(DownloadType fieldValue) {
            return fieldValue.value();
        }

        @Override
        public DownloadType columnValue2FieldValue(Cursor cursor, int index) {
            return DownloadType.valueOf(cursor.getInt(index));
        }
    }
}
