/*
 * Runs APK, audio and video downloads through xUtils HTTP GET requests, and keeps three stores in
 * step: the presenter's in-memory lists, the database rows, and the album summary rows. New tasks
 * take this path: add*Task, then addDownloadFromTask, then a private add*FromTask, which calls
 * addApkTask or addVideoTask to start the request and record it in callbackMap. Stop, error and
 * remove calls find the running request through callbackMap and cancel it. State changes go out as
 * EventBus DownloadRequest events. setServicePresenter must run before any other call, because it
 * supplies the database, the config and both executors.
 */
package com.ralbetec.jalnoren.android.story.download.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadAlbumBean;
import com.ralbetec.jalnoren.android.story.download.DownloadCallback;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo.MediaType2;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.download.DownloadManager.DownloadConfig;
import com.ralbetec.jalnoren.android.story.download.DownloadService;
import com.ralbetec.jalnoren.android.story.download.IDownloadVideoListener;

import download.AudioFinishedEvent;
import download.DownloadRequest;
import com.ralbetec.jalnoren.android.download.DownloadState;
import download.DownloadStats;
import download.FilePaths;
import download.FileDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.ex.DbException;

import org.xutils.http.RequestParams;

import org.xutils.DbManager;
import org.xutils.x;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.Callback.Cancelable;

import org.xutils.common.task.PriorityExecutor;

import com.ralbetec.jalnoren.core.util.LogUtils;

/**
 * Holds no download lists of its own. Every add and remove edits the presenter's downloadInfoList
 * and per-type lists, so any other user of the same presenter sees these changes at once.
 */
public class DownloadVideoServiceNative implements DownloadService, IDownloadVideoListener {

    /**
     * Set only by setServicePresenter; every method that touches lists or counts dereferences it,
     * so calls made earlier fail.
     */
    private DownloadServicePresenter mServicePresenter;
    /**
     * Gives the save directories used to build file paths and the thread counts used to size the
     * two executors.
     */
    private DownloadConfig dbConfig;
    /**
     * Stores both DownloadInfo rows and DownloadAlbumBean rows; it is taken from the presenter, so
     * rows written here are the same ones the presenter reads.
     */
    private DbManager db;
    /**
     * Maps each record whose request was started here to its task, which is also its cancel
     * handle. addApkTask and addVideoTask put entries; stopDownload, stopDownloadInterrupt and
     * errorDownload remove them before cancelling. isRunning treats a record as running only while
     * its entry is present.
     */
    private final ConcurrentHashMap<DownloadInfo, FileDownloadTask> callbackMap = new ConcurrentHashMap<DownloadInfo, FileDownloadTask>(6);

    /**
     * Queue for APK requests only, sized by getApkMaxThread in setServicePresenter.
     */
    private Executor apkExecutor;
    /**
     * Queue for every request made by addVideoTask, which serves both audio and video records. It
     * is sized by getVideoMaxThread.
     */
    private Executor audioExecutor;

    /***********  公有方法 BEGIN  ***********/

    /**
     * 添加下载临时任务
     *
     * @param apkIcoUrl
     * @param packageName
     * @param apkDownUrl
     * @param appName
     * @param page
     * @param downType
     * @return 返回添加下载结果
     */
    @Override
    public boolean addApkDownloadTask(String apkIcoUrl, String packageName, String apkDownUrl, String appName, String page, String downType) {
        // An empty or null URL returns false before any lookup, so nothing is stored and no file
        // is touched.
        if (TextUtils.isEmpty(apkDownUrl)) {
            return false;
        }
        // One record per package name: when one already exists, no second task is created for it.
        DownloadInfo info = getDownloadInfoByPackageName(packageName);
        if (info != null) {
            // Only ERROR or STOPPED records are restarted. STARTED, WAITING and FINISHED records
            // are left alone. The method returns false in every one of these cases, because no new
            // record was added.
            switch (info.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(info);
                    break;
            }
            return false;
        } else {
            // The target path is built from the APK directory and the package name, and any file
            // already there is deleted first, so the new request does not find a leftover file at
            // its save path.
            String savePath = FilePaths.buildApkPath(dbConfig.getApkPath(), packageName);
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }
            info = new DownloadInfo();
            info.setDownloadUrl(apkDownUrl);
            // With auto-rename off, the file stays at exactly fileSavePath, which the removal code
            // depends on when it deletes getFileSavePath or its .tmp partial.
            info.setAutoRename(false);
            info.setAutoResume(true);
            info.setType(MediaType2.APK);
            info.setAppName(appName);
            info.setFileName(packageName);
            info.setFileSavePath(savePath);
            info.setIconPath(apkIcoUrl);
            info.setPackageName(packageName);
            info.setPage(page);
            info.setDownloadType("native");

            // addDownloadFromTask dispatches on the APK type. By the time db.save can throw, the
            // request has already been started and the record added to the lists, so a false
            // result here does not mean nothing was queued.
            try {
                addDownloadFromTask(info);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Registers an audio file that the caller already holds, with the state the caller gives. It
     * sets no download URL and never calls addVideoTask, so no request is started. This overload
     * and the next one must be kept in step, because they differ only in the rate key.
     */
    @Override
    public void addAudioDownloadFromAction(int albumId, String albumName, String albumImage, String albumDescribe, String albumSource,
            String audioId, String audioName, String audioIconUrl, int audioUrlSourceType, String audioContentUrl, String audioPlayTime,
            String audioSecondName, long audioAlbumId, String audioAlbumName, String audioDownUrl, long audioDownLength, int no,
            DownloadState downState) throws DbException {

        // Here isInit ends up true when a record with this audioId already exists, and false when
        // a fresh one is created.
        boolean isInit = true;
        DownloadInfo audioInfo = getDownloadInfoByAudioId(audioId);
        if (audioInfo == null) {
            audioInfo = new DownloadInfo();
            isInit = false;
        }
        audioInfo.setAutoRename(false);
        audioInfo.setAutoResume(true);
        audioInfo.setType(MediaType2.AUDIO);
        audioInfo.setFileName(audioName);
        audioInfo.setFileSavePath(audioDownUrl);
        audioInfo.setAudioId(audioId);
        audioInfo.setAudioName(audioName);
        audioInfo.setFileLength(audioDownLength);
        // Progress is set equal to the file length, so the record reads as fully received whatever
        // state the caller passes.
        audioInfo.setProgress(audioDownLength);
        audioInfo.setState(downState);
        audioInfo.setAudioAlbumId(audioAlbumId);
        audioInfo.setAudioPlayLength(audioPlayTime);
        audioInfo.setAudioAlbumName(audioAlbumName);
        audioInfo.setAudioContentUrl(audioContentUrl);
        audioInfo.setIconPath(audioIconUrl);
        audioInfo.setAudioSecondName(audioSecondName);
        // Clearing the flag keeps resumeAllAudioInterrupt from restarting this record.
        audioInfo.setNeedResumeDown(false);
        audioInfo.setAudioUrlSourceType(audioUrlSourceType);
        audioInfo.setDownloadType("native");
        audioInfo.setNo(no);
        // The album type decides which presenter list saveDownloadInfo and saveDownloadInfo4 put
        // the record in, so it is fixed to AUDIO here.
        audioInfo.setAlbumType(MediaType2.AUDIO);
        audioInfo.setAlbumId(albumId);
        audioInfo.setAlbumName(albumName);
        audioInfo.setAlbumImage(albumImage);
        audioInfo.setAlbumDescribe(albumDescribe);
        audioInfo.setAlbumSource(albumSource);
        // An existing record goes to saveDownloadInfo4, which updates lists and the row but leaves
        // album totals alone. A new record goes to saveDownloadInfo, which adds it to the album
        // when it is FINISHED with a nonzero albumId. For example, a new finished 2000-byte item
        // in album 7, which has count 3, leaves the album at count 4 with 2000 more bytes.
        if (isInit) {
            saveDownloadInfo4(audioInfo);
        } else {
            saveDownloadInfo(audioInfo);
        }
        // Listeners are refreshed on both paths, because either path can change what the audio
        // list holds.
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.AUDIO);
    }

    @Override
    public void addAudioDownloadFromAction(int albumId, String albumName, String albumImage, String albumDescribe, String albumSource,
            String audioId, String audioName, String audioIconUrl, int audioUrlSourceType, String audioContentUrl, String audioPlayTime,
            String audioSecondName, long audioAlbumId, String audioAlbumName, String audioDownUrl, long audioDownLength, int no,
            DownloadState downState, String rateKey) throws DbException {

        boolean isInit = true;
        DownloadInfo audioInfo = getDownloadInfoByAudioId(audioId);
        if (audioInfo == null) {
            audioInfo = new DownloadInfo();
            isInit = false;
        }
        audioInfo.setAutoRename(false);
        audioInfo.setAutoResume(true);
        audioInfo.setType(MediaType2.AUDIO);
        audioInfo.setFileName(audioName);
        audioInfo.setFileSavePath(audioDownUrl);
        audioInfo.setAudioId(audioId);
        audioInfo.setAudioName(audioName);
        audioInfo.setFileLength(audioDownLength);
        audioInfo.setProgress(audioDownLength);
        audioInfo.setState(downState);
        audioInfo.setAudioAlbumId(audioAlbumId);
        audioInfo.setAudioPlayLength(audioPlayTime);
        audioInfo.setAudioAlbumName(audioAlbumName);
        audioInfo.setAudioContentUrl(audioContentUrl);
        audioInfo.setIconPath(audioIconUrl);
        audioInfo.setAudioSecondName(audioSecondName);
        audioInfo.setNeedResumeDown(false);
        audioInfo.setAudioUrlSourceType(audioUrlSourceType);
        audioInfo.setDownloadType("native");
        audioInfo.setNo(no);
        audioInfo.setAlbumType(MediaType2.AUDIO);
        audioInfo.setAlbumId(albumId);
        audioInfo.setAlbumName(albumName);
        audioInfo.setAlbumImage(albumImage);
        audioInfo.setAlbumDescribe(albumDescribe);
        audioInfo.setAlbumSource(albumSource);
        // The rate key is the only field this overload sets beyond the other one; the save paths
        // below behave the same.
        audioInfo.setAudioRateKey(rateKey);
        if (isInit) {
            saveDownloadInfo4(audioInfo);
        } else {
            saveDownloadInfo(audioInfo);
        }
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.AUDIO);
    }

    @Override
    public boolean addAudioDownloadTask(DownloadAlbumBean downloadAlbumBean, String audioId, String audioName, String audioIconUrl,
            int audioUrlSourceType, String audioContentUrl, String audioPlayTime, String audioSecondName, String audioDownUrl,
            String rateKey, String policyId, long audioAlbumId, String audioAlbumName) {
        // Only null is rejected here; an empty URL gets through, and resumeDownload later ignores
        // such a record because it checks isEmpty.
        if (audioDownUrl == null) {
            return false;
        }
        // The same dedupe as for APKs, keyed on audioId: an existing record is never duplicated,
        // and only ERROR or STOPPED ones are resumed.
        DownloadInfo audioInfo = getDownloadInfoByAudioId(audioId);

        if (audioInfo != null) {
            switch (audioInfo.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(audioInfo);
                    break;
            }
            return false;
        } else {
            // The path is built from the audio directory, the audioId and the URL, and a file
            // already there is deleted before the new request starts.
            String tempSavePath = FilePaths.buildAudioPath(dbConfig.getAudioPath(), audioId, audioDownUrl);
            LogUtils.d("test", "addAudioDownloadTask=" + tempSavePath);
            File file = new File(tempSavePath);
            if (file.exists()) {
                file.delete();
            }
            audioInfo = new DownloadInfo();
            audioInfo.setDownloadUrl(audioDownUrl);
            audioInfo.setAutoRename(false);
            audioInfo.setAutoResume(true);
            audioInfo.setType(MediaType2.AUDIO);
            audioInfo.setFileName(audioName);
            audioInfo.setFileSavePath(tempSavePath);
            audioInfo.setAudioName(audioName);
            audioInfo.setAudioId(audioId);
            audioInfo.setAudioPlayLength(audioPlayTime);
            audioInfo.setAudioRateKey(rateKey);
            audioInfo.setAudioAlbumId(audioAlbumId);
            audioInfo.setAudioAlbumName(audioAlbumName);
            audioInfo.setAudioPolicyId(policyId);
            audioInfo.setAudioContentUrl(audioContentUrl);
            audioInfo.setIconPath(audioIconUrl);
            audioInfo.setAudioSecondName(audioSecondName);
            audioInfo.setNeedResumeDown(false);
            audioInfo.setAudioUrlSourceType(audioUrlSourceType);
            audioInfo.setDownloadType("native");
            // The album fields are copied from downloadAlbumBean, so it must not be null. Here the
            // album type comes from the bean, not from AUDIO, and it decides which presenter list
            // the save methods use.
            audioInfo.setAlbumType(downloadAlbumBean.getAlbumType());
            audioInfo.setAlbumId(downloadAlbumBean.getAlbumId());
            audioInfo.setAlbumName(downloadAlbumBean.getAlbumName());
            audioInfo.setAlbumImage(downloadAlbumBean.getAlbumImage());
            audioInfo.setAlbumDescribe(downloadAlbumBean.getAlbumDescribe());
            audioInfo.setAlbumSource(downloadAlbumBean.getAlbumSource());

            // For AUDIO this reaches addAudioDownloadFromTask, which starts the request through
            // addVideoTask on audioExecutor.
            try {
                addDownloadFromTask(audioInfo);
                return true;
            } catch (DbException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Any other type, null included, falls through silently: no request is started, no list
     * changes and no row is written.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo downLoadInfo) throws DbException {
        if (downLoadInfo.getType() == MediaType2.VIDEO) {
            addVideoDownloadFromTask(downLoadInfo);
        } else if (downLoadInfo.getType() == MediaType2.APK) {
            addApkDownloadFromTask(downLoadInfo);
        } else if (downLoadInfo.getType() == MediaType2.AUDIO) {
            addAudioDownloadFromTask(downLoadInfo);
        }
    }

    @Override
    public void addVideoDownloadFromAction(DownloadAlbumBean downloadAlbumBean, String sourceId, String videoName, String videoIconUrl,
            String videoToken, int videoType, String videoDefinition, String videoDownUrl, long videoDownLength, int no, DownloadState downState)
            throws DbException {
        // 保存路径为空时按 sourceId 重新生成
        if (TextUtils.isEmpty(videoDownUrl)) {
            // When no path is given it is rebuilt from sourceId. A file there is deleted only when
            // the caller's state is not FINISHED, so a finished file at the rebuilt path is kept
            // and registered.
            videoDownUrl = FilePaths.buildVideoPath(dbConfig.getVideoPath(), sourceId);
            File file = new File(videoDownUrl);
            if (file.exists() && downState != DownloadState.FINISHED) {
                file.delete();
            }
        }
        DownloadInfo videoInfo = getDownloadInfoBySourceId(sourceId);
        // Here isInit is true when no record exists, the reverse of the audio variants. A record
        // that was already finished goes through saveDownloadInfo4, so its album totals are not
        // counted again.
        boolean isInit = videoInfo == null;
        // This is read before setState(downState) below overwrites the stored state, since the
        // choice between the save paths depends on the old state.
        boolean wasFinished = !isInit && videoInfo.getState() == DownloadState.FINISHED;
        if (isInit) {
            videoInfo = new DownloadInfo();
        }
        videoInfo.setAutoRename(false);
        videoInfo.setAutoResume(true);
        videoInfo.setType(MediaType2.VIDEO);
        // The file name is the sourceId, matching the name FilePaths uses for the video path.
        videoInfo.setFileName(sourceId);
        videoInfo.setFileSavePath(videoDownUrl);
        videoInfo.setIconPath(videoIconUrl);
        videoInfo.setSourceId(sourceId);
        videoInfo.setVideoToken(videoToken);
        videoInfo.setVideoName(videoName);
        videoInfo.setVideoType(videoType);
        videoInfo.setVideoDefinition(videoDefinition);
        videoInfo.setFileLength(videoDownLength);
        // As in the audio variant, progress equals length, so the record reads as fully received.
        videoInfo.setProgress(videoDownLength);
        videoInfo.setState(downState);
        videoInfo.setDownloadType("native");
        videoInfo.setNo(no);
        // downloadAlbumBean must not be null, because every album field is read from it.
        videoInfo.setAlbumType(downloadAlbumBean.getAlbumType());
        videoInfo.setAlbumId(downloadAlbumBean.getAlbumId());
        videoInfo.setAlbumName(downloadAlbumBean.getAlbumName());
        videoInfo.setAlbumImage(downloadAlbumBean.getAlbumImage());
        videoInfo.setAlbumDescribe(downloadAlbumBean.getAlbumDescribe());
        videoInfo.setAlbumSource(downloadAlbumBean.getAlbumSource());
        // For example, a new FINISHED record with file length 100 in album 12, which has count 2
        // and 500 bytes, goes through saveDownloadInfo and leaves the album at count 3 and 600
        // bytes.
        if (wasFinished) {
            saveDownloadInfo4(videoInfo);
        } else {
            saveDownloadInfo(videoInfo);
        }
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.VIDEO);
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String sourceId, String videoName, String videoIconUrl,
            String videoDownUrl, String videoToken, int videoType, String videoDefinition, int no, int headTime, int footTime) {
        // Only a null URL is rejected; an empty one passes this check.
        if (videoDownUrl == null) {
            return false;
        }
        DownloadInfo videoInfo = getDownloadInfoBySourceId(sourceId);
        // The same rule as for APK and audio tasks, keyed on sourceId: only an ERROR or STOPPED
        // record is restarted, and the result is false in every case.
        if (videoInfo != null) {
            switch (videoInfo.getState()) {
                case ERROR:
                case STOPPED:
                    resumeDownload(videoInfo);
                    break;
            }
            return false;
        } else {
            // The path depends only on the video directory and sourceId. A leftover file is
            // deleted so the new request does not find it at its save path.
            String tempSavePath = FilePaths.buildVideoPath(dbConfig.getVideoPath(), sourceId);
            LogUtils.d("test", "addVideoDownloadTask=" + tempSavePath);
            Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadTask");
            File file = new File(tempSavePath);
            if (file.exists()) {
                file.delete();
            }
            videoInfo = new DownloadInfo();
            videoInfo.setDownloadUrl(videoDownUrl);
            videoInfo.setAutoRename(false);
            videoInfo.setAutoResume(true);
            videoInfo.setType(MediaType2.VIDEO);
            videoInfo.setFileName(sourceId);
            videoInfo.setFileSavePath(tempSavePath);
            videoInfo.setIconPath(videoIconUrl);
            videoInfo.setSourceId(sourceId);
            videoInfo.setVideoToken(videoToken);
            videoInfo.setVideoName(videoName);
            videoInfo.setVideoType(videoType);
            videoInfo.setVideoDefinition(videoDefinition);
            videoInfo.setNeedResumeDown(false);
            videoInfo.setDownloadType("native");
            videoInfo.setNo(no);
            // The head and foot durations are stored on the record only; nothing in this class
            // reads them back.
            videoInfo.setHeadDuration(headTime);
            videoInfo.setFootDuration(footTime);
            videoInfo.setAlbumType(downloadAlbumBean.getAlbumType());
            videoInfo.setAlbumId(downloadAlbumBean.getAlbumId());
            videoInfo.setAlbumName(downloadAlbumBean.getAlbumName());
            videoInfo.setAlbumImage(downloadAlbumBean.getAlbumImage());
            videoInfo.setAlbumDescribe(downloadAlbumBean.getAlbumDescribe());
            videoInfo.setAlbumSource(downloadAlbumBean.getAlbumSource());

            // The record is routed to addVideoDownloadFromTask. A DbException gives false with no
            // logging here, even though the request was already queued and the record already
            // listed.
            try {
                addDownloadFromTask(videoInfo);
                return true;
            } catch (DbException e) {
                return false;
            }
        }
    }

    @Override
    public void addVideoDownloadFromYoukuAction(DownloadAlbumBean downloadAlbumBean, String sourceId, String videoName, String videoIconUrl,
            String videoToken, String videoRate, int videoType, String videoDownUrl, String videoLocalTime, long videoDownLength, int no,
            DownloadState downState) throws DbException {

    }

    @Override
    public boolean addVideoDownloadTask(String mangoId, String videoName, String videoIconUrl, String videoDownUrl, String videoToken,
            int videoType, String videoDefinition, int no) {
        return false;
    }

    @Override
    public boolean addVideoDownloadTask(DownloadAlbumBean downloadAlbumBean, String mangoId, String videoName, String videoIconUrl,
            String videoDownUrl, String videoToken, int videoType, String videoDefinition, int no, int headTime, int footTime, int fromType) {
        return false;
    }

    /**
     * Removes every finished child of the album and then the album row. Children in other states
     * are not in the query result, so they keep their albumId and stay listed.
     */
    @Override
    public void deleteDownloadAlbumBean(DownloadAlbumBean downloadAlbumBean) {
        if (downloadAlbumBean == null) {
            return;
        }
        // The list starts empty, so an album type other than VIDEO or AUDIO removes no children
        // and only deletes the album row.
        List<DownloadInfo> childDownloadInfoList = new ArrayList<DownloadInfo>();
        switch (downloadAlbumBean.getAlbumType()) {
            case VIDEO:
                childDownloadInfoList = getVideoDownloadInfoListByAlbumId(downloadAlbumBean.getAlbumId());
                break;
            case AUDIO:
                childDownloadInfoList = getAudioDownloadInfoListByAlbumId(downloadAlbumBean.getAlbumId());
                break;
        }
        // Each removeDownload on a finished child also lowers the album count through
        // updateDownloadAlbumBean, and it can delete the album row once the count reaches zero.
        // The delete below then finds nothing left to remove.
        for (DownloadInfo info : childDownloadInfoList) {
            removeDownload(info);
        }
        try {
            db.delete(downloadAlbumBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on STARTED or WAITING records: it cancels the request, marks the record ERROR and
     * saves it. Unlike stopDownload, it posts no DownloadRequest event and leaves needResumeDown
     * unchanged. A record in any other state is not touched.
     */
    @Override
    public void errorDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative errorDownload ");
        if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative errorDownload start");
            // The entry is removed before cancelling, so isRunning reports false afterwards and a
            // later resume can queue a fresh request.
            Cancelable downloadCallback = this.callbackMap.remove(downloadInfo);
            if (downloadCallback != null) {
                downloadCallback.cancel();
            }
            downloadInfo.setState(DownloadState.ERROR);
            try {
                db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts APK records that are STARTED or WAITING; ERROR, STOPPED and FINISHED records are not
     * counted.
     */
    @Override
    public int getApkDownloadingCount() {
        int retVal = 0;
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.WAITING) {
                retVal++;
            }
        }
        return retVal;
    }

    @Override
    public int getApkDownloadInfoListCount() {
        return mServicePresenter.apkDownloadInfoList.size();
    }

    /**
     * The query filters on albumId alone, with no album type, and takes the first row. It is the
     * same query as getVideoDownloadAlbumBean, and it returns null when there is no row or the
     * query fails.
     */
    @Override
    public DownloadAlbumBean getAudioDownloadAlbumBean(int albumId) {
        try {
            return db.selector(DownloadAlbumBean.class).where("albumId", "=", albumId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<DownloadAlbumBean> getAudioDownloadAlbumBeanList() {
        List<DownloadAlbumBean> retVal = null;
        try {
            // Albums with albumNumber of 1 or less are left out, and the newest updateTime comes
            // first. Callers get an empty list, never null, when the query fails.
            retVal = db.selector(DownloadAlbumBean.class).where("albumType", "=", MediaType2.AUDIO).and("albumNumber", ">", 1)
                    .orderBy("updateTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return retVal == null ? new ArrayList<DownloadAlbumBean>() : retVal;
    }

    @Override
    public List<DownloadInfo> getAudioDownloadInfoListByAlbumId(int albumId) {
        List<DownloadInfo> retVal = null;
        try {
            // Only FINISHED audio records of the album are returned, sorted by no ascending and
            // then by date newest first. deleteDownloadAlbumBean and updateOldDownloadAlbumBean
            // rely on this finished-only filter.
            retVal = db.selector(DownloadInfo.class).where("type", "=", MediaType2.AUDIO).and("albumId", "=", albumId)
                    .and("state", "=", DownloadState.FINISHED).orderBy("no").orderBy("date", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return retVal == null ? new ArrayList<DownloadInfo>() : retVal;
    }

    /**
     * These lookups pass straight to the presenter; the add methods use their results to decide
     * between resuming an existing record and creating a new one.
     */
    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        return mServicePresenter.getDownloadInfoByAudioId(audioId);
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        return mServicePresenter.getDownloadInfoByPackageName(packageName);
    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        return mServicePresenter.getDownloadInfoBySourceId(sourceId);
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String videoId) {
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return mServicePresenter.getDownloadInfoList();
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(MediaType2 type) {
        return mServicePresenter.getDownloadInfoList(type);
    }

    @Override
    public DownloadAlbumBean getVideoDownloadAlbumBean(int albumId) {
        // The same albumId-only query as the audio version, so either method can return an album
        // of the other type when their ids match.
        try {
            return db.selector(DownloadAlbumBean.class).where("albumId", "=", albumId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public List<DownloadAlbumBean> getVideoDownloadAlbumBeanList() {
        List<DownloadAlbumBean> retVal = null;
        try {
            // The same filters as the audio album list, with VIDEO as the type: only albums
            // holding more than one item, newest first.
            retVal = db.selector(DownloadAlbumBean.class).where("albumType", "=", MediaType2.VIDEO).and("albumNumber", ">", 1)
                    .orderBy("updateTime", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return retVal == null ? new ArrayList<DownloadAlbumBean>() : retVal;
    }

    @Override
    public List<DownloadInfo> getVideoDownloadInfoListByAlbumId(int albumId) {
        List<DownloadInfo> retVal = null;
        try {
            // The video counterpart of the audio child query: only FINISHED items, sorted by no
            // and then by date newest first.
            retVal = db.selector(DownloadInfo.class).where("type", "=", MediaType2.VIDEO).and("albumId", "=", albumId)
                    .and("state", "=", DownloadState.FINISHED).orderBy("no").orderBy("date", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return retVal == null ? new ArrayList<DownloadInfo>() : retVal;
    }

    @Override
    public int getVideoStartedTaskNum() {
        return 0;
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        return 0;
    }

    @Override
    public boolean isApkDownloadComplete(String packageName) {
        // An empty package name is never complete. Otherwise the first FINISHED entry with a
        // matching package name gives true, even when another entry for the same package is still
        // running.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName()) && info.getState() == DownloadState.FINISHED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isApkDownloading(String packageName) {
        // True as soon as any entry with this package name is STARTED or WAITING; ERROR and
        // STOPPED entries do not count.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                if (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.WAITING) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void initMango() {

    }

    @Override
    public void initYouKu() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void parseApkDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Stops every APK entry with this package name. stopDownload changes only STARTED or
        // WAITING ones, so finished or failed entries keep their state.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                try {
                    stopDownload(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void parseAudioDownloadTask(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return;
        }

        // A missing audioId gives null, which stopDownload ignores, so unknown ids do nothing.
        DownloadInfo downloadInfo = getDownloadInfoByAudioId(audioId);
        try {
            stopDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseAudioTaskInterrupt(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return;
        }
        DownloadInfo downloadInfo = getDownloadInfoByAudioId(audioId);
        try {
            // The interrupt stop sets needResumeDown, so resumeAllAudioInterrupt restarts this
            // record later, which a plain stop would not allow.
            stopDownloadInterrupt(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseVideoDownloadTask(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(videoId);
        if (downloadInfo == null) {
            return;
        }
        // A record with no URL could not be resumed later, so it is logged and left running
        // instead of being stopped.
        if (downloadInfo.getDownloadUrl() == null) {
            LogUtils.f("DownloadVideoService", "download url is null, so parseVideo is Failure");
            return;
        }
        try {
            stopDownload(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseVideoTaskInterrupt(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative parseVideoTaskInterrupt");
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(videoId);
        try {
            // A null lookup result is ignored by stopDownloadInterrupt, and a found record is
            // flagged for resumeAllVideoInterrupt.
            stopDownloadInterrupt(downloadInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeAllApkDownload() {
        // The live APK list is walked without removing from it, and it is cleared only after the
        // loop, which avoids changing the list while iterating. For each entry the running request
        // is cancelled, the row deleted, and the entry dropped from downloadInfoList.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            try {
                stopDownload(info);
                db.delete(info);
                mServicePresenter.downloadInfoList.remove(info);
                // When the final file is absent, the partial file with the .tmp suffix is deleted
                // instead, so an unfinished download leaves nothing behind.
                if (FileUtils.isFileExists(info.getFileSavePath())) {
                    FileUtils.delete(info.getFileSavePath());
                } else {
                    FileUtils.delete(info.getFileSavePath() + ".tmp");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        mServicePresenter.apkDownloadInfoList.clear();
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.APK);
    }

    @Override
    public void removeAllAudioDownload() {

        // A copy is walked so that stopDownload and the event listeners can change the live list
        // without breaking the loop; the live list is cleared at the end.
        List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : downloadInfos) {
            try {
                // Running records are cancelled through stopDownload. Any other record is marked
                // STOPPED and announced, so listeners see every removed record in the same state.
                if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                    stopDownload(info);
                } else {
                    info.setState(DownloadState.STOPPED);
                    EventBus.getDefault().post(new DownloadRequest(info));
                }
                db.delete(info);
                mServicePresenter.downloadInfoList.remove(info);
                if (FileUtils.isFileExists(info.getFileSavePath())) {
                    FileUtils.delete(info.getFileSavePath());
                } else {
                    FileUtils.delete(info.getFileSavePath() + ".tmp");
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        mServicePresenter.audioDownloadInfoList.clear();
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.AUDIO);
    }

    @Override
    public void removeAllDownload() {
        // Video, APK, then audio; each step refreshes its own count listeners.
        removeAllVideoDownload();
        removeAllApkDownload();
        removeAllAudioDownload();
    }

    @Override
    public void removeAllVideoDownload() {
        // Only native entries are stopped and deleted. The loop walks a copy, so they are also
        // taken out of videoDownloadInfoList.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(mServicePresenter.videoDownloadInfoList)) {
            try {
                if (isNativeDownloadInfo(info)) {
                    Log.i("DownloadNet", "DownloadVideoNative removeAllVideoDownload");
                    if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                        stopDownload(info);
                    } else {
                        info.setState(DownloadState.STOPPED);
                        EventBus.getDefault().post(new DownloadRequest(info));
                    }
                    db.delete(info);
                    mServicePresenter.videoDownloadInfoList.remove(info);
                    mServicePresenter.downloadInfoList.remove(info);
                    if (FileUtils.isFileExists(info.getFileSavePath())) {
                        FileUtils.delete(info.getFileSavePath());
                    } else {
                        FileUtils.delete(info.getFileSavePath() + ".tmp");
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.VIDEO);
    }

    @Override
    public void removeDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloaoadVideoNative removeDownload");
        // The list passed along is chosen by the record's type; any other type does nothing.
        if (downloadInfo.getType() == MediaType2.VIDEO) {
            this.removeDownload(downloadInfo, mServicePresenter.videoDownloadInfoList);
        } else if (downloadInfo.getType() == MediaType2.APK) {
            this.removeDownload(downloadInfo, mServicePresenter.apkDownloadInfoList);
        } else if (downloadInfo.getType() == MediaType2.AUDIO) {
            this.removeDownload(downloadInfo, mServicePresenter.audioDownloadInfoList);
        }
    }

    @Override
    public void resumeAllApkDownload() {
        // resumeDownload skips FINISHED, running and empty-URL records, so this loop restarts only
        // the rest.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            resumeDownload(info);
        }
    }

    @Override
    public void resumeAllAudioDownload() {
        for (DownloadInfo info : mServicePresenter.audioDownloadInfoList) {
            resumeDownload(info);
        }
    }

    @Override
    public void resumeAllAudioInterrupt() {
        // Only records flagged by stopDownloadInterrupt are restarted. resumeDownload clears the
        // flag first, and saveOrUpdate then stores the cleared flag and the WAITING state, so a
        // second call does not resume the same record again.
        List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : downloadInfoList) {
            Log.i("DownloadNet", "resumeAllAudioDownload = " + isNeedResumeDown(info));
            if (isNeedResumeDown(info)) {
                resumeDownload(info);
                try {
                    db.saveOrUpdate(info);
                } catch (DbException e) {
                    Log.i("DownloadNet", " DbException " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void resumeAllVideoDownload() {
        // Non-native entries in the video list are skipped; they are presumed to belong to other
        // download services, as isNativeDownloadInfo suggests.
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoDownload");
                resumeDownload(info);
            }
        }
    }

    @Override
    public void resumeAllVideoInterrupt() {
        // The video counterpart of resumeAllAudioInterrupt, limited to native entries. It walks
        // the live list rather than a copy.
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
                if (isNeedResumeDown(info)) {
                    Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoInterrupt");
                    resumeDownload(info);
                    try {
                        db.saveOrUpdate(info);
                    } catch (DbException e) {
                        Log.i("DownloadNet", " DbException " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void resumeAllVideoInterruptSync() {

    }

    @Override
    public void resumeApkFailedDownload() {
        // Every APK record that is not running is marked WAITING after the call. That includes
        // records resumeDownload skipped, such as finished ones or ones with an empty URL.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (info.getState() != DownloadState.STARTED
                    && info.getState() != DownloadState.WAITING) {
                resumeDownload(info);
                info.setState(DownloadState.WAITING);
            }
        }
    }

    @Override
    public void resumeDownload(DownloadInfo downloadInfo) {
        // A record without a URL cannot be requested again, so it is ignored before any flag
        // changes.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
        // The flag is cleared even when the type-specific step below queues nothing, for example
        // for a FINISHED or already running record.
        downloadInfo.setNeedResumeDown(false);
        if (downloadInfo.getType() == MediaType2.VIDEO) {
            resumeVideoDownload(downloadInfo);
        } else if (downloadInfo.getType() == MediaType2.APK) {
            resumeApkDownload(downloadInfo);
        } else if (downloadInfo.getType() == MediaType2.AUDIO) {
            // Audio resumes go through addVideoTask, on audioExecutor, like video.
            resumAudioDownload(downloadInfo);
        }

    }

    @Override
    public void saveAllDownloadInfoList() throws DbException {
        // Each call writes one whole presenter list with saveOrUpdate; a DbException stops the
        // sequence and skips the lists after it.
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
    }

    @Override
    public void saveApkDownloadInfoList() throws DbException {
        db.saveOrUpdate(mServicePresenter.apkDownloadInfoList);
    }

    @Override
    public void saveAudioDownloadInfoList() throws DbException {
        db.saveOrUpdate(mServicePresenter.audioDownloadInfoList);
    }

    /**
     * Chooses the presenter list by album type, not by record type. A record not yet listed is
     * added to its type list and to downloadInfoList and inserted; a listed one is updated. Each
     * call with a FINISHED, album-linked record adds it to the album totals again, so repeat calls
     * count it more than once.
     */
    @Override
    public void saveDownloadInfo(DownloadInfo downloadInfo) {

        try {
            // The date is refreshed on every save, and the album child queries sort by it, newest
            // first.
            downloadInfo.setDate(System.currentTimeMillis());
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.videoDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    break;
                case AUDIO:
                    if (!mServicePresenter.audioDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.audioDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    // Only audio posts the finished event, and only when this save carries the
                    // FINISHED state.
                    if (downloadInfo.getState() == DownloadState.FINISHED) {
                        EventBus.getDefault().post(new AudioFinishedEvent().setAudioId(downloadInfo.getAudioId())
                                .setAudioName(downloadInfo.getAudioName()));
                    }
                    break;
                case APK:
                    db.saveOrUpdate(downloadInfo);
                    break;
            }
            // Posted after the row is written, so a listener that reads the database sees the new
            // state.
            EventBus.getDefault().post(new DownloadRequest(downloadInfo));

            // saveDownloadAlbumBean returns early unless the record is FINISHED with a nonzero
            // albumId, so most saves do not touch the album.
            if (downloadInfo.getAlbumType() != MediaType2.APK) {
                saveDownloadAlbumBean(downloadInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update-only: it never adds to the presenter lists and never posts the audio finished event,
     * but it still posts DownloadRequest and still counts a finished record into its album.
     */
    @Override
    public void saveDownloadInfo2(DownloadInfo downloadInfo) {

        try {
            downloadInfo.setDate(System.currentTimeMillis());
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    db.saveOrUpdate(downloadInfo);
                    break;
                case AUDIO:
                    db.saveOrUpdate(downloadInfo);
                    break;
                case APK:
                    db.saveOrUpdate(downloadInfo);
                    break;
            }
            EventBus.getDefault().post(new DownloadRequest(downloadInfo));

            if (downloadInfo.getAlbumType() != MediaType2.APK) {
                saveDownloadAlbumBean(downloadInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveVideoDownloadInfoList() throws DbException {
        db.saveOrUpdate(mServicePresenter.videoDownloadInfoList);
    }

    @Override
    public void setServicePresenter(DownloadServicePresenter servicePresenter) {
        // These fields must be set before any other method runs; the executors are created again
        // on each call.
        this.mServicePresenter = servicePresenter;
        dbConfig = servicePresenter.getDbConfig();
        db = servicePresenter.getDb();

        // In xUtils, the boolean true makes each PriorityExecutor take tasks first-in first-out
        // within a priority.
        apkExecutor = new PriorityExecutor(dbConfig.getApkMaxThread(), true);
        audioExecutor = new PriorityExecutor(dbConfig.getVideoMaxThread(), true);
    }

    @Override
    public void stopAllApkDownload() {
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            try {
                // Finished APKs are not stopped; every entry, stopped or not, is then written back
                // in one saveOrUpdate.
                if (info.getState() != DownloadState.FINISHED)
                    stopDownload(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        try {
            db.saveOrUpdate(mServicePresenter.apkDownloadInfoList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAllAudioDownload() {
        // FINISHED and ERROR records are skipped; a copy is walked because stopDownload posts
        // events whose listeners may change the live list.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(mServicePresenter.audioDownloadInfoList)) {
            if (info.getState() != DownloadState.FINISHED && info.getState() != DownloadState.ERROR) {
                try {
                    stopDownload(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stopAllAudioInterrupt() {
        // The interrupt counterpart: the same filter, but it sets needResumeDown so
        // resumeAllAudioInterrupt can restart these records.
        for (DownloadInfo info : new ArrayList<DownloadInfo>(mServicePresenter.audioDownloadInfoList)) {
            if (info.getState() != DownloadState.FINISHED && info.getState() != DownloadState.ERROR) {
                try {
                    stopDownloadInterrupt(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stopAllDownload() {
        stopAllVideoDownload();
        stopAllApkDownload();
        stopAllAudioDownload();
    }

    @Override
    public void stopAllInterrupt() {
        // APKs go through the plain stop, so they are not flagged for resumption the way video and
        // audio records are.
        stopAllVideoInterrupt();
        stopAllAudioInterrupt();
        stopAllApkDownload();
    }

    @Override
    public void stopAllVideoDownload() {
        // Walks the live list and stops native entries only; stopDownload does not remove anything
        // from this list.
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
                try {
                    Log.i("DownloadNet", "DownloadVideoNative stopAllVideoDownload ");
                    stopDownload(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stopAllVideoInterrupt() {
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
                try {
                    Log.i("DownloadNet", "DownloadVideoNative stopAllVideoInterrupt");
                    stopDownloadInterrupt(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only on STARTED or WAITING records: it removes and cancels the request, marks the
     * record STOPPED, clears needResumeDown, posts the event and saves the row. A record in any
     * other state is left unchanged and nothing is written.
     */
    @Override
    public void stopDownload(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownload");
        if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownload start");
            Cancelable downloadCallback = this.callbackMap.remove(downloadInfo);
            if (downloadCallback != null) {
                downloadCallback.cancel();
            }
            downloadInfo.setState(DownloadState.STOPPED);
            downloadInfo.setNeedResumeDown(false);
            EventBus.getDefault().post(new DownloadRequest(downloadInfo));
            db.saveOrUpdate(downloadInfo);
        }
    }

    /**
     * Like stopDownload, but it sets needResumeDown to true and posts no DownloadRequest event, so
     * listeners are not told of this pause; only the saved row records it.
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo downloadInfo) throws DbException {
        if (downloadInfo == null) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt ");
        if (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING) {
            Log.i("DownloadNet", "DownloadVideoNative stopDownloadInterrupt start");
            downloadInfo.setState(DownloadState.STOPPED);
            downloadInfo.setNeedResumeDown(true);
            Cancelable downloadCallback = this.callbackMap.remove(downloadInfo);
            if (downloadCallback != null) {
                downloadCallback.cancel();
            }
            db.saveOrUpdate(downloadInfo);
        }
    }

    /**
     * Recomputes album count and size from the finished children of each album, for albums with
     * count above one. For example, children of 100 and 250 bytes give count 2 and 350 bytes. An
     * album whose children sum to zero bytes is left unchanged. The null checks never fire,
     * because both list getters return empty lists.
     */
    @Override
    public void updateOldDownloadAlbumBean() {
        try {
            List<DownloadAlbumBean> initVideoAlbumList = getVideoDownloadAlbumBeanList();
            if (initVideoAlbumList == null) {
                return;
            }
            for (DownloadAlbumBean downloadAlbumBean : initVideoAlbumList) {
                long fileLength = 0;
                List<DownloadInfo> initChildDownloadInfoList = getVideoDownloadInfoListByAlbumId(downloadAlbumBean.getAlbumId());
                for (DownloadInfo info : initChildDownloadInfoList) {
                    fileLength += info.getFileLength();
                }
                if (fileLength != 0) {
                    downloadAlbumBean.setAlbumNumber(initChildDownloadInfoList.size());
                    downloadAlbumBean.setAlbumFileLength(fileLength);
                    db.saveOrUpdate(downloadAlbumBean);
                }
            }
            List<DownloadAlbumBean> initAudioAlbumList = getAudioDownloadAlbumBeanList();
            if (initAudioAlbumList == null) {
                return;
            }
            for (DownloadAlbumBean downloadAlbumBean : initAudioAlbumList) {
                long fileLength = 0;
                List<DownloadInfo> initChildDownloadInfoList = getAudioDownloadInfoListByAlbumId(downloadAlbumBean.getAlbumId());
                for (DownloadInfo info : initChildDownloadInfoList) {
                    fileLength += info.getFileLength();
                }
                if (fileLength != 0) {
                    downloadAlbumBean.setAlbumNumber(initChildDownloadInfoList.size());
                    downloadAlbumBean.setAlbumFileLength(fileLength);
                    db.saveOrUpdate(downloadAlbumBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateOldDownloadInfo(DownloadInfo downloadInfo, int albumId, int no) {
        // Only finished records are moved. The new albumId and no are saved through
        // saveDownloadInfo3, which adds the record to the target album's totals without posting
        // events.
        if (downloadInfo != null && DownloadState.FINISHED == downloadInfo.getState()) {
            downloadInfo.setAlbumId(albumId);
            downloadInfo.setNo(no);
            saveDownloadInfo3(downloadInfo);
        }
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo tempDownloadInfo) {

    }

    @Override
    public void addDownloadCountChangeListener(DownloadCountListener listener) {
        mServicePresenter.addDownloadCountChangeListener(listener);
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadCountListener listener) {
        mServicePresenter.removeDownloadCountChangeListener(listener);
    }

    /***********  公有方法 END ***********/

    private void addApkDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        // The request is started before the record is listed and inserted, so a failing db.save
        // still leaves a queued request.
        addApkTask(downloadInfo);
        mServicePresenter.apkDownloadInfoList.add(downloadInfo);
        mServicePresenter.downloadInfoList.add(downloadInfo);
        EventBus.getDefault().post(new DownloadRequest(downloadInfo));
        db.save(downloadInfo);
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.APK);
    }

    private void addApkTask(DownloadInfo downloadInfo) {
        // The task is also the cancel handle stored in callbackMap; setCancelHandle gives it the
        // Cancelable returned by x.http().get, so cancel stops the real request.
        FileDownloadTask downloadCallback = new DownloadCallback(downloadInfo);
        RequestParams context = new RequestParams(downloadInfo.getDownloadUrl());
        context.setAutoResume(downloadInfo.isAutoResume());
        context.setAutoRename(downloadInfo.isAutoRename());
        // Up to two retries are allowed, and cancelFast lets a cancel take effect without waiting
        // for the current step to finish.
        context.setMaxRetryCount(2);
        context.setSaveFilePath(downloadInfo.getFileSavePath());
        context.setExecutor(apkExecutor);
        context.setCancelFast(true);
        downloadCallback.setCancelHandle(x.http().get(context, downloadCallback));
        // The record is marked WAITING only after the request is handed to the executor, and the
        // event announces that state.
        downloadInfo.setState(DownloadState.WAITING);
        this.callbackMap.put(downloadInfo, downloadCallback);
        EventBus.getDefault().post(new DownloadRequest(downloadInfo));
    }

    private void addAudioDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        // Audio shares the video request setup and audioExecutor; unlike the video path, a
        // DownloadRequest is posted again once the record is listed.
        addVideoTask(downloadInfo);
        mServicePresenter.audioDownloadInfoList.add(downloadInfo);
        mServicePresenter.downloadInfoList.add(downloadInfo);
        EventBus.getDefault().post(new DownloadRequest(downloadInfo));
        db.save(downloadInfo);
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.AUDIO);
    }

    private void addVideoDownloadFromTask(DownloadInfo downloadInfo) throws DbException {
        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadFromTask");
        // Only addVideoTask posts an event on this path; the list and row changes that follow are
        // not announced separately.
        this.addVideoTask(downloadInfo);
        mServicePresenter.videoDownloadInfoList.add(downloadInfo);
        mServicePresenter.downloadInfoList.add(downloadInfo);
        db.save(downloadInfo);
        mServicePresenter.refreshDownloadCountChangeListener(MediaType2.VIDEO);
    }

    private void addVideoTask(DownloadInfo downloadInfo) {
        FileDownloadTask downloadCallback = new DownloadCallback(downloadInfo);
        // The same settings as the APK request except the executor, so both audio and video
        // transfers queue on audioExecutor.
        RequestParams params = new RequestParams(downloadInfo.getDownloadUrl());
        params.setAutoResume(downloadInfo.isAutoResume());
        params.setAutoRename(downloadInfo.isAutoRename());
        params.setSaveFilePath(downloadInfo.getFileSavePath());
        params.setExecutor(audioExecutor);
        params.setMaxRetryCount(2);
        params.setCancelFast(true);
        downloadCallback.setCancelHandle(x.http().get(params, downloadCallback));
        // The entry goes in before the state becomes WAITING, so isRunning never sees a WAITING
        // record without its entry after this method returns.
        this.callbackMap.put(downloadInfo, downloadCallback);
        Log.i("Log_download", "DownloadVideoNative downloadInfo setState waitting");
        downloadInfo.setState(DownloadState.WAITING);
        EventBus.getDefault().post(new DownloadRequest(downloadInfo));
    }

    private boolean isNeedResumeDown(DownloadInfo downloadInfo) {
        return downloadInfo.isNeedResumeDown();
    }

    private boolean isNativeDownloadInfo(DownloadInfo info) {
        // A record counts as native when it has neither a mgVideoId nor a youkuId. Only native
        // records are stopped, resumed or removed by the video loops here.
        return TextUtils.isEmpty(info.getMgVideoId()) && TextUtils.isEmpty(info.getYoukuId());
    }

    private void removeDownload(DownloadInfo downloadInfo, List<DownloadInfo> downloadList) {
        // Captured before any change, because the stop step below replaces a FINISHED state with
        // STOPPED.
        boolean isFinished = downloadInfo != null && DownloadState.FINISHED == downloadInfo.getState();
        if (this.isNativeDownloadInfo(downloadInfo)) {
            try {
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 111 ");
                // Running records are cancelled and saved as STOPPED. Others are only marked
                // STOPPED in memory and announced with autoStart set on the event.
                if (downloadInfo.getState() == DownloadState.WAITING || downloadInfo.getState() == DownloadState.STARTED) {
                    stopDownload(downloadInfo);
                } else {
                    downloadInfo.setState(DownloadState.STOPPED);
                    EventBus.getDefault().post(new DownloadRequest(downloadInfo).setAutoStart(true));
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Deletion happens only when the record is in the given list, so a record of another type,
        // or one already removed, leaves the database and files untouched.
        if (downloadList.contains(downloadInfo) && this.isNativeDownloadInfo(downloadInfo)) {
            try {
                Log.i("DownloadNet", "DownloadVideoNative removeDownload 222 ");
                db.delete(downloadInfo);
                downloadList.remove(downloadInfo);
                mServicePresenter.downloadInfoList.remove(downloadInfo);
                if (FileUtils.isFileExists(downloadInfo.getFileSavePath())) {
                    FileUtils.delete(downloadInfo.getFileSavePath());
                } else {
                    FileUtils.delete(downloadInfo.getFileSavePath() + ".tmp");
                }
                mServicePresenter.refreshDownloadCountChangeListener(downloadInfo.getType());
                // The FINISHED state is restored because updateDownloadAlbumBean returns early for
                // any other state. For example, a removed finished 100-byte item in an album of
                // count 3 and 300 bytes leaves count 2 and 200 bytes.
                if (isFinished) {
                    downloadInfo.setState(DownloadState.FINISHED);
                    updateDownloadAlbumBean(downloadInfo);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    private void resumAudioDownload(DownloadInfo downloadInfo) {
        // Finished records are not downloaded again, and running ones are not requested twice; any
        // other state queues a new request on audioExecutor.
        if (downloadInfo.getState() != DownloadState.FINISHED && !isRunning(downloadInfo)) {
            addVideoTask(downloadInfo);
        }
    }

    private void resumeApkDownload(DownloadInfo downloadInfo) {
        // The same guard for APKs; a new request replaces any stale callbackMap entry for a record
        // that is no longer STARTED or WAITING.
        if (downloadInfo.getState() != DownloadState.FINISHED && !isRunning(downloadInfo)) {
            addApkTask(downloadInfo);
        }
    }

    private void resumeVideoDownload(DownloadInfo downloadInfo) {
        Log.i("DownloadNet", "DownloadVideoNative resumeVideoDownload");
        // The same guard for video, which uses the same addVideoTask path as audio.
        if (downloadInfo.getState() != DownloadState.FINISHED && !isRunning(downloadInfo)) {
            addVideoTask(downloadInfo);
        }
    }

    /**
     * A STARTED or WAITING item that still has its request in callbackMap is running; resuming it
     * would start a second request on the same file.
     */
    private boolean isRunning(DownloadInfo downloadInfo) {
        return (downloadInfo.getState() == DownloadState.STARTED || downloadInfo.getState() == DownloadState.WAITING)
                && callbackMap.containsKey(downloadInfo);
    }

    private void saveDownloadAlbumBean(DownloadInfo downloadInfo) {
        // Only finished records that belong to an album, meaning a nonzero albumId, are counted;
        // everything else returns without reading the database.
        if (downloadInfo == null || downloadInfo.getAlbumId() == 0
                || DownloadState.FINISHED != downloadInfo.getState()) {
            return;
        }
        DownloadAlbumBean downloadAlbumBean = null;
        // The album is looked up by the record's type; an APK record never reaches here, because
        // the callers skip the APK album type.
        switch (downloadInfo.getType()) {
            case VIDEO:
                downloadAlbumBean = getVideoDownloadAlbumBean(downloadInfo.getAlbumId());
                break;
            case AUDIO:
                downloadAlbumBean = getAudioDownloadAlbumBean(downloadInfo.getAlbumId());
                break;
        }
        if (downloadAlbumBean == null) {
            // A missing album is created from the record's album fields, and it is first saved
            // together with its first count below.
            downloadAlbumBean = new DownloadAlbumBean();
            downloadAlbumBean.setAlbumType(downloadInfo.getAlbumType());
            downloadAlbumBean.setAlbumId(downloadInfo.getAlbumId());
            downloadAlbumBean.setAlbumName(downloadInfo.getAlbumName());
            downloadAlbumBean.setAlbumImage(downloadInfo.getAlbumImage());
            downloadAlbumBean.setAlbumDescribe(downloadInfo.getAlbumDescribe());
            downloadAlbumBean.setAlbumSource(downloadInfo.getAlbumSource());
        }
        // Negative stored values are treated as zero before adding. For example, a new album at
        // count 0 and length 0 receiving a 5000-byte item becomes count 1 and length 5000.
        downloadAlbumBean.setAlbumNumber(((downloadAlbumBean.getAlbumNumber() <= 0) ? 0 : downloadAlbumBean.getAlbumNumber()) + 1);
        downloadAlbumBean.setAlbumFileLength((0L < downloadAlbumBean.getAlbumFileLength() ? downloadAlbumBean.getAlbumFileLength() : 0L) + downloadInfo.getFileLength());
        downloadAlbumBean.setUpdateTime(System.currentTimeMillis());
        try {
            db.saveOrUpdate(downloadAlbumBean);
            boolean isNotVideo = MediaType2.VIDEO != downloadAlbumBean.getAlbumType();
            // The event carries a count of one, a flag that is 1 for any non-video album and 0 for
            // video, and the album id.
            EventBus.getDefault().post(new DownloadStats(1, isNotVideo ? 1 : 0, downloadAlbumBean.getAlbumId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists and saves the record like saveDownloadInfo, and counts a finished record into its
     * album, but posts neither DownloadRequest nor the audio finished event.
     */
    private void saveDownloadInfo3(DownloadInfo downloadInfo) {

        try {
            downloadInfo.setDate(System.currentTimeMillis());
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.videoDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    break;
                case AUDIO:
                    if (!mServicePresenter.audioDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.audioDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    break;
                case APK:
                    db.saveOrUpdate(downloadInfo);
                    break;
            }

            if (downloadInfo.getAlbumType() != MediaType2.APK) {
                saveDownloadAlbumBean(downloadInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists and saves the record and posts DownloadRequest, but never touches album totals; it is
     * used when re-registering an existing record so it is not counted twice.
     */
    private void saveDownloadInfo4(DownloadInfo downloadInfo) {

        try {
            downloadInfo.setDate(System.currentTimeMillis());
            switch (downloadInfo.getAlbumType()) {
                case VIDEO:
                    if (!mServicePresenter.videoDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.videoDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    break;
                case AUDIO:
                    if (!mServicePresenter.audioDownloadInfoList.contains(downloadInfo)) {
                        mServicePresenter.audioDownloadInfoList.add(downloadInfo);
                        mServicePresenter.downloadInfoList.add(downloadInfo);
                        db.save(downloadInfo);
                    } else {
                        db.saveOrUpdate(downloadInfo);
                    }
                    break;
                case APK:
                    db.saveOrUpdate(downloadInfo);
                    break;
            }
            EventBus.getDefault().post(new DownloadRequest(downloadInfo));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setDownloadState(DownloadInfo downloadInfo) {

        if (DownloadManager.getInstance().getVideoStartedTaskNum() < 3) {
            downloadInfo.setState(DownloadState.STARTED);
        } else {
            downloadInfo.setState(DownloadState.WAITING);
        }
    }

    private void updateDownloadAlbumBean(DownloadInfo downloadInfo) {
        // Only finished, album-linked records were counted into an album, so only they are
        // subtracted here.
        if (downloadInfo == null || downloadInfo.getAlbumId() == 0
                || DownloadState.FINISHED != downloadInfo.getState()) {
            return;
        }
        DownloadAlbumBean downloadAlbumBean = null;
        try {
            switch (downloadInfo.getType()) {
                case VIDEO:
                    downloadAlbumBean = getVideoDownloadAlbumBean(downloadInfo.getAlbumId());
                    break;
                case AUDIO:
                    downloadAlbumBean = getAudioDownloadAlbumBean(downloadInfo.getAlbumId());
                    break;
            }
            if (downloadAlbumBean != null) {
                int albumNumber = 0;
                // The count is reduced by one and floored at zero. At zero the album row is
                // deleted; otherwise the length is reduced by the file length and also floored at
                // zero. For example, count 1 gives 0 and the album is deleted, while count 4 with
                // 900 bytes minus a 1000-byte file gives count 3 and length 0.
                albumNumber = downloadAlbumBean.getAlbumNumber() - 1 <= 0 ? 0 : downloadAlbumBean.getAlbumNumber() - 1;
                if (albumNumber == 0) {
                    db.delete(downloadAlbumBean);
                } else {
                    downloadAlbumBean.setAlbumNumber(albumNumber);
                    long albumFileLength = 0;
                    albumFileLength = 0 <= downloadAlbumBean.getAlbumFileLength() - downloadInfo.getFileLength() ? downloadAlbumBean.getAlbumFileLength() - downloadInfo.getFileLength() : 0;
                    downloadAlbumBean.setAlbumFileLength(albumFileLength);
                    downloadAlbumBean.setUpdateTime(System.currentTimeMillis());
                    db.saveOrUpdate(downloadAlbumBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
