/*
 * Static front door to the download service: every public method except two calls
 * getDownloadService() and forwards its arguments unchanged to the GameDownloadManager it returns.
 * The service is looked up under the "download" key in AppContextHolder on every call, and this
 * class keeps no reference of its own. When that lookup yields null, a BBDownload is fetched and
 * initialised with VideoDbConfig before use. isDownloadSupported and getDownloadStatusListener
 * never touch the service.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import androidx.annotation.NonNull;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;

import app.download.FileOperator;
import app.download.GameDownloadManager;
import app.video.config.VideoDbConfig;

import logging.Logger2;

import encryption.FileEncryptor;

import callback.DownloadCallback;

import exception.DownloadException;

import java.util.List;

public class DownloadManager2 {
    /**
     * Returns a constant false without consulting the download service or its state.
     */
    public static boolean isDownloadSupported() {
        return false;
    }

    /**
     * The registered module is cast to GameDownloadManager, so an object of another type under
     * "download" throws ClassCastException here. BBDownload must itself be a GameDownloadManager
     * for the fallback assignment to compile.
     */
    private static GameDownloadManager getDownloadService() {
        GameDownloadManager downloadManager = (GameDownloadManager) AppContextHolder.getModule("download");
        if (downloadManager == null) {
            Logger2.log("===DownloadManager===下载组件没有加入模块管理，重新初始化下载组件！");
            BBDownload bbDownload = BBDownload.getInstance(AppContextHolder.getApp(), false);
            downloadManager = bbDownload;
            // The fallback runs on every call that finds no registered module, so init is reached
            // again on each such call.
            bbDownload.init(VideoDbConfig.getInstance());
        }

        return downloadManager;
    }

    /**
     * 添加游戏下载任务
     *
     * @param gameDownloadInfo GameDownloadInfo
     * @return 是否添加成功
     */
    public static boolean addGameDownloadTask2(@NonNull GameDownloadInfo gameDownloadInfo) {
        return getDownloadService().addGameDownloadTask(gameDownloadInfo);
    }

    /**
     * 停止所有的游戏下载
     */
    public static void stopAllGameDownload2() {
        getDownloadService().stopAllGameDownload();
    }

    /**
     * Forwards to the service's errorAllDownload with the given DownloadInfo; it neither returns
     * nor catches anything.
     */
    public static void errorAllDownload2(@NonNull DownloadInfo downloadInfo) {
        getDownloadService().errorAllDownload(downloadInfo);
    }

    /**
     * 通过Game的ID获取游戏下载信息
     *
     * @param gameId 游戏Id
     * @return DownloadInfo
     */
    public static DownloadInfo getDownloadInfoByGameId2(@NonNull String gameId) {
        return getDownloadService().getDownloadInfoByGameId(gameId);
    }

    /**
     * 普通下载列表
     */
    public static List<DownloadInfo> getDownloadInfoList2() {
        return getDownloadService().getDownloadInfoList();
    }

    /**
     * 按类型获取 zh 语言的下载列表
     *
     * @param downloadType
     * @return
     */
    public static List<DownloadInfo> getDownloadInfoListDefault(DownloadInfo.DownloadType downloadType) {
        // Fixes the language argument to "zh" and passes the type to the service's two-argument
        // getDownloadInfoList. For example, a VIDEO-type call lists only "zh" entries of that
        // type.
        return getDownloadService().getDownloadInfoList(downloadType, "zh");
    }

    public static List<DownloadInfo> getDownloadInfoListByType2(DownloadInfo.DownloadType type) {
        return getDownloadService().getDownloadInfoListByType(type);
    }

    /**
     * 游戏是否正在下载
     *
     * @param gameId 游戏Id
     * @return 是否正在下载
     */
    public static boolean isGameDownloading2(String gameId) {
        return getDownloadService().isGameDownloading(gameId);
    }

    /**
     * 删除下载任务
     *
     * @param downloadInfo DownloadInfo
     */
    public static void removeDownload2(@NonNull DownloadInfo downloadInfo) {
        getDownloadService().removeDownload(downloadInfo);
    }

    /**
     * Returns the FileEncryptor singleton typed as a FileOperator, not anything from the download
     * service.
     */
    public static FileOperator getDownloadStatusListener() {
        return FileEncryptor.getInstance();
    }

    /**
     * 启动下载
     *
     * @param downloadInfo DownloadInfo
     */
    public static void resumeDownload2(@NonNull DownloadInfo downloadInfo) {
        getDownloadService().resumeDownload(downloadInfo);
    }

    /**
     * 停止下载
     *
     * @param downloadInfo DownloadInfo
     * @throws DownloadException
     */
    public static void stopDownload2(@NonNull DownloadInfo downloadInfo) throws DownloadException {
        // Any DownloadException from the service propagates to the caller unchanged.
        getDownloadService().stopDownload(downloadInfo);
    }

    /**
     * 保存某个任务
     */
    public static void saveDownloadInfo2(@NonNull DownloadInfo downloadInfo) {
        getDownloadService().saveDownloadInfo(downloadInfo);
    }

    /**
     * The owner string goes to the service's two-argument saveDownloadInfo overload.
     */
    public static void saveDownloadInfoWithExtra(@NonNull DownloadInfo downloadInfo, @NonNull String owner) {
        getDownloadService().saveDownloadInfo(downloadInfo, owner);
    }

    public static void saveDownloadInfoSecondary(@NonNull DownloadInfo downloadInfo) {
        // Calls the service's separately named saveDownloadInfo2, not the saveDownloadInfo used by
        // the two methods above.
        getDownloadService().saveDownloadInfo2(downloadInfo);
    }

    public static void startSimpleDownload(String path, String targetPath, DownloadCallback downloadCallback) {
        // Hands path, targetPath and the callback straight to okhttpSimpleDownload; there is no
        // null check here, and any result reaches the caller only through the callback.
        getDownloadService().okhttpSimpleDownload(path, targetPath, downloadCallback);
    }

}
