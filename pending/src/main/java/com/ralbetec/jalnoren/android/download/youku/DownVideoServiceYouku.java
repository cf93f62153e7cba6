/*
 * Drives video downloads whose DownloadInfo carries a non-empty youku id, linking the presenter's
 * shared lists and database with the YoukuDownloader instance. Most operations follow the same
 * order: change the task's state or flags, call the downloader with a new DownloadCallback,
 * persist the task through mDb, and post a DownloadEvent on the EventBus. Tasks enter either
 * through addVideoDownloadTask, which starts a download, or through addVideoDownloadFromAction,
 * which only registers a record. The needResumeDown flag keeps pauses apart: stopDownload and
 * resumeDownload clear it, while the interrupt and error paths set it, so resumeAllVideoInterrupt
 * restarts only those tasks.
 */
package com.ralbetec.jalnoren.android.download.youku;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadListener;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.download.DownloadUtils;
import com.ralbetec.jalnoren.android.download.mg.DownloadCallback;
import com.ralbetec.jalnoren.android.download.mg.DownloadServicePresenter;
import com.ralbetec.jalnoren.android.download.mg.IDownloadVideoListener;
import com.ralbetec.jalnoren.core.util.FileUtil;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.PathUtils;

import org.db.DbManager;
import org.db.exception.DbException;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：下载视频服务
 *
 */
public class DownVideoServiceYouku implements IDownloadVideoListener {

    /**
     * Save-directory configuration and database, both taken from the presenter so this service
     * writes to the same store the presenter reads.
     */
    private DownloadManager.DownloadDbConfig mDbConfig;
    private DbManager mDb;
    private YoukuDownloader mYouKuDownload;
    private DownloadServicePresenter mServicePresenter;
    /**
     * Callback handed to the downloader for each task, written by addDownloadFromTask and
     * resumeDownload and emptied in onDestroy; lookups rely on DownloadInfo equality.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadListener> mCallMap;

    public DownVideoServiceYouku(DownloadServicePresenter presenter) {
        // Capacity hint of 6; the map grows as needed.
        mCallMap = new ConcurrentHashMap(6);
        mServicePresenter = presenter;
        mDbConfig = presenter.getDbConfig();
        mDb = presenter.getDb();
        // Obtained through getInstance rather than built here, so release in onDestroy acts on
        // that same instance.
        mYouKuDownload = YoukuDownloader.getInstance();
    }


    /**
     * Returns true only when a new youku task was built and handed to addDownloadFromTask. If the
     * presenter already holds a task for sourceId with a download type, nothing is created and
     * false is returned, after resuming it when it is ERROR or STOPPED. A task found with a null
     * download type is reused and overwritten. A DbException while persisting also gives false.
     */
    @Override
    public boolean addVideoDownloadTask(String sourceId, String videoName, String thumImgUrl, String videoId, String videoToken, int playWay, String definition) {
        String filePath;
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(sourceId);
        if (downloadInfo != null && downloadInfo.getDownloadType() != null) {
            Logger.log("DownloadVideoServiceYouKu", " addVideoDownloadTask downloadInfo is not null");
            if (downloadInfo.getState() == DownloadState.ERROR || downloadInfo.getState() == DownloadState.STOPPED) {
                resumeDownload(downloadInfo);
            }
            return false;
        } else {
            Logger.log("DownloadVideoServiceYouKu", " addVideoDownloadTask downloadInfo is null");
            // Every youku task gets the same save directory; removeDownload later treats youkuId
            // plus a separator under it as the task's own folder.
            filePath = PathUtils.getRootPath() + "/video_download/";
            Logger.debug("test", "addVideoDownloadTask=" + filePath);
            File file = new File(filePath);
            // File.delete removes a file or an empty directory; a non-empty directory is left in
            // place and the call simply returns false.
            if (file.exists()) {
                file.delete();
            }
            if (downloadInfo == null) {
                downloadInfo = new DownloadInfo();
            }
            // The video id fills both fields: resumeDownload needs a non-empty download url and
            // isYoukuDownloadInfo needs a non-empty youku id, so an empty videoId gives a task
            // that the stop, remove and resume-all loops skip.
            downloadInfo.setDownloadUrl(videoId);
            downloadInfo.setYoukuId(videoId);
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
            downloadInfo.setFileName(sourceId);
            downloadInfo.setFileSavePath(filePath);
            downloadInfo.setIconPath(thumImgUrl);
            downloadInfo.setSourceId(sourceId);
            downloadInfo.setVideoToken(videoToken);
            downloadInfo.setVideoName(videoName);
            downloadInfo.setVideoType(playWay);
            downloadInfo.setVideoDefinition(definition);
            // This non-null type is what the duplicate check at the top of addVideoDownloadTask
            // tests.
            downloadInfo.setDownloadType("youku");
            try {
                addDownloadFromTask(downloadInfo);
            } catch (DbException ex) {
                Logger.log("DownloadVideoServiceYouKu", " DbException  = " + ex.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * Thin pass-throughs to the downloader; results and effects are whatever the downloader
     * reports.
     */
    public boolean virtualCache(String videoId, String saveFilePath) {
        return mYouKuDownload.virtualCache(videoId, saveFilePath);
    }

    public void setDownloadPath() {
        mYouKuDownload.setDownloadPath();
    }

    public void deleteVirtualCache(String videoId) {
        mYouKuDownload.deleteVirtualCache(videoId);
    }

    /**
     * The download starts and its callback is stored before anything is persisted, so if save or
     * update throws, the download is already running and the DbException reaches the caller.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        Logger.log("DownloadVideoServiceYouKu", " addDownloadFromTask downloadInfo ");
        DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
        mYouKuDownload.startDownload(downloadInfo, downloadCallback);
        mCallMap.put(downloadInfo, downloadCallback);
        // Membership uses DownloadInfo equality: a new task joins both presenter lists and gets a
        // database row, while a known one only has its row updated.
        if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
            mServicePresenter.videoDownloadInfoList.add(downloadInfo);
            mServicePresenter.downloadInfoList.add(downloadInfo);
            mDb.save(downloadInfo);
        } else {
            mDb.update(downloadInfo);
        }
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * Looks the argument up as a source id and pauses that task through stopDownload. Nothing
     * happens for empty input, an unknown id or a task without a youku id, and a DbException is
     * only logged.
     */
    @Override
    public void parseVideoDownloadTask(String videoName) {
        if (TextUtils.isEmpty(videoName)) {
            return;
        }
        Logger.log("DownloadVideoServiceYouKu", " parseVideoDownloadTask sourceId = " + videoName);
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(videoName);
        //覆盖暂停
        try {
            if (downloadInfo == null || downloadInfo.getYoukuId() == null) {
                Logger.log("DownloadVideoServiceYouKu", " youkuId is null, so parseVideo is Failure");
                return;
            }
            stopDownload(downloadInfo);
        } catch (DbException e) {
            Logger.log("DownloadVideoServiceYouKu", " DbException = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * User pause: acts only on youku tasks that are STARTED or WAITING. It clears needResumeDown
     * so interrupt recovery leaves the task alone. Unlike stopDownloadInterrupt, this method does
     * not set STOPPED itself, and a DbException from the update reaches the caller.
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null) {
            return;
        }
        //是否是优酷的任务
        if (!isYoukuDownloadInfo(downloadInfo)) {
            return;
        }
        if (downloadInfo.getState() != DownloadState.STARTED && downloadInfo.getState() != DownloadState.WAITING) {
            return;
        }
        Logger.log("DownloadVideoServiceYouKu", " stopDownload downloadInfo ");
        DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
        downloadInfo.setNeedResumeDown(false);
        mYouKuDownload.stopDownload(downloadInfo, downloadCallback);
        mDb.update(downloadInfo);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * Skips null tasks, tasks with an empty download url and FINISHED tasks. There is no youku
     * check here; the resume-all loops do it first. The database is not written;
     * resumeAllVideoInterrupt persists afterwards, while resumeAllVideoDownload and
     * addVideoDownloadTask do not.
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {

        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            return;
        }
        if (isDownloadFinished(downloadInfo)) {
            return;
        }
        Logger.log("DownloadVideoServiceYouKu", " resumeDownload downloadInfo ");
        try {
            downloadInfo.setNeedResumeDown(false);
            DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
            mYouKuDownload.resumeDownload(downloadInfo, downloadCallback);
            mCallMap.put(downloadInfo, downloadCallback);
            // STARTED is set as soon as the downloader call returns without throwing; any
            // exception instead marks the task ERROR and still posts an event so listeners see the
            // failure.
            downloadInfo.setState(DownloadState.STARTED);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));

        } catch (Exception ex) {
            Logger.log("DownloadVideoServiceYouKu", " resumeDownload downloadInfo Exception = " + ex.getMessage());
            downloadInfo.setState(DownloadState.ERROR);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            ex.printStackTrace();
        }

    }

    /**
     * Removes against the presenter's video list; every exception below is printed and swallowed.
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Logger.log("DownloadVideoServiceYouKu", " removeDownload downloadInfo ");
        try {
            removeDownload(downloadInfo, mServicePresenter.videoDownloadInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除单个下载
     */
    private void removeDownload(DownloadInfo downloadInfo, List<DownloadInfo> downloadInfoList) throws DbException {
        // Non-youku tasks are left untouched, neither stopped nor deleted.
        if (!isYoukuDownloadInfo(downloadInfo)) {
            return;
        }
        //删除虚拟路径
        try {
            // Stopping comes first: mark STOPPED, remove from the downloader with no callback,
            // persist, and post a removed event. Failures here are caught so the deletion step
            // below still runs.
            downloadInfo.setState(DownloadState.STOPPED);
            mYouKuDownload.removeDownload(downloadInfo, null);
            mDb.update(downloadInfo);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo).setRemoved(true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Records, list entries and files are deleted only for tasks in the given list; the youku
        // check repeats the one at the top.
        if (!downloadInfoList.contains(downloadInfo) || !isYoukuDownloadInfo(downloadInfo)) {
            return;
        }
        try {
            // The row is deleted before the lists change, so a DbException here leaves both lists
            // and the files untouched.
            mDb.delete(downloadInfo);
            downloadInfoList.remove(downloadInfo);
            mServicePresenter.downloadInfoList.remove(downloadInfo);
            // If the save path exists it is deleted; otherwise the same path with ".tmp" appended
            // is deleted instead.
            if (FileUtil.exists(downloadInfo.getFileSavePath())) {
                FileUtil.deleteFile(downloadInfo.getFileSavePath());
            } else {
                FileUtil.deleteFile(downloadInfo.getFileSavePath() + ".tmp");
            }

            if (downloadInfo.getYoukuId() != null) {
                // The per-video folder is the save path joined with the youku id, e.g.
                // "<root>/video_download/" and "abc" give "<root>/video_download/abc/", removed
                // with its contents when present.
                if (FileUtil.exists(downloadInfo.getFileSavePath() + (downloadInfo.getYoukuId()) + File.separator)) {
                    FileUtil.deleteDirectory(downloadInfo.getFileSavePath() + (downloadInfo.getYoukuId()) + File.separator);
                }
            }
            mServicePresenter.refreshDownloadCountChangeListener(downloadInfo.getType());

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复全部视频下载
     */
    @Override
    public void resumeAllVideoDownload() {
        // Resumes every youku task in the presenter's list regardless of needResumeDown;
        // resumeDownload still skips finished tasks and those without a url. The list is walked
        // directly, which resumeDownload does not modify.
        Logger.log("DownloadVideoServiceYouKu", " resumeAllVideoDownload ");
        List<DownloadInfo> videoDownloadCopyInfoList = mServicePresenter.videoDownloadInfoList;
        for (DownloadInfo info : videoDownloadCopyInfoList) {
            if (isYoukuDownloadInfo(info)) {
                resumeDownload(info);
            }
        }
    }

    /**
     * Does nothing for youku tasks.
     */
    @Override
    public void updateVideoDownloadInfo(DownloadInfo mDownloadInfo) {
    }

    /**
     * 移除全部视频下载
     */
    @Override
    public void removeAllVideoDownload() {
        // For each youku task, active or stopped downloads are first removed from the downloader
        // and saved as STOPPED; then, for every state, the row is deleted, the task leaves the
        // general list and its file or ".tmp" file is deleted. The video list being iterated is
        // not edited. A DbException skips only that task.
        Logger.log("DownloadVideoServiceYouKu", " removeAllVideoDownload ");
        List<DownloadInfo> videoDownloadCopyInfoList = mServicePresenter.videoDownloadInfoList;
        for (DownloadInfo downloadInfo : videoDownloadCopyInfoList) {
            try {
                if (isYoukuDownloadInfo(downloadInfo)) {
                    if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STOPPED) {
                        downloadInfo.setState(DownloadState.STOPPED);
                        mYouKuDownload.removeDownload(downloadInfo, new DownloadCallback(downloadInfo, mDb));
                        mDb.update(downloadInfo);
                    }
                    mDb.delete(downloadInfo);
                    mServicePresenter.downloadInfoList.remove(downloadInfo);
                    if (FileUtil.exists(downloadInfo.getFileSavePath())) {
                        FileUtil.deleteFile(downloadInfo.getFileSavePath());
                    } else {
                        FileUtil.deleteFile(downloadInfo.getFileSavePath() + ".tmp");
                    }
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopAllVideoDownload() {
        // Pauses each STARTED or WAITING youku task, setting STOPPED before the downloader call.
        // needResumeDown is not changed, so a task flagged by an earlier interrupt keeps its flag.
        // Failed updates are printed and the loop goes on.
        Logger.log("DownloadVideoServiceYouKu", " stopAllVideoDownload ");
        List<DownloadInfo> videoDownloadCopyInfoList = mServicePresenter.videoDownloadInfoList;
        for (DownloadInfo downloadInfo : videoDownloadCopyInfoList) {
            if (isYoukuDownloadInfo(downloadInfo)) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
                    downloadInfo.setState(DownloadState.STOPPED);
                    mYouKuDownload.stopDownload(downloadInfo, downloadCallback);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));

                    try {
                        mDb.update(downloadInfo);
                    } catch (DbException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Both "all" operations cover only video tasks here.
     */
    @Override
    public void stopAllDownload() {
        stopAllVideoDownload();
    }

    @Override
    public void removeAllDownload() {
        removeAllVideoDownload();
    }

    /**
     * Registers a task record without starting any download. Progress is set equal to fileLength
     * and the state comes from the caller. No youku id is set, so unless a reused record already
     * had one, the stop, remove and resume-all operations skip it. An empty filePath becomes
     * DownloadUtils.getFilePath(saveDir, sourceId), and anything at that path is deleted.
     */
    @Override
    public void addVideoDownloadFromAction(String sourceId, String videoName, String thumImgUrl, String videoToken, int playWay, String definition, String filePath, long fileLength, DownloadState downloadState) throws DbException {
        //添加到待下载列表中显示
        if (TextUtils.isEmpty(filePath)) {
            filePath = DownloadUtils.getFilePath(mDbConfig.getSaveDir(), sourceId);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(sourceId);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
        downloadInfo.setFileName(sourceId);
        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setIconPath(thumImgUrl);
        downloadInfo.setSourceId(sourceId);
        downloadInfo.setVideoToken(videoToken);
        downloadInfo.setVideoName(videoName);
        downloadInfo.setVideoType(playWay);
        downloadInfo.setVideoDefinition(definition);
        downloadInfo.setFileLength(fileLength);
        downloadInfo.setProgress(fileLength);
        downloadInfo.setState(downloadState);
        downloadInfo.setDownloadType("youku");
        //之前的下载列表中不存在已经有的下载任务

        if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
            mServicePresenter.videoDownloadInfoList.add(downloadInfo);
            mServicePresenter.downloadInfoList.add(downloadInfo);
            mDb.save(downloadInfo);
        } else {
            mDb.update(downloadInfo);
        }
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    /**
     * Same registration as above, but it also stores youkuId so the youku operations see the task.
     * It clears needResumeDown so interrupt recovery does not pick it up.
     */
    public void addVideoDownloadFromAction(String sourceId, String youkuId, String videoName, String thumImgUrl, String videoToken,
                                           int playWay, String definition, String filePath, long fileLength, DownloadState downloadState) throws DbException {
        if (TextUtils.isEmpty(filePath)) {
            filePath = DownloadUtils.getFilePath(mDbConfig.getSaveDir(), sourceId);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(sourceId);
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
        downloadInfo.setFileName(sourceId);
        downloadInfo.setFileSavePath(filePath);
        downloadInfo.setIconPath(thumImgUrl);
        downloadInfo.setSourceId(sourceId);
        downloadInfo.setVideoToken(videoToken);
        downloadInfo.setVideoName(videoName);
        downloadInfo.setVideoType(playWay);
        downloadInfo.setVideoDefinition(definition);
        downloadInfo.setFileLength(fileLength);
        downloadInfo.setProgress(fileLength);
        downloadInfo.setState(downloadState);
        downloadInfo.setYoukuId(youkuId);
        downloadInfo.setNeedResumeDown(false);
        downloadInfo.setDownloadType("youku");
        //之前的下载列表中不存在已经有的下载任务
        if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
            mServicePresenter.videoDownloadInfoList.add(downloadInfo);
            mServicePresenter.downloadInfoList.add(downloadInfo);
            mDb.save(downloadInfo);
        } else {
            mDb.update(downloadInfo);
        }
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }


    /**
     * Linear scan of the video list that returns the first match or null. youkuId must not be
     * null, because equals is called on it.
     */
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId) {
        for (int i = 0; i < mServicePresenter.videoDownloadInfoList.size(); i++) {
            if (youkuId.equals(mServicePresenter.videoDownloadInfoList.get(i).getYoukuId())) {
                return mServicePresenter.videoDownloadInfoList.get(i);
            }
        }
        return null;
    }

    /**
     * Clears the callback map before releasing the downloader; task records and their stored
     * states are left as they are.
     */
    @Override
    public void onDestroy() {
        Logger.log("DownloadVideoServiceYouKu", " onDestroy ");
        mCallMap.clear();
        mYouKuDownload.release();
    }


    /**
     * Needs no setup; everything is taken from the presenter in the constructor.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Interrupt pause: same guards as stopDownload, but it sets STOPPED and needResumeDown true so
     * resumeAllVideoInterrupt restarts the task later. The event is posted before the update, and
     * a DbException from the update reaches the caller.
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws DbException {

        if (downloadInfo == null) {
            return;
        }
        //是否是优酷的任务
        if (!isYoukuDownloadInfo(downloadInfo)) {
            return;
        }
        if (downloadInfo.getState() != DownloadState.STARTED && downloadInfo.getState() != DownloadState.WAITING) {
            return;
        }
        Logger.log("DownloadVideoServiceYouku", " stopDownloadInterrupt downloadInfo ");
        DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
        mYouKuDownload.stopDownload(downloadInfo, downloadCallback);
        downloadInfo.setState(DownloadState.STOPPED);
        downloadInfo.setNeedResumeDown(true);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        mDb.update(downloadInfo);
    }

    @Override
    public void stopAllVideoInterrupt() {
        // Bulk form of stopDownloadInterrupt covering each STARTED or WAITING youku task. Database
        // failures are only printed, so the loop always completes.
        Logger.log("DownloadVideoServiceYouku", " stopAllVideoInterrupt ");
        List<DownloadInfo> videoDownloadCopyInfoList = mServicePresenter.videoDownloadInfoList;
        for (DownloadInfo downloadInfo : videoDownloadCopyInfoList) {
            if (isYoukuDownloadInfo(downloadInfo)) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(true);
                    mYouKuDownload.stopDownload(downloadInfo, downloadCallback);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));

                    try {
                        mDb.update(downloadInfo);
                    } catch (DbException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Covers video tasks only.
     */
    @Override
    public void stopAllInterrupt() {
        stopAllVideoInterrupt();
    }

    @Override
    public void resumeAllVideoInterrupt() {
        // Resumes only youku tasks whose needResumeDown is set. resumeDownload clears the flag and
        // sets STARTED, and this loop then persists that state, which resumeDownload itself never
        // does.
        Logger.log("DownloadVideoServiceYouku", " resumeAllVideoDownload ");
        List<DownloadInfo> videoDownloadCopyInfoList = mServicePresenter.videoDownloadInfoList;
        for (DownloadInfo info : videoDownloadCopyInfoList) {
            if (isYoukuDownloadInfo(info) && isNeedResumeDown(info)) {
                resumeDownload(info);
                try {
                    mDb.update(info);
                } catch (DbException e) {

                    Log.i("DownloadNet", " DbException " + e.getMessage());
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Audio is not handled by this service, so this does nothing.
     */
    @Override
    public void resumeAllAudioInterrupt() {

    }

    /**
     * Acts on STARTED or WAITING tasks without the youku check the pause methods use. The task is
     * marked ERROR with needResumeDown set, so both interrupt recovery and a later
     * addVideoDownloadTask for the same source will resume it.
     */
    @Override
    public void errorDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (downloadInfo.getState() != DownloadState.STARTED && downloadInfo.getState() != DownloadState.WAITING) {
            return;
        }
        Logger.log("DownloadVideoServiceYouku", " errorDownload downloadInfo ");
        DownloadCallback downloadCallback = new DownloadCallback(downloadInfo, mDb);
        mYouKuDownload.stopDownload(downloadInfo, downloadCallback);
        downloadInfo.setState(DownloadState.ERROR);
        downloadInfo.setNeedResumeDown(true);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        try {
            mDb.update(downloadInfo);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 是不是优酷的下载任务
     */
    private boolean isYoukuDownloadInfo(DownloadInfo downloadInfo) {
        // Expects a non-null task; a null or empty youku id means the task is not handled here.
        return !TextUtils.isEmpty(downloadInfo.getYoukuId());
    }

    /**
     * 用于在网络中断恢复时，只对网络中断暂停下来的进行恢复，正常暂停
     * 下来任务不允许恢复
     */
    private boolean isNeedResumeDown(DownloadInfo downloadInfo) {
        return downloadInfo.isNeedResumeDown();
    }

    /**
     * 是否已经下载完成
     */
    private boolean isDownloadFinished(DownloadInfo downloadInfo) {
        // Only FINISHED counts; ERROR and STOPPED tasks stay resumable.
        return downloadInfo.getState() == DownloadState.FINISHED;
    }

}
