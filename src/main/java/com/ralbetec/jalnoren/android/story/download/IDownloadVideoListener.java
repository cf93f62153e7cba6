/*
 * Declares a per-source video download contract; DownloadManager.getDownloadService returns one of
 * these for a videoSource number. It extends IProvider, so ARouter gives instances it creates an
 * init(Context) call. setServicePresenter passes each instance the DownloadServicePresenter it
 * works with. Most methods repeat DownloadService signatures, including their DbException
 * declarations.
 */
package com.ralbetec.jalnoren.android.story.download;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.ralbetec.jalnoren.android.story.download.service.DownloadServicePresenter;

import com.ralbetec.jalnoren.android.download.DownloadState;

import org.xutils.ex.DbException;

import java.util.List;

/**
 * 下载相关api
 */
public interface IDownloadVideoListener extends IProvider {

    @Override
    void init(Context context);

    void parseVideoDownloadTask(String switchFlag);

    void stopAllVideoDownload();

    void resumeAllVideoDownload();

    void removeAllDownload();

    void removeAllVideoDownload();

    void removeDownload(DownloadInfo mInfo);

    void resumeAllVideoInterrupt();

    void stopAllInterrupt();

    void stopAllDownload();

    void saveDownloadInfo(DownloadInfo info);

    void saveDownloadInfo2(DownloadInfo info);

    void updateOldDownloadAlbumBean();

    void addVideoDownloadFromAction(DownloadAlbumBean album, String audioName, String audioUrl, String audioId, String sourceId, int positionInAlbum, String filePath, String md5, long duration, int quality, DownloadState state) throws DbException;

    void addVideoDownloadFromYoukuAction(DownloadAlbumBean album, String audioName, String audioUrl, String audioId, String sourceId, String youkuVid, int positionInAlbum, String filePath, String md5, long duration, int quality, DownloadState state) throws DbException;

    void addDownloadFromTask(DownloadInfo info) throws DbException;

    /**
     * Gives the implementation a reference back to its presenter; the interface sets no order
     * between this call and init.
     */
    void setServicePresenter(DownloadServicePresenter mDownloadServicePresenter);

    List<DownloadAlbumBean> getAudioDownloadAlbumBeanList();

    DownloadAlbumBean getAudioDownloadAlbumBean(int albumId);

    List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId);

    void resumeAllAudioInterrupt();

    DownloadInfo getDownloadInfoByYoukuId(String youkuVid);

    List<DownloadAlbumBean> getVideoDownloadAlbumBeanList();

    void stopAllVideoInterrupt();

    void resumeDownload(DownloadInfo info);

    void stopDownload(DownloadInfo info) throws DbException;

    DownloadAlbumBean getVideoDownloadAlbumBean(int albumId);

    void deleteDownloadAlbumBean(DownloadAlbumBean albumBean);

    /**
     * Unlike DownloadService's matching overload, this form ends at videoSource and has no
     * sectionIndex parameter.
     */
    boolean addVideoDownloadTask(DownloadAlbumBean album, String albumType, String albumTitle, String dubber, String albumIcon, String savePath, int episodeCount, String videoId, int positionInAlbum, int quality, int videoSource);

    void stopDownloadInterrupt(DownloadInfo info) throws DbException;

    void errorDownload(DownloadInfo info);

    void updateVideoDownloadInfo(DownloadInfo dto);

    List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int parseInt);

    void updateOldDownloadInfo(DownloadInfo info, int status, int newStatus);

    void onDestroy();

}
