/*
 * Exposes the app's download features (video, audio, game, apk and album records) as one module
 * singleton that forwards its work to a single DownloadServicePresenter2. getInstance creates the
 * instance once. init then sets up the presenter with the application context and a VideoDbConfig
 * and registers the module under its name. Once init succeeds, it does not run that setup again.
 * Most public methods are one-line pass-throughs, so arguments, exceptions and return values come
 * straight from the presenter. The encryption setters call VideoDbConfig instead, and
 * okhttpSimpleDownload calls SimpleDownloader.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import android.content.Context;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplHelper;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.android.download.bean.GameDownloadInfo;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadVideoListener;
import com.ralbetec.jalnoren.android.download.service.DownloadServicePresenter2;

import app.download.GameDownloadManager;
import app.video.config.VideoDbConfig;
import app.download.DownloadSource;

import app.simpledownload.DownloadCallback;
import app.simpledownload.SimpleDownloader;
import app.error.DownloadException;

import java.util.List;

public class BBDownload extends BaseModule implements GameDownloadManager {


    /**
     * Becomes true only when init finishes both presenter setup and module registration without an
     * exception; read by isInit() and checked twice inside init.
     */
    private Boolean isInit = false;
    public static final int DOWNLOAD_FILE_TYPE_MP4 = 0;
    public static final int DOWNLOAD_FILE_TYPE_HLS = 1;
    public static final int DOWNLOAD_FILE_TYPE_MOV = 2;
    public static final int MAX_DOWN_NUM = 3;

    /**
     * One presenter per module instance; because the class is a singleton, every caller shares it,
     * and every task list, listener and album operation below goes to this same object.
     */
    private final DownloadServicePresenter2 downloadImpl = new DownloadServicePresenter2();

    @Override
    public String getModuleName() {
        // This name is also the key under which init registers the module with AppContextHolder.
        return "download";
    }


    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }


    @Override
    public int getModuleVersion() {
        return 10000;
    }


    @Override
    public Object getIModuleImpl() {
        return ModuleImplHelper.getModuleImpl(this);
    }

    @Override
    public String desc() {
        // Returns an empty string when the module was built in debug mode and null otherwise;
        // isDebug reaches BaseModule through the private constructor.
        return isDebug ? "" : null;
    }

    @Override
    public void release() {

    }

    /**
     * Volatile so a thread that reads a non-null reference outside the lock in getInstance also
     * sees the fully constructed object.
     */
    private static volatile BBDownload bbDownload = null;

    /**
     * Private, so instances come only from getInstance, which assigns bbDownload before any caller
     * can reach init.
     */
    private BBDownload(Context context, boolean isDebug) {
        super(context, isDebug);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances. Only the first
     * call's context and isDebug are used; later calls return that instance and ignore their
     * arguments.
     */
    public static BBDownload getInstance(Context context, boolean isDebug) {
        if (bbDownload == null) {
            synchronized (BBDownload.class) {
                if (bbDownload == null) {
                    bbDownload = new BBDownload(context, isDebug);
                }
            }
        }
        return bbDownload;
    }



    /**
     * 添加视频下载任务
     *
     * @throws DownloadException
     */
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String downloadUrl, String title, String tag,
                                                                     String channelKey, String gender, int channelId, String watermark, String imgUrl,
                                                                     long insertTime, int usage, int source, DownloadSource from, int videoType,
                                                                     String videoId, int lesson, String courseId, int originFileEncode) throws DownloadException {
        // Same as the full overload with appKey fixed to an empty string; all other arguments pass
        // through in the same order.
        addVideoDownloadFromAction(downloadAlbumBean, downloadUrl, title, tag, channelKey, gender,
                channelId, watermark, imgUrl, insertTime, usage, source, from, videoType, videoId,
                lesson, courseId,"",originFileEncode);
    }

            /**
        * 添加视频下载任务
        *
        * @throws DownloadException
        */
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String downloadUrl, String title, String tag,
                                                    String channelKey, String gender, int channelId, String watermark, String imgUrl,
                                                    long insertTime, int usage, int source, DownloadSource from, int videoType,
                                                    String videoId, int lesson, String courseId,
                                            String appKey,int originFileEncode) throws DownloadException {

        // Forwards every argument unchanged; any DownloadException from the presenter reaches the
        // caller.
        downloadImpl.addVideoDownloadFromAction(downloadAlbumBean, downloadUrl, title, tag, channelKey, gender,
                channelId, watermark, imgUrl, insertTime, usage, source, from, videoType, videoId,
                lesson, courseId,
                        appKey,originFileEncode);
    }

    /**
     * 添加mango下载任务
     *
     * @throws DownloadException
     */
    public void addVideoDownloadFromMangoAction(DownloadAlbumBean downloadAlbumBean, String title, String episodeId,
                                                                              String videoId, String tag, String image, String imgUrl, int lesson, String channelKey,
                                                                              long insertTime, int usage, DownloadSource from, int limitInfo, int videoType, String clientToken,
                                                                              String appKey, int originFileEncode) throws DownloadException {
        // Mango variant: identifies the item by episodeId and videoId rather than a URL, and
        // forwards clientToken and limitInfo unchanged.
        downloadImpl.addVideoDownloadFromMangoAction(downloadAlbumBean,title,  episodeId,
                videoId, tag, image, imgUrl,  lesson, channelKey,
                insertTime,  usage,  from, limitInfo, videoType, clientToken,
                appKey, originFileEncode);
    }

    /**
     * 添加Youku下载任务
     *
     * @throws DownloadException
     */
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String title, String showId,
                                                                     String cachedId, String channelKey, String videoId, int lesson, String tag, String videoImgUrl,
                                                                     long insertTime, int usage, DownloadSource from, int videoType, String downloadPlugin,
                                                                     String imgUrl, int originFileEncode) throws DownloadException {
        // Youku variant: keyed by showId and cachedId plus a downloadPlugin string, all passed
        // straight through in declared order.
        downloadImpl.addVideoDownloadFromYoukuAction(downloadAlbumBean, title, showId,
                cachedId, channelKey, videoId,  lesson,  tag,  videoImgUrl,
                insertTime,  usage, from,  videoType, downloadPlugin,
                 imgUrl,  originFileEncode);
    }

    /**
     * 添加下载任务
     *
     * @throws DownloadException
     */
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws DownloadException {
        // Takes a fully built DownloadInfo, unlike the add...FromAction methods, which pass each
        // field separately.
        downloadImpl.addDownloadTask(downloadInfo);
    }


    public IDownloadVideoListener getDownloadService(int videoType) {
        // Returns whatever the presenter's getPlayer yields for this videoType; no lookup or
        // caching happens here.
        return downloadImpl.getPlayer(videoType);
    }

    public void initYouKu() {
        // Calls switchToYouku on the shared presenter; initMango below calls the Mango counterpart
        // on the same object.
        downloadImpl.switchToYouku();
    }


    public void initMango() {
        downloadImpl.switchToMango();
    }


    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int usage, int downloadSize) {
        // Delegates to saveAsAlbumItem, passing usage and downloadSize as given.
        downloadImpl.saveAsAlbumItem(downloadInfo, usage, downloadSize);
    }

    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {
        // Hands the info to the presenter's addToDownloads.
        downloadImpl.addToDownloads(downloadInfo);
    }

    public void updateOldDownloadAlbumBean() {
        downloadImpl.refreshAlbumStatistics();
    }

    public void updateDownloadAlbumBean(DownloadAlbumBean bean) {
        // Saves a whole album bean; the overload below instead updates the album through
        // updateAlbumByDownloadInfo from a single DownloadInfo.
        downloadImpl.saveAlbum(bean);
    }

    public void updateDownloadAlbumBean(DownloadInfo info) {
        downloadImpl.updateAlbumByDownloadInfo(info);
    }

    /**
     * 更新VIP专辑为免费专辑
     */
    public void updateDownloadAlbumBeanByFree(int usage, String albumId) {
        // Delegates to clearAlbumPrice for the album keyed by the usage and albumId pair.
        downloadImpl.clearAlbumPrice(usage, albumId);
    }

    /**
     * 更新免费专辑为VIP专辑
     */
    public void updateDownloadAlbumBeanByVipFree(int usage, String albumId) {
        // Delegates to clearAlbumVipPrice with the same usage and albumId key pair.
        downloadImpl.clearAlbumVipPrice(usage, albumId);
    }

    public boolean isFileDisappearOnFinishedState(DownloadInfo downloadInfo) {
        // The result is exactly the presenter's isTaskInvalid answer for this info.
        return downloadImpl.isTaskInvalid(downloadInfo);
    }


    public void updateDownloadInfo(DownloadInfo downloadInfo) {
        // Delegates to the presenter's saveIfFinished.
        downloadImpl.saveIfFinished(downloadInfo);
    }

    /**
     * 删除所有游戏下载项目
     */
    public void removeAllGameDownload() {
        downloadImpl.removeAllGameDownloads();
    }

    @Override
    public void stopAllGameDownload() {
        downloadImpl.stopAllGameDownload();
    }

    /**
     * 开始所有的已经停止的下载任务(不包把失败的任务重新加入运行)
     */
    public void resumeAllGameDownload() {
        // Calls resumeGameDownloads; the failed-task variant below calls retryFailedGames instead.
        downloadImpl.resumeGameDownloads();
    }

    /**
     * 开始所有的已经停止的下载任务(只包把失败的任务重新加入运行)
     */
    public void resumeGameFailedDownload() {
        downloadImpl.retryFailedGames();
    }

    public void parseGameDownloadTask(String filePath) {
        // Calls the presenter's parseAudioTask with the path unchanged; parseAudioDownloadTask
        // further down calls parseGameTask.
        downloadImpl.parseAudioTask(filePath);
    }

    /**
     * 保存下载游戏队列
     *
     * @throws DownloadException
     */
    public void saveGameDownloadInfoList() throws DownloadException {
        // A DownloadException from saveGameTasks reaches the caller.
        downloadImpl.saveGameTasks();
    }

    /**
     * 获得正在下载游戏的任务个数
     */
    public int getGameDownloadingCount() {
        return downloadImpl.getDownloadingCount();
    }

    /**
     * 获得下载队列中的所有游戏任务个数
     */
    public int getGameDownloadInfoListCount() {
        return downloadImpl.getGameTaskCount();
    }


    public void deleteDownloadAlbumBean(String albumName, String albumId) {
        // Three overloads: name and id go to deleteAlbum, bean and courseId go to
        // removeAlbumDownloads, and the overload with isDeleteFile goes to removeAlbum.
        downloadImpl.deleteAlbum(albumName, albumId);
    }

    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int courseId) {
        downloadImpl.removeAlbumDownloads(downloadAlbumBean, courseId);
    }

    /**
     * 删除下载专辑
     */
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean, int courseId, boolean isDeleteFile) {
        // Of the three overloads, only this one lets the caller pass isDeleteFile through.
        downloadImpl.removeAlbum(downloadAlbumBean, courseId, isDeleteFile);
    }

    /**
     * 获得正在下载视频的任务个数
     */
    public int getVideoStartedTaskNum() {
        return downloadImpl.getStartedTaskNum();
    }

    /**
     * 删除所有的视频下载任务
     */
    public void removeAllVideoDownload() {
        downloadImpl.clearVideoDownloads();
    }

    /**
     * 开始所有已经停止的下载任务
     */
    public void resumeAllVideoDownload() {
        downloadImpl.resumeAllVideoDownloads();
    }

    /**
     * 停止下载所有的下载任务
     */
    public void stopAllVideoDownload() {
        downloadImpl.stopAllVideoDownloads();
    }

    /**
     * 保存下载视频队列
     *
     * @throws DownloadException
     */
    public void saveVideoDownloadInfoList() throws DownloadException {
        downloadImpl.saveVideoTasks();
    }

    public void parseVideoDownloadTask(String filePath, String userName) {
        // The user name is forwarded to parseVideoTask as given.
        downloadImpl.parseVideoTask(filePath, userName);
    }

    /**
     * 解析apk下载任务
     */
    public void parseApkDownloadTask(String str) {
        downloadImpl.parseApkTask(str);
    }

    /**
     * 保存下载apk队列
     */
    public void saveApkDownloadInfoList() throws DownloadException {
        downloadImpl.saveApkTasks();
    }

    public int getApkDownloadInfoListCount() {
        return downloadImpl.getApkTaskCount();
    }

    public void removeAllApkDownload() {
        downloadImpl.removeAllApkTasks();
    }

    public void resumeAllApkDownload() {
        downloadImpl.resumeAllApkDownloads();
    }

    public void resumeApkFailedDownload() {
        downloadImpl.resumeApkFailed();
    }

    public void stopAllApkDownload() {
        downloadImpl.stopAllApkDownloads();
    }

    public void stopAllInterrupt() {
        // Calls stopAllDownloadsInterrupt, which is separate from stopAllDownloads used by
        // stopAllDownload below.
        downloadImpl.stopAllDownloadsInterrupt();
    }

    public int getApkDownloadingCount() {
        return downloadImpl.getApkDownloadingCount();
    }

    public void removeAllDownload() {
        downloadImpl.removeAllDownloads();
    }

    public void stopAllDownload() {
        downloadImpl.stopAllDownloads();
    }

    public void resumeAllAudioDownload() {
        downloadImpl.resumeAllAudioDownloads();
    }


    public void stopAllAudioDownload() {
        downloadImpl.stopAllAudioDownloads();
    }

    public void removeAllAudioDownload() {
        downloadImpl.removeAllAudioTasks();
    }


    public void saveAllDownloadInfoList() throws DownloadException {
        // Covers all task kinds through saveAllTasks; the per-kind save methods call their own
        // presenter methods.
        downloadImpl.saveAllTasks();
    }

    public void saveAudioDownloadInfoList() throws DownloadException {
        downloadImpl.saveAudioTasks();
    }

    public List<DownloadInfo> getHasDownloadInfoList() {
        // Returns the presenter's getFinishedDownloads list as is.
        return downloadImpl.getFinishedDownloads();
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return downloadImpl.getDownloadInfoList();
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType type, String key) {
        // Filtering by type and key is done in the presenter.
        return downloadImpl.getDownloadInfoList(type, key);
    }

    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        return downloadImpl.getVideoAlbums();
    }

    public DownloadAlbumBean getVideoDownloadAlbumBean(int showType, String albumId) {
        return downloadImpl.findAlbumById(showType, albumId);
    }

    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int showType, String showId) {
        return downloadImpl.getAlbumVideoList(showType, showId);
    }

    public DownloadInfo getDownloadInfoBySourceId(String sourceId, String envValue) {
        // Lookups by source id, Mango video id and Youku id each take an envValue that is
        // forwarded unchanged.
        return downloadImpl.findVideoBySourceId(sourceId, envValue);
    }

    public DownloadInfo getDownloadInfoByMGVideoId(String videoId, String envValue) {
        return downloadImpl.findMangoVideoById(videoId, envValue);
    }

    public DownloadInfo getDownloadInfoByYoukuId(String youkuId, String envValue) {
        return downloadImpl.findYoukuVideoById(youkuId, envValue);
    }

    /**
     * 删除下载项目
     */
    public void removeDownload(DownloadInfo downloadInfo, boolean isDeleteTask) {
        // Two-argument overload: goes to removeDownloadInfo with isDeleteTask; the one-argument
        // interface override below goes to removeDownload instead.
        downloadImpl.removeDownloadInfo(downloadInfo, isDeleteTask);
    }

    /**
     * 停止下载任务
     *
     * @param downloadInfo
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DownloadException {
        downloadImpl.stopDownload(downloadInfo);
    }

    /**
     * 停止下载任务
     *
     * @param downloadInfo
     */
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws DownloadException {
        // Unlike stopDownload above, this calls stopInterruptedDownload; both may throw
        // DownloadException.
        downloadImpl.stopInterruptedDownload(downloadInfo);
    }

    /**
     * 开始处理下载任务
     *
     * @param downloadInfo
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        downloadImpl.resumeDownload(downloadInfo);
    }

    @Override
    public void errorAllDownload(DownloadInfo downloadInfo) {
        downloadImpl.errorAllDownload(downloadInfo);
    }


    public void addDownloadCountChangeListener(GameDownloadManager.StatusCallback downloadCountChangeListener) {
        // Listeners are held by the presenter, not in this class; detach one through
        // removeDownloadCountChangeListener with the same callback object.
        downloadImpl.addListener(downloadCountChangeListener);
    }

    public void removeDownloadCountChangeListener(GameDownloadManager.StatusCallback downloadCountChangeListener) {
        downloadImpl.removeListener(downloadCountChangeListener);
    }

    /**
     * 移除下载任务
     */
    @Override
    public void removeDownload(DownloadInfo info) {
        downloadImpl.removeDownload(info);
    }


    @Override
    public void saveDownloadInfo(DownloadInfo info) {
        // Three save paths reach the presenter: plain saveDownloadInfo, the overload with a uuid,
        // and saveDownloadInfo2.
        downloadImpl.saveDownloadInfo(info);
    }

    @Override
    public void saveDownloadInfo(DownloadInfo info, String uuid) {
        downloadImpl.saveDownloadInfo(info, uuid);
    }

    @Override
    public void saveDownloadInfo2(DownloadInfo info) {
        downloadImpl.saveDownloadInfo2(info);
    }

    /**
     * 添加游戏下载任务
     *
     * @param downloadGameInfo
     */
    @Override
    public boolean addGameDownloadTask(GameDownloadInfo downloadGameInfo) {
        // Returns the presenter's boolean from addGameDownloadTask unchanged.
        return downloadImpl.addGameDownloadTask(downloadGameInfo);
    }

    /**
     * 获取游戏的下载信息
     *
     * @param gamePackageName
     */
    public DownloadInfo getDownloadInfoByPackageName(String gamePackageName) {
        return downloadImpl.findByPackageName(gamePackageName);
    }

    public boolean setGameExtractPathByGameID(String gameId, String extractPath) {
        // Returns the presenter's boolean from setGameExtractPathById.
        return downloadImpl.setGameExtractPathById(gameId, extractPath);
    }

    /**
     * 获取游戏的下载信息
     *
     * @param gameId
     */
    @Override
    public DownloadInfo getDownloadInfoByGameId(String gameId) {
        return downloadImpl.getDownloadInfoByGameId(gameId);
    }

    @Override
    public List<DownloadInfo> getDownloadInfoListByType(DownloadInfo.DownloadType gameType) {
        return downloadImpl.getDownloadInfoListByType(gameType);
    }

    @Override
    public boolean isGameDownloading(String gameId) {
        return downloadImpl.isGameDownloading(gameId);
    }

    /**
     * 是否下载完成
     */
    public boolean isGameDownloadComplete(String gameId) {
        // Answers through the presenter's isAudioDownloadComplete, called with the game id.
        return downloadImpl.isAudioDownloadComplete(gameId);
    }

    /**
     * 设置视频是否视频掺夹层
     */
    public void setCanVideoEncrypt(boolean isEncrypt) {
        // Writes the flag straight into the VideoDbConfig singleton, not the presenter, with no
        // isInit check.
        VideoDbConfig.getInstance().setVideoEncryptFlag(isEncrypt);
    }

    /**
     * 设置音频是否视频掺夹层
     */
    public void setCanAudioEncrypt(boolean isEncrypt) {
        // Same as above, but for the audio flag in VideoDbConfig.
        VideoDbConfig.getInstance().setAudioEncryptFlag(isEncrypt);
    }


    public DownloadInfo getDownloadInfoByAudioId(String audioId, String envValue) {
        return downloadImpl.findAudioById(audioId, envValue);
    }


    public void addAudioDownloadFromAction(int playType, String downloadUrl, String fileName, String watermark, String channelKey, String albumImgUrl,
                                                                     String imgUrl, String startImgUrl, String loadingImgUrl, int channelId, String gender, String albumName,
                                                                     int albumId, String albumTags, long insertTime, String bgUrl, String ageGroup, long expireTime,
                                                                     int albumSortId, DownloadSource from, int originFileEncode, String appKey) throws DownloadException {
        // Forwards 22 arguments in declared order; here originFileEncode comes before appKey, the
        // reverse of the video overloads.
        downloadImpl.addAudioDownloadFromAction(playType, downloadUrl, fileName, watermark, channelKey, albumImgUrl,
                imgUrl, startImgUrl, loadingImgUrl, channelId, gender, albumName,
                albumId, albumTags, insertTime, bgUrl, ageGroup, expireTime,
                albumSortId, from, originFileEncode, appKey);

    }

    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumId, String channelKey) {
        // Audio albums are keyed by an int albumId together with channelKey.
        return downloadImpl.findAudioAlbumById(albumId,channelKey);

    }


    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String downloadUrl,
                                                                  String title, String channelKey, int courseId, String imgUrl, String startImgUrl, int channelId,
                                                                  String gender, String watermark, String channelName, String audioId, long insertTime,
                                                                  String bgUrl, String fileName) {
        return downloadImpl.addAudioDownloadTask(downloadAlbumBean, downloadUrl,
                title, channelKey, courseId, imgUrl, startImgUrl, channelId, gender,
                watermark, channelName, audioId, insertTime,  bgUrl, fileName);
    }

    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        return downloadImpl.getAudioAlbums();
    }

    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId, String channelKey) {
        return downloadImpl.getAlbumAudioList(albumId,channelKey);
    }


    /**
     * 添加视频下载任务
     */
    public boolean addVideoDownloadTask(String downloadUrl, String title, String tag, String channelKey,
                                        String gender, int channelId, String watermark, int usage, String videoId) {
        // Overload without an album bean; the one below takes a bean and goes to
        // addAlbumVideoDownloadTask, adding expiration, videoType, lesson and appKey.
        return downloadImpl.addVideoDownloadTask(downloadUrl, title, tag, channelKey, gender, channelId,
                watermark, usage, videoId);
    }

    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String downloadUrl, String title, String tag,
                                                                  String channelKey, String gender, int channelId, String watermark,
                                                                  int usage, int expiration, int videoType,
                                                                  int lesson, String videoId, String appKey) {
        return downloadImpl.addAlbumVideoDownloadTask(downloadAlbumBean, downloadUrl, title, tag, channelKey, gender,
                channelId, watermark, usage, expiration, videoType,
                lesson, videoId, appKey);
    }

    public boolean addApkDownloadTask(String downloadUrl, String packageName, String name, String icon, String md5, String resrc) {
        // All six values, including md5 and resrc, go to addApkTask unchanged.
        return downloadImpl.addApkTask(downloadUrl, packageName, name, icon, md5, resrc);
    }

    public void resumeAllAudioInterrupt() {
        downloadImpl.resumeAllAudioInterrupt();
    }

    public void stopAllAudioInterrupt() {
        downloadImpl.stopAllAudioInterrupt();
    }

    public void parseAudioDownloadTask(String filePath, String username) {
        // Calls the presenter's parseGameTask with the path and user name.
        downloadImpl.parseGameTask(filePath, username);
    }

    public void parseAudioTaskInterrupt(String filename, String oldCachedId) {
        // Calls startTask with the filename and oldCachedId.
        downloadImpl.startTask(filename, oldCachedId);
    }

    public void parseVideoTaskInterrupt(String filePath, String user) {
        // Calls parseAndStartVideo with the path and user.
        downloadImpl.parseAndStartVideo(filePath, user);
    }

    /**
     * okHttp 简单下载
     *
     */
    @Override
    public void okhttpSimpleDownload(String url, String filePath, DownloadCallback downloadCallback) {
        // Bypasses the presenter: the SimpleDownloader singleton fetches url into filePath and
        // reports through downloadCallback.
        SimpleDownloader.getInstance().download(url, filePath, downloadCallback);
    }


    public int getYoukuDownloaingTaskNumber() {
        return downloadImpl.getYoukuDownloadingCount();
    }

    public boolean isApkDownloadComplete(String packageName) {
        return downloadImpl.isApkDownloadComplete(packageName);
    }

    public boolean isApkDownloading(String packageName) {
        return downloadImpl.isApkDownloading(packageName);
    }

    public void resumeAllVideoInterrupt() {
        downloadImpl.resumeAllVideoInterrupt();
    }

    public void resumeAllVideoInterruptSync() {
        // Calls the presenter's resumeYoukuInterrupt.
        downloadImpl.resumeYoukuInterrupt();
    }
    public void stopAllVideoInterrupt() {
        downloadImpl.stopAllVideoInterrupt();
    }

    public void onDestroy() {
        // Calls destroyVideo; release() above is empty and does not do this.
        downloadImpl.destroyVideo();
    }

    public void removeOldGameDownload() {
        // Calls stopAllGameInterrupt on the presenter.
        downloadImpl.stopAllGameInterrupt();
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * 下载组件初始化
     */
    public void init(VideoDbConfig option) {
        // Fast path without locking once init has succeeded.
        if (isInit) {
            return;
        }
        // The second check inside the lock stops two threads that both passed the first check from
        // running setup twice.
        synchronized (isInit) {
            if (isInit) {
                return;
            }

            try {
                // Uses the context held by AppContextHolder, not the one given to getInstance.
                downloadImpl.init(AppContextHolder.getAppContext(), option);
                // Registers the singleton under the getModuleName value, "download".
                AppContextHolder.registerModule(bbDownload.getModuleName(), bbDownload);
                // Set only after both calls return, so a throw from either leaves isInit false.
                isInit = true;
            } catch (Exception e) {
                // The exception is logged and swallowed; callers see failure only through
                // isInit(), and a later init call runs both steps again from the start.
                e.printStackTrace();
                isInit = false;
            }
        }
    }

}
