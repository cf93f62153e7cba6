/*
 * Routes download work for video, APK and audio tasks to one of three back ends (native, MG_SDK,
 * YK_SDK), and keeps the in-memory task lists loaded from the local database. init must run first:
 * it opens the database, loads every DownloadInfo row, splits the rows into per-type lists that
 * share the same objects, and makes the native back end current. Each back end is looked up once
 * through RouteManager by a route path, handed this presenter, and cached in a SparseArray keyed
 * by player type. mDownloadService holds the result of the most recent switch. Per-task calls
 * first tag the task with a back end and then switch to it, bulk calls fan out to every cached
 * back end, and most APK and audio calls select the native one first.
 */
package com.ralbetec.jalnoren.android.download.service;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo.MediaType2;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadService;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.download.DownloadStateConverter;
import com.ralbetec.jalnoren.android.download.IDownloadVideoListener;
import com.ralbetec.jalnoren.core.service.RouteManager;
import com.ralbetec.jalnoren.core.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.c.c_2;
import org.c.d.b.f;
import org.c.e.b_2;
import org.greenrobot.eventbus.EventBus;

public class DownloadServicePresenter implements DownloadService {

    /**
     * Player-type keys used both by switchPlayerType and as keys into mDownServiceSparse. Any
     * other int falls to the default branch and leaves the current back end unchanged.
     */
    public static final int PLAYER_TYPE_NATIVE = 1;
    public static final int PLAYER_TYPE_MG_SDK = 2;
    public static final int PLAYER_TYPE_YK_SDK = 3;

    /**
     * Opened in init. If opening fails it stays null: the save methods then do nothing, and the
     * write in restoreDownload throws and is caught there.
     */
    private org.c.a_2 db;
    /**
     * Set in init from DownloadManager.DownloadConfig.getInstance2. It supplies the database name,
     * version and callback, and the result listener.
     */
    private DownloadManager.DownloadConfig dbConfig;

    /**
     * Back ends by player type, filled lazily by switchPlayerType. Bulk operations reach only back
     * ends that are already in this cache.
     */
    private SparseArray<IDownloadVideoListener> mDownServiceSparse = new SparseArray<>();

    /**
     * Every delegating method that does not switch first acts on whatever this holds. It is null
     * when the last route lookup returned null.
     */
    private IDownloadVideoListener mDownloadService;
    /**
     * Scratch fields, reassigned from mDownServiceSparse at the start of each bulk method. They
     * carry no state of their own between calls.
     */
    private IDownloadVideoListener mDownloadNativeService;
    private IDownloadVideoListener mDownloadMgService;
    private IDownloadVideoListener mDownloadYkService;

    /**
     * Holds every row loaded in init plus entries added by updateVideoDownloadInfo. The per-type
     * lists below hold the same objects, so a change to an entry shows in both places.
     */
    public List<DownloadInfo> downloadInfoList;

    /**
     * Filled in init from downloadInfoList. An entry whose type is none of VIDEO, APK or AUDIO
     * appears only in downloadInfoList.
     */
    public List<DownloadInfo> videoDownloadInfoList;
    public List<DownloadInfo> audioDownloadInfoList;
    public List<DownloadInfo> apkDownloadInfoList;

    /**
     * Kept free of duplicates by addDownloadCountChangeListener.
     */
    private List<DownloadService.DownloadCountChangeListener> countChangeListenerList = new ArrayList<>();

    /**
     * Must run before any other method, because the per-type lists are created only here. Calling
     * it again replaces all three lists with fresh ones and makes native the current back end
     * again.
     */
    @Override
    public void init(Context context) {
        c_2.a_2.a(context.getApplicationContext());
        // use custom converter
        f.a(DownloadState.class, new DownloadStateConverter());
        // 绑定一个自定义类型:
        f.a(DownloadInfo.MediaType2.class, new DownloadServicePresenter.DownloadTypeColumnConverter());
        // Any failure in this block is printed and swallowed. downloadInfoList may then be left
        // null and db may be unset; the code after the block replaces a null list with an empty
        // one.
        try {
            dbConfig = DownloadManager.DownloadConfig.getInstance2(context);
            db = c_2.a(
                    new org.c.a_2.a_3().a(dbConfig.getDbName()).a(dbConfig.getDbVersion()).a(dbConfig.getCallback()));
            // The result may be null. It is replaced with an empty list further down.
            downloadInfoList = db.c(DownloadInfo.class).g();

            if (downloadInfoList != null) {
                for (DownloadInfo info : downloadInfoList) {
                    // Only WAITING and STARTED rows are touched. The changes stay on the loaded
                    // objects and are not written back to the database here.
                    if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                        //将数据库中标记为等待和开始的任务网速清零，其中APK任务改为暂停状态.
                        info.setSpeed(0);

                        if (info.getType() == MediaType2.APK) {
                            info.setState(DownloadState.STOPPED);
                        }
                    }
                }
            }
        } catch (b_2 dbException) {
            dbException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These lists are always created fresh, even when loading failed. Later lookups therefore
        // scan empty lists rather than null ones.
        videoDownloadInfoList = new ArrayList<>();
        apkDownloadInfoList = new ArrayList<>();
        audioDownloadInfoList = new ArrayList<>();


        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<>();
        }
        // Example: rows of types VIDEO, APK, VIDEO give two entries in videoDownloadInfoList and
        // one in apkDownloadInfoList. All three rows remain in downloadInfoList.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getType() == MediaType2.VIDEO) {
                videoDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == MediaType2.APK) {
                apkDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == MediaType2.AUDIO) {
                audioDownloadInfoList.add(downloadInfo);
            }
        }

        // The listener gets the database and the three per-type lists after the split. It
        // therefore sees the reset speeds and states.
        DownloadManager.DownloadResultListener downloadResultListener = dbConfig.getResultListener();
        if (downloadResultListener != null) {
            downloadResultListener.onResult(db, videoDownloadInfoList, apkDownloadInfoList, audioDownloadInfoList);
        }

        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
    }

    /**
     * Makes the YK_SDK back end current, creating and caching it on first use.
     */
    @Override
    public void initYouKu() {
        switchPlayerType(PLAYER_TYPE_YK_SDK);
    }

    /**
     * Makes the MG_SDK back end current, creating and caching it on first use.
     */
    @Override
    public void initMango() {
        switchPlayerType(PLAYER_TYPE_MG_SDK);
    }

    /**
     * Searches only videoDownloadInfoList, compares ids with equals and returns the first match. A
     * null or empty id, or no match, gives null. The catch turns any exception during the scan
     * into a null result.
     */
    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
        try {
            for (DownloadInfo info : videoDownloadInfoList) {
                if (sourceId.equals(info.getSourceId())) {
                    Log.i("DownloadService", "getDownloadInfoBySourceId = " + info.getFileLength() + " name = " + info.getVideoName());
                    return info;
                }
            }
        } catch (Exception e) {
            Log.i("DownloadService", "getDownloadInfoBySourceId = " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear search of apkDownloadInfoList by package name; the first match wins, and a null or
     * empty name gives null. Unlike the video and audio lookups, nothing here catches exceptions.
     */
    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo info : apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same pattern over audioDownloadInfoList, keyed by getAudioId.
     */
    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return null;
        }
        try {
            for (DownloadInfo info : audioDownloadInfoList) {
                if (audioId.equals(info.getAudioId())) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * The caller picks the back end through playerType. An unknown value leaves the previous back
     * end current, so the task goes to whichever back end was selected last.
     */
    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String sourceId, String videoUrl, String videoName, String imageUrl, String savePath, int playType, String videoDyc, int fileLength, int playerType) {
        LogUtils.log("VideoSdk", " addVideoDownloadTask start ");
        switchPlayerType(playerType);
        return mDownloadService.addVideoDownloadTask(downloadAlbumBean, sourceId, videoUrl, videoName, imageUrl, savePath, playType, videoDyc, fileLength);
    }

    @Override
    public boolean addVideoDownloadTask(String sourceId, String videoUrl, String videoName, String imageUrl, String savePath, int playType, String videoDyc, int fileLength) {
        return false;
    }

    /**
     * The cast requires the native back end to implement DownloadService as well as
     * IDownloadVideoListener, or it throws ClassCastException. The same holds for each native-only
     * method below that casts.
     */
    @Override
    public boolean addApkDownloadTask(String packageName, String apkUrl, String appName, String iconUrl, String savePath, String versionCode) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).addApkDownloadTask(packageName, apkUrl, appName, iconUrl, savePath, versionCode);
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String audioId, String songUrl, String audioName, int audioSource, String audioImage, String singer, String savePath, String lrcUrl, String ablumBigId, String albumData, long fileLength, String date_added) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).addAudioDownloadTask(downloadAlbumBean, audioId, songUrl, audioName, audioSource, audioImage, singer, savePath, lrcUrl, ablumBigId, albumData, fileLength, date_added);
    }

    /**
     * newInfo always goes to the native back end here, whatever download type it carries.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo newInfo) throws b_2 {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addDownloadFromTask(newInfo);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String sourceId, String videoUrl, String videoName, String videoImage, int videoType, String filePath, String videoDyc, long fileLength, int filetype, DownloadState state) throws b_2 {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addVideoDownloadFromAction(downloadAlbumBean, sourceId, videoUrl, videoName, videoImage, videoType, filePath, videoDyc, fileLength, filetype, state);
    }

    /**
     * Unlike the other add methods, this one goes to the YK_SDK back end.
     */
    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String sourceId, String youkuId, String videoName, String videoImage, String filePath, int videoType, String videoLanguage, String videoDyc, long fileLength, int filetype, DownloadState state) throws b_2 {
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        mDownloadService.addVideoDownloadFromYoukuAction(downloadAlbumBean, sourceId, youkuId, videoName, videoImage, filePath, videoType, videoLanguage, videoDyc, fileLength, filetype, state);
    }

    /**
     * List.contains decides novelty, so DownloadInfo.equals matters. A new entry is appended to
     * both videoDownloadInfoList and downloadInfoList and passed to db.a; a known one goes to
     * db.b. The DownloadEvent is built only after the database call returns. If that call throws,
     * the event is skipped, but an added entry stays in the lists.
     */
    @Override
    public void updateVideoDownloadInfo(DownloadInfo info) {
        try {
            if (!videoDownloadInfoList.contains(info)) {
                videoDownloadInfoList.add(info);
                downloadInfoList.add(info);

                db.a(info);
            } else {
                db.b(info);
            }
            EventBus.a().d(new DownloadEvent(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addAudioDownloadFromAction(int songSource, String audioId, String songUrl, String audioName, String audioImage, String singer, String savePath, String lrcUrl, int lrcState, String albumBigId, String albumData, String addDate, long fileLength, String fileLengthFormat, String date_added, long songVersion, int recommend, DownloadState state) throws b_2 {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).addAudioDownloadFromAction(songSource, audioId, songUrl, audioName, audioImage, singer, savePath, lrcUrl, lrcState, albumBigId, albumData, addDate, fileLength, fileLengthFormat, date_added, songVersion, recommend, state);
    }

    /**
     * Shared shape of the per-task methods: restoreDownload fills in and saves a missing download
     * type, switchDownService makes the matching back end current, and then the call is forwarded.
     * With a null info both helpers return early, and the previously current back end gets the
     * call.
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.resumeDownload(downloadInfo);
    }

    /**
     * Video resume goes only through the native back end. Cached MG_SDK and YK_SDK back ends are
     * not called.
     */
    @Override
    public void resumeAllVideoDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.resumeAllVideoDownload();
    }

    /**
     * Reaches only cached back ends and does not change mDownloadService. YK_SDK is handled
     * separately by resumeAllVideoInterruptSync.
     */
    @Override
    public void resumeAllVideoInterrupt() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.resumeAllVideoInterrupt();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.resumeAllVideoInterrupt();
        }
    }

    /**
     * The YK_SDK counterpart of resumeAllVideoInterrupt. It does nothing if that back end was
     * never created.
     */
    @Override
    public void resumeAllVideoInterruptSync() {
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.resumeAllVideoInterrupt();
        }
    }


    @Override
    public void resumeAllApkDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllApkDownload();
    }

    @Override
    public void resumeAllAudioDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllAudioDownload();
    }

    /**
     * Unlike the other audio methods, this one calls through IDownloadVideoListener without the
     * cast.
     */
    @Override
    public void resumeAllAudioInterrupt() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.resumeAllAudioInterrupt();
    }

    /**
     * Follows the same restore, switch, forward sequence as resumeDownload.
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.removeDownload(downloadInfo);
    }


    /**
     * Every cached back end removes its video tasks, then the local video list is cleared and
     * listeners are notified with VIDEO. Only the native branch also makes native the current back
     * end.
     */
    @Override
    public void removeAllVideoDownload() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.removeAllVideoDownload();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.removeAllVideoDownload();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.removeAllVideoDownload();
        }
        // clear() empties the shared list object. Callers holding the list from
        // getDownloadInfoList(VIDEO) therefore see it empty too.
        videoDownloadInfoList.clear();
        refreshDownloadCountChangeListener(MediaType2.VIDEO);
    }

    @Override
    public void removeAllApkDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllApkDownload();
    }

    @Override
    public void removeAllAudioDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllAudioDownload();
    }

    /**
     * The native back end gets removeAllDownload, while MG_SDK and YK_SDK get
     * removeAllVideoDownload. No local list is cleared and no listener is notified here.
     */
    @Override
    public void removeAllDownload() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.removeAllDownload();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.removeAllVideoDownload();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.removeAllVideoDownload();
        }
    }

    /**
     * Returns the live field, not a copy, so callers share the list with this class. Any other
     * MediaType2, including null, gives null.
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList(MediaType2 downloadType) {
        if (downloadType == MediaType2.VIDEO) {
            return videoDownloadInfoList;
        } else if (downloadType == MediaType2.APK) {
            return apkDownloadInfoList;
        } else if (downloadType == MediaType2.AUDIO) {
            return audioDownloadInfoList;
        }
        return null;
    }

    /**
     * Also the live list, and it holds entries of every type.
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadInfoList;
    }


    /**
     * The info is looked up only to choose the back end; the back end itself receives just the
     * sourceId. If the id is not in the video list, info is null and the call goes to the current
     * back end.
     */
    @Override
    public void parseVideoDownloadTask(String sourceId) {
        DownloadInfo info = getDownloadInfoBySourceId(sourceId);
        restoreDownload(info);
        switchDownService(info);
        mDownloadService.parseVideoDownloadTask(sourceId);
    }

    @Override
    public void parseVideoTaskInterrupt(String sourceId) {
        DownloadInfo info = getDownloadInfoBySourceId(sourceId);
        restoreDownload(info);
        switchDownService(info);
        // Back ends that also implement DownloadService get parseVideoTaskInterrupt. Those that
        // implement only IDownloadVideoListener fall back to parseVideoDownloadTask.
        if (mDownloadService instanceof DownloadService) {
            ((DownloadService) mDownloadService).parseVideoTaskInterrupt(sourceId);
        } else {
            mDownloadService.parseVideoDownloadTask(sourceId);
        }
    }

    @Override
    public void parseApkDownloadTask(String packageName) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseApkDownloadTask(packageName);
    }

    @Override
    public void parseAudioDownloadTask(String audioId) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioDownloadTask(audioId);
    }

    @Override
    public void parseAudioTaskInterrupt(String audioId) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioTaskInterrupt(audioId);
    }

    /**
     * Same sequence as resumeDownload. A b_2 thrown by the back end propagates to the caller.
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws b_2 {
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownload(downloadInfo);
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws b_2 {
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownloadInterrupt(downloadInfo);
    }

    /**
     * Calls every cached back end without changing mDownloadService. Back ends never created are
     * skipped.
     */
    @Override
    public void stopAllVideoDownload() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.stopAllVideoDownload();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.stopAllVideoDownload();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.stopAllVideoDownload();
        }
    }

    @Override
    public void stopAllVideoInterrupt() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.stopAllVideoInterrupt();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.stopAllVideoInterrupt();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.stopAllVideoInterrupt();
        }
    }

    @Override
    public void stopAllApkDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllApkDownload();
    }

    /**
     * The same info goes to every cached back end, not only the one named by its download type.
     */
    @Override
    public void errorDownload(DownloadInfo downloadInfo) {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.errorDownload(downloadInfo);
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.errorDownload(downloadInfo);
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.errorDownload(downloadInfo);
        }
    }

    @Override
    public void stopAllAudioDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioDownload();
    }

    @Override
    public void stopAllAudioInterrupt() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioInterrupt();
    }

    /**
     * As in removeAllDownload, only the native back end gets the all-types call, and only its
     * branch changes the current back end.
     */
    @Override
    public void stopAllDownload() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.stopAllDownload();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.stopAllVideoDownload();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.stopAllVideoDownload();
        }
    }

    /**
     * Here all three back ends receive the same stopAllInterrupt call.
     */
    @Override
    public void stopAllInterrupt() {
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.stopAllInterrupt();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.stopAllInterrupt();
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.stopAllInterrupt();
        }
    }


    /**
     * Skipped when init could not open the database. Otherwise the whole list goes to db.b in one
     * call.
     */
    @Override
    public void saveVideoDownloadInfoList() throws b_2 {
        if (db != null) {
            db.b(videoDownloadInfoList);
        }
    }

    @Override
    public void saveApkDownloadInfoList() throws b_2 {
        if (db != null) {
            db.b(apkDownloadInfoList);
        }
    }

    @Override
    public void saveAudioDownloadInfoList() throws b_2 {
        if (db != null) {
            db.b(audioDownloadInfoList);
        }
    }

    /**
     * The order is video, APK, audio. A b_2 from one step stops the later steps and reaches the
     * caller.
     */
    @Override
    public void saveAllDownloadInfoList() throws b_2 {
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
    }

    /**
     * Counts in-memory APK entries in any state.
     */
    @Override
    public int getApkDownloadInfoListCount() {
        return apkDownloadInfoList.size();
    }

    @Override
    public int getApkDownloadingCount() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).getApkDownloadingCount();

    }

    @Override
    public void resumeApkFailedDownload() {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeApkFailedDownload();

    }

    @Override
    public boolean isApkDownloading(String packageName) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloading(packageName);
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        //默认使用原生播放器
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloadComplete(packageName);
    }

    /**
     * Duplicates are dropped using List.contains.
     */
    @Override
    public void addDownloadCountChangeListener(DownloadService.DownloadCountChangeListener listener) {
        if (countChangeListenerList != null && !countChangeListenerList.contains(listener)) {
            countChangeListenerList.add(listener);
        }
    }


    /**
     * Removing a listener that was never registered does nothing.
     */
    @Override
    public void removeDownloadCountChangeListener(DownloadService.DownloadCountChangeListener listener) {
        if (countChangeListenerList != null && countChangeListenerList.contains(listener)) {
            countChangeListenerList.remove(listener);
        }
    }

    /**
     * 获取开始和暂停状态的任务个数
     *
     * @return
     */
    @Override
    public int getVideoStartedTaskNum() {
        //拷贝一份再遍历
        List<DownloadInfo> tempList = new ArrayList<>(downloadInfoList);
        // Counts entries of every media type in downloadInfoList, not only video. WAITING and
        // other states are left out. Example: states STARTED, STOPPED, WAITING, STOPPED give 3.
        int startedCount = 0;
        for (DownloadInfo downloadInfo : tempList) {
            if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.STOPPED) {
                startedCount++;
            }
        }
        Log.i("DownloadNet", "getStartedTaskNum = " + startedCount);
        return startedCount;
    }


    /**
     * Calls onCountChanged on each registered listener, in registration order, with the given
     * type.
     */
    public void refreshDownloadCountChangeListener(MediaType2 downloadType) {
        if (countChangeListenerList != null) {
            for (DownloadService.DownloadCountChangeListener listener : countChangeListenerList) {
                listener.onCountChanged(downloadType);
            }
        }
    }

    /**
     * Both getters return null before init, and db stays null if opening failed.
     */
    public DownloadManager.DownloadConfig getDbConfig() {
        return dbConfig;
    }

    public org.c.a_2 getDb() {
        return db;
    }

    /**
     * 切换播放源
     *
     * @param playerType
     */
    private void switchPlayerType(int playerType) {
        // Each branch checks the cache first. On a miss it resolves that type's route through
        // RouteManager, hands this presenter to the new back end with setServicePresenter, and
        // caches it. A null route result is not cached, so the next switch to that type tries
        // again, and mDownloadService stays null until then. The MG_SDK and YK_SDK lookups catch
        // and log exceptions; the native one does not.
        switch (playerType) {
            case PLAYER_TYPE_NATIVE:
                LogUtils.log("VideoSdk", " switchPlayerType start NATIVE_SDK ");
                mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
                if (mDownloadService == null) {
                    mDownloadService = (IDownloadVideoListener) RouteManager
                            .getInstance()
                            .build("/download/native")
                            .navigation();
                    if (mDownloadService != null) {
                        mDownloadService.setServicePresenter(this);
                        mDownServiceSparse.put(PLAYER_TYPE_NATIVE, mDownloadService);
                    }
                }
                break;
            case PLAYER_TYPE_MG_SDK:
                LogUtils.log("VideoSdk", " switchPlayerType start MG_SDK ");
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = (IDownloadVideoListener) RouteManager
                                .getInstance()
                                .build("/downloadMG/service")
                                .navigation();
                        if (mDownloadService != null) {
                            mDownloadService.setServicePresenter(this);
                            mDownServiceSparse.put(PLAYER_TYPE_MG_SDK, mDownloadService);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("VideoSdk", " switchPlayerType start MG_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case PLAYER_TYPE_YK_SDK:
                LogUtils.log("VideoSdk", " switchPlayerType start YK_SDK ");
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = (IDownloadVideoListener) RouteManager
                                .getInstance()
                                .build("/downloadYouKu/service")
                                .navigation();
                        if (mDownloadService != null) {
                            mDownloadService.setServicePresenter(this);
                            mDownServiceSparse.put(PLAYER_TYPE_YK_SDK, mDownloadService);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("VideoSdk", " switchPlayerType start YK_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            // Unknown types keep the previously current back end.
            default:
                break;
        }
    }


    /**
     * Only the cached MG_SDK and YK_SDK back ends receive onDestroy. The native back end and the
     * local lists are left as they are.
     */
    @Override
    public void onDestroy() {
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.onDestroy();
        }

        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.onDestroy();
        }
    }

    /**
     * 获取loadid下载信息类
     *
     * @param youkuId
     * @return
     */
    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId) {
        // Leaves YK_SDK as the current back end. This affects later calls that delegate without
        // switching, such as the album methods.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        return mDownloadService.getDownloadInfoByYoukuId(youkuId);
    }

    /**
     * 获取正在下载与等待下载的信息
     *
     * @return
     */
    @Override
    public int getYoukuDownloaingTaskNumber() {
        // Counts video entries with a non-null getYoukuId() and state STARTED or WAITING. A
        // non-null empty id still counts, while restoreDownload tests for empty. Example: (id set,
        // STARTED), (id set, STOPPED), (null id, WAITING) give 1. Any exception yields 0.
        try {
            int task = 0;
            for (int i = 0; i < videoDownloadInfoList.size(); i++) {
                if (videoDownloadInfoList.get(i).getYoukuId() != null) {
                    if ((videoDownloadInfoList.get(i).getState() == DownloadState.STARTED) || (videoDownloadInfoList.get(i).getState() == DownloadState.WAITING)) {
                        task++;
                    }
                }
            }
            return task;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Youku", "getYoukuDownloaingTaskNumber = " + e.getMessage());
        }
        return 0;
    }

    /**
     * Switches before returning, so it also changes the back end that later non-switching calls
     * reach. It returns null when the route lookup failed.
     */
    public IDownloadVideoListener getDownloadService(int playerType) {
        switchPlayerType(playerType);
        return mDownloadService;
    }

    /**
     * 补全downloadType并保存
     *
     * @param downloadInfo
     */
    private void restoreDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        // Runs only when no type is stored. A non-empty getMgVideoId wins, then a non-empty
        // getYoukuId, else native. For example, an empty MG id with a set YK id gets the YK_SDK
        // tag. The tag is written through db.b; if that fails, including with a null db, the error
        // is printed and the tag stays only in memory.
        if (downloadInfo.getDownloadType() == null) {
            if (!TextUtils.isEmpty(downloadInfo.getMgVideoId())) {
                downloadInfo.setDownloadType("mg");
            } else {
                if (!TextUtils.isEmpty((downloadInfo.getYoukuId()))) {
                    downloadInfo.setDownloadType("youku");
                } else {
                    downloadInfo.setDownloadType("native");
                }
            }
            try {
                db.b(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 根据downloadType切换
     *
     * @param downloadInfo
     */
    private void switchDownService(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }

        // Same derivation as restoreDownload, but without a database write. It also keeps the
        // string switch below from receiving null, which would throw NullPointerException.
        if (downloadInfo.getDownloadType() == null) {
            if (!TextUtils.isEmpty(downloadInfo.getMgVideoId())) {
                downloadInfo.setDownloadType("mg");
            } else {
                if (!TextUtils.isEmpty((downloadInfo.getYoukuId()))) {
                    downloadInfo.setDownloadType("youku");
                } else {
                    downloadInfo.setDownloadType("native");
                }
            }
        }

        // An unrecognised tag falls back to the native back end.
        switch (downloadInfo.getDownloadType()) {
            case "mg":
                switchPlayerType(PLAYER_TYPE_MG_SDK);
                break;
            case "native":
                switchPlayerType(PLAYER_TYPE_NATIVE);
                break;
            case "youku":
                switchPlayerType(PLAYER_TYPE_YK_SDK);
                break;
            default:
                switchPlayerType(PLAYER_TYPE_NATIVE);
                break;
        }
    }

    /**
     * 视频专辑信息
     * 获取全量视频专辑信息
     *
     * @return
     */
    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        // The album queries here and below go to whatever back end is current, with no switch, so
        // their result depends on the previous call. For example, right after
        // getDownloadInfoByYoukuId they reach YK_SDK.
        return mDownloadService.getVideoDownloadAlbumBeanList();
    }

    /**
     * 音频专辑信息
     * * 获取全量音频专辑信息
     *
     * @return
     */
    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        return mDownloadService.getAudioDownloadAlbumBeanList();
    }

    /**
     * 根据专辑id获取视频专辑信息
     * 根据专辑id获取视频专辑信息
     *
     * @param albumId
     * @return
     */
    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumId) {
        return mDownloadService.getVideoDownloadAlbumBean(albumId);
    }

    /**
     * 根据专辑id获取音频专辑信息
     *
     * @param albumId
     * @return
     */
    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumId) {
        return mDownloadService.getAudioDownloadAlbumBean(albumId);
    }

    /**
     * 根据视频专辑id获取专辑视频列表
     * 根据视频专辑id获取专辑视频列表
     *
     * @param albumId
     * @return
     */
    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId) {
        return mDownloadService.getVideoDownloadInfoListByAlbumId(albumId);
    }

    /**
     * 根据音频专辑id获取专辑音频列表
     * * 根据音频专辑id获取专辑音频列表
     *
     * @param albumId
     * @return
     */
    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId) {
        return mDownloadService.getAudioDownloadInfoListByAlbumId(albumId);
    }

    /**
     * 保存下载信息
     * 保存下载信息，包括更新和保存
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        // Routes by the info's tag and fills a missing tag in memory. Unlike the per-task methods
        // it does not call restoreDownload, so this class does not persist the derived tag.
        switchDownService(downloadInfo);
        mDownloadService.saveDownloadInfo(downloadInfo);
    }

    /**
     * 保存下载信息
     * 保存下载信息，包括更新和保存
     *
     * @param downloadInfo
     */
    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        // Same routing as saveDownloadInfo.
        switchDownService(downloadInfo);
        mDownloadService.saveDownloadInfo2(downloadInfo);
    }

    /**
     * 修改老数据  增加专辑
     *
     * @param info newVersion旧版本 newCVersion新版本
     */
    @Override
    public void updateOldDownloadInfo(DownloadInfo info, int newVersion, int newCVersion) {
        // Routed by the info's tag, like saveDownloadInfo.
        switchDownService(info);
        mDownloadService.updateOldDownloadInfo(info, newVersion, newCVersion);
    }

    /**
     * 修改老专辑
     */
    @Override
    public void updateOldDownloadAlbumBean() {
        // There is no info to route by, so this and deleteDownloadAlbumBean reach the current back
        // end.
        mDownloadService.updateOldDownloadAlbumBean();
    }

    /**
     * 删除专辑信息
     *
     * @param bean
     */
    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean bean) {
        mDownloadService.deleteDownloadAlbumBean(bean);
    }


    /**
     * Stores MediaType2 as an INTEGER column. Writing uses value() and reading uses
     * valueOf(int), so the two must stay inverse for every constant. A null type is not handled by
     * toDbValue.
     */
    private class DownloadTypeColumnConverter implements org.c.d.b.e {

        /**
         * Reports the column kind as INTEGER, matching the int that toDbValue produces.
         */
        @Override
        public org.c.d.c.a_2 a() {
            return org.c.d.c.a_2.INTEGER;
        }

        /**
         * Read path: turns the int at column i back into a MediaType2 through readType.
         */
        @Override
        public Object b(Cursor cursor, int i) {
            return readType(cursor, i);
        }

        /**
         * Write path: the value is cast to MediaType2, so an object of any other type throws
         * ClassCastException.
         */
        @Override
        public Object a(Object o) {
            return toDbValue((DownloadInfo.MediaType2) o);
        }

        /**
         * Depends on valueOf(int) mapping every stored int back to a constant.
         */
        public DownloadInfo.MediaType2 readType(Cursor cursor, int index) {
            return DownloadInfo.MediaType2.valueOf(cursor.getInt(index));
        }

        public Object toDbValue(DownloadInfo.MediaType2 value) {
            return value.value();
        }
    }
}
