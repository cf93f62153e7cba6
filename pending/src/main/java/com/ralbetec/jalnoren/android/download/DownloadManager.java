/*
 * Gives the app one process-wide entry point for video, audio and APK downloads. It resolves a
 * DownloadService implementation through ARouter and forwards its interface calls, other than
 * init, unchanged to it, so queueing, persistence and task state all live in that delegate. The
 * route lookup runs once, when the lazily built singleton is first requested. The nested
 * DownloadConfig is a separate singleton that seeds the database name, storage paths and thread
 * limits from the "video" SharedPreferences file, and it accepts in-memory overrides through
 * chained setters. Only getDownloadService goes beyond the interface, by casting the delegate.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;
import com.ralbetec.jalnoren.core.App;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Implements DownloadService itself, so callers can hold the plain interface type and still get
 * this forwarding behavior.
 */
public class DownloadManager implements DownloadService {

    /**
     * Keys into the SharedPreferences file named by VIDEO_DB_PREFERENCE. The DownloadConfig
     * constructor reads all eight once, when the config singleton is first built.
     */
    public static final String DB_CONFIG_DB_NAME = "DB_CONFIG_DB_NAME";
    public static final String DB_CONFIG_DB_VERSION = "DB_CONFIG_DB_VERSION";
    public static final String DB_CONFIG_VIDEO_PATH = "DB_CONFIG_VIDEO_PATH";
    public static final String DB_CONFIG_APK_PATH = "DB_CONFIG_APK_PATH";
    public static final String DB_CONFIG_AUDIO_PATH = "DB_CONFIG_AUDIO_PATH";
    public static final String DB_CONFIG_VIDEO_MAX_THREAD = "DB_CONFIG_VIDEO_MAX_THREAD";
    public static final String DB_CONFIG_AUDIO_MAX_THREAD = "DB_CONFIG_AUDIO_MAX_THREAD";
    public static final String DB_CONFIG_APK_MAX_THREAD = "DB_CONFIG_APK_MAX_THREAD";
    /**
     * Name of the private SharedPreferences file that holds the DB_CONFIG_* values.
     */
    public static final String VIDEO_DB_PREFERENCE = "video";

    public static final int MAX_DOWN_NUM = 3;

    /**
     * Routed implementation that receives every forwarded call. It is assigned once in the
     * constructor and never replaced, so a null here would make each delegating method throw
     * NullPointerException.
     */
    private DownloadService service;

    private DownloadManager() {
        // ARouter builds the provider registered at "/download/impl" and returns it as Object. The
        // cast throws ClassCastException if that route holds something other than a
        // DownloadService. ARouter has to be set up before this runs, because the lookup happens
        // inside the singleton's construction.
        service = (DownloadService) ARouter.getInstance().build("/download/impl").navigation();
    }

    /**
     * Holder idiom: the JVM initializes this class, and so runs the constructor, on the first
     * getInstance call, and does so only once even with concurrent callers. If the constructor
     * throws, class initialization fails and later getInstance calls throw NoClassDefFoundError
     * instead of retrying.
     */
    private static class InstanceHolder {
        private static DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Satisfies IProvider's init hook, which ARouter invokes on providers it creates. This
     * instance is made by its own constructor, and the context passed here is neither used nor
     * handed to the delegate.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initYouKu() {
        service.initYouKu();
    }

    @Override
    public void initMango() {
        service.initMango();
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        return service.getDownloadInfoBySourceId(sourceId);
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        return service.getDownloadInfoByPackageName(packageName);
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        return service.getDownloadInfoByAudioId(audioId);
    }


    /**
     * Arguments pass through positionally in the same order. DownloadService names these slots
     * differently, so the implementation decides what each one means.
     */
    @Override
    public boolean addVideoDownloadTask(String packageName, String loadingImgUrl, String loadingPageName, String videoUrl, String fileName, int fileSegment, String filePath, int fileReThreadNum) {
        return service.addVideoDownloadTask(packageName, loadingImgUrl, loadingPageName, videoUrl, fileName, fileSegment, filePath, fileReThreadNum);
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl, String loadingPageName, String videoUrl, String fileName, int fileSegment, String filePath, int fileReThreadNum, int videoType) {
        return service.addVideoDownloadTask(downloadAlbumBean, packageName, loadingImgUrl, loadingPageName, videoUrl, fileName, fileSegment, filePath, fileReThreadNum, videoType);
    }

    @Override
    public boolean addApkDownloadTask(String packageName, String apkPackageName, String loadingPageName, String apkDownLoad, String APKIco, String filePath) {
        return service.addApkDownloadTask(packageName, apkPackageName, loadingPageName, apkDownLoad, APKIco, filePath);
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String trackId, String trackName, String trackUrl, int trackType, String num, String img, String tagId,
                                        String tagName, String fileName, String path, long length, String md5) {
        return service.addAudioDownloadTask(downloadAlbumBean, trackId, trackName, trackUrl, trackType, num, img, tagId, tagName, fileName, path, length, md5);
    }

    /**
     * Whatever the delegate throws as org.c.e.b_2 passes through unchanged, so callers of the
     * wrapper handle it exactly as they would for the implementation.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        service.addDownloadFromTask(downloadInfo);
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                           String loadingPageName, String videoUrl, int videoType,
                                           String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2 {
        service.addVideoDownloadFromAction(downloadAlbumBean, packageName, loadingImgUrl, loadingPageName, videoUrl, videoType, filePath, fileName, length, fileSegment, downloadState);
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                                String loadingPageName, String videoUrl, String videoYouKuId, int videoType,
                                                String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2 {
        service.addVideoDownloadFromYoukuAction(downloadAlbumBean, packageName, loadingImgUrl, loadingPageName, videoUrl, videoYouKuId, videoType, filePath, fileName, length, fileSegment, downloadState);
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        service.updateVideoDownloadInfo(downloadInfo);
    }

    @Override
    public void addAudioDownloadFromAction(int audioType, String packageName, String loadingImgUrl, String loadingPageName,
                                           String videoUrl, String videoId, String videoName, String videoImage,
                                           int index, String filePath, String fileName, String filePath2, long length, String url, String fileName2, long length2, int fileType, DownloadState downloadState) throws org.c.e.b_2 {
        service.addAudioDownloadFromAction(audioType, packageName, loadingImgUrl, loadingPageName, videoUrl, videoId, videoName, videoImage, index, filePath, fileName, filePath2, length, url, fileName2, length2, fileType, downloadState);
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        service.resumeDownload(downloadInfo);
    }

    @Override
    public void resumeAllVideoDownload() {
        service.resumeAllVideoDownload();
    }

    @Override
    public void resumeAllVideoInterrupt() {
        service.resumeAllVideoInterrupt();
    }

    @Override
    public void resumeAllVideoInterruptSync() {
        service.resumeAllVideoInterruptSync();
    }

    @Override
    public void resumeAllApkDownload() {
        service.resumeAllApkDownload();
    }

    @Override
    public void resumeAllAudioDownload() {
        service.resumeAllAudioDownload();
    }

    @Override
    public void resumeAllAudioInterrupt() {
        service.resumeAllAudioInterrupt();
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        service.removeDownload(downloadInfo);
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
    public void removeAllAudioDownload() {
        service.removeAllAudioDownload();
    }

    @Override
    public void removeAllDownload() {
        service.removeAllDownload();
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType downloadType) {
        return service.getDownloadInfoList(downloadType);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return service.getDownloadInfoList();
    }

    @Override
    public void parseVideoDownloadTask(String packageName) {
        service.parseVideoDownloadTask(packageName);
    }

    @Override
    public void parseVideoTaskInterrupt(String packageName) {
        service.parseVideoTaskInterrupt(packageName);
    }

    @Override
    public void parseApkDownloadTask(String packageName) {
        service.parseApkDownloadTask(packageName);
    }

    @Override
    public void parseAudioDownloadTask(String videoUrl) {
        service.parseAudioDownloadTask(videoUrl);
    }

    @Override
    public void parseAudioTaskInterrupt(String videoUrl) {
        service.parseAudioTaskInterrupt(videoUrl);
    }

    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        service.stopDownload(downloadInfo);
    }

    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws org.c.e.b_2 {
        service.stopDownloadInterrupt(downloadInfo);
    }

    @Override
    public void stopAllVideoDownload() {
        service.stopAllVideoDownload();
    }

    @Override
    public void stopAllVideoInterrupt() {
        // This stop path is logged under the "DownloadNet" tag before the delegate acts, unlike
        // the other forwarding methods.
        Log.i("DownloadNet", "DownloadManager stopAllVideoInterrupt");
        service.stopAllVideoInterrupt();
    }

    @Override
    public void stopAllApkDownload() {
        service.stopAllApkDownload();
    }

    @Override
    public void stopAllAudioDownload() {
        service.stopAllAudioDownload();
    }

    @Override
    public void errorDownload(DownloadInfo downloadInfo) {
        service.errorDownload(downloadInfo);
    }

    @Override
    public void stopAllAudioInterrupt() {
        service.stopAllAudioInterrupt();
    }

    @Override
    public void stopAllDownload() {
        service.stopAllDownload();
    }

    @Override
    public void stopAllInterrupt() {
        service.stopAllInterrupt();
    }

    @Override
    public void saveVideoDownloadInfoList() throws org.c.e.b_2 {
        service.saveVideoDownloadInfoList();
    }

    @Override
    public void saveApkDownloadInfoList() throws org.c.e.b_2 {
        service.saveApkDownloadInfoList();
    }

    @Override
    public void saveAudioDownloadInfoList() throws org.c.e.b_2 {
        service.saveAudioDownloadInfoList();
    }

    @Override
    public void saveAllDownloadInfoList() throws org.c.e.b_2 {
        service.saveAllDownloadInfoList();
    }

    @Override
    public int getApkDownloadInfoListCount() {
        return service.getApkDownloadInfoListCount();
    }

    @Override
    public int getApkDownloadingCount() {
        return service.getApkDownloadingCount();
    }

    @Override
    public void resumeApkFailedDownload() {
        service.resumeApkFailedDownload();
    }

    @Override
    public boolean isApkDownloading(String packageName) {
        return service.isApkDownloading(packageName);
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        return service.isApkDownloadComplete(packageName);
    }

    @Override
    public void addDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener) {
        service.addDownloadCountChangeListener(downloadCountChangeListener);
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener) {
        service.removeDownloadCountChangeListener(downloadCountChangeListener);
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String videoYouKuId) {
        return service.getDownloadInfoByYoukuId(videoYouKuId);
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        return service.getYoukuDownloaingTaskNumber();
    }


    /**
     * This method sits outside DownloadService and assumes the routed delegate is a
     * DownloadServicePresenter, throwing ClassCastException otherwise. The type argument is passed
     * straight through, and the method returns whatever IDownloadVideoListener the presenter gives
     * for it.
     */
    public IDownloadVideoListener getDownloadService(int type) {
        return ((DownloadServicePresenter) service).getDownloadService(type);
    }

    @Override
    public int getVideoStartedTaskNum() {
        return service.getVideoStartedTaskNum();
    }

    @Override
    public void onDestroy() {
        service.onDestroy();
    }

    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        return service.getVideoDownloadAlbumBeanList();
    }

    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        return service.getAudioDownloadAlbumBeanList();
    }

    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int packageName) {
        return service.getVideoDownloadAlbumBean(packageName);
    }

    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int packageName) {
        return service.getAudioDownloadAlbumBean(packageName);
    }

    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId) {
        return service.getVideoDownloadInfoListByAlbumId(albumId);
    }

    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId) {
        return service.getAudioDownloadInfoListByAlbumId(albumId);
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
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int downloadedNum, int downloadingNum) {
        service.updateOldDownloadInfo(downloadInfo, downloadedNum, downloadingNum);
    }

    @Override
    public void updateOldDownloadAlbumBean() {
        service.updateOldDownloadAlbumBean();
    }

    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        service.deleteDownloadAlbumBean(downloadAlbumBean);
    }

    /**
     * Process-wide download settings, created once and then shared by every getInstance2 caller.
     * The setters change only these in-memory fields and never write back to SharedPreferences.
     * Overrides therefore last until the process ends, and the stored values come back on the next
     * start.
     */
    public static class DownloadConfig {

        /**
         * The field is volatile so that the double-checked locking in getInstance2 publishes a
         * fully constructed object to threads that skip the synchronized block.
         */
        private static volatile DownloadConfig instance;
        private String dbName;
        private int dbVersion = 0;

        private DownloadResultListener resultListener;

        private String videoPath;
        private String apkPath;
        private String audioPath;

        /**
         * These initial values match the constructor's fallback defaults, and the preference reads
         * overwrite them before any getter can run.
         */
        private int videoMaxThread = 1;
        private int audioMaxThread = 1;
        private int apkMaxThread = 2;
        private int otherMaxThread = 2;

        private org.c.a_2.c_2 callback;

        /**
         * Runs only once, from inside getInstance2, and reads each setting from preferences using
         * the same defaults as the field initializers.
         */
        private DownloadConfig(Context context) {

            // A null context falls back to App.getContext(), so getInstance2(null) works as long
            // as that application context is already available.
            if (context == null) {
                context = App.getContext();
            }

            SharedPreferences preferences = context.getSharedPreferences(VIDEO_DB_PREFERENCE, Context.MODE_PRIVATE);

            //初始化数据库名称
            dbVersion = preferences.getInt(DB_CONFIG_DB_VERSION, 0);
            // With no stored entries, the result is dbName "video.db" and dbVersion 0.
            dbName = preferences.getString(DB_CONFIG_DB_NAME, "video.db");

            // A missing path key yields an empty string rather than null, so an unset path shows
            // up as "".
            videoPath = preferences.getString(DB_CONFIG_VIDEO_PATH, "");
            audioPath = preferences.getString(DB_CONFIG_AUDIO_PATH, "");
            apkPath = preferences.getString(DB_CONFIG_APK_PATH, "");

            // Missing thread keys give video 1, audio 1 and APK 2.
            videoMaxThread = preferences.getInt(DB_CONFIG_VIDEO_MAX_THREAD, 1);
            audioMaxThread = preferences.getInt(DB_CONFIG_AUDIO_MAX_THREAD, 1);
            apkMaxThread = preferences.getInt(DB_CONFIG_APK_MAX_THREAD, 2);
        }

        /**
         * Double-checked lazy creation. The context is used only by the call that actually builds
         * the instance; every later call returns the same object and ignores its argument, even a
         * different or null one.
         */
        public static DownloadConfig getInstance2(Context context) {
            if (null == instance) {
                synchronized (DownloadConfig.class) {
                    if (null == instance) {
                        instance = new DownloadConfig(context);
                    }
                }
            }
            return instance;
        }

        /**
         * Setters return the singleton for chaining. Because the constructor is private and only
         * getInstance2 calls it, instance is this same object. Example:
         * getInstance2(ctx).setDbName("a.db").setDbVersion(2) leaves dbName "a.db" and dbVersion
         * 2.
         */
        public DownloadConfig setDbName(String newDbName) {
            dbName = newDbName;
            return instance;
        }

        public String getDbName() {
            return dbName;
        }

        public DownloadConfig setDbVersion(int newDbVersion) {
            dbVersion = newDbVersion;
            return instance;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public String getApkPath() {
            return apkPath;
        }

        public DownloadConfig setAudioPath(String audioPath) {
            this.audioPath = audioPath;
            return instance;
        }

        public String getAudioPath() {
            return audioPath;
        }


        /**
         * Argument order is video, APK, audio, unlike the field order: setMaxThreads(2, 3, 1)
         * gives videoMaxThread 2, apkMaxThread 3 and audioMaxThread 1. No bounds are checked, so
         * zero or negative values are stored as given.
         */
        public DownloadConfig setMaxThreads(int videoMaxThread, int apkMaxThread, int audioMaxThread) {
            this.videoMaxThread = videoMaxThread;
            this.apkMaxThread = apkMaxThread;
            this.audioMaxThread = audioMaxThread;
            return instance;
        }

        public int getVideoMaxThread() {
            return videoMaxThread;
        }

        public int getApkMaxThread() {
            return apkMaxThread;
        }


        /**
         * Stores the callback for later retrieval through getCallback; nothing in this class
         * invokes it.
         */
        public DownloadConfig setCallback(org.c.a_2.c_2 callback) {
            this.callback = callback;
            return instance;
        }

        public org.c.a_2.c_2 getCallback() {
            return callback;
        }

        /**
         * Holds a single listener, replacing any earlier one. This class only stores and returns
         * it.
         */
        public DownloadConfig setResultListener(DownloadResultListener resultListener) {
            this.resultListener = resultListener;
            return instance;
        }

        public DownloadResultListener getResultListener() {
            return resultListener;
        }

        /**
         * Forces DownloadManager's holder class to initialize, so the ARouter lookup of the
         * delegate happens now rather than on first real use. The returned instance is discarded,
         * and calling this again has no further effect.
         */
        public void init2() {
            DownloadManager.getInstance();
        }
    }

    /**
     * Result callback carrying an error object and three task lists named for finished,
     * in-progress and waiting downloads. In this file it is only stored and handed out by
     * DownloadConfig.
     */
    public interface DownloadResultListener {
        void onResult(org.c.a_2 error, List<DownloadInfo> downloadFinishedInfoList, List<DownloadInfo> downloadingInfoList, List<DownloadInfo> downloadWaitInfoList);
    }

}
