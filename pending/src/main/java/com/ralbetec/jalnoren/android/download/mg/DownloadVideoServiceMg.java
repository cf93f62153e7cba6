/*
 * Manages Mg-type video download tasks for a shared presenter. It builds DownloadInfo records and
 * hands them to the MgDownload engine, each with a fresh MgDownloadCallback. After each state
 * change it keeps the presenter's videoDownloadInfoList and downloadInfoList, the mDb store and
 * EventBus listeners in step. A task counts as Mg only when its mgVideoId is non-empty, and most
 * stop, remove and resume paths skip other tasks. A full stop clears needResumeDown, while an
 * interrupt or error sets it, so resumeAllVideoInterrupt later restarts just those tasks.
 */
package com.ralbetec.jalnoren.android.download.mg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.android.download.DownloadCallback;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadPath;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.core.util.Logger;

import org.c.e.b_2;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：芒果下载实现
 */
public class DownloadVideoServiceMg implements IDownloadVideoListener {
    /**
     * Maps each task to the callback last handed to the engine for it. addDownloadFromTask and
     * resumeDownload overwrite the entry for an equal key, and only onDestroy empties the map.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> mCallMap = new ConcurrentHashMap<>(6);

    /**
     * Engine taken from MgDownload.getInstance(); every start, resume, stop and remove request in
     * this class goes through it.
     */
    private MgDownload mMGDownload;

    /**
     * Holds the shared task lists, the lookup by sourceId and the count listeners; this class
     * edits its lists directly.
     */
    private DownloadServicePresenter mServicePresenter;

    /**
     * Supplies the download directory from which each task's save path is built.
     */
    private DownloadManager.DownloadNetConfig mDbConfig;

    /**
     * Taken from the presenter; in each method its calls come after the in-memory fields are
     * changed, so whatever they receive already carries the new state.
     */
    private org.c.a_2 mDb;

    /**
     * All four collaborators are fixed here; no method replaces them afterwards.
     */
    public DownloadVideoServiceMg(DownloadServicePresenter servicePresenter) {
        this.mServicePresenter = servicePresenter;
        mDbConfig = servicePresenter.getDbConfig();
        mDb = servicePresenter.getDb();
        mMGDownload = MgDownload.getInstance();
    }

    /**
     * Empty: nothing here depends on the Context, since the collaborators come from the
     * constructor.
     */
    @Override
    public void init(Context context) {

    }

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
    @Override
    public boolean addVideoDownloadTask(String sourceId, String videoName, String iconPath,
                                        String downloadUrl, String token, int videoDegree, String videoTemplate) {
        // Looking the task up first lets a repeat request reuse the existing record instead of
        // creating a second one for the same sourceId.
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(sourceId);

        // A known task with a download type set is never rebuilt. ERROR and STOPPED tasks are
        // resumed, any other state such as STARTED or FINISHED is left alone, and false is
        // returned either way. A record with no download type falls through and is refilled in
        // place.
        if (downloadInfo != null && downloadInfo.getDownloadType() != null) {
            Logger.info("DownloadVideoServiceMg", " addVideoDownloadTask downloadInfo is not null");
            switch (downloadInfo.getState()) {
                case ERROR:
                    resumeDownload(downloadInfo);
                    break;
                case STOPPED:
                    resumeDownload(downloadInfo);
                    break;
                default:
                    break;
            }
            return false;
        } else {
            Logger.info("DownloadVideoServiceMg", " addVideoDownloadTask downloadInfo is null");
        }

        // The save path is derived from the configured directory and the sourceId.
        String target = DownloadPath.getFilePath(mDbConfig.getDownloadDir(), sourceId);

        Logger.debug("test", "addVideoDownloadTask=" + target);
        File targetFile = new File(target);
        // Any file already at that path is deleted, so the new task does not find leftover content
        // at its save path.
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // Null here means no record existed. A record without a download type is reused, so if it
        // is already in videoDownloadInfoList, addDownloadFromTask takes its update branch.
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo();
        }
        // 下载地址
        downloadInfo.setDownloadUrl(downloadUrl);
        // 芒果Id 是否是芒果的标志位
        downloadInfo.setMgVideoId(downloadUrl);
        // 自动重命名
        downloadInfo.setAutoRename(false);
        // 断点续传
        downloadInfo.setAutoResume(true);
        // 任务类型
        downloadInfo.setType(DownloadInfo.MediaType2.VIDEO);
        // 资源id
        downloadInfo.setFileName(sourceId);
        // 保存路径
        downloadInfo.setFileSavePath(target);
        // icon
        downloadInfo.setIconPath(iconPath);
        // sourceId
        downloadInfo.setSourceId(sourceId);
        // videoToken
        downloadInfo.setVideoToken(token);
        // video Name
        downloadInfo.setVideoName(videoName);
        // video 画质
        downloadInfo.setVideoType(videoDegree);
        // video 清晰度
        downloadInfo.setVideoDefinition(videoTemplate);
        // 设置芒果下载
        downloadInfo.setDownloadType("mg");

        //添加到新来下载

        try {
            // addDownloadFromTask starts the engine and updates the lists before calling mDb. A
            // b_2 caught here therefore returns false even though the task has already been
            // started and listed.
            addDownloadFromTask(downloadInfo);
        } catch (b_2 e) {
            Logger.info("DownloadVideoServiceMg", " DbException  = " + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 添加下载任务到sqlLite,且开始下载
     *
     * @param downloadInfo
     * @throws b_2
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downloadInfo) throws b_2 {
        Logger.info("DownloadVideoServiceMg", " addDownloadFromTask downloadInfo ");
        // A fresh callback is built for each start, bound to this task and to mDb.
        MgDownloadCallback callback = new MgDownloadCallback(downloadInfo, mDb);
        mMGDownload.startDownload(downloadInfo, callback);
        // Stored after startDownload returns, replacing any earlier callback held for an equal
        // task.
        mCallMap.put(downloadInfo, callback);
        // Cleared so that a newly started task is not picked up again by resumeAllVideoInterrupt.
        downloadInfo.setNeedResumeDown(false);
        // List membership chooses between mDb.a for a new task and mDb.b for one already listed.
        // New tasks go into both presenter lists so that counts and removal see them.
        if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
            mServicePresenter.videoDownloadInfoList.add(downloadInfo);
            mServicePresenter.downloadInfoList.add(downloadInfo);
            mDb.a(downloadInfo);
        } else {
            mDb.b(downloadInfo);
        }
        // Count listeners and the event are updated last, after the lists and store, so receivers
        // read the final state.
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
        EventBus.getDefault().post(new DownloadEvent(downloadInfo));
    }

    /**
     * 解析视频下载任务
     *
     * @param sourceId 资源id
     */
    @Override
    public void parseVideoDownloadTask(String sourceId) {
        // Null or empty ids end here, before any lookup.
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        Logger.info("DownloadVideoServiceMg", " parseVideoDownloadTask sourceId = " + sourceId);
        DownloadInfo downloadInfo = mServicePresenter.getDownloadInfoBySourceId(sourceId);
        // Only a known task with an Mg id is acted on. The call below is a full stop, so
        // needResumeDown ends false and interrupt resumes will skip the task.
        if (downloadInfo == null || downloadInfo.getMgVideoId() == null) {
            Logger.info("DownloadVideoServiceMg", " mg videoId is null, so parseVideo is Failure");
            return;
        }
        // A b_2 from stopDownload is logged and swallowed, so callers never see a failure from
        // this method.
        try {
            stopDownload(downloadInfo);
        } catch (b_2 e) {
            Logger.info("DownloadVideoServiceMg", " DbException = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 停止下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     *
     * @param downloadInfo
     * @throws b_2
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws b_2 {
        if (downloadInfo == null) {
            return;
        }
        try {
            // Only STARTED or WAITING Mg tasks change. STOPPED, ERROR, FINISHED and non-Mg tasks
            // are left untouched and get no event.
            if (isMgDownloadInfo(downloadInfo)) {
                if (downloadInfo.getState() == DownloadState.STARTED ||
                        downloadInfo.getState() == DownloadState.WAITING) {
                    Logger.info("DownloadVideoServiceMg", " stopDownload downloadInfo ");
                    mMGDownload.stopDownload(downloadInfo, null);
                    downloadInfo.setState(DownloadState.STOPPED);
                    // False marks this as a full stop, which resumeAllVideoInterrupt will not
                    // undo; stopDownloadInterrupt sets true instead.
                    downloadInfo.setNeedResumeDown(false);
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                    mDb.b(downloadInfo);
                }
            }
        } catch (Exception e) {
            Logger.info("DownloadVideoServiceMg", " resumeDownload downloadInfo Exception = " + e.getMessage());
            downloadInfo.setState(DownloadState.ERROR);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            e.printStackTrace();
        }
    }

    /**
     * 恢复下载
     *
     * @param downloadInfo
     */
    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        // Nothing happens for a null task, an empty download URL or a FINISHED task; any other
        // state, STARTED included, is restarted. For example, an ERROR task with a URL passes and
        // becomes STARTED.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl()) || isDownloadFinished(downloadInfo)) {
            return;
        }
        Logger.info("DownloadVideoServiceMg", " resumeDownload downloadInfo ");
        try {
            MgDownloadCallback callback = new MgDownloadCallback(downloadInfo, mDb);
            // The flag is cleared and STARTED is set before the engine call, so a later
            // resumeAllVideoInterrupt does not resume this task a second time.
            downloadInfo.setNeedResumeDown(false);
            downloadInfo.setState(DownloadState.STARTED);
            mMGDownload.resumeDownload(downloadInfo, callback);
            mCallMap.put(downloadInfo, callback);
            mDb.b(downloadInfo);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));
        } catch (Exception e) {
            Logger.info("DownloadVideoServiceMg", " resumeDownload downloadInfo Exception = " + e.getMessage());
            downloadInfo.setState(DownloadState.ERROR);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            e.printStackTrace();
        }
    }

    /**
     * 删除单个任务 用户主动选择，删除之，之前下载的内容也将删除
     *
     * @param downloadInfo
     */
    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Logger.info("DownloadVideoServiceMg", " removeDownload downloadInfo ");
        try {
            // Work is done against the presenter's video list; any exception is printed and
            // swallowed.
            removeDownload(downloadInfo, mServicePresenter.videoDownloadInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeDownload(DownloadInfo downloadInfo, List<DownloadInfo> downloadInfoList) throws b_2 {
        // Only STARTED, WAITING and STOPPED Mg tasks are removed from the engine and announced
        // with a removed event. An engine failure is printed and does not stop the clean-up below.
        // ERROR and FINISHED tasks skip this block and go straight to the clean-up.
        if (isMgDownloadInfo(downloadInfo) && (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STOPPED)) {
            downloadInfo.setState(DownloadState.STOPPED);
            try {
                mMGDownload.removeDownload(downloadInfo, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mDb.b(downloadInfo);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo).setRemoved(true));
        }
        // Clean-up runs only for an Mg task present in the given list: mDb.d, removal from both
        // presenter lists, file deletion, then a count refresh.
        if (downloadInfoList.contains(downloadInfo)) {
            if (isMgDownloadInfo(downloadInfo)) {
                try {
                    mDb.d(downloadInfo);
                    downloadInfoList.remove(downloadInfo);
                    mServicePresenter.downloadInfoList.remove(downloadInfo);
                    // Only one file is deleted: if the save path is missing, its ".tmp" sibling is
                    // deleted instead. For example, with "/x/id" absent, "/x/id.tmp" is deleted.
                    if (FileUtils.isFileExist(downloadInfo.getFileSavePath())) {
                        FileUtils.deleteFile(downloadInfo.getFileSavePath());
                    } else {
                        FileUtils.deleteFile(downloadInfo.getFileSavePath() + ".tmp");
                    }
                    // Counts are refreshed for the task's own type, read from the record.
                    mServicePresenter.refreshDownloadCountChangeListener(downloadInfo.getType());
                } catch (b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开启所有影片下载
     */
    @Override
    public void resumeAllVideoDownload() {
        Logger.info("DownloadVideoServiceMg", " resumeAllVideoDownload ");
        // Every Mg task goes through resumeDownload. FINISHED and URL-less tasks are skipped
        // there, while tasks from a full stop are restarted too, unlike resumeAllVideoInterrupt.
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isMgDownloadInfo(info)) {
                resumeDownload(info);
            }
        }
    }

    /**
     * 移除所有视频下载任务
     */
    @Override
    public void removeAllVideoDownload() {
        Logger.info("DownloadVideoServiceMg", " removeAllVideoDownload ");
        // videoDownloadInfoList is not changed inside this for-each loop, as removing from it there
        // would throw ConcurrentModificationException. Removed tasks are taken out after the loop.
        List<DownloadInfo> removedList = new ArrayList<>();
        for (DownloadInfo downloadInfo : mServicePresenter.videoDownloadInfoList) {
            try {
                // Each Mg task is removed from the engine when STARTED, WAITING or STOPPED. It is
                // then removed from the store, downloadInfoList and disk whatever its state, and
                // the posted event is not marked removed.
                if (isMgDownloadInfo(downloadInfo)) {
                    if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STOPPED) {
                        downloadInfo.setState(DownloadState.STOPPED);
                        mMGDownload.removeDownload(downloadInfo, null);
                        mDb.b(downloadInfo);
                    }
                    // A b_2 from mDb.b or mDb.d skips the list removal and removedList for that
                    // task, so it stays listed while the loop moves on.
                    mDb.d(downloadInfo);
                    mServicePresenter.downloadInfoList.remove(downloadInfo);
                    removedList.add(downloadInfo);
                    if (FileUtils.isFileExist(downloadInfo.getFileSavePath())) {
                        FileUtils.deleteFile(downloadInfo.getFileSavePath());
                    } else {
                        FileUtils.deleteFile(downloadInfo.getFileSavePath() + ".tmp");
                    }
                    EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                }
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
        mServicePresenter.videoDownloadInfoList.removeAll(removedList);
    }

    /**
     * 停止所有影片下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     */
    @Override
    public void stopAllVideoDownload() {
        Logger.info("DownloadVideoServiceMg", " stopAllVideoDownload ");
        // Applies stopDownload's full stop to every STARTED or WAITING Mg task, but posts no
        // events. State is set before the engine call, and a store b_2 is printed without ending
        // the loop.
        for (DownloadInfo downloadInfo : mServicePresenter.videoDownloadInfoList) {
            if (isMgDownloadInfo(downloadInfo)) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(false);
                    mMGDownload.stopDownload(downloadInfo, null);
                    try {
                        mDb.b(downloadInfo);
                    } catch (b_2 e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 批量停止影音类下载 完全停止，停止之后，除非用户主动选择再次下载，否则将不会再次下载
     */
    @Override
    public void stopAllDownload() {
        // Same behaviour as stopAllVideoDownload: a full stop with needResumeDown cleared.
        stopAllVideoDownload();
    }

    /**
     * 批量删除影音类下载
     */
    @Override
    public void removeAllDownload() {
        // Same behaviour as removeAllVideoDownload, including the file deletion.
        removeAllVideoDownload();
    }

    /**
     * 销毁影音下载
     */
    @Override
    public void onDestroy() {
        // Drops every stored callback, then calls release on the engine. The task lists and store
        // are not touched, so task states stay as they were.
        Logger.info("DownloadVideoServiceMg", " onDestroy ");
        mCallMap.clear();
        mMGDownload.release();
    }

    /**
     * 停止下载，主要区别于stop  和 delete，如果停止下载，就可以回复下载任务
     *
     * @param downloadInfo
     * @throws b_2
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws b_2 {
        if (downloadInfo == null) {
            return;
        }
        // Same as stopDownload except that needResumeDown becomes true and exceptions reach the
        // caller instead of turning the task to ERROR. For example, a STARTED task becomes STOPPED
        // with needResumeDown true, and resumeAllVideoInterrupt later restarts it.
        if (isMgDownloadInfo(downloadInfo)) {
            if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                Logger.info("DownloadVideoServiceMg", " stopDownloadInterrupt downloadInfo ");
                mMGDownload.stopDownload(downloadInfo, null);
                downloadInfo.setState(DownloadState.STOPPED);
                downloadInfo.setNeedResumeDown(true);
                EventBus.getDefault().post(new DownloadEvent(downloadInfo));
                mDb.b(downloadInfo);
            }
        }
    }

    /**
     * 停止影音类 中断下载， 主要区别于stop  和 delete
     */
    @Override
    public void stopAllVideoInterrupt() {
        Logger.info("DownloadVideoServiceMg", " stopAllVideoInterrupt ");
        // Batch form of stopDownloadInterrupt with no events posted; store failures are printed
        // and the loop continues.
        for (DownloadInfo downloadInfo : mServicePresenter.videoDownloadInfoList) {
            if (isMgDownloadInfo(downloadInfo)) {
                if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
                    downloadInfo.setState(DownloadState.STOPPED);
                    downloadInfo.setNeedResumeDown(true);
                    mMGDownload.stopDownload(downloadInfo, null);
                    try {
                        mDb.b(downloadInfo);
                    } catch (b_2 e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 停止所有类型中断 主要区别于stop  和 delete
     */
    @Override
    public void stopAllInterrupt() {
        // Delegates to stopAllVideoInterrupt, so interrupted tasks keep needResumeDown true.
        stopAllVideoInterrupt();
    }


    /**
     * 停止影音类 恢复下载任务， 主要区别于stop  和 delete， 如果停止下载，就可以回复下载任务
     */
    @Override
    public void resumeAllVideoInterrupt() {
        Logger.info("DownloadVideoServiceMg", " resumeAllVideoDownload ");
        // Only Mg tasks with needResumeDown true are resumed, which covers tasks stopped by an
        // interrupt or by errorDownload but not full stops. resumeDownload clears the flag, so a
        // second pass finds nothing to resume.
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isMgDownloadInfo(info)) {
                if (isNeedResumeDown(info)) {
                    resumeDownload(info);
                    try {
                        mDb.b(info);
                    } catch (b_2 e) {
                        Log.i("DownloadNet", " DbException " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Empty: no audio tasks are handled here.
     */
    @Override
    public void resumeAllAudioInterrupt() {

    }

    @Override
    public void errorDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // Does not check for an Mg id. A STARTED or WAITING task is stopped in the engine and set
        // to ERROR with needResumeDown true, which makes it a candidate for
        // resumeAllVideoInterrupt; other states are ignored.
        if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
            Logger.info("DownloadVideoServiceMg", " errorDownload downloadInfo ");
            mMGDownload.stopDownload(downloadInfo, null);
            downloadInfo.setState(DownloadState.ERROR);
            downloadInfo.setNeedResumeDown(true);
            EventBus.getDefault().post(new DownloadEvent(downloadInfo));
            try {
                mDb.b(downloadInfo);
            } catch (b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty: records are changed in place by the other methods instead.
     */
    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {

    }

    private boolean isNeedResumeDown(DownloadInfo info) {
        return info.isNeedResumeDown();
    }


    /**
     * Sole test for an Mg task. addVideoDownloadTask stores the download URL as mgVideoId, so a
     * task added with an empty URL fails this test; downloadInfo itself must be non-null.
     */
    private boolean isMgDownloadInfo(DownloadInfo downloadInfo) {
        return !TextUtils.isEmpty(downloadInfo.getMgVideoId());
    }

    /**
     * Only FINISHED counts, so ERROR and STOPPED tasks can still be resumed.
     */
    private boolean isDownloadFinished(DownloadInfo downloadInfo) {
        return downloadInfo.getState() == DownloadState.FINISHED;
    }

    /**
     * Empty: in this class tasks are created only through addVideoDownloadTask or
     * addDownloadFromTask.
     */
    @Override
    public void addVideoDownloadFromAction(String sourceId, String videoName, String videoTitle,
                                           String iconPath, int duration, String token,
                                           String videoDegreePersonal, long fileSize,
                                           DownloadState downloadState) throws b_2 {

    }
}
