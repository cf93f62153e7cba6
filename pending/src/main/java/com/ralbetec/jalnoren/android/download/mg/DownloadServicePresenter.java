/*
 * Routes download operations for video, APK and audio tasks to one of three lazily created
 * implementations, keyed NATIVE, MG_SDK and YK_SDK, and keeps the in-memory task lists they work
 * with, passing each implementation this presenter when it is built. init must run first: it opens
 * the db handle, loads every stored DownloadInfo, resets in-flight entries, splits them into
 * per-type lists and makes the native implementation current. Calls on a single task pick an
 * implementation from the task's downloadType string through restoreDownload and then
 * switchDownService. APK and audio calls always use the native implementation. The video-wide and
 * all-task stop, remove, interrupt and error calls go to whichever implementations already exist
 * in mDownServiceSparse. mDownloadService holds the implementation chosen by the most recent
 * switch, so each delegating method switches right before calling through it.
 */
package com.ralbetec.jalnoren.android.download.mg;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadService;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.download.DownloadStateConverter;
import com.ralbetec.jalnoren.android.download.youku.DownVideoServiceYouku;
import com.ralbetec.jalnoren.core.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.c.c_2;
import org.c.d.b.e;
import org.c.d.b.f;

/**
 * 下载数据封装类，默认native实现
 * <p>
 * 注意，使用MG_SDK 或YK_SDK 下载类型，不能下载apk
 */
public class DownloadServicePresenter implements DownloadService {

    /**
     * Implementation chosen by the latest switchPlayerType call, read by the delegating methods
     * right after they switch; it is null after a failed first construction of the MG_SDK or
     * YK_SDK implementation.
     */
    private IDownloadVideoListener mDownloadService;//接口
    /**
     * These three are scratch references reloaded from mDownServiceSparse by the broadcast
     * methods; assigning them never creates an implementation.
     */
    private IDownloadVideoListener mDownloadNativeService;//native下载
    private IDownloadVideoListener mDownloadMgService;//mg下载
    private IDownloadVideoListener mDownloadYkService;//优酷下载

    /**
     * 当前视频的下载任务
     */
    public List<DownloadInfo> videoDownloadInfoList;
    /**
     * 当前APK的下载任务
     */
    public List<DownloadInfo> apkDownloadInfoList;
    /**
     * 当前音频的下载任务
     */
    public List<DownloadInfo> audioDownloadInfoList;
    /**
     * 全部保存下载过，或者尝试要下载的任务(downloading or complete or paused)
     */
    public List<DownloadInfo> downloadInfoList;

    /**
     * Built in init from the DownloadDbConfig, so every method that reaches db, including
     * restoreDownload and the save methods, needs init to have run first.
     */
    private org.c.a_2 db;//下载数据库相关

    /**
     * Keys of mDownServiceSparse and the only values switchPlayerType acts on; any other int
     * leaves the current implementation unchanged.
     */
    public static final int PLAYER_TYPE_NATIVE = 1;
    public static final int PLAYER_TYPE_MG_SDK = 2;
    public static final int PLAYER_TYPE_YK_SDK = 3;
    /**
     * Holds at most one implementation per PLAYER_TYPE_* key, filled on first use by
     * switchPlayerType; a missing key means that implementation was never used, which is how the
     * broadcast methods skip it.
     */
    private SparseArray<IDownloadVideoListener> mDownServiceSparse = new SparseArray<>();


    /**
     * 下载数量改变回调
     */
    private List<DownloadCountChangeListener> countChangeListenerList = new ArrayList<>();

    /**
     * 全局下载任务的初始化
     */
    @Override
    public void init(Context context) {
        // Both converters are handed to f.a before any DownloadInfo is queried;
        // DownloadTypeConverter turns a DownloadType into its int value and reads it back from a
        // Cursor column.
        c_2.a_2.a(context.getApplicationContext());
        f.a(DownloadState.class, new DownloadStateConverter());
        f.a(DownloadInfo.DownloadType.class, new DownloadTypeConverter());
        // The same config is kept in dbConfig for getDbConfig, and its name, directory and version
        // feed the builder.
        DownloadManager.DownloadDbConfig downloadDbConfig = DownloadManager.DownloadDbConfig.create(context);
        dbConfig = downloadDbConfig;
        db = c_2.a(new org.c.a_2.a_3()
                .a(downloadDbConfig.getDbName())
                .a(downloadDbConfig.getDbDir())
                .a(downloadDbConfig.getDbVersion()));

        // A failure while loading is only printed; downloadInfoList then stays null and is
        // replaced by an empty list below, so init still finishes with empty lists.
        try {
            downloadInfoList = db.c(DownloadInfo.class).g();

            if (downloadInfoList != null) {
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    // Entries left WAITING or STARTED get their speed reset to 0; only APK entries
                    // are also moved to STOPPED, while video and audio entries keep their state.
                    if (downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STARTED) {
                        downloadInfo.setSpeed(0L);
                        if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {//apk修改下载状态。
                            downloadInfo.setState(DownloadState.STOPPED);
                        }
                    }
                }
            }
        } catch (org.c.e.b_2 ex) {
            ex.printStackTrace();
        }

        // The lists are rebuilt on every init call; each per-type list holds the same DownloadInfo
        // objects as downloadInfoList, so a change to an entry shows through both.
        videoDownloadInfoList = new ArrayList<>();
        apkDownloadInfoList = new ArrayList<>();
        audioDownloadInfoList = new ArrayList<>();

        if (downloadInfoList == null) {
            downloadInfoList = new ArrayList<>();
        }

        // Entries are split by MediaType2, and one of any other type stays only in
        // downloadInfoList. Example: types VIDEO, APK, VIDEO give two video entries, one APK entry
        // and an empty audio list.
        for (DownloadInfo downloadInfo : downloadInfoList) {
            if (downloadInfo.getType() == DownloadInfo.MediaType2.VIDEO) {
                videoDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == DownloadInfo.MediaType2.APK) {
                apkDownloadInfoList.add(downloadInfo);
            } else if (downloadInfo.getType() == DownloadInfo.MediaType2.AUDIO) {
                audioDownloadInfoList.add(downloadInfo);
            }
        }

        // The listener is called only after partitioning, so it receives the handle together with
        // already filled lists.
        DownloadManager.DbReadyListener dbReadyListener = downloadDbConfig.getDbReadyListener();
        if (dbReadyListener != null) {
            dbReadyListener.onDbReady(db, videoDownloadInfoList, apkDownloadInfoList, audioDownloadInfoList);
        }
        //默认是native实现
        switchPlayerType(PLAYER_TYPE_NATIVE);
    }

    /**
     * 优酷下载初始化
     */
    @Override
    public void initYouKu() {
        // Makes the YK_SDK implementation current, creating it on first use.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
    }

    /**
     * 芒果初始化下载
     */
    @Override
    public void initMango() {
        // Makes the MG_SDK implementation current, creating it on first use.
        switchPlayerType(PLAYER_TYPE_MG_SDK);
    }

    /**
     * 根据sourceId获取对应的Info
     *
     * @param sourceId
     * @return downloadInfo
     */
    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        // A null or empty id returns null at once; otherwise the first video entry whose sourceId
        // equals the argument wins, and any exception during the scan is logged and also yields
        // null.
        if (TextUtils.isEmpty(sourceId)) {
            return null;
        }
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

    /**
     * 根据packageName获取对应的Info
     *
     * @param packageName
     * @return downloadInfo
     */
    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        // Only the APK list is searched and the first matching packageName wins; unlike the video
        // and audio lookups there is no exception handling here.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        for (DownloadInfo downloadInfo : apkDownloadInfoList) {
            if (packageName.equals(downloadInfo.getPackageName())) {
                return downloadInfo;
            }
        }
        return null;
    }

    /**
     * 根据audioId获取对应的Info
     *
     * @param audioId
     * @return downloadInfo
     */
    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        // Searches only the audio list and returns the first entry whose audioId equals the
        // argument.
        if (TextUtils.isEmpty(audioId)) {
            return null;
        }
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

    /**
     * 添加视频下载任务，根据playType选择下载实现
     */
    @Override
    public boolean addVideoDownloadTask(String videoId, String videoName, String url, String savePath, String coverUrl, int fileLength, String sourceId, int playType) {
        Logger.d("VideoSdk"," addVideoDownloadTask start ");
        // The switch must come before the null check: when the MG_SDK or YK_SDK constructor
        // throws, mDownloadService is null and the method returns false without adding anything.
        switchPlayerType(playType);
        if (mDownloadService == null) {
            return false;
        }
        return mDownloadService.addVideoDownloadTask(videoId, videoName, url, savePath, coverUrl, fileLength, sourceId);
    }

    /**
     * This overload does no routing and always returns false without adding a task; the playType
     * overload above is the one that reaches an implementation.
     */
    @Override
    public boolean addVideoDownloadTask(String videoId, String videoName, String url, String savePath, String coverUrl, int fileLength, String sourceId) {
        return false;
    }

    /**
     * 添加apk下载任务
     *
     * @param packageName apk的包名
     * @param apkName     apk的名称
     * @param url         apk的下载地址
     * @param savePath    保存路径
     * @param iconUrl     apk的图标
     * @param md5         文件md5
     */
    @Override
    public boolean addApkDownloadTask(String packageName, String apkName, String url, String savePath, String iconUrl, String md5) {
        // APK tasks always go to the native implementation, and the cast requires that
        // implementation to also be a DownloadService, as every APK and audio call here does.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        boolean bAdd = ((DownloadService) mDownloadService).addApkDownloadTask(packageName, apkName, url, savePath, iconUrl, md5);

        return bAdd;
    }

    /**
     * 添加音频下载任务
     *
     * @param audioId   音频Id
     * @param audioName 音频名称
     * @param url       音频的下载地址
     * @param from      音频来源
     * @param albumId   专辑ID
     * @param albumName 专辑名称
     * @param coverUrl  封面URL
     * @param littleId  littleId
     * @param category  分类ID
     * @param savePath  保存路径
     * @param length    长度
     * @param md5       文件md5
     */
    @Override
    public boolean addAudioDownloadTask(String audioId, String audioName, String url, int from, String albumId, String albumName, String coverUrl, String littleId, String category, String savePath, long length, String md5) {
        // Audio tasks take the same native-only route as APK tasks.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        boolean bAdd = ((DownloadService) mDownloadService).addAudioDownloadTask(audioId, audioName, url, from, albumId, albumName, coverUrl, littleId, category, savePath, length, md5);
        return bAdd;
    }

    /**
     * 根据已有的downloadInfo添加下载任务
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        // Always native, whatever downloadType the given info carries.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addDownloadFromTask(downloadInfo);
    }

    @Override
    public void addVideoDownloadFromAction(String videoId, String videoName, String url, String savePath, int fileLength, String sourceId, String coverUrl, long progress, DownloadState downloadState) throws org.c.e.b_2 {
        // This generic path is native-only; the YK_SDK variant below takes an extra youKuId.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.addVideoDownloadFromAction(videoId, videoName, url, savePath, fileLength, sourceId, coverUrl, progress, downloadState);
    }

    /**
     * 优酷添加下载
     */
    @Override
    public void addVideoDownloadFromYoukuAction(String videoId, String videoName, String url, String savePath, String coverUrl, int fileLength, String sourceId, String youKuId, long progress, DownloadState downloadState) throws org.c.e.b_2 {
        // Nothing is added if the Youku implementation could not be created in switchPlayerType.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        // The cast below holds because switchPlayerType only ever puts a DownVideoServiceYouku
        // into the YK_SDK slot.
        if (mDownloadService == null) {
            return;
        }
        ((DownVideoServiceYouku) mDownloadService).addVideoDownloadFromAction(videoId, videoName, url, savePath, coverUrl, fileLength, sourceId, youKuId, progress, downloadState);
    }

    /**
     * 更新List中的数据
     */
    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        // contains relies on DownloadInfo.equals. A new entry is appended to both the video list
        // and downloadInfoList and then passed to db.a, while a known one only goes to db.b.
        // Either way a DownloadEvent wrapping the entry goes to org.greenrobot.eventbus.c.a().c,
        // and any exception is printed and swallowed. Count listeners are not notified here.
        try {
            if (!videoDownloadInfoList.contains(downloadInfo)) {
                videoDownloadInfoList.add(downloadInfo);
                downloadInfoList.add(downloadInfo);
                db.a(downloadInfo);
            } else {
                //备份到本地
                db.b(downloadInfo);
            }
            org.greenrobot.eventbus.c.a().c(new DownloadEvent(downloadInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 直接添加音频下载
     */
    @Override
    public void addAudioDownloadFromAction(String audioId, String audioName, String url, int from, String albumId, String albumName, String coverUrl, long playCount, String littleID, String category, long length, DownloadState downloadState) throws org.c.e.b_2 {
        // Native only, like the other audio calls.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).addAudioDownloadFromAction(audioId, audioName, url, from, albumId, albumName, coverUrl, playCount, littleID, category, length, downloadState);
    }


    /**
     * 启动下载
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        //根据下载类型，选择对应的下载实现。
        restoreDownload(downloadInfo);
        // restoreDownload has to run first because it fills a missing downloadType, and
        // switchDownService switches on that string, which would throw if it were null.
        // downloadInfo itself must be non-null.
        switchDownService(downloadInfo);
        mDownloadService.resumeDownload(downloadInfo);
    }


    /**
     * 恢复所有的视频的下载任务
     */
    @Override
    public void resumeAllVideoDownload() {
        // Only the native implementation resumes here; MG_SDK and YK_SDK tasks are not touched.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.resumeAllVideoDownload();
    }

    /**
     * 恢复所有视频的下载任务，中断使用
     */
    @Override
    public void resumeAllVideoInterrupt() {
        // Reaches only implementations that already exist, and only native and MG_SDK; YK_SDK
        // tasks are resumed through resumeAllVideoInterruptSync. mDownloadService is not changed.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService!=null){
            mDownloadNativeService.resumeAllVideoInterrupt();
        }
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.resumeAllVideoInterrupt();
        }
    }

    /**
     * 恢复所有视频的下载任务，  中断使用  优酷
     */
    @Override
    public void resumeAllVideoInterruptSync() {
        // Does nothing if the YK_SDK implementation was never created; otherwise it calls
        // resumeAllVideoInterrupt on that one implementation.
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService!=null){
            mDownloadYkService.resumeAllVideoInterrupt();
        }
    }

    /**
     * 恢复所有apk的下载任务
     */
    @Override
    public void resumeAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllApkDownload();
    }

    /**
     * 恢复所有音频地下载任务
     */
    @Override
    public void resumeAllAudioDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeAllAudioDownload();
    }


    /**
     * 恢复所有音频地下载任务，中断使用
     */
    @Override
    public void resumeAllAudioInterrupt() {
        // Unlike the other audio calls, this one goes through the IDownloadVideoListener interface
        // without the DownloadService cast.
        switchPlayerType(PLAYER_TYPE_NATIVE);
        mDownloadService.resumeAllAudioInterrupt();
    }

    /**
     * 移除下载任务
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        // Same order as resumeDownload: restore the type, switch on it, then delegate.
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.removeDownload(downloadInfo);
    }

    /**
     * 移除所有视频下载任务
     */
    @Override
    public void removeAllVideoDownload() {
        //native 逻辑
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        // Only the native branch switches mDownloadService; MG_SDK and YK_SDK are called through
        // their cached references, so afterwards the native implementation is current if it exists
        // and the current one is unchanged otherwise.
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.removeAllVideoDownload();
        }
        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.removeAllVideoDownload();
        }

        //移除优酷下载事件。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService!=null){
            mDownloadYkService.removeAllVideoDownload();
        }
        // The video list is cleared and listeners are told VIDEO only after every existing
        // implementation has been asked to remove its tasks.
        videoDownloadInfoList.clear();
        refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    /**
     * 移除所有APK下载任务
     */
    @Override
    public void removeAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllApkDownload();
    }

    /**
     * 移除所有audio下载任务
     */
    @Override
    public void removeAllAudioDownload() {

        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).removeAllAudioDownload();
    }


    /**
     * Native receives removeAllDownload and becomes current, while MG_SDK and YK_SDK receive only
     * removeAllVideoDownload; unlike removeAllVideoDownload, no list is cleared and no listener is
     * notified here.
     */
    @Override
    public void removeAllDownload() {
        //native 逻辑
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.removeAllDownload();
        }
        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.removeAllVideoDownload();
        }

        //移除优酷下载事件。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService!=null){
            mDownloadYkService.removeAllVideoDownload();
        }
    }


    /**
     * 获取对应的任务列表
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType type) {
        // Returns the live field, not a copy, so a caller that modifies it changes this
        // presenter's state; a type matching none of the three yields null.
        if (type == DownloadInfo.MediaType2.VIDEO) {
            return videoDownloadInfoList;
        } else if (type == DownloadInfo.MediaType2.APK) {
            return apkDownloadInfoList;
        } else if (type == DownloadInfo.MediaType2.AUDIO) {
            return audioDownloadInfoList;
        }
        return null;
    }

    /**
     * 获取对应的保存的所有的任务列表
     */
    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        // Also the live list; its entries are the same objects held by the per-type lists.
        return downloadInfoList;
    }

    /**
     * 解析视频下载任务
     */
    @Override
    public void parseVideoDownloadTask(String sourceId) {
        // The entry found by sourceId only chooses the implementation, while the call itself
        // receives the sourceId. The id must name an entry in the video list, since
        // restoreDownload dereferences the lookup result.
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(sourceId);

        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.parseVideoDownloadTask(sourceId);
    }

    /**
     * 解析视频下载任务，中断使用
     */
    @Override
    public void parseVideoTaskInterrupt(String sourceId) {
        // Routed exactly like parseVideoDownloadTask and it also ends in parseVideoDownloadTask on
        // the chosen implementation.
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(sourceId);
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.parseVideoDownloadTask(sourceId);
    }

    /**
     * 抓Apk下载地址
     */
    @Override
    public void parseApkDownloadTask(String packageName) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseApkDownloadTask(packageName);
    }


    /**
     * 抓音频下载地址
     */
    @Override
    public void parseAudioDownloadTask(String audioId) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioDownloadTask(audioId);
    }

    /**
     * 抓音频下载地址，中断使用
     */
    @Override
    public void parseAudioTaskInterrupt(String audioId) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).parseAudioTaskInterrupt(audioId);
    }


    /**
     * 停止下载
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        // Routed by the task's downloadType like resumeDownload; an org.c.e.b_2 thrown by the
        // implementation propagates to the caller.
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownload(downloadInfo);
    }

    /**
     * 停止下载，中断使用
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        restoreDownload(downloadInfo);
        switchDownService(downloadInfo);
        mDownloadService.stopDownloadInterrupt(downloadInfo);
    }

    /**
     * 停止所有下载任务
     */
    @Override
    public void stopAllVideoDownload() {

        // Each cached implementation is called directly without switching, so mDownloadService
        // stays as it was, and implementations never created are skipped.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.stopAllVideoDownload();
        }

        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.stopAllVideoDownload();
        }

        //优酷。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService !=null){
            mDownloadYkService.stopAllVideoDownload();
        }
    }

    /**
     * 停止所有下载任务，中断使用
     */
    @Override
    public void stopAllVideoInterrupt() {

        // Same fan-out as stopAllVideoDownload, using the interrupt variant on each
        // implementation.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.stopAllVideoInterrupt();
        }

        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.stopAllVideoInterrupt();
        }

        //优酷。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService !=null){
            mDownloadYkService.stopAllVideoInterrupt();
        }
    }


    /**
     * 停止Apk所有下载任务
     */
    @Override
    public void stopAllApkDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllApkDownload();
    }

    /**
     * 停止所有音频下载
     */
    @Override
    public void stopAllAudioDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioDownload();
    }

    /**
     * 下载出错，通知所有已创建的下载实现
     */
    @Override
    public void errorDownload(DownloadInfo downloadInfo) {

        // Every created implementation receives the same info, not only the one its downloadType
        // names.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            mDownloadNativeService.errorDownload(downloadInfo);
        }

        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.errorDownload(downloadInfo);
        }

        //优酷。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService !=null){
            mDownloadYkService.errorDownload(downloadInfo);
        }
    }

    /**
     * 停止所有音频下载，中断使用
     */
    @Override
    public void stopAllAudioInterrupt() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).stopAllAudioInterrupt();
    }


    /**
     * 停止所有下载
     */
    @Override
    public void stopAllDownload() {
        // Native receives stopAllDownload and becomes current; MG_SDK and YK_SDK receive only
        // stopAllVideoDownload.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.stopAllDownload();
        }
        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.stopAllVideoDownload();
        }

        //优酷。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService !=null){
            mDownloadYkService.stopAllVideoDownload();
        }
    }


    /**
     * 停止所有下载，中断使用
     */
    @Override
    public void stopAllInterrupt() {
        // All three receive stopAllInterrupt here, and only the native branch changes
        // mDownloadService.
        mDownloadNativeService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
        if (mDownloadNativeService != null) {
            switchPlayerType(PLAYER_TYPE_NATIVE);
            mDownloadNativeService.stopAllInterrupt();
        }
        //芒果。
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        if (mDownloadMgService!=null){
            mDownloadMgService.stopAllInterrupt();
        }

        //优酷。
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService !=null){
            mDownloadYkService.stopAllInterrupt();
        }
    }


    /**
     * 保存videoDownloadInfoList数据
     */
    @Override
    public void saveVideoDownloadInfoList() throws org.c.e.b_2 {
        // Each save hands the whole per-type list to db.b.
        db.b(videoDownloadInfoList);
    }

    /**
     * 保存apkDownloadInfoList数据
     */
    @Override
    public void saveApkDownloadInfoList() throws org.c.e.b_2 {
        db.b(apkDownloadInfoList);
    }

    /**
     * 保存audioDownloadInfoList数据
     */
    @Override
    public void saveAudioDownloadInfoList() throws org.c.e.b_2 {
        db.b(audioDownloadInfoList);
    }

    /**
     * 保存所有的DownloadInfoList
     */
    @Override
    public void saveAllDownloadInfoList() throws org.c.e.b_2 {
        // Runs video, then APK, then audio; an exception from one save propagates and skips the
        // ones after it.
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
    }

    /**
     * 获取Apk下载任务列表的个数
     */
    @Override
    public int getApkDownloadInfoListCount() {
        // Counts every listed APK entry whatever its state, unlike getApkDownloadingCount, which
        // asks the native implementation.
        return apkDownloadInfoList.size();
    }

    /**
     * 获取Apk正在下载的个数
     */
    @Override
    public int getApkDownloadingCount() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).getApkDownloadingCount();
    }

    /**
     * 恢复失败的任务
     */
    @Override
    public void resumeApkFailedDownload() {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        ((DownloadService) mDownloadService).resumeApkFailedDownload();
    }

    /**
     * 判断APK是否正在下载
     */
    @Override
    public boolean isApkDownloading(String packageName) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloading(packageName);
    }

    /**
     * 判断Apk是否下载完成
     */
    @Override
    public boolean isApkDownloadComplete(String packageName) {
        switchPlayerType(PLAYER_TYPE_NATIVE);
        return ((DownloadService) mDownloadService).isApkDownloadComplete(packageName);
    }

    /**
     * 添加下载数量改变回调
     *
     * @param listener DownloadCountChangeListener
     */
    @Override
    public void addDownloadCountChangeListener(DownloadCountChangeListener listener) {
        // Duplicates are rejected through contains, which uses the listener's equals; the null
        // check always passes because the field is initialized at declaration and never
        // reassigned.
        if (countChangeListenerList != null && !countChangeListenerList.contains(listener)) {
            countChangeListenerList.add(listener);
        }
    }

    /**
     * 移除下载数量改变的回调
     *
     * @param listener DownloadCountChangeListener
     */
    @Override
    public void removeDownloadCountChangeListener(DownloadCountChangeListener listener) {
        if (countChangeListenerList != null && countChangeListenerList.contains(listener)) {
            countChangeListenerList.remove(listener);
        }
    }

    /**
     * 状态为STARTED或STOPPED的任务数
     */
    @Override
    public int getVideoStartedTaskNum() {
        // Counts over a copy, so the loop never iterates downloadInfoList itself. It covers every
        // media type, not only video. Example: entries in states STARTED, STOPPED and WAITING give
        // 2.
        List<DownloadInfo> downloadInfoListCopy = new ArrayList<>(downloadInfoList);
        int startedTaskNum = 0;
        for (DownloadInfo downloadInfo : downloadInfoListCopy) {
            if (downloadInfo.getState() == DownloadState.STARTED ||
                    downloadInfo.getState() == DownloadState.STOPPED) {
                startedTaskNum++;
            }
        }

        Log.i("DownloadNet", "getStartedTaskNum = " + startedTaskNum);
        return startedTaskNum;
    }


    // 通知下载数量改变
    public void refreshDownloadCountChangeListener(DownloadInfo.DownloadType downloadType) {
        // Listeners are called in registration order with the type that changed; within this class
        // only removeAllVideoDownload calls it.
        if (countChangeListenerList != null) {
            for (DownloadCountChangeListener l : countChangeListenerList) {
                l.onDownloadCountChanged(downloadType);
            }
        }
    }

    /**
     * 数据库对应的dbConfig
     */
    private DownloadManager.DownloadDbConfig dbConfig;

    /**
     * Assigned in init and null before init runs.
     */
    public DownloadManager.DownloadDbConfig getDbConfig() {
        return dbConfig;
    }

    /**
     * Null before init; this is the same handle passed to the DbReadyListener.
     */
    public org.c.a_2 getDb() {
        return db;
    }

    /**
     * Maps a DownloadType to an int through value() and back through DownloadType.valueOf on the
     * int read from a Cursor.
     */
    private class DownloadTypeConverter implements e {

        @Override
        public org.c.d.c.a_2 a() {
            return org.c.d.c.a_2.INTEGER;
        }

        @Override
        public Object a(Object column) {
            return toDatabaseValue((DownloadInfo.DownloadType) column);
        }

        public DownloadInfo.DownloadType readValue(Cursor cursor, int index) {
            // Reads the int at the given column index, the reverse direction of toDatabaseValue.
            return DownloadInfo.DownloadType.valueOf(cursor.getInt(index));
        }

        @Override
        public Object b(Cursor cursor, int index) {
            return readValue(cursor, index);
        }

        public Object toDatabaseValue(DownloadInfo.DownloadType downloadState) {
            return downloadState.value();
        }
    }


    /**
     * Makes the implementation for playType current, building it with this presenter on first use
     * and caching it so later calls reuse the same object. Example: two calls with
     * PLAYER_TYPE_MG_SDK construct DownloadVideoServiceMg once. An unknown playType hits default
     * and leaves mDownloadService as before.
     */
    private void switchPlayerType(int playType) {
        switch (playType) {
            case PLAYER_TYPE_NATIVE:
                Logger.d("VideoSdk"," switchPlayerType start NATIVE_SDK ");
                mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_NATIVE);
                if (mDownloadService == null) {
                    mDownloadService = new DownloadVideoServiceNative(this);
                    mDownServiceSparse.put(PLAYER_TYPE_NATIVE, mDownloadService);
                }
                break;
            case PLAYER_TYPE_MG_SDK:
                Logger.d("VideoSdk"," switchPlayerType start MG_SDK ");
                // If the constructor throws, the exception is logged, nothing is cached and
                // mDownloadService stays null, so the next switch to this type tries construction
                // again.
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = new DownloadVideoServiceMg(this);
                        mDownServiceSparse.put(PLAYER_TYPE_MG_SDK, mDownloadService);
                    }
                } catch (Exception e) {
                    Logger.d("VideoSdk"," switchPlayerType start MG_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case PLAYER_TYPE_YK_SDK:
                Logger.d("VideoSdk"," switchPlayerType start YK_SDK ");
                try {
                    mDownloadService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
                    if (mDownloadService == null) {
                        mDownloadService = new DownVideoServiceYouku(this);
                        mDownServiceSparse.put(PLAYER_TYPE_YK_SDK, mDownloadService);
                    }
                } catch (Exception e) {
                    Logger.d("VideoSdk"," switchPlayerType start YK_SDK Exception = " + e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 释放内存
     */
    @Override
    public void onDestroy() {

        //mg 下载任务
        mDownloadMgService = mDownServiceSparse.get(PLAYER_TYPE_MG_SDK);
        // Only MG_SDK and YK_SDK receive onDestroy; the native implementation is not called, and
        // every entry stays in the cache.
        if (mDownloadMgService != null) {
            mDownloadMgService.onDestroy();
        }
        //youku
        mDownloadYkService = mDownServiceSparse.get(PLAYER_TYPE_YK_SDK);
        if (mDownloadYkService != null) {
            mDownloadYkService.onDestroy();
        }
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youKuId) {
        // The cast holds because the YK_SDK slot only ever holds a DownVideoServiceYouku.
        switchPlayerType(PLAYER_TYPE_YK_SDK);
        return ((DownVideoServiceYouku) mDownloadService).getDownloadInfoByYoukuId(youKuId);
    }

    /**
     * 优酷当前下载中任务中的数量
     */
    @Override
    public int getYoukuDownloaingTaskNumber() {
        // Counts video entries that carry a non-null youkuId and are STARTED or WAITING. Example:
        // (youkuId set, STARTED), (youkuId set, STOPPED) and (no youkuId, STARTED) give 1. Any
        // exception during the scan yields 0.
        int downloadingNumber = 0;
        try {
            for (int i = 0; i < videoDownloadInfoList.size(); i++) {
                if (videoDownloadInfoList.get(i).getYoukuId() != null &&
                        (videoDownloadInfoList.get(i).getState() == DownloadState.STARTED || videoDownloadInfoList.get(i).getState() == DownloadState.WAITING)) {
                    downloadingNumber++;
                }
            }
            return downloadingNumber;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Youku", "getYoukuDownloaingTaskNumber = " + e.getMessage());
            return 0;
        }
    }

    /**
     * Switches the current implementation as a side effect before returning it, and returns null
     * for MG_SDK or YK_SDK when construction fails.
     */
    public IDownloadVideoListener getDownloadService(int playType) {
        switchPlayerType(playType);
        return mDownloadService;
    }

    /**
     * The MG id takes precedence over the youkuId, so an entry with both becomes "mg", and one
     * with neither becomes "native". Only entries without a type are changed and passed to db.b. A
     * failure there is only printed, so the in-memory type is set either way. downloadInfo must be
     * non-null.
     */
    private void restoreDownload(DownloadInfo downloadInfo) {
        /**
         * 如果downloadInfo中没有保留downloadType，则根据Mg videoId、youKuId
         * 等的值来进行保留。
         */
        if (downloadInfo.getDownloadType() == null) {
            if (!TextUtils.isEmpty(downloadInfo.getMgVideoId())) {
                downloadInfo.setDownloadType("mg");
            } else if (!TextUtils.isEmpty(downloadInfo.getYoukuId())) {
                downloadInfo.setDownloadType("youku");
            } else {
                downloadInfo.setDownloadType("native");
            }
            try {
                db.b(downloadInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchDownService(DownloadInfo downloadInfo) {
        // An unknown string falls back to native just like "native"; a null string would throw in
        // this switch, which is why callers run restoreDownload first.
        switch (downloadInfo.getDownloadType()) {
            case "mg":
                switchPlayerType(PLAYER_TYPE_MG_SDK);
                break;
            case "youku":
                switchPlayerType(PLAYER_TYPE_YK_SDK);
                break;
            case "native":
                switchPlayerType(PLAYER_TYPE_NATIVE);
                break;
            default:
                switchPlayerType(PLAYER_TYPE_NATIVE);
                break;
        }
    }
}
