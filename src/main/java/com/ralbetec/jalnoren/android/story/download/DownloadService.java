/*
 * Declares the ARouter provider contract that DownloadManager delegates to. It covers adding,
 * pausing, resuming, removing and saving audio, video and APK download entries, plus queries over
 * DownloadInfo and DownloadAlbumBean records. Because it extends IProvider, an implementation that
 * ARouter creates receives init(Context) first. Methods that declare xUtils DbException pass
 * database failures to their caller. DownloadCountListener tells observers which MediaType2 had a
 * count change.
 */
package com.ralbetec.jalnoren.android.story.download;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.ralbetec.jalnoren.android.download.DownloadState;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * 下载相关api
 */
public interface DownloadService extends IProvider {

    /**
     * Registered through addDownloadCountChangeListener and removed through
     * removeDownloadCountChangeListener. It receives only the media type whose count changed, not
     * the new count, so a listener that needs the number must query again.
     */
    interface DownloadCountListener {
        void onDownloadCountChanged(DownloadInfo.MediaType2 mediaType);
    }

    /**
     * ARouter calls this when it creates the provider instance, before navigation hands the
     * instance back.
     */
    @Override
    void init(Context context);

    /**
     * Returns a boolean and declares no checked exception, whereas both addAudioDownloadFromAction
     * overloads return nothing and throw DbException.
     */
    boolean addAudioDownloadTask(DownloadAlbumBean album, String audioName, String audioUrl, String audioId, int positionInAlbum, String sourceId, String filePath, String md5, String albumId, String albumTitle, String albumIcon, long duration, String resolution);

    void addAudioDownloadFromAction(int type, String albumId, String albumTitle, String dubber, String albumIcon, String savePath, String audioId, String audioName, int episodeCount, String audioMd5, String fileName, String audioUrl, long duration, String sourceId, String sourceName, long fileSize, int priority, DownloadState state) throws DbException;

    /**
     * Identical to the overload above except for the trailing key string.
     */
    void addAudioDownloadFromAction(int type, String albumId, String albumTitle, String dubber, String albumIcon, String savePath, String audioId, String audioName, int episodeCount, String audioMd5, String fileName, String audioUrl, long duration, String sourceId, String sourceName, long fileSize, int priority, DownloadState state, String key) throws DbException;

    void parseAudioDownloadTask(String albumId);

    void parseAudioTaskInterrupt(String albumId);

    void stopAllAudioDownload();

    void resumeAllAudioDownload();

    void saveAudioDownloadInfoList() throws DbException;

    void stopAllAudioInterrupt();

    void resumeAllAudioInterrupt();

    List<DownloadAlbumBean> getAudioDownloadAlbumBeanList();

    DownloadAlbumBean getAudioDownloadAlbumBean(int albumId);

    List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId);

    void removeAllAudioDownload();

    DownloadInfo getDownloadInfoByAudioId(String audioId);

    /**
     * The first of two addVideoDownloadTask overloads, taking no album bean. The twelve-argument
     * form at the end of the interface adds the bean, quality, videoSource and sectionIndex.
     */
    boolean addVideoDownloadTask(String albumId, String albumTitle, String dubber, String albumIcon, String savePath, int episodeCount, String videoId, int positionInAlbum);

    void addVideoDownloadFromAction(DownloadAlbumBean album, String audioName, String audioUrl, String audioId, String sourceId, int positionInAlbum, String filePath, String md5, long duration, int quality, DownloadState state) throws DbException;

    void addVideoDownloadFromYoukuAction(DownloadAlbumBean album, String audioName, String audioUrl, String audioId, String sourceId, String youkuVid, int positionInAlbum, String filePath, String md5, long duration, int quality, DownloadState state) throws DbException;

    boolean isApkDownloading(String packageName);

    void parseVideoTaskInterrupt(String albumId);

    void parseVideoDownloadTask(String switchFlag);

    void stopAllVideoDownload();

    void resumeAllVideoDownload();

    void parseApkDownloadTask(String packageName);

    void stopAllApkDownload();

    void resumeAllApkDownload();

    void resumeApkFailedDownload();

    /**
     * Unlike the video and audio add methods, this takes no album bean; it returns a boolean and
     * declares no DbException.
     */
    boolean addApkDownloadTask(String resId, String resName, String packageName, String resPath, String md5, String versionName);

    void saveApkDownloadInfoList() throws DbException;

    void saveVideoDownloadInfoList() throws DbException;

    boolean isApkDownloadComplete(String packageName);

    /**
     * 移除所有的下载任务
     */
    void removeAllDownload();

    /**
     * Declared alongside the per-type save methods for audio, video and APK lists, each of which
     * also throws DbException.
     */
    void saveAllDownloadInfoList() throws DbException;

    void removeAllVideoDownload();

    void removeAllApkDownload();

    void removeDownload(DownloadInfo mInfo);

    void saveDownloadInfo(DownloadInfo info);

    void saveDownloadInfo2(DownloadInfo info);

    int getVideoStartedTaskNum();

    void addDownloadFromTask(DownloadInfo info) throws DbException;

    List<DownloadInfo> getDownloadInfoList(DownloadInfo.MediaType2 mediaType);

    List<DownloadInfo> getDownloadInfoList();

    /**
     * Both stop variants declare DbException, while resumeDownload and errorDownload below do not.
     */
    void stopDownload(DownloadInfo info) throws DbException;

    void stopDownloadInterrupt(DownloadInfo info) throws DbException;

    void resumeDownload(DownloadInfo info);

    void errorDownload(DownloadInfo info);

    void updateOldDownloadInfo(DownloadInfo info, int status, int newStatus);

    DownloadInfo getDownloadInfoBySourceId(String downId);

    void updateVideoDownloadInfo(DownloadInfo dto);

    int getApkDownloadingCount();

    void stopAllDownload();

    DownloadInfo getDownloadInfoByPackageName(String packageName);

    int getApkDownloadInfoListCount();

    void onDestroy();

    /**
     * The implementation owns the listener set; the add and remove methods are its only way in and
     * out.
     */
    void addDownloadCountChangeListener(DownloadCountListener listener);

    void removeDownloadCountChangeListener(DownloadCountListener listener);

    List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int parseInt);

    void resumeAllVideoInterrupt();

    void resumeAllVideoInterruptSync();

    void stopAllVideoInterrupt();

    void stopAllInterrupt();

    void initYouKu();

    void initMango();

    void updateOldDownloadAlbumBean();

    int getYoukuDownloaingTaskNumber();

    List<DownloadAlbumBean> getVideoDownloadAlbumBeanList();

    DownloadAlbumBean getVideoDownloadAlbumBean(int albumIdInt);

    void deleteDownloadAlbumBean(DownloadAlbumBean albumBean);

    DownloadInfo getDownloadInfoByYoukuId(String youkuVid);

    boolean addVideoDownloadTask(DownloadAlbumBean album, String albumType, String albumTitle, String dubber, String albumIcon, String savePath, int episodeCount, String videoId, int positionInAlbum, int quality, int videoSource, int sectionIndex);
}
