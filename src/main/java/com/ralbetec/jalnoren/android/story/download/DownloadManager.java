/*
 * Gives the process one entry point for audio, video and APK download operations, plus a nested
 * configuration singleton. DownloadManager looks up a DownloadService implementation once through
 * ARouter at /story/download/impl, when its holder class first loads. Every interface method then
 * passes its arguments and its result straight to and from that object. DownloadConfig loads the
 * database name, database version, storage paths and per-queue thread limits from the private
 * "video" SharedPreferences. Its setters change those values in memory and can be chained, and its
 * init() creates the manager early. Both classes have private constructors, so callers reach them
 * only through their getInstance methods.
 */
package com.ralbetec.jalnoren.android.story.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.android.story.download.service.DownloadServicePresenter;

import com.alibaba.android.arouter.launcher.ARouter;

import com.ralbetec.jalnoren.android.download.DownloadState;

import org.xutils.DbManager;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * 下载管理
 */

public class DownloadManager implements DownloadService {
    /**
     * Name of the private SharedPreferences file that DownloadConfig reads. The DB_CONFIG_*
     * constants below are the keys inside it, and each key has a fallback value in the
     * DownloadConfig constructor for when it is absent.
     */
    public static final String VIDEO_DB_PREFERENCE = "video";
    public static final String DB_CONFIG_DB_VERSION = "DB_CONFIG_DB_VERSION";
    public static final String DB_CONFIG_DB_NAME = "DB_CONFIG_DB_NAME";
    public static final String DB_CONFIG_VIDEO_PATH = "DB_CONFIG_VIDEO_PATH";
    public static final String DB_CONFIG_AUDIO_PATH = "DB_CONFIG_AUDIO_PATH";
    public static final String DB_CONFIG_APK_PATH = "DB_CONFIG_APK_PATH";
    public static final String DB_CONFIG_VIDEO_MAX_THREAD = "DB_CONFIG_VIDEO_MAX_THREAD";
    public static final String DB_CONFIG_AUDIO_MAX_THREAD = "DB_CONFIG_AUDIO_MAX_THREAD";
    public static final String DB_CONFIG_APK_MAX_THREAD = "DB_CONFIG_APK_MAX_THREAD";
    public static final int MAX_DOWN_NUM = 3;
    /**
     * The routed implementation that every override delegates to. It is set once in the
     * constructor and never reassigned, so all calls share one backend object.
     */
    private DownloadService service;


    /**
     * Listener type that DownloadConfig can hold. Nothing in this file calls onStatusChanged, so
     * any call to it has to come from whoever reads getCallback().
     */
    public interface DownloadStatusCallback {
        /**
         * 下载状态发生改变时调用
         * @param status
         * @param waitInfoList
         * @param downLoadingInfoList
         * @param downloadErrorList
         */
        void onStatusChanged(DbManager status, List<DownloadInfo> waitInfoList, List<DownloadInfo> downLoadingInfoList, List<DownloadInfo> downloadErrorList);
    }

    public static class DownloadConfig {
        /**
         * Volatile, so that the double-checked locking in getInstance never gives another thread a
         * reference before the constructor's writes are visible to it.
         */
        private static volatile DownloadConfig instance;
        private int dbVersion = 0;
        private String dbName;
        private String videoPath;
        private String audioPath;
        private String apkPath;
        /**
         * These initializers equal the constructor's preference fallbacks (video 1, audio 1, apk
         * 2), so the starting values are the same whether or not the keys exist.
         */
        private int videoMaxThread = 1;
        private int audioMaxThread = 1;
        private int apkMaxThread = 2;
        private int reserveCount = 2;
        /**
         * Both listeners live only in memory. No preference key exists for either one, so they
         * must be set again after each process start.
         */
        private DownloadManager.DownloadStatusCallback callback;
        private DbManager.DbUpgradeListener taskListener;

        /**
         * Loads every persisted setting once. With an empty preference file the result is
         * dbVersion 0, dbName "video.db", empty-default paths, and thread limits of video 1, audio
         * 1 and apk 2.
         */
        private DownloadConfig(Context context) {
            if (context == null) {
                // A null context falls back to the application context from AppContextHolder. The
                // getSharedPreferences call below needs that result to be non-null.
                context = AppContextHolder.getAppContext();
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences(VIDEO_DB_PREFERENCE, Context.MODE_PRIVATE);
            dbVersion = sharedPreferences.getInt(DB_CONFIG_DB_VERSION, 0);
            dbName = sharedPreferences.getString(DB_CONFIG_DB_NAME, "video.db");
            videoPath = sharedPreferences.getString(DB_CONFIG_VIDEO_PATH, "");
            audioPath = sharedPreferences.getString(DB_CONFIG_AUDIO_PATH, "");
            apkPath = sharedPreferences.getString(DB_CONFIG_APK_PATH, "");
            videoMaxThread = sharedPreferences.getInt(DB_CONFIG_VIDEO_MAX_THREAD, 1);
            audioMaxThread = sharedPreferences.getInt(DB_CONFIG_AUDIO_MAX_THREAD, 1);
            apkMaxThread = sharedPreferences.getInt(DB_CONFIG_APK_MAX_THREAD, 2);
        }
        /**
         * The unsynchronized first check keeps later calls free of locking. The second check,
         * inside the lock, stops two threads that both saw null from building two configs. Only
         * the first call's context is used; any later argument, null or not, is ignored.
         */
        public static DownloadConfig getInstance(Context context) {
            if (instance == null) {
                synchronized (DownloadConfig.class) {
                    if (instance == null) {
                        instance = new DownloadConfig(context);
                    }
                }
            }
            return instance;
        }

        /**
         * 设置音频路径
         * @param audioPath
         * @return
         */
        public DownloadConfig setAudioPath(String audioPath) {
            // Like every setter here, this changes only the in-memory field. Nothing in this class
            // writes the value back to SharedPreferences, so the next process start reloads the
            // stored value.
            this.audioPath = audioPath;
            // Returns the singleton instead of this. Only getInstance ever creates a
            // DownloadConfig, so the two are the same object and calls can be chained.
            return instance;
        }
        /**
         * 设置当前数据库的名字
         * @param dbName
         * @return
         */
        public DownloadConfig setDbName(String dbName) {
            this.dbName = dbName;
            return instance;
        }
        /**
         * 设置当前数据库版本号
         * @param dbVersion
         * @return
         */
        public DownloadConfig setDbVersion(int dbVersion) {
            // getDbVersion reports the new number immediately, but the stored DB_CONFIG_DB_VERSION
            // entry stays unchanged.
            this.dbVersion = dbVersion;
            return instance;
        }
        /**
         * 设置DownloadManager中对列表的刷新回调
         * @param callback
         * @return
         */
        public DownloadConfig setCallback(DownloadStatusCallback callback) {
            this.callback = callback;
            return instance;
        }

        /**
         * 设置各个下载队列最大并发个数
         * @param videoMaxThread
         * @param apkMaxThread
         * @param audioMaxThread
         * @return
         */
        public DownloadConfig setMaxThreads(int videoMaxThread, int apkMaxThread, int audioMaxThread) {
            // The argument order is video, apk, audio, which differs from the field order. For
            // example, setMaxThreads(2, 3, 1) gives video 2, apk 3 and audio 1.
            this.videoMaxThread = videoMaxThread;
            this.apkMaxThread = apkMaxThread;
            this.audioMaxThread = audioMaxThread;
            return instance;
        }

        /**
         * 下载过程中的监听器
         * @param listener
         * @return
         */
        public DownloadConfig setTaskListener(DbManager.DbUpgradeListener listener) {
            this.taskListener = listener;
            return instance;
        }

        /**
         * Getters return the current in-memory values, which include any setter calls made after
         * loading.
         */
        public int getApkMaxThread() {
            return apkMaxThread;
        }

        public String getApkPath() {
            return apkPath;
        }

        public String getAudioPath() {
            return audioPath;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DownloadStatusCallback getCallback() {
            return callback;
        }

        public DbManager.DbUpgradeListener getTaskListener() {
            return taskListener;
        }

        public int getVideoMaxThread() {
            return videoMaxThread;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void init() {
            // Calling DownloadManager.getInstance() loads its InstanceHolder, which runs the
            // constructor and the ARouter lookup now rather than on first use. Later calls do
            // nothing more.
            DownloadManager.getInstance();
        }
    }

    /**
     * Initialization-on-demand holder: the JVM runs this static initializer once, on the first
     * read of the field from getInstance, and class loading makes that thread-safe without locks.
     * If the constructor throws here, the class fails to initialize and every later access throws
     * NoClassDefFoundError.
     */
    private static class InstanceHolder {
        private static DownloadManager instance = new DownloadManager();
    }

    private DownloadManager() {
        // Looks up the implementation by route path and casts it to DownloadService, so ARouter
        // must be initialized before this runs. If nothing is registered at the path, navigation
        // gives null and every forwarding call below throws NullPointerException.
        service = (DownloadService) ARouter.getInstance().build("/story/download/impl").navigation();
    }

    /**
     * 获取 API 唯一实例
     *
     * @return API 实例
     */
    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Required by IProvider but empty here. This class is built through getInstance, and the
     * backend it holds gets its own init when ARouter creates it.
     */
    @Override
    public void init(Context context) {}

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean albumBean, String switchFlag, String title, String dubber, int positionInAlbum, String albumIcon, String audioUrl, String audioId, String albumId, String sourceId, String youkuId, long fileSize, String resolution) {
        // Arguments are passed in the same positions, with no checks or defaults. DownloadService
        // gives those positions its own parameter names, so the implementation's names, not these,
        // show how each value is used.
        return service.addAudioDownloadTask(albumBean, switchFlag, title, dubber, positionInAlbum, albumIcon, audioUrl, audioId, albumId, sourceId, youkuId, fileSize, resolution);
    }

    @Override
    public void addAudioDownloadFromAction(int type, String switchFlag, String title, String dubber, String albumIcon, String volumeTitle, String audioUrl, String audioId, int positionInAlbum, String resolution, String sourceId, String youkuId, long duration, String albumId, String md5, long fileSize, int priority, DownloadState state) throws DbException {
        // The two overloads differ only by the trailing channelName. Both pass DbException
        // straight through to the caller.
        service.addAudioDownloadFromAction(type, switchFlag, title, dubber, albumIcon, volumeTitle, audioUrl, audioId, positionInAlbum, resolution, sourceId, youkuId, duration, albumId, md5, fileSize, priority, state);
    }

    @Override
    public void addAudioDownloadFromAction(int type, String switchFlag, String title, String dubber, String albumIcon, String volumeTitle, String audioUrl, String audioId, int positionInAlbum, String resolution, String sourceId, String youkuId, long duration, String albumId, String md5, long fileSize, int priority, DownloadState state, String channelName) throws DbException {
        service.addAudioDownloadFromAction(type, switchFlag, title, dubber, albumIcon, volumeTitle, audioUrl, audioId, positionInAlbum, resolution, sourceId, youkuId, duration, albumId, md5, fileSize, priority, state, channelName);
    }

    @Override
    public void parseAudioDownloadTask(String taskId) {
        // Pure delegation: nothing is cached or checked here, so the service alone decides what
        // happens with an unknown or null id.
        service.parseAudioDownloadTask(taskId);
    }

    @Override
    public void parseAudioTaskInterrupt(String taskId) {
        service.parseAudioTaskInterrupt(taskId);
    }

    @Override
    public void stopAllAudioDownload() {
        service.stopAllAudioDownload();
    }

    @Override
    public void resumeAllAudioDownload() {
        service.resumeAllAudioDownload();
    }

    @Override
    public void saveAudioDownloadInfoList() throws DbException {
        // Any DbException from the service propagates unchanged; nothing in this class
        // catches it.
        service.saveAudioDownloadInfoList();
    }

    @Override
    public void stopAllAudioInterrupt() {
        service.stopAllAudioInterrupt();
    }

    @Override
    public void resumeAllAudioInterrupt() {
        service.resumeAllAudioInterrupt();
    }

    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        // Lists and beans come straight from the service without being copied. Whether callers may
        // modify them depends on the implementation.
        return service.getAudioDownloadAlbumBeanList();
    }

    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumId) {
        return service.getAudioDownloadAlbumBean(albumId);
    }

    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId) {
        return service.getAudioDownloadInfoListByAlbumId(albumId);
    }

    @Override
    public void removeAllAudioDownload() {
        service.removeAllAudioDownload();
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String id) {
        return service.getDownloadInfoByAudioId(id);
    }

    @Override
    public boolean addVideoDownloadTask(String switchFlag, String title, String teacher, String albumIcon, String resolution, int episodeCount, String videoId, int quality) {
        // This eight-argument form and the twelve-argument form below both return the service's
        // boolean unchanged. The longer form also takes an album bean, a video source and section
        // values.
        return service.addVideoDownloadTask(switchFlag, title, teacher, albumIcon, resolution, episodeCount, videoId, quality);
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean albumBean, String type, String title, String teacher, String albumIcon, String resolution, int episodeCount, String urlKey, int quality, int videoSource, int sectionId, int sectionIndex) {
        return service.addVideoDownloadTask(albumBean, type, title, teacher, albumIcon, resolution, episodeCount, urlKey, quality, videoSource, sectionId, sectionIndex);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean albumBean, String albumType, String title, String teacher, String albumIcon, int episodeCount, String resolution, String videoId, long duration, int quality, DownloadState state) throws DbException {
        service.addVideoDownloadFromAction(albumBean, albumType, title, teacher, albumIcon, episodeCount, resolution, videoId, duration, quality, state);
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean albumBean, String albumType, String title, String teacher, String albumIcon, String resolution, int episodeCount, String videoId, String youkuVid, long duration, int quality, DownloadState state) throws DbException {
        service.addVideoDownloadFromYoukuAction(albumBean, albumType, title, teacher, albumIcon, resolution, episodeCount, videoId, youkuVid, duration, quality, state);
    }

    @Override
    public boolean isApkDownloading(String packageName) {
        // APK queries use the package name as their key, as do isApkDownloadComplete and
        // getDownloadInfoByPackageName.
        return service.isApkDownloading(packageName);
    }

    @Override
    public void parseVideoTaskInterrupt(String taskId) {
        service.parseVideoTaskInterrupt(taskId);
    }

    @Override
    public void parseVideoDownloadTask(String taskId) {
        service.parseVideoDownloadTask(taskId);
    }

    @Override
    public void stopAllVideoDownload() {
        service.stopAllVideoDownload();
    }

    @Override
    public void resumeAllVideoDownload() {
        service.resumeAllVideoDownload();
    }

    @Override
    public void parseApkDownloadTask(String switchFlag) {
        service.parseApkDownloadTask(switchFlag);
    }

    @Override
    public void stopAllApkDownload() {
        service.stopAllApkDownload();
    }

    @Override
    public void resumeAllApkDownload() {
        service.resumeAllApkDownload();
    }

    @Override
    public void resumeApkFailedDownload() {
        service.resumeApkFailedDownload();
    }

    @Override
    public boolean addApkDownloadTask(String icon, String packageName, String switchFlag, String url, String downloadUrl, String apkName) {
        return service.addApkDownloadTask(icon, packageName, switchFlag, url, downloadUrl, apkName);
    }

    @Override
    public void saveApkDownloadInfoList() throws DbException {
        // Every save method here lets a persistence failure reach the caller as DbException; none
        // is logged or swallowed.
        service.saveApkDownloadInfoList();
    }

    @Override
    public void saveVideoDownloadInfoList() throws DbException {
        service.saveVideoDownloadInfoList();
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        return service.isApkDownloadComplete(packageName);
    }

    @Override
    public void saveAllDownloadInfoList() throws DbException {
        service.saveAllDownloadInfoList();
    }

    @Override
    public void removeAllVideoDownload() {
        service.removeAllVideoDownload();
    }

    @Override
    public void removeAllApkDownload() {
        service.removeAllApkDownload();
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        // The DownloadInfo is passed by reference, so the service acts on the same object the
        // caller holds.
        service.removeDownload(downloadInfo);
    }

    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {
        service.saveDownloadInfo(downloadInfo);
    }

    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {
        service.saveDownloadInfo2(downloadInfo);
    }

    @Override
    public int getVideoStartedTaskNum() {
        return service.getVideoStartedTaskNum();
    }

    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        service.addDownloadFromTask(downloadInfo);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.MediaType2 type) {
        return service.getDownloadInfoList(type);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return service.getDownloadInfoList();
    }

    @Override
    public void resumeDownload(DownloadInfo info) {
        service.resumeDownload(info);
    }

    @Override
    public void stopDownload(DownloadInfo info) throws DbException {
        // stopDownload and stopDownloadInterrupt declare DbException, while resumeDownload and
        // errorDownload do not, so only the stop paths force callers to handle database errors.
        service.stopDownload(info);
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo info) throws DbException {
        service.stopDownloadInterrupt(info);
    }

    @Override
    public void errorDownload(DownloadInfo info) {
        service.errorDownload(info);
    }

    @Override
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int oldStatus, int currentStatus) {
        // Both status ints are passed unchanged, old one first, and this class does not check
        // them.
        service.updateOldDownloadInfo(downloadInfo, oldStatus, currentStatus);
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String id) {
        return service.getDownloadInfoBySourceId(id);
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        service.updateVideoDownloadInfo(downloadInfo);
    }

    @Override
    public int getApkDownloadingCount() {
        return service.getApkDownloadingCount();
    }

    @Override
    public void removeAllDownload() {
        service.removeAllDownload();
    }

    @Override
    public void stopAllDownload() {
        service.stopAllDownload();
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        return service.getDownloadInfoByPackageName(packageName);
    }

    @Override
    public int getApkDownloadInfoListCount() {
        return service.getApkDownloadInfoListCount();
    }

    @Override
    public void onDestroy() {
        // Passes teardown to the service only. The manager singleton and its service reference
        // stay in place, so later calls still reach the same backend object.
        service.onDestroy();
    }

    @Override
    public void addDownloadCountChangeListener(DownloadCountListener listener) {
        // This class keeps no listener list; adding and removing listeners both happen inside the
        // service.
        service.addDownloadCountChangeListener(listener);
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadCountListener listener) {
        service.removeDownloadCountChangeListener(listener);
    }

    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId) {
        return service.getVideoDownloadInfoListByAlbumId(albumId);
    }

    @Override
    public void resumeAllVideoInterrupt() {
        service.resumeAllVideoInterrupt();
    }

    @Override
    public void resumeAllVideoInterruptSync() {
        // Passed on exactly like resumeAllVideoInterrupt; any difference in threading is decided
        // by the service.
        service.resumeAllVideoInterruptSync();
    }

    @Override
    public void stopAllVideoInterrupt() {
        // The only logging in this class: one info line under the tag DownloadNet, written before
        // the stop is passed on.
        Log.i("DownloadNet", "DownloadManager stopAllVideoInterrupt");
        service.stopAllVideoInterrupt();
    }

    @Override
    public void stopAllInterrupt() {
        service.stopAllInterrupt();
    }

    @Override
    public void initYouKu() {
        // initYouKu and initMango only pass the call on; this class enforces no order between them
        // and the other operations.
        service.initYouKu();
    }

    @Override
    public void initMango() {
        service.initMango();
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        service.updateOldDownloadAlbumBean();
    }


    @Override
    public int getYoukuDownloaingTaskNumber() {
        // The method name matches the declaration in DownloadService, so renaming it means
        // changing the interface and its implementations together.
        return service.getYoukuDownloaingTaskNumber();
    }

    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        return service.getVideoDownloadAlbumBeanList();
    }

    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumId) {
        return service.getVideoDownloadAlbumBean(albumId);
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        service.deleteDownloadAlbumBean(downloadAlbumBean);
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId) {
        return service.getDownloadInfoByYoukuId(youkuId);
    }

    /**
     * 根据视频来源获取对应的下载服务
     */
    public IDownloadVideoListener getDownloadService(int videoSource) {
        // This is the only public method that DownloadService does not declare. It casts the
        // routed service to DownloadServicePresenter, so it throws ClassCastException if the route
        // gives a different implementation. The presenter picks the returned
        // IDownloadVideoListener from the int videoSource.
        return ((DownloadServicePresenter)service).getDownloadService(videoSource);
    }
}
