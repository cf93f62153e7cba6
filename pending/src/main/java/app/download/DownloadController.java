/*
 * Declares one contract for controlling downloads of several kinds: audio, APK and game tasks,
 * plus general stop, pause, resume, retry, error and remove operations. The interface holds no
 * state and fixes no call order; both come from whichever class implements it. Per-item operations
 * take a DownloadInfo. The add methods take either loose fields or a bean such as
 * DownloadAlbumBean or GameDownloadInfo. Only stopDownload, stopDownloadInterrupt, retryDownload
 * and addAudioDownloadTask declare the checked DownloadException, so callers of those four must
 * catch or rethrow it.
 */
package app.download;

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;

import downloadsource.DownloadSource;
import downloaderror.DownloadException;

public interface DownloadController {
    void stopAllDownload();
    
    void stopAllAudioDownload();
    
    void stopAllInterrupt();
    
    void stopAllAudioInterrupt();
    
    void stopAllGameDownload();
    
    /**
     * Unlike the bulk stop methods above, this single-item stop declares a checked
     * DownloadException, so the caller must handle a failure here.
     */
    void stopDownload(DownloadInfo info) throws DownloadException;
    
    void stopDownloadInterrupt(DownloadInfo info) throws DownloadException;
    
    void stopAllApkDownload();
    
    void retryDownload(DownloadInfo info) throws DownloadException;
    
    void pauseAllDownloads();
    
    void cancelAllDownloads();

    void resumeAllApkDownload();

    void resumeAllAudioDownload();

    void resumeAllAudioInterrupt();

    void resumeApkFailedDownload();

    void resumeAllDownloads();

    void resumeDownload(DownloadInfo info);

    void removeAllAudioDownload();

    void removeAllDownload();

    void removeAllApkDownload();

    /**
     * Unlike the bulk remove methods, this one takes a boolean on every call, and the interface
     * gives it no default value.
     */
    void removeDownload(DownloadInfo info, boolean isDeleteFile);

    boolean isAudioDownloading(String albumId);

    boolean isGameDownloading(String gameId);

    int getAudioDownloadingCount();

    /**
     * Takes fifteen positional parameters, several of them adjacent Strings, so the compiler
     * cannot catch swapped arguments such as albumId and albumName. Success or failure comes back
     * as a boolean rather than an exception.
     */
    boolean addAlbumAudioDownloadTask(DownloadAlbumBean albumBean,
                                      String albumId,
                                      String albumName,
                                      String albumImagePhone,
                                      int audioIndex,
                                      String audioId,
                                      String audioName,
                                      int autSort,
                                      String loadingUrl,
                                      String md5,
                                      String savePath,
                                      String coverUrl,
                                      long audioLength,
                                      String uid,
                                      String novelType);

    /**
     * Takes twenty-two positional parameters, and the shared fields are ordered differently from
     * addAlbumAudioDownloadTask: here audioIndex follows md5, and uid comes before audioLength.
     * Copying an argument list from one method to the other therefore misplaces values, often
     * without a compile error.
     */
    void addAudioDownloadTask(int type,
                              String albumId,
                              String albumName,
                              String albumImage,
                              String audioId,
                              String audioName,
                              String audioImage,
                              String url,
                              String md5,
                              int audioIndex,
                              String savePath,
                              String coverUrl,
                              int sort,
                              String uid,
                              long audioLength,
                              String novelType,
                              String extra,
                              long fileSize,
                              int level,
                              DownloadSource downloadSource,
                              int position,
                              String tag) throws DownloadException;

    void errorAllDownload(DownloadInfo downloadInfo);

    void setApkDownloadPath(String savePath, String savePathName);

    /**
     * All six parameters are Strings, so any swapped pair still compiles.
     */
    boolean addApkDownloadTask(String apkUrl, String loadingAppName, String createTime, String apkTag, String appStyleImg, String appImageViewBg);

    void parseApkDownloadTask(String tag);

    boolean isApkDownloading(String packaName);

    int getApkDownloadingCount();

    boolean isApkDownloadComplete(String packageName);

    void removeApkDownloadById(String id);

    void updateApkDownloadState(String tag, String state);

    boolean addGameDownloadTask(GameDownloadInfo gameDownloadInfo);

    void clearAllDownloadRecords();
}
