/*
 * Routes video, APK and audio download commands to one of three download services (native, MG and
 * Youku), and keeps the download records loaded from an xUtils database in memory. init must run
 * first: it registers the column converters, opens the database, loads every DownloadInfo, resets
 * tasks left running, splits the records into per-type lists, reports them through the config
 * callback and selects the native service. Services are built on demand from ARouter routes and
 * cached by type in mDownServiceSparse. mDownloadService is shared state that most calls
 * overwrite, so a call that does not switch goes to whichever service was selected last.
 * Per-record commands fill in and save a missing download type, then pick the service from that
 * type; broadcast commands go to every service already cached.
 */
package com.ralbetec.jalnoren.android.story.download.service;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.db.converter.ColumnConverter;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.ColumnDbType;
import org.xutils.ex.DbException;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ralbetec.jalnoren.android.story.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.download.DownloadService;
import com.ralbetec.jalnoren.android.story.download.IDownloadVideoListener;

import download.DownloadRequest;
import com.ralbetec.jalnoren.android.download.DownloadState;
import download.DownloadStateConverter;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;




public class DownloadServicePresenter implements DownloadService {
    /**
     * The per-type lists below are filled by init with the same DownloadInfo objects that
     * downloadInfoList holds, so a state change made through one list shows in the other; records
     * of any other type sit only in downloadInfoList.
     */
    public List<DownloadInfo> audioDownloadInfoList;
    public List<DownloadInfo> apkDownloadInfoList;
    public List<DownloadInfo> downloadInfoList;
    public List<DownloadInfo> videoDownloadInfoList;
    /**
     * Set in init from DownloadManager.DownloadConfig.getInstance; it supplies the database name,
     * version and upgrade listener, plus the status callback that receives the loaded lists.
     */
    private DownloadManager.DownloadConfig dbConfig;
    /**
     * Null until init opens the database; the save*List methods check for null, but
     * restoreDownload and updateVideoDownloadInfo only catch the exception that follows.
     */
    private DbManager db;
    /**
     * Created by the constructor; addDownloadCountChangeListener skips duplicates, and
     * refreshDownloadCountChangeListener calls the listeners in the order they were added.
     */
    private List<DownloadService.DownloadCountListener> countChangeListenerList;
    /**
     * These type numbers are the keys of mDownServiceSparse and the accepted values of
     * switchPlayerType, getDownloadService and the type argument of addVideoDownloadTask; any
     * other number leaves the current service unchanged.
     */
    public static final int PLAYER_TYPE_NATIVE = 1;
    /**
     * 芒果SDK
     */
    public static final int PLAYER_TYPE_MG_SDK = 2;
    /**
     * 优酷sdk
     */
    public static final int PLAYER_TYPE_YK_SDK = 3;

    /**
     * 当前使用的下载 Service
     */
    private IDownloadVideoListener mDownloadService;

    /**
     * The three per-type fields are reloaded from mDownServiceSparse before each broadcast, so
     * they only hold the result of the last lookup; nothing in this class writes them into the
     * cache.
     */
    private IDownloadVideoListener mDownloadNativeService;
    // 芒果 下载管理器
    private IDownloadVideoListener mDownloadMgService;
    // 优酷 下载管理器
    private IDownloadVideoListener mDownloadYkService;

    /**
     * An entry is put only after navigation returned a non-null service and that service was given
     * this presenter, so a route that yields null is tried again on every later switch to that
     * type.
     */
    private SparseArray<IDownloadVideoListener> mDownServiceSparse = new SparseArray<>();

    /**
     * Only the listener list exists after construction; the database, the record lists and the
     * services stay null until init and the first switch.
     */
    public DownloadServicePresenter() {
        countChangeListenerList = new ArrayList<>();
    }

    /**
     * 播放数据恢复
     * 未写入下载类型的数据按 ID 补全类型并保存
     */
    private void restoreDownload(DownloadInfo downloadInfo) {
        // A null record, for example a source id that getDownloadInfoBySourceId did not find, is
        // left alone and nothing is saved.
        if (downloadInfo == null) {
            return;
        }
        // The type is filled in, and handed to db.saveOrUpdate, only when it is missing; an MG id wins over a
        // Youku id, and a record with neither becomes native. Failures in db.saveOrUpdate are only logged.
        if (downloadInfo.getDownloadType() == null) {
            if (!TextUtils.isEmpty(downloadInfo.getMgVideoId())) {
                downloadInfo.setDownloadType("mg");
            } else if (!TextUtils.isEmpty(downloadInfo.getYoukuId())) {
                downloadInfo.setDownloadType("youku");
            } else {
                downloadInfo.setDownloadType("native");
            }
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换 下载服务
     */
    private void switchDownService(DownloadInfo downloadInfo) {
        // Uses the same inference as restoreDownload but does not save, so callers that skip
        // restoreDownload change the type only on the object. A null record returns without
        // switching, so the previous service stays current. Example: an empty MG id with Youku id
        // "abc" gives "youku" and then PLAYER_TYPE_YK_SDK.
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getDownloadType() == null) {
            if (!TextUtils.isEmpty(downloadInfo.getMgVideoId())) {
                downloadInfo.setDownloadType("mg");
            } else if (!TextUtils.isEmpty(downloadInfo.getYoukuId())) {
                downloadInfo.setDownloadType("youku");
            } else {
                downloadInfo.setDownloadType("native");
            }
        }
        // A type string that is not one of the three known values selects the native service as
        // well.
        switch (downloadInfo.getDownloadType()) {
            case "native":
                switchPlayerType(PLAYER_TYPE_NATIVE);
                break;
            case "mg":
                switchPlayerType(PLAYER_TYPE_MG_SDK);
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
     * 切换播放器类型(Native播放器/芒果SDK/优酷Sdk)
     */
    private void switchPlayerType(int type) {

        // Each branch reads the cache first and falls back to navigating the route.
        // mDownloadService is overwritten even when both give null, so a failed MG or Youku switch
        // leaves no current service rather than the previous one. Exceptions in the MG and Youku
        // branches, such as a failed cast, are logged and swallowed; the native branch has no
        // catch, so a failure there reaches the caller.
        switch (type) {
            case PLAYER_TYPE_NATIVE:
                Logger2.log("VideoSdk", " switchPlayerType start NATIVE_SDK ");
                mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
                if (mDownloadService == null) {
                    mDownloadService = (IDownloadVideoListener) ARouter.getInstance().build("/story/download/native").navigation();
                    if (mDownloadService != null) {
                        // The presenter is handed over before caching, so every cached service
                        // receives it exactly once, when it is first built.
                        mDownloadService.setServicePresenter(this);
                        mDownServiceSparse.put(PLAYER_TYPE_NATIVE, mDownloadService);
                    }
                }
                break;
            case PLAYER_TYPE_MG_SDK:
                Logger2.log("VideoSdk", " switchPlayerType start MG_SDK ");
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = (IDownloadVideoListener) ARouter.getInstance().build("/downloadMG/service").navigation();
                        if (mDownloadService != null) {
                            mDownloadService.setServicePresenter(this);
                            mDownServiceSparse.put(PLAYER_TYPE_MG_SDK, mDownloadService);
                        }
                    }
                } catch (Exception e) {
                    Logger2.log("VideoSdk", " switchPlayerType start MG_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }

                break;
            case PLAYER_TYPE_YK_SDK:
                Logger2.log("VideoSdk", " switchPlayerType start YK_SDK ");
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = (IDownloadVideoListener) ARouter.getInstance().build("/downloadYouKu/service").navigation();
                        if (mDownloadService != null) {
                            mDownloadService.setServicePresenter(this);
                            mDownServiceSparse.put(PLAYER_TYPE_YK_SDK, mDownloadService);
                        }
                    }
                } catch (Exception e) {
                    Logger2.log("VideoSdk", " switchPlayerType start YK_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            // An unknown type keeps whatever service was current before the call.
            default:
                break;
        }
    }

    @Override
    public void init(Context context) {
        x.Ext.init((android.app.Application) context.getApplicationContext());
        // The converters are registered before the database is opened and read, so the
        // DownloadState and MediaType2 columns of the loaded records can be converted.
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
        ColumnConverterFactory.registerColumnConverter(DownloadInfo.MediaType2.class, new DownloadTypeConverter());
        // When opening or reading fails, the exception is only logged; downloadInfoList then stays
        // null and is replaced by an empty list below, so the in-memory lists start empty.
        try {
            dbConfig = DownloadManager.DownloadConfig.getInstance(context);
            db = x.getDb(new DbManager.DaoConfig().setDbName(dbConfig.getDbName())
                    .setDbVersion(dbConfig.getDbVersion()).setDbUpgradeListener(dbConfig.getTaskListener()));
            downloadInfoList = db.selector(DownloadInfo.class).findAll();
            if (downloadInfoList != null)
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // Tasks left WAITING or STARTED from an earlier run get speed 0; only APK
                    // tasks among them are also set to STOPPED, while video and audio tasks keep
                    // their state. These changes are made in memory and are not saved here.
                    if (downloadInfo.getState() == DownloadState.WAITING
                            || downloadInfo.getState() == DownloadState.STARTED) {
                        downloadInfo.setSpeed(0);
                        if (downloadInfo.getType() == DownloadInfo.MediaType2.APK)
                            downloadInfo.setState(DownloadState.STOPPED);
                    }
                }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The per-type lists are rebuilt on every init; example: loaded records VIDEO, APK, VIDEO
        // give two video records, one APK record and an empty audio list.
        videoDownloadInfoList = new ArrayList<>();
        apkDownloadInfoList = new ArrayList<>();
        audioDownloadInfoList = new ArrayList<>();
        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<>();
        }
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getType() == DownloadInfo.MediaType2.VIDEO) {
                videoDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {
                apkDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
                audioDownloadInfoList.add(downloadInfo);
            }
        }

        // The callback receives the live lists, not copies, together with the open database
        // handle.
        DownloadManager.DownloadStatusCallback callback = dbConfig.getCallback();
        if (callback != null) {
            callback.onStatusChanged(db, videoDownloadInfoList, apkDownloadInfoList, audioDownloadInfoList);
        }

        // Selecting the native service last gives the methods that never switch a current service
        // right after init, provided its route resolves.
        switchPlayerType(PLAYER_TYPE_NATIVE);
    }

    @Override
    public void onDestroy() {
        // Only the MG and Youku services get onDestroy; the native service is not called, and all
        // services stay in the cache.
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
     * Null before init.
     */
    public DownloadManager.DownloadConfig getDbConfig() {
        return dbConfig;
    }

    /**
     * Null before init or when opening the database failed.
     */
    public DbManager getDb() {
        return db;
    }

    /**
     * Switching is a side effect: later calls that do not switch also go to the service of this
     * type.
     */
    public IDownloadVideoListener getDownloadService(int type) {
        switchPlayerType(type);
        return mDownloadService;
    }

    /*****************************************************
     * 处理Video的API
     *****************************************************/

    @Override
    public boolean addVideoDownloadTask(String albumId, String albumName, String coverUrl, String url, String path, int quality, String fileName, int index) {
        // This overload queues nothing and always reports failure.
        return false;
    }


    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String videoId, String albumName, String coverUrl,
                                        String youkuId, String videoName, int quality, String mgVideoId, int index,
                                        int type, int duration, int episode) {
        Logger2.log("VideoSdk", " addVideoDownloadTask start ");
        // Example: type 2 takes the MG service from the cache, or builds it from its route on
        // first use; an unknown type leaves the previous service in place to take the task.
        switchPlayerType(type);
        // A service whose route is missing or failed to build leaves none to take the task.
        if (mDownloadService == null) {
            return false;
        }
        // type 只用于选择下载服务，不向下传递
        return mDownloadService.addVideoDownloadTask(downloadAlbumBean, videoId, albumName, coverUrl, youkuId, videoName, quality, mgVideoId, index, duration, episode);
    }

    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        // Always goes to the native service; unlike the Youku variant below, there is no null
        // check before the call.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addDownloadFromTask(downloadInfo);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String videoId, String videoName,
                                           String coverUrl, String downloadUrl, int quality, String fileName,
                                           String path, long fileLength, int index, DownloadState state) throws DbException {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addVideoDownloadFromAction(downloadAlbumBean, videoId, videoName, coverUrl, downloadUrl,
                quality, fileName, path, fileLength, index, state);
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String videoId, String youkuId,
                                                String videoName, String coverUrl, String downloadUrl, int quality,
                                                String fileName, String path, long fileLength, int index,
                                                DownloadState state) throws DbException {
        // When the Youku service cannot be resolved the call returns silently and nothing is
        // recorded.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        if (mDownloadService == null) {
            return;
        }
        mDownloadService.addVideoDownloadFromYoukuAction(downloadAlbumBean, videoId, youkuId, videoName, coverUrl,
                downloadUrl, quality, fileName, path, fileLength, index, state);
    }

    @Override
    public void errorDownload(DownloadInfo reDownloadDownloadInfo) {
        // The same record is passed to every cached service, not only to the one matching its
        // download type; services never built are skipped, and the current service is not changed.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.errorDownload(reDownloadDownloadInfo);
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService != null) {
            mDownloadMgService.errorDownload(reDownloadDownloadInfo);
        }
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.errorDownload(reDownloadDownloadInfo);
        }
    }

    /**
     * Listeners are called synchronously on the caller's thread, one after another, with the media
     * type whose count changed.
     */
    public void refreshDownloadCountChangeListener(DownloadInfo.MediaType2 downloadType) {
        if (countChangeListenerList != null) {
            for (DownloadService.DownloadCountListener listener : countChangeListenerList) {
                listener.onDownloadCountChanged(downloadType);
            }
        }
    }

    @Override
    public void resumeAllVideoInterrupt() {
        // Only the native and MG services are resumed here; the Youku service is resumed
        // separately through resumeAllVideoInterruptSync.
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
     * 批量恢复 优酷中断下载
     */
    @Override
    public void resumeAllVideoInterruptSync() {
        // Calls the Youku service's resumeAllVideoInterrupt, so the Youku service is resumed
        // separately from the native and MG services.
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.resumeAllVideoInterrupt();
        }
    }

    @Override
    public void stopAllVideoInterrupt() {
        // Unlike the resume pair, stopping reaches all three cached services in one call.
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
    public void saveAllDownloadInfoList() throws DbException {
        // Saved in the order video, APK, audio; a DbException from one list stops the remaining
        // saves and reaches the caller.
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
    }

    @Override
    public void saveVideoDownloadInfoList() throws DbException {
        // Before init, or when opening failed, nothing is saved and no error is raised.
        if (db != null) {
            db.saveOrUpdate(videoDownloadInfoList);
        }
    }

    @Override
    public void saveApkDownloadInfoList() throws DbException {
        if (db != null) {
            db.saveOrUpdate(apkDownloadInfoList);
        }
    }

    @Override
    public void saveAudioDownloadInfoList() throws DbException {
        if (db != null) {
            db.saveOrUpdate(audioDownloadInfoList);
        }
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        try {
            // contains uses equals, so a record equal to one already listed goes to db.saveOrUpdate instead
            // of being added a second time. A new record is added to both videoDownloadInfoList
            // and downloadInfoList.
            if (!videoDownloadInfoList.contains(downloadInfo)) {
                videoDownloadInfoList.add(downloadInfo);
                downloadInfoList.add(downloadInfo);

                db.save(downloadInfo);
            } else {
                db.saveOrUpdate(downloadInfo);
            }

            // The DownloadRequest event is posted for both new and existing records, after the
            // database write; an exception from the lists or the database is logged and the event
            // is not posted.
            EventBus.getDefault().post(new DownloadRequest(downloadInfo));//添加新的下载事件
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        // Only video records with a non-null Youku id are counted, so an empty id string still
        // counts. Example: three such records in STARTED, WAITING and STOPPED give 2. Any
        // exception during the scan returns 0.
        int value = 0;
        try {
            for (int i = 0; i < videoDownloadInfoList.size(); i++) {
                if (videoDownloadInfoList.get(i).getYoukuId() != null) {

                    if (videoDownloadInfoList.get(i).getState() == DownloadState.STARTED
                            || videoDownloadInfoList.get(i).getState() == DownloadState.WAITING) {
                        value = value + 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Youku", "getYoukuDownloaingTaskNumber = " + e.getMessage());
            return 0;
        }
        return value;
    }

    @Override
    public int getVideoStartedTaskNum() {
        int i = 0;
        // The list is copied before iterating. Every media type is counted, and WAITING counts as
        // well as STARTED: 2 STARTED, 1 STOPPED and 3 WAITING give 5.
        List<DownloadInfo> downloadInfos = new ArrayList<>(downloadInfoList);
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo.getState() == DownloadState.STARTED
                    || downloadInfo.getState() == DownloadState.WAITING) {
                ++i;
            }
        }
        Log.i("DownloadNet", "getStartedTaskNum = " + i);
        return i;
    }

    @Override
    public void stopAllDownload() {
        // The native service is made current before it is called, but only when it is already
        // cached; MG and Youku get stopAllVideoDownload, because the whole-download stop is called
        // on the native service alone.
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

    @Override
    public void stopAllInterrupt() {
        // Same pattern as stopAllDownload, but every cached service receives stopAllInterrupt.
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

    @Override
    public void resumeAllVideoDownload() {
        // Video resume-all reaches only the native service; the MG and Youku services are not
        // called.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.resumeAllVideoDownload();
    }

    @Override
    public void stopAllAudioDownload() {
        // The native service object is cast to DownloadService, so it must also implement that
        // interface for the audio and APK calls to work.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioDownload();
    }

    @Override
    public void resumeAllAudioDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllAudioDownload();
    }

    @Override
    public void removeAllDownload() {
        // The native service removes everything, while MG and Youku only remove video; this
        // presenter's own lists are not cleared here.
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

    @Override
    public void removeAllVideoDownload() {
        // After the services remove their video tasks, only videoDownloadInfoList is cleared and
        // VIDEO listeners are told; the same records stay in downloadInfoList.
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
        videoDownloadInfoList.clear();
        refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        // Only the video list is searched and the first match wins; null or empty ids return null
        // at once. An exception during the scan, for example from a list that is still null before
        // init, is logged and gives null.
        if (TextUtils.isEmpty(sourceId))
            return null;
        try {
            for (DownloadInfo downloadInfo : videoDownloadInfoList) {
                if (sourceId.equals(downloadInfo.getSourceId())) {
                    Log.i("DownloadService", "getDownloadInfoBySourceId = " + downloadInfo.getFileLength() + " name = " + downloadInfo.getVideoName());
                    return downloadInfo;
                }
            }
        } catch (Exception e) {
            Log.i("DownloadService", "getDownloadInfoBySourceId = " + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId) {
        // Makes the Youku service current and lets it answer; videoDownloadInfoList is not
        // searched here.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        return mDownloadService.getDownloadInfoByYoukuId(youkuId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        // Returns the live list, so callers see later changes and their own changes reach this
        // presenter.
        return downloadInfoList;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.MediaType2 type) {
        // Any media type other than the three listed gives null rather than an empty list.
        if (type == DownloadInfo.MediaType2.VIDEO) {
            return videoDownloadInfoList;
        } else if (type == DownloadInfo.MediaType2.APK) {
            return apkDownloadInfoList;
        } else if (type == DownloadInfo.MediaType2.AUDIO) {
            return audioDownloadInfoList;
        }
        return null;
    }

    @Override
    public void addDownloadCountChangeListener(DownloadService.DownloadCountListener listener) {
        // contains uses equals, so adding a listener that is already registered has no effect.
        if (countChangeListenerList != null) {
            if (!countChangeListenerList.contains(listener))
                countChangeListenerList.add(listener);
        }
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadService.DownloadCountListener listener) {
        // Removing a listener that was never added does nothing.
        if (countChangeListenerList != null) {
            if (countChangeListenerList.contains(listener))
                countChangeListenerList.remove(listener);
        }
    }


    /**
     * 单个任务控制
     */

    @Override
    public void parseVideoDownloadTask(String sourceId) {
        // The order matters: restoreDownload saves the inferred type before switchDownService
        // reads it. Example: a record with MG id "m1" and no type is saved as "mg", the MG service
        // becomes current and receives the command. If the source id is not found, both steps
        // return early and the command goes to the service that was current.
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(sourceId);
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.parseVideoDownloadTask(sourceId);
    }

    @Override
    public void parseVideoTaskInterrupt(String sourceId) {
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(sourceId);
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        // A service that does not implement DownloadService cannot take the interrupt variant, so
        // it receives parseVideoDownloadTask instead.
        if (mDownloadService instanceof DownloadService) {
            ((DownloadService) mDownloadService).parseVideoTaskInterrupt(sourceId);
        } else {
            mDownloadService.parseVideoDownloadTask(sourceId);
        }
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
//        播放数据恢复
        restoreDownload(downloadInfo);
        // The same restore, switch and delegate sequence is used by stopDownload,
        // stopDownloadInterrupt and removeDownload below, so each record is handled by the service
        // that matches its stored or inferred type.
        switchDownService(downloadInfo);
        mDownloadService.resumeDownload(downloadInfo);
    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
//        播放数据恢复
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownload(downloadInfo);
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws DbException {
//        播放数据恢复
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownloadInterrupt(downloadInfo);
    }

    /**
     * 删除 下载资源
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
//        播放数据恢复
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.removeDownload(downloadInfo);
    }

    /*****************************************************
     * 处理Apk的API
     *****************************************************/
    @Override
    public int getApkDownloadInfoListCount() {
        // Counts the presenter's own APK list; the native service is not asked.
        return apkDownloadInfoList.size();
    }

    @Override
    public boolean isApkDownloading(String packageName) {
        // This and every APK method below that delegates make the native service current and go
        // through a DownloadService cast.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloading(packageName);
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        // The first APK record whose package name matches is returned; unlike the source-id
        // lookup, exceptions are not caught here.
        if (TextUtils.isEmpty(packageName))
            return null;
        for (DownloadInfo downloadInfo : apkDownloadInfoList) {
            if (packageName.equals(downloadInfo.getPackageName())) {
                return downloadInfo;
            }
        }
        return null;
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloadComplete(packageName);
    }

    @Override
    public int getApkDownloadingCount() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).getApkDownloadingCount();
    }

    @Override
    public boolean addApkDownloadTask(String url, String fileName, String md5, String packageName, String versionName, String appName) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).addApkDownloadTask(url, fileName, md5, packageName, versionName, appName);
    }

    @Override
    public void parseApkDownloadTask(String apkId) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseApkDownloadTask(apkId);
    }

    @Override
    public void stopAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllApkDownload();
    }

    @Override
    public void resumeAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllApkDownload();
    }

    @Override
    public void removeAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllApkDownload();
    }

    @Override
    public void resumeApkFailedDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeApkFailedDownload();
    }


    /*****************************************************
     * 处理audio的API
     *****************************************************/

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        // Only the audio list is searched and the first matching audio id wins; null or empty ids
        // return null, and exceptions are logged and give null.
        if (TextUtils.isEmpty(audioId))
            return null;
        try {
            for (DownloadInfo downloadInfo : audioDownloadInfoList) {
                if (audioId.equals(downloadInfo.getAudioId())) {
                    return downloadInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String audioId, String audioName, int quality,
                                        String audioImg, String downloadUrl, String fileName, String path, String md5,
                                        String downloadType, long fileLength, String albumName) {
        // Audio tasks are always handled by the native service, cast to DownloadService, whatever
        // service was current before.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).addAudioDownloadTask(downloadAlbumBean, albumId, audioId, audioName,
                quality, audioImg, downloadUrl, fileName, path, md5, downloadType, fileLength, albumName);
    }

    @Override
    public void addAudioDownloadFromAction(int albumId, String albumName, String albumImg, String audioId,
                                           String audioName, String audioImg, String downloadUrl, String fileName,
                                           int quality, String path, String md5, String downloadType, long fileLength,
                                           String sourceId, String sourceType, long duration, int index,
                                           DownloadState state) throws DbException {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).addAudioDownloadFromAction(albumId, albumName, albumImg, audioId,
                audioName, audioImg, downloadUrl, fileName, quality, path, md5, downloadType, fileLength, sourceId,
                sourceType, duration, index, state);
    }

    @Override
    public void addAudioDownloadFromAction(int albumId, String albumName, String albumImg, String audioId,
                                           String audioName, String audioImg, String downloadUrl, String fileName,
                                           int quality, String path, String md5, String downloadType, long fileLength,
                                           String sourceId, String sourceType, long duration, int index,
                                           DownloadState state, String extraInfo) throws DbException {
        // Same as the overload above, with extraInfo passed on unchanged.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).addAudioDownloadFromAction(albumId, albumName, albumImg, audioId,
                audioName, audioImg, downloadUrl, fileName, quality, path, md5, downloadType, fileLength, sourceId,
                sourceType, duration, index, state, extraInfo);
    }

    @Override
    public void parseAudioDownloadTask(String albumId) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioDownloadTask(albumId);
    }

    @Override
    public void stopAllAudioInterrupt() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioInterrupt();
    }

    @Override
    public void removeAllAudioDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllAudioDownload();
    }

    @Override
    public void parseAudioTaskInterrupt(String sourceId) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioTaskInterrupt(sourceId);
    }

    @Override
    public void resumeAllAudioInterrupt() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        // Called through IDownloadVideoListener directly, unlike the other audio calls, which go
        // through the DownloadService cast.
        mDownloadService.resumeAllAudioInterrupt();
    }

    /**
     * 停止 所有视频下载
     */
    @Override
    public void stopAllVideoDownload() {
        // Stops video on every cached service without changing the current service.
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

    /**
     * 更新老 隔离数据
     */
    @Override
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int start, int end) {
        // The type is inferred from the record but, without restoreDownload, not saved; start and
        // end are passed on unchanged.
        switchDownService(downloadInfo);
        mDownloadService.updateOldDownloadInfo(downloadInfo, start, end);
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        // No switch is made, so the service selected by the most recent call handles this.
        mDownloadService.updateOldDownloadAlbumBean();
    }

    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        // The service is chosen from the record's type; as with updateOldDownloadInfo, an inferred
        // type is not saved here.
        switchDownService(downloadInfo);
        mDownloadService.saveDownloadInfo2(downloadInfo);
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        switchDownService(downloadInfo);
        mDownloadService.saveDownloadInfo(downloadInfo);
    }

    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int workId) {
        // The album queries below do not switch either; after, say, parseVideoDownloadTask on an
        // MG record, they are answered by the MG service.
        return mDownloadService.getAudioDownloadAlbumBean(workId);
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        mDownloadService.deleteDownloadAlbumBean(downloadAlbumBean);
    }

    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        return mDownloadService.getAudioDownloadAlbumBeanList();
    }

    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId) {
        return mDownloadService.getAudioDownloadInfoListByAlbumId(albumId);
    }

    // 获取视频列表
    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        return mDownloadService.getVideoDownloadAlbumBeanList();
    }

    // 根据专辑Id 获取专辑对象
    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumId) {
        return mDownloadService.getVideoDownloadAlbumBean(albumId);
    }

    // 根据专辑Id 获取对应专辑内容
    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId) {
        return mDownloadService.getVideoDownloadInfoListByAlbumId(albumId);
    }

    // 初始化芒果视频播放器 SDK
    @Override
    public void initMango() {
        // Builds or fetches the MG service and leaves it current, so later calls that do not
        // switch go to it.
        switchPlayerType(PLAYER_TYPE_MG_SDK);
    }

    // 初始化优酷视频播放器 SDK
    @Override
    public void initYouKu() {
        // Builds or fetches the Youku service and leaves it current, so later calls that do not
        // switch go to it.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
    }

    /**
     * Stores MediaType2 as an INTEGER column through value() and reads it back with valueOf(int);
     * init registers it before the database is opened so the loaded records' types are converted.
     */
    private class DownloadTypeConverter implements ColumnConverter<DownloadInfo.MediaType2> {

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }

        @Override
        public Object fieldValue2DbValue(DownloadInfo.MediaType2 value) {
            return value.value();
        }

        @Override
        public DownloadInfo.MediaType2 getFieldValue(Cursor cursor, int columnIndex) {
            return DownloadInfo.MediaType2.valueOf(cursor.getInt(columnIndex));
        }

    }
}
