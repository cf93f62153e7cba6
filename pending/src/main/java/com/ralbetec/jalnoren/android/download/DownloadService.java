/*
 * Declares the download contract that DownloadManager forwards to, covering lookups, task
 * creation, lifecycle control for each media type, persistence, counts, album grouping and
 * count-change listeners. Extending ARouter's IProvider lets an implementation be registered under
 * a route and fetched by navigation, which is how DownloadManager obtains its delegate.
 * DownloadManager also implements this interface, so callers can depend on the type without
 * knowing whether they hold the wrapper or the implementation.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

public interface DownloadService extends IProvider {

    void initYouKu();

    void initMango();

    DownloadInfo getDownloadInfoBySourceId(String sourceId);

    DownloadInfo getDownloadInfoByPackageName(String packageName);

    DownloadInfo getDownloadInfoByAudioId(String audioId);

    /**
     * The two overloads differ by a leading DownloadAlbumBean and a trailing int videoType.
     * Callers that pass the bean reach the ten-argument version.
     */
    boolean addVideoDownloadTask(String sourceId, String albumId, String tag, String loadingImgUrl, String videoUrl, int episode, String albumName, int index);

    boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String sourceId, String albumId, String albumName, String tag, String loadingImgUrl, int episode, String videoUrl, int index, int videoType);

    boolean addApkDownloadTask(String packageName, String apkPackageName, String loadingPageName, String apkDownLoad, String APKIco, String filePath);

    boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String sourceId, String albumName, String tagId, int type, String name, String coverUrl, String url, String downloadUrl, String artistId, String artistName, long createTime, String album);

    /**
     * Methods declaring org.c.e.b_2 pass it through DownloadManager unchanged, so callers of the
     * wrapper must handle it too.
     */
    void addDownloadFromTask(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                    String loadingPageName, String videoUrl, int videoType,
                                    String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2;

     void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                         String loadingPageName, String videoUrl, String videoYouKuId, int videoType,
                                         String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2;

    void updateVideoDownloadInfo(DownloadInfo downloadInfo);

    void addAudioDownloadFromAction(int audioType, String packageName, String loadingImgUrl, String loadingPageName,
                                    String videoUrl, String videoId, String videoName, String videoImage,
                                    int index, String filePath, String fileName, String filePath2, long length, String url, String fileName2, long length2, int fileType, DownloadState downloadState) throws org.c.e.b_2;

    void resumeDownload(DownloadInfo downloadInfo);

    void resumeAllVideoDownload();

    /**
     * Bulk video and audio operations come in a plain form and an Interrupt-suffixed form, and
     * video resume adds a Sync variant as well. What separates them is defined by the
     * implementation, not by this contract.
     */
    void resumeAllVideoInterrupt();

    void resumeAllVideoInterruptSync();

    void resumeAllApkDownload();

    void resumeAllAudioDownload();

    void resumeAllAudioInterrupt();

    void removeDownload(DownloadInfo downloadInfo);

    void removeAllVideoDownload();

    void removeAllApkDownload();

    void removeAllAudioDownload();

    void removeAllDownload();

    List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType downloadType);

    List<DownloadInfo> getDownloadInfoList();

    void parseVideoDownloadTask(String packageName);

    void parseVideoTaskInterrupt(String packageName);

    void parseApkDownloadTask(String packageName);

    void parseAudioDownloadTask(String videoUrl);

    void parseAudioTaskInterrupt(String videoUrl);

    void stopDownload(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void stopDownloadInterrupt(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void stopAllVideoDownload();

    void stopAllVideoInterrupt();

    void stopAllApkDownload();

    void stopAllAudioDownload();

    void errorDownload(DownloadInfo downloadInfo);

    void stopAllAudioInterrupt();

    void stopAllDownload();

    void stopAllInterrupt();

    void saveVideoDownloadInfoList() throws org.c.e.b_2;

    void saveApkDownloadInfoList() throws org.c.e.b_2;

    void saveAudioDownloadInfoList() throws org.c.e.b_2;

    void saveAllDownloadInfoList() throws org.c.e.b_2;

    int getApkDownloadInfoListCount();

    int getApkDownloadingCount();

    void resumeApkFailedDownload();

    boolean isApkDownloading(String packageName);

    boolean isApkDownloadComplete(String packageName);

    void addDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener);

    void removeDownloadCountChangeListener(DownloadCountChangeListener downloadCountChangeListener);

    DownloadInfo getDownloadInfoByYoukuId(String videoYouKuId);

    int getYoukuDownloaingTaskNumber();


    int getVideoStartedTaskNum();

    void onDestroy();

    List<DownloadAlbumBean> getVideoDownloadAlbumBeanList();

    List<DownloadAlbumBean> getAudioDownloadAlbumBeanList();

    /**
     * Album lookups and per-album task lists are keyed by int, unlike the String ids used for
     * single-task lookups above.
     */
    DownloadAlbumBean getVideoDownloadAlbumBean(int packageName);

    DownloadAlbumBean getAudioDownloadAlbumBean(int packageName);

    List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int id);

    List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int id);

    void saveDownloadInfo(DownloadInfo downloadInfo);

    void saveDownloadInfo2(final DownloadInfo downloadInfo);

    void updateOldDownloadInfo(DownloadInfo downloadInfo, int episode, int index);

    void updateOldDownloadAlbumBean();

    void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean);

    /**
     * Observer registered through addDownloadCountChangeListener and removed through
     * removeDownloadCountChangeListener. onCountChanged reports only which DownloadType changed,
     * not a number, so a listener that needs counts has to query for them again.
     */
    interface DownloadCountChangeListener {

        void onCountChanged(DownloadInfo.DownloadType downloadType);

    }

}
