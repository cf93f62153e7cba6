/*
 * Declares the contract for a video download provider obtained through ARouter, which, as an
 * IProvider, calls init(Context) when it creates the instance. Tasks enter through several long
 * add methods that take a DownloadAlbumBean plus album strings, or through a ready DownloadInfo.
 * Existing tasks are then resumed, stopped, interrupted, removed or updated one at a time or all
 * together. setServicePresenter supplies the DownloadServicePresenter2 an implementation works
 * with.
 */
package com.ralbetec.jalnoren.android.download.ifs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;

import com.ralbetec.jalnoren.android.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter2;

import source.DownloadSource;

import exception.DownloadException;

/**
 * @描述 下载视频的接口
 */
public interface IDownloadVideoListener extends IProvider {
    /**
     * The three album add entry points share a leading album bean, id, name, image and
     * description. They differ in their tail: this one has no albumChange or islock, and the Mango
     * variant swaps volumeName and score.
     */
    void addVideoDownloadFromYoukuAction(@NonNull DownloadAlbumBean albumInfo, @NonNull String albumId, @NonNull String albumName, @NonNull String albumImg, @NonNull String albumDesc, @Nullable String value, int score, @Nullable String volumeName, @Nullable String source, long startTime, int albumNumber, @Nullable DownloadSource downloadSource, int sortNum, @Nullable String nextPage, @NonNull String extraData, int pos) throws DownloadException;

    /**
     * Adds albumChange and islock to the Youku shape; the overload below differs only by a
     * non-null mobileSize before pos.
     */
    void addVideoDownloadFromAction(@NonNull DownloadAlbumBean albumInfo, @NonNull String albumId, @NonNull String albumName, @NonNull String albumImg, @NonNull String albumDesc, @Nullable String value, int score, @Nullable String volumeName, @Nullable String source, long startTime, int albumNumber, int albumChange, @Nullable DownloadSource downloadSource, int sortNum, @Nullable String nextPage, int islock, @NonNull String extraData, int pos) throws DownloadException;

    void addVideoDownloadFromAction(@NonNull DownloadAlbumBean albumInfo, @NonNull String albumId, @NonNull String albumName, @NonNull String albumImg, @NonNull String albumDesc, @Nullable String value, int score, @Nullable String volumeName, @Nullable String source, long startTime, int albumNumber, int albumChange, @Nullable DownloadSource downloadSource, int sortNum, @Nullable String nextPage, int islock, @NonNull String extraData, @NonNull String mobileSize, int pos) throws DownloadException;

    /**
     * The parameter order differs from the others (volumeName before score), and collectId and
     * resourceId, both non-null, take the place of nextPage and extraData. Positional calls copied
     * from the other variants would therefore compile with swapped meanings only where the types
     * coincide.
     */
    void addVideoDownloadFromMangoAction(@NonNull DownloadAlbumBean albumInfo, @NonNull String albumId, @NonNull String albumName, @NonNull String albumImg, @NonNull String albumDesc, @Nullable String value, @Nullable String volumeName, int score, @Nullable String source, long startTime, int albumNumber, @Nullable DownloadSource downloadSource, int sortNum, int islock, @NonNull String collectId, @NonNull String resourceId
            , int pos) throws DownloadException;

    /**
     * 添加下载任务
     */
    void addVideoDownloadTask(DownloadInfo downloadInfo) throws DownloadException;

    /**
     * 添加视频下载任务
     */
    boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String albumId, String value, String streamType, String videoId, String cpUserId, int score, String volumeName, int pos, int albumNumber, int sortNum, String nextPage, String extraData);

    /**
     * Takes a definition string and yields an int; changeDefinitionToStr has the opposite
     * signature.
     */
    int changeDefinitionToInt(String quality_264_temp);

    String changeDefinitionToStr(int defaultDefinition);

    /**
     * The argument must be non-null; the result is a plain boolean, with no exception declared.
     */
    boolean checkFile(@NonNull DownloadInfo downloadInfo);

    /**
     * 删除虚拟缓存
     */
    boolean deleteVirtualCache(String s1, String s2, String s3);

    /**
     * Same three strings as the overload above, plus an isAuto flag.
     */
    boolean deleteVirtualCache(String s1, String s2, String s3, boolean isAuto);

    /**
     * Shares its name with the GameDownloadManager method that DownloadManager2.errorAllDownload2
     * forwards to, but DownloadManager2 never calls through this interface.
     */
    void errorAllDownload(@NonNull DownloadInfo downloadInfo);

    /**
     * 第三方api下载的查询
     */
    DownloadInfo getDownloadInfoByYoukuId(String albumId, String videoId);

    /**
     * 默认初始化
     */
    @Override
    void init(Context context);

    /**
     * Lets callers check whether init completed successfully before they use the other methods.
     */
    boolean isInitSuccess();

    void onDestroy();

    /**
     * 解析视频下载任务
     */
    void parseVideoDownloadTask(String vid, String quality_264_temp);

    /**
     * 删除所有下载任务
     */
    void removeAllVideoDownload();

    /**
     * 删除某个下载任务
     */
    void removeDownload(DownloadInfo downloadInfo);

    /**
     * The two-argument removeDownload adds isDeleteAll and requires a non-null DownloadInfo, which
     * the one-argument form does not annotate.
     */
    void removeDownload(@NonNull DownloadInfo downloadInfo, boolean isDeleteAll);

    /**
     * Declared separately from resumeAllVideoInterrupt, so resuming all tasks and resuming
     * interrupted ones are distinct calls.
     */
    void resumeAllVideoDownload();

    /**
     * 恢复所有中断的视频下载
     */
    void resumeAllVideoInterrupt();

    /**
     * 启动下载
     */
    void resumeDownload(@NonNull DownloadInfo downloadInfo);

    /**
     * Accepts the DownloadServicePresenter2 from outside rather than building it internally.
     */
    void setServicePresenter(DownloadServicePresenter2 servicePresenter);

    /**
     * 停止所有的下载
     */
    void stopAllDownload();

    /**
     * 停止所有的中断状态
     */
    void stopAllInterrupt();

    /**
     * 停止所有下载任务
     */
    void stopAllVideoDownload();

    /**
     * The counterpart of stopAllInterrupt for video tasks, as stopAllVideoDownload is to
     * stopAllDownload.
     */
    void stopAllVideoInterrupt();

    /**
     * 停止下载
     */
    void stopDownload(@NonNull DownloadInfo downloadInfo) throws DownloadException;

    /**
     * 中断某个下载
     */
    void stopDownloadInterrupt(@NonNull DownloadInfo downloadInfo) throws DownloadException;

    /**
     * Takes an existing DownloadInfo, declares no exception, and returns nothing.
     */
    void updateVideoDownloadInfo(DownloadInfo downloadInfo);

    /**
     * 虚拟缓存的增加
     */
    boolean virtualCache(String startTime, String showChoose, String cacheSize);
}
