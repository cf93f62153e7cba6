/*
 * Declares a per-type download handler, which a DownloadServicePresenter hands out through
 * getDownloadService(type) as exposed by DownloadManager. Its methods mirror a subset of
 * DownloadService under matching names. setServicePresenter gives the handler a reference back to
 * that presenter. As an ARouter IProvider, each handler can also be registered and looked up by
 * route.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter;

import java.util.List;

public interface IDownloadVideoListener extends IProvider {

    /**
     * Wires the handler back to the presenter; within this interface it is the only way the
     * handler receives that reference.
     */
    void setServicePresenter(DownloadServicePresenter servicePresenter);

    DownloadAlbumBean getVideoDownloadAlbumBean(int packageName);

    DownloadAlbumBean getAudioDownloadAlbumBean(int packageName);

    void errorDownload(DownloadInfo downloadInfo);

    void parseVideoDownloadTask(String packageName);

    void onDestroy();

    void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean);

    void stopDownload(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void stopAllVideoDownload();

    void resumeAllVideoDownload();

    void removeAllVideoDownload();

    void removeAllDownload();

    /**
     * Unlike both DownloadService overloads, this one takes the album bean but has no trailing
     * videoType.
     */
    boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl, String loadingPageName, String videoUrl, String fileName, int fileSegment, String filePath, int fileReThreadNum) ;

    List<DownloadAlbumBean> getVideoDownloadAlbumBeanList();

    List<DownloadAlbumBean> getAudioDownloadAlbumBeanList();

    List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int id);

    List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int id);

    void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                    String loadingPageName, String videoUrl, int videoType,
                                    String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2;

    void addDownloadFromTask(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void removeDownload(DownloadInfo downloadInfo);

    void updateOldDownloadInfo(DownloadInfo downloadInfo, int episode, int index);

    void updateOldDownloadAlbumBean();

    void saveDownloadInfo2(final DownloadInfo downloadInfo);

    void stopAllDownload();

    void saveDownloadInfo(DownloadInfo downloadInfo);

    void updateVideoDownloadInfo(DownloadInfo downloadInfo);

    void resumeAllVideoInterrupt();

    void stopDownloadInterrupt(DownloadInfo downloadInfo) throws org.c.e.b_2;

    void stopAllVideoInterrupt();

    void stopAllInterrupt();

    void resumeAllAudioInterrupt();

    void resumeDownload(DownloadInfo downloadInfo);

    void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String packageName, String loadingImgUrl,
                                         String loadingPageName, String videoUrl, String videoYouKuId, int videoType,
                                         String filePath, String fileName, long length, int fileSegment, DownloadState downloadState) throws org.c.e.b_2;

    DownloadInfo getDownloadInfoByYoukuId(String videoYouKuId);

}
