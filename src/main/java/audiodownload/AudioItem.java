/*
 * Contract the download layer needs from any audio entry: the catalogue fields used to build
 * download records, plus a writable state code and DownloadInfo that refreshDownloadState keeps
 * current.
 */
package audiodownload;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

public interface AudioItem {
    long getAudioAlbumID();

    String getAudioAlbumName();

    String getAudioContentUrl();

    int getAudioDownloadState();

    int getAudioID();

    String getAudioImage();

    String getAudioName();

    int getAudioPlayLength();

    String getAudioSecondName();

    int getAudioUrlSourceType();

    DownloadInfo getDownloadInfo();

    boolean isCanParseDownloadTask();

    void setAudioDownloadState(int downloadState);

    void setDownloadInfo(DownloadInfo downloadInfo);
}
