package com.ralbetec.jalnoren.android.download.mg;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadState;

import org.c.e.b_2;

/**
 * 描述：芒果下载接口
 */
public interface IDownloadVideoListener extends IProvider {
    /**
     * 添加视频下载任务
     *
     * @param sourceId          资源id
     * @param videoName         视频名字
     * @param videoTitle        视频小名字
     * @param iconPath          视频icon
     * @param duration          视频时间
     * @param token             asset/token
     * @param videoDegreePerson 视频质量
     * @param fileSize          文件大小
     * @param downloadState     下载状态
     */
    void addVideoDownloadFromAction(String sourceId, String videoName, String videoTitle, String iconPath,
                                    int duration, String token, String videoDegreePerson, long fileSize,
                                    DownloadState downloadState) throws b_2;

    /**
     * 添加视频下载任务
     *
     * @param sourceId      资源id
     * @param videoName     视频名字
     * @param iconPath      视频icon
     * @param downloadUrl   视频下载地址
     * @param token         asset/token
     * @param videoDegree   视频质量
     * @param videoTemplate 视频分辨率
     * @return 返回是否已经添加成功
     */
    boolean addVideoDownloadTask(String sourceId, String videoName, String iconPath,
                                 String downloadUrl, String token, int videoDegree, String videoTemplate);


    /**
     * 添加下载任务到sqlLite,且开始下载
     *
     * @param downloadInfo
     */
    void addDownloadFromTask(DownloadInfo downloadInfo) throws b_2;


    /**
     * 解析视频下载任务
     *
     * @param sourceId 资源id
     */
    void parseVideoDownloadTask(String sourceId);


    /**
     * 停止下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     *
     * @param downloadInfo
     */
    void stopDownload(DownloadInfo downloadInfo) throws b_2;

    /**
     * 恢复下载
     *
     * @param downloadInfo
     */
    void resumeDownload(DownloadInfo downloadInfo);

    /**
     * 删除单个任务 用户主动选择，删除之，之前下载的内容也将删除
     *
     * @param downloadInfo
     */
    void removeDownload(DownloadInfo downloadInfo);

    /**
     * 开启所有影片下载
     */
    void resumeAllVideoDownload();


    /**
     * 移除所有视频下载任务
     */
    void removeAllVideoDownload();

    /**
     * 停止所有影片下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     */
    void stopAllVideoDownload();

    /**
     * 批量停止影音类下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     */
    void stopAllDownload();

    /**
     * 批量删除影音类下载
     */
    void removeAllDownload();

    /**
     * 销毁影音下载
     */
    void onDestroy();

    /**
     * 停止下载，主要区别于stop  和 delete，如果停止下载，就可以回复下载任务
     *
     * @param downloadInfo
     * @throws b_2
     */
    void stopDownloadInterrupt(DownloadInfo downloadInfo) throws b_2;

    /**
     * 停止影音类 中断下载，区别于stop  和 delete
     */
    void stopAllVideoInterrupt();

    /**
     * 停止所有类型中断 主要区别于stop  和 delete
     */
    void stopAllInterrupt();

    /**
     * 停止影音类 恢复下载任务， 主要区别于stop  和 delete， 如果停止下载，就可以回复下载任务
     */
    void resumeAllVideoInterrupt();

    /**
     * 停止音频类 恢复下载任务
     */
    void resumeAllAudioInterrupt();

    /**
     * 出现服务问题 停止下载
     *
     * @param downloadInfo 出现错误下载任务
     */
    void errorDownload(DownloadInfo downloadInfo);

    /**
     * Update hook for an existing video task. DownloadVideoServiceMg leaves it empty, so a call
     * there changes neither the task, the lists nor mDb. The same is true of its
     * resumeAllAudioInterrupt, init and addVideoDownloadFromAction.
     */
    void updateVideoDownloadInfo(DownloadInfo downloadInfo);
}
