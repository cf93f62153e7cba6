/*
 * Declares game-oriented download operations: adding a GameDownloadInfo task, and stopping,
 * resuming or removing single DownloadInfo entries. It also covers listing entries by DownloadType
 * and game type, looking one up by game id, and persisting DownloadInfo through three
 * saveDownloadInfo variants. A plain URL-to-local-path download reports through a
 * DownloadCallback. The nested StatusCallback receives a DownloadType.
 */
package app.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;

import simpledownload.DownloadCallback;
import downloaderror.DownloadException;

import java.util.List;

public interface GameDownloadManager {
    boolean addGameDownloadTask(GameDownloadInfo gameDownloadInfo);

    void stopAllGameDownload();

    void stopDownload(DownloadInfo downloadInfo) throws DownloadException;

    void resumeDownload(DownloadInfo downloadInfo);

    void removeDownload(DownloadInfo downloadInfo);

    List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType downloadType, String gameType);

    List<DownloadInfo> getDownloadInfoListByType(DownloadInfo.DownloadType downloadType);

    List<DownloadInfo> getDownloadInfoList();

    boolean isGameDownloading(String gameId);

    DownloadInfo getDownloadInfoByGameId(String gameId);

    void errorAllDownload(DownloadInfo downloadInfo);
    
    void okhttpSimpleDownload(String url, String localPath, DownloadCallback callback);
    
    void saveDownloadInfo(DownloadInfo downloadInfo, String tag);
    
    void saveDownloadInfo(DownloadInfo downloadInfo);
    
    void saveDownloadInfo2(DownloadInfo downloadInfo);

    interface StatusCallback {
        void onStatus(DownloadInfo.DownloadType downloadType);
    }
}
