/*
 * Runs video, apk and audio downloads, holding each one as a DownloadInfo in the presenter's
 * per-type lists and its combined downloadInfoList, passing entries to the presenter's db, and
 * posting every state change on the default EventBus. The add methods first look for an existing
 * entry and only resume one that is STOPPED or ERROR. Otherwise they build a fresh DownloadInfo,
 * which addDownloadFromTask routes by media type to a request starter and then to the lists, db
 * and count listeners. callbackMap lets stop, error and interrupt calls reach a started request.
 * Interrupt stops set needResumeDown, and the resume-interrupt methods restart only entries
 * carrying that flag.
 */
package com.ralbetec.jalnoren.android.download.mg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.android.download.DownloadCallback;
import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager;
import com.ralbetec.jalnoren.android.download.DownloadPathHelper;
import com.ralbetec.jalnoren.android.download.DownloadService;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.c.c_2;
import org.c.f.f_2;
import org.greenrobot.eventbus.EventBus;

/**
 * Description：下载实现
 */
public class DownloadVideoServiceNative implements DownloadService,IDownloadVideoListener {
    /**
     * Maps each DownloadInfo that has had a request started to the RequestCallback of that
     * request. isRunning and the stop, error and interrupt methods look entries up here, so
     * lookups depend on DownloadInfo's own equals and hashCode.
     */
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> callbackMap = new ConcurrentHashMap<>(6);
    private DownloadManager.DownloadDbConfig dbConfig;
    private org.c.a_2 db;

    /**
     * The apk requests run on apkExecutor, while both video and audio requests are sent to
     * audioExecutor by addVideoTask.
     */
    private Executor apkExecutor;
    private Executor audioExecutor;

    private int videoTaskCount;

    private DownloadServicePresenter mServicePresenter;

    /**
     * Copies dbConfig and db out of the presenter before building the executors, because the
     * executors are sized from dbConfig's apk and audio thread counts.
     */
    public DownloadVideoServiceNative (DownloadServicePresenter mServicePresenter) {
        this.dbConfig = mServicePresenter.getDbConfig();
        this.db = mServicePresenter.getDb();
        this.apkExecutor = new org.c.b.a.c(dbConfig.getApkThreadCount(),true);
        this.audioExecutor = new org.c.b.a.c(dbConfig.getAudioThreadCount(),true);
        this.mServicePresenter=mServicePresenter;
    }

    @Override
    public void updateVideoDownloadInfo(DownloadInfo downloadInfo) {

    }

    @Override
    public DownloadInfo getDownloadInfoBySourceId(String sourceId) {
        return mServicePresenter.getDownloadInfoBySourceId(sourceId);
    }

    @Override
    public DownloadInfo getDownloadInfoByPackageName(String packageName) {
        return mServicePresenter.getDownloadInfoByPackageName(packageName);
    }

    @Override
    public DownloadInfo getDownloadInfoByAudioId(String audioId) {
        return mServicePresenter.getDownloadInfoByAudioId(audioId);
    }

    @Override
    public DownloadInfo getDownloadInfoByYoukuId(String youkuId) {
        // Lookups by this id always miss here; callers get null and must handle it.
        return null;
    }

    @Override
    public void addVideoDownloadFromYoukuAction(String sourceId, String videoName, String iconPath, String videoToken,
                                                String videoDefinition, int videoType, String fileSavePath, String youkuId,
                                                long progress, DownloadState state) throws org.c.e.b_2 {

    }

    @Override
    public void initYouKu() {

    }

    @Override
    public void initMango() {

    }

    /**
     * Returns true only when a brand-new task was created and handed to addDownloadFromTask. A
     * null url, an already known sourceId, or the checked org.c.e.b_2 exception from the add path
     * all give false.
     */
    @Override
    public boolean addVideoDownloadTask(String sourceId,String videoName,String iconPath, String downloadUrl,String videoToken, int videoType, String videoDefinition) {
        if (downloadUrl == null) {
            return false;
        }
        // An existing entry for this sourceId is never duplicated. STOPPED or ERROR entries are
        // resumed, and entries in any other state, such as STARTED or FINISHED, are left
        // untouched. Both cases still return false.
        DownloadInfo downloadInfo = getDownloadInfoBySourceId(sourceId);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(downloadInfo);
                    break;
            }
            return false;
        }
        // The save path is derived from the configured video directory and the sourceId, so a
        // given sourceId always maps to the same file.
        String fileSavePath= DownloadPathHelper.getVideoPath(dbConfig.getVideoDir(),sourceId);
        Logger.debug("test", "addVideoDownloadTask="+fileSavePath);

        Log.i("DownloadNet", "DownloadVideoNative addVideoDownloadTask");
        // 如果已经存在文件， 删除
        File file = new File(fileSavePath);
        // A file left at the target path is removed so the new request does not start from stale
        // content; delete failures are ignored.
        if (file.exists()) {
            file.delete();
        }

        // Auto-resume is on and auto-rename is off, so the request library writes to exactly
        // fileSavePath. That is also the path the remove methods later delete.
        DownloadInfo info=new DownloadInfo();
        info.setDownloadUrl(downloadUrl);
        info.setAutoRename(false);
        info.setAutoResume(true);
        info.setType(DownloadInfo.MediaType2.VIDEO);
        info.setFileName(sourceId);
        info.setFileSavePath(fileSavePath);
        info.setIconPath(iconPath);
        info.setSourceId(sourceId);
        info.setVideoToken(videoToken);
        info.setVideoName(videoName);
        info.setVideoType(videoType);
        info.setVideoDefinition(videoDefinition);
        // needResumeDown starts false, so a freshly added task is not picked up by
        // resumeAllVideoInterrupt until an interrupt stop sets the flag.
        info.setNeedResumeDown(false);
        // The "native" download type is set here just as in the apk, audio and action paths.
        info.setDownloadType("native");
        try {
            addDownloadFromTask(info);
        } catch (org.c.e.b_2 e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean addVideoDownloadTask(String sourceId, String videoName, String iconPath, String downloadUrl,
                                        String videoToken, int videoType, String videoDefinition, int extraType) {
        return false;
    }

    @Override
    public boolean addApkDownloadTask(String iconPath,String packageName,
                                      String downloadUrl,String appName,final String page,final String fileSavePath) {
        // Unlike the video and audio variants, an empty url is rejected here as well as a null
        // one.
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        // Existing entries are matched by package name; STOPPED or ERROR ones are resumed, and
        // every existing entry makes the method return false.
        DownloadInfo downloadInfo = getDownloadInfoByPackageName(packageName);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(downloadInfo);
                    break;
            }
            return false;
        }
        // The fileSavePath parameter is not used; the path always comes from the configured apk
        // directory and the package name.
        String fileSavePath_= DownloadPathHelper.getApkPath(dbConfig.getApkDir(), packageName);
        // 如果已经存在文件， 删除
        File file = new File(fileSavePath_);
        if (file.exists()) {
            file.delete();
        }

        DownloadInfo info=new DownloadInfo();
        info.setDownloadUrl(downloadUrl);
        info.setAutoRename(false);
        info.setAutoResume(true);
        // The APK type makes addDownloadFromTask take the apk branch, which runs the request on
        // apkExecutor.
        info.setType(DownloadInfo.MediaType2.APK);
        info.setAppName(appName);
        info.setFileName(packageName);
        info.setFileSavePath(fileSavePath_);
        info.setIconPath(iconPath);
        info.setPackageName(packageName);
        info.setPage(page);
        info.setDownloadType("native");

        try {
            addDownloadFromTask(info);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Override
    public boolean addAudioDownloadTask(String audioId,
                                        String audioName,
                                        String iconPath,
                                        int audioUrlSourceType,
                                        String contentUrl,
                                        String playLength,
                                        String requestId,
                                        String downloadUrl,
                                        String quality,
                                        String policyId,
                                        final long albumId,
                                        final String albumName){
        // Only a null url is rejected here, so an empty url passes this check. resumeDownload
        // later skips entries whose url is empty.
        if (downloadUrl == null) {
            return false;
        }
        // Audio entries are looked up by audioId; the handling of an existing entry matches the
        // video and apk paths.
        DownloadInfo downloadInfo = getDownloadInfoByAudioId(audioId);
        if (downloadInfo != null) {
            switch (downloadInfo.getState()) {
                case STOPPED:
                case ERROR:
                    resumeDownload(downloadInfo);
                    break;
            }
            return false;
        }
        // The audio path depends on the url as well as the audioId, unlike the video and apk
        // paths.
        String fileSavePath= DownloadPathHelper.getAudioPath(dbConfig.getAudioDir(),
                audioId,downloadUrl);
        Logger.debug("test", "addAudioDownloadTask=" + fileSavePath);
        // 如果已经存在文件， 删除
        File file = new File(fileSavePath);
        if (file.exists()) {
            file.delete();
        }
        DownloadInfo info=new DownloadInfo();
        info.setDownloadUrl(downloadUrl);
        info.setAutoRename(false);
        info.setAutoResume(true);
        info.setType(DownloadInfo.MediaType2.AUDIO);
        info.setFileName(audioName);
        info.setFileSavePath(fileSavePath);
        info.setAudioName(audioName);
        info.setAudioId(audioId);
        info.setAudioPlayLength(playLength);
        info.setAudioRateKey(quality);
        info.setAudioAlbumId(albumId);
        info.setAudioAlbumName(albumName);
        info.setAudioPolicyId(policyId);
        info.setAudioContentUrl(contentUrl);
        info.setIconPath(iconPath);
        info.setAudioSecondName(requestId);
        info.setNeedResumeDown(false);
        // The audio fields set above are stored on the DownloadInfo for callers to read back.
        info.setAudioUrlSourceType(audioUrlSourceType);
        info.setDownloadType("native");

        try {
            addDownloadFromTask(info);
        } catch (org.c.e.b_2 e) {
            return false;
        }
        return true;
    }

    /**
     * Dispatches on getType(); an info whose type is none of VIDEO, APK or AUDIO is silently
     * ignored and nothing is started or stored.
     */
    @Override
    public void addDownloadFromTask(DownloadInfo info) throws org.c.e.b_2 {
        if(info.getType() == DownloadInfo.MediaType2.VIDEO) {
            addVideoDownloadFromTask(info);
        }else if(info.getType() == DownloadInfo.MediaType2.APK){
            addApkDownloadFromTask(info);
        } else if (info.getType() == DownloadInfo.MediaType2.AUDIO) {
            addAudioDownloadFromTask(info);
        }
    }

    /**
     * Starts the request first, so the info is already WAITING and in callbackMap when it reaches
     * the lists, the event and db.a. A db.a failure propagates after the info has already been
     * added to both lists.
     */
    private void addApkDownloadFromTask(DownloadInfo info) throws org.c.e.b_2 {
        addApkTask(info);
        mServicePresenter.apkDownloadInfoList.add(info);
        mServicePresenter.downloadInfoList.add(info);
        EventBus.getDefault().post(new DownloadEvent(info));
        db.a(info);
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.APK);
    }

    /**
     * Builds and starts one apk request and registers its callback. It is used for both new tasks
     * and resumes, so a resume replaces any older callbackMap entry for the same info.
     */
    private void addApkTask(DownloadInfo info) {
        RequestCallback callback = new RequestCallback(info,db);
        // configure the request and start it, keeping the returned task on the callback
        f_2 downloadRequest = new f_2(info.getDownloadUrl());
        downloadRequest.a(info.isAutoResume());
        downloadRequest.b(info.isAutoRename());

        // The apk request gets the same settings as the video request, in a different order.
        downloadRequest.a(2);
        downloadRequest.b(info.getFileSavePath());
        downloadRequest.a(this.apkExecutor);
        downloadRequest.c(true);
        callback.setHandle(c_2.d().a(downloadRequest, callback));
        // Apk tasks always begin as WAITING, whatever the number of running downloads, unlike
        // video and audio tasks whose start state comes from setDownloadState.
        info.setState(DownloadState.WAITING);
        callbackMap.put(info, callback);
        EventBus.getDefault().post(new DownloadEvent(info));
    }


    /**
     * Starts a request for video or audio entries; both media types share this method and
     * audioExecutor.
     */
    private void addVideoTask(DownloadInfo info) {
        RequestCallback callback = new RequestCallback(info,db);
        // configure the request and start it, keeping the returned task on the callback
        f_2 downloadRequest = new f_2(info.getDownloadUrl());
        downloadRequest.a(info.isAutoResume());
        downloadRequest.b(info.isAutoRename());
        downloadRequest.b(info.getFileSavePath());
        downloadRequest.a(this.audioExecutor);
        downloadRequest.a(2);
        downloadRequest.c(true);
        callback.setHandle(c_2.d().a(downloadRequest, callback));
        // The callback is registered before the state is set, so isRunning sees this info as
        // running once setDownloadState has marked it STARTED or WAITING.
        callbackMap.put(info, callback);
        setDownloadState(info);
        EventBus.getDefault().post(new DownloadEvent(info));
    }

    /**
     * The initial state comes from DownloadManager's global started-video count, not this class's
     * getVideoStartedTaskNum, which returns 0. For example, with 2 started the new task is
     * STARTED; with 3 or more it is WAITING. Audio tasks also pass through here and use the same
     * video count.
     */
    private void setDownloadState(DownloadInfo info) {
        if(DownloadManager.getInstance().getVideoStartedTaskNum() < 3) {
            info.setState(DownloadState.STARTED);
        } else {
            info.setState(DownloadState.WAITING);
        }
    }

    /**
     * Only one DownloadEvent is posted on this path, from addVideoTask; the apk and audio paths
     * post a second one after adding to the lists.
     */
    private void addVideoDownloadFromTask(DownloadInfo info) throws org.c.e.b_2 {
        addVideoTask(info);
        mServicePresenter.videoDownloadInfoList.add(info);
        mServicePresenter.downloadInfoList.add(info);
        db.a(info);
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    /**
     * Audio entries go through the same request starter as video, then join audioDownloadInfoList
     * and the combined list.
     */
    private void addAudioDownloadFromTask(DownloadInfo info) throws org.c.e.b_2 {
        addVideoTask(info);
        mServicePresenter.audioDownloadInfoList.add(info);
        mServicePresenter.downloadInfoList.add(info);
        EventBus.getDefault().post(new DownloadEvent(info));
        db.a(info);
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.AUDIO);
    }



    /**
     * Restores or updates a video entry from stored values without starting a request, so no
     * callback is registered and the info is not running. The downloadUrl is not set here, so a
     * new entry created by this method is skipped by resumeDownload until a url is assigned
     * elsewhere.
     */
    @Override
    public void addVideoDownloadFromAction(String sourceId, String videoName, String iconPath, String videoToken,
                                           int videoType, String videoDefinition, String fileSavePath, long progress,
                                           DownloadState state) throws org.c.e.b_2 {
        // The path is derived only when none is given. Only then is an existing file deleted, so a
        // caller-supplied path keeps its partial data.
        if(TextUtils.isEmpty(fileSavePath)) {
            fileSavePath= DownloadPathHelper.getVideoPath(dbConfig.getVideoDir(),sourceId);
            // 如果已经存在文件， 删除
            File file = new File(fileSavePath);
            if (file.exists()) {
                file.delete();
            }
        }
        // An existing entry is updated in place, so it stays the same object held in the
        // presenter's lists.
        DownloadInfo info = getDownloadInfoBySourceId(sourceId);
        if (info == null) {
            info =new DownloadInfo();
        }
        info.setAutoRename(false);
        info.setAutoResume(true);
        info.setType(DownloadInfo.MediaType2.VIDEO);
        info.setFileName(sourceId);
        info.setFileSavePath(fileSavePath);
        info.setIconPath(iconPath);
        info.setSourceId(sourceId);
        info.setVideoToken(videoToken);
        info.setVideoName(videoName);
        info.setVideoType(videoType);
        info.setVideoDefinition(videoDefinition);
        // Both file length and progress take the same progress value, so a restored entry reports
        // a length equal to the amount already downloaded.
        info.setFileLength(progress);
        info.setProgress(progress);
        info.setState(state);
        info.setDownloadType("native");
        // New entries are appended to both lists and go to db.a, while entries already listed go
        // to db.b. The contains check relies on DownloadInfo.equals.
        if (!mServicePresenter.videoDownloadInfoList.contains(info)){
            mServicePresenter.videoDownloadInfoList.add(info);
            mServicePresenter.downloadInfoList.add(info);
            db.a(info);
        } else {
            db.b(info);
        }
        EventBus.getDefault().post(new DownloadEvent(info));
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    /**
     * Audio counterpart of addVideoDownloadFromAction, with the same update-in-place behaviour.
     * The given fileSavePath is used as is, even when empty, and no file is deleted.
     */
    @Override
    public void addAudioDownloadFromAction(String audioId, String audioName, String iconPath, int audioUrlSourceType, String contentUrl,
                                           String playLength, String requestId, long albumId, String albumName, String fileSavePath,
                                           long progress, DownloadState state) throws org.c.e.b_2 {
        DownloadInfo info = getDownloadInfoByAudioId(audioId);
        if (info == null) {
            info = new DownloadInfo();
        }
        info.setAutoRename(false);
        info.setAutoResume(true);
        info.setType(DownloadInfo.MediaType2.AUDIO);
        info.setFileName(audioName);
        info.setFileSavePath(fileSavePath);
        info.setAudioId(audioId);
        info.setAudioName(audioName);
        info.setFileLength(progress);
        info.setProgress(progress);
        info.setState(state);
        info.setAudioAlbumId(albumId);
        info.setAudioPlayLength(playLength);
        info.setAudioAlbumName(albumName);
        info.setAudioContentUrl(contentUrl);
        info.setIconPath(iconPath);
        info.setAudioSecondName(requestId);
        info.setNeedResumeDown(false);
        info.setAudioUrlSourceType(audioUrlSourceType);
        info.setDownloadType("native");
        if (!mServicePresenter.audioDownloadInfoList.contains(info)){
            mServicePresenter.audioDownloadInfoList.add(info);
            mServicePresenter.downloadInfoList.add(info);
            db.a(info);
        } else {
            db.b(info);
        }
        EventBus.getDefault().post(new DownloadEvent(info));
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.AUDIO);
    }

    @Override
    public void resumeDownload(DownloadInfo info) {
        // Entries without a url cannot be restarted and are skipped, leaving their state
        // unchanged.
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            return;
        }
        Log.i("DownloadNet", "DownloadVideoNative resumeDownload");
        // The flag is cleared before dispatch, so an entry resumed here is not picked up again by
        // a later resume-interrupt pass.
        info.setNeedResumeDown(false);
        if(info.getType() == DownloadInfo.MediaType2.VIDEO) {
            resumeVideoDownload(info);
        }else if(info.getType() == DownloadInfo.MediaType2.APK){
            resumeApkDownload(info);
        }else if(info.getType() == DownloadInfo.MediaType2.AUDIO){
            resumAudioDownload(info);
        }
    }

    /**
     * Starts a new request only when the entry is not FINISHED and not already running. For
     * example, a STOPPED apk gets a fresh request, while a WAITING one with a registered callback
     * is left alone.
     */
    private void resumeApkDownload(DownloadInfo info) {
        if (info.getState() != DownloadState.FINISHED && !isRunning(info)) {
            addApkTask(info);
        }
    }

    /**
     * Running means both an active state and a registered callback. A STARTED entry restored
     * through an action method has no callback, so it counts as not running and can be restarted.
     */
    private boolean isRunning(DownloadInfo info) {
        return (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.WAITING)
                && callbackMap.containsKey(info);
    }

    private void resumeVideoDownload(DownloadInfo info) {
        if(info.getState() != DownloadState.FINISHED && !isRunning(info)) {
            addVideoTask(info);
        }
    }

    /**
     * Audio resumes use the same conditions as video resumes and go through addVideoTask.
     */
    private void resumAudioDownload(DownloadInfo info) {
        if(info.getState() != DownloadState.FINISHED && !isRunning(info)) {
            addVideoTask(info);
        }
    }

    /**
     * Only entries that isNativeDownloadInfo accepts are resumed; the others in the video list are
     * skipped.
     */
    @Override
    public void resumeAllVideoDownload() {
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
                resumeDownload(info);
            }
        }
    }

    @Override
    public void resumeAllVideoInterruptSync() {

    }

    /**
     * Restarts only native video entries that an interrupt stop flagged. It iterates the live
     * list, so the resume path must not add to or remove from videoDownloadInfoList.
     */
    @Override
    public void resumeAllVideoInterrupt() {
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info) && isNeedResumeDown(info)) {
                Log.i("DownloadNet", "DownloadVideoNative resumeAllVideoInterrupt");
                resumeDownload(info);
                // resumeDownload has already cleared needResumeDown, so db.b receives the entry
                // with the flag false. A failure is logged and the loop moves on.
                try {
                    db.b(info);
                } catch (org.c.e.b_2 e) {
                    Log.i("DownloadNet", " DbException "+e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every apk entry is passed on; resumeDownload and resumeApkDownload skip those with no url,
     * FINISHED ones and running ones.
     */
    @Override
    public void resumeAllApkDownload() {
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
        // Iterates a copy, so changes to audioDownloadInfoList during the resume do not disturb
        // the loop. Unlike the video variant, there is no native check.
        List<DownloadInfo> list = new ArrayList<>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : list) {
            Log.i("DownloadNet", "resumeAllAudioDownload = " + isNeedResumeDown(info));
            if (isNeedResumeDown(info)) {
                resumeDownload(info);
                try {
                    db.b(info);
                } catch (org.c.e.b_2 e) {
                    Log.i("DownloadNet", " DbException "+e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes to the per-type list, and does nothing for a null info or an unknown type.
     */
    @Override
    public void removeDownload( DownloadInfo info) {
        if(info == null) {
            return;
        }

        if (info.getType() == DownloadInfo.MediaType2.VIDEO) {
            removeDownload(info,mServicePresenter.videoDownloadInfoList);
            return;
        }

        if (info.getType() == DownloadInfo.MediaType2.APK) {
            removeDownload(info,mServicePresenter.apkDownloadInfoList);
            return;
        }

        if (info.getType() == DownloadInfo.MediaType2.AUDIO) {
            removeDownload(info,mServicePresenter.audioDownloadInfoList);
            return;
        }


    }

    /**
     * Removes every native video entry, leaving the others in both lists. An org.c.e.b_2 failure
     * for one entry is printed and the loop goes on with the next.
     */
    @Override
    public void removeAllVideoDownload() {
        for (DownloadInfo info : new ArrayList<>(mServicePresenter.videoDownloadInfoList)) {
            try {
                if (isNativeDownloadInfo(info)) {
                    // Active downloads go through stopDownload, which also posts an event. Others
                    // are just marked STOPPED and announced, so listeners always see a STOPPED
                    // state before removal.
                    if ((info.getState() == DownloadState.WAITING) || (info.getState() == DownloadState.STARTED)) {
                        stopDownload(info);
                    }else {
                        info.setState(DownloadState.STOPPED);
                        EventBus.getDefault().post(new DownloadEvent(info));
                    }
                    // The loop walks a copy of videoDownloadInfoList, so entries can be
                    // removed from it while iterating.
                    db.d(info);
                    mServicePresenter.videoDownloadInfoList.remove(info);
                    mServicePresenter.downloadInfoList.remove(info);
                    // If the final file is absent, the ".tmp" sibling next to it is deleted
                    // instead.
                    if(FileUtils.exists(info.getFileSavePath())){
                        FileUtils.delete(info.getFileSavePath());
                    }else {
                        FileUtils.delete(info.getFileSavePath()+".tmp");
                    }
                }
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }
        // The count listeners are refreshed once after the whole loop, not per entry.
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.VIDEO);
    }

    @Override
    public void removeAllApkDownload() {
        // Iterating the live list works here because apkDownloadInfoList is changed only by the
        // clear() after the loop. stopDownload acts only on STARTED or WAITING entries.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            try {
                stopDownload(info);
                db.d(info);
                mServicePresenter.downloadInfoList.remove(info);
                if(FileUtils.exists(info.getFileSavePath())){
                    FileUtils.delete(info.getFileSavePath());
                }else {
                    FileUtils.delete(info.getFileSavePath()+".tmp");
                }
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }
        // The list is cleared even if some entries failed inside the loop; those may keep their
        // stored data while no longer being listed.
        mServicePresenter.apkDownloadInfoList.clear();
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.APK);
    }

    @Override
    public void removeAllAudioDownload() {
        // Removes audio entries without a native check, iterating a copy and clearing
        // audioDownloadInfoList at the end.
        List<DownloadInfo> list = new ArrayList<>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : list) {
            try {
                if ((info.getState() == DownloadState.WAITING) || (info.getState() == DownloadState.STARTED)) {
                    stopDownload(info);
                }else {
                    info.setState(DownloadState.STOPPED);
                    EventBus.getDefault().post(new DownloadEvent(info));
                }
                db.d(info);
                mServicePresenter.downloadInfoList.remove(info);
                if(FileUtils.exists(info.getFileSavePath())){
                    FileUtils.delete(info.getFileSavePath());
                }else {
                    FileUtils.delete(info.getFileSavePath()+".tmp");
                }
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }
        mServicePresenter.audioDownloadInfoList.clear();
        mServicePresenter.refreshDownloadCountChangeListener(DownloadInfo.MediaType2.AUDIO);
    }

    /**
     * Stops the entry before checking list membership. An info missing from mList is still stopped
     * but not deleted, and its files are kept.
     */
    private void removeDownload(DownloadInfo info,List<DownloadInfo> mList) {
        if (isNativeDownloadInfo(info)) {
            try {
                if ((info.getState() == DownloadState.WAITING) || (info.getState() == DownloadState.STARTED)) {
                    stopDownload(info);
                }else {
                    info.setState(DownloadState.STOPPED);
                    // Only this branch marks the event as removed; an active entry's event comes
                    // from stopDownload without that mark.
                    EventBus.getDefault().post(new DownloadEvent(info).setRemoved(true));
                }
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }

        // Deletion happens only for an entry actually listed in mList.
        if (!mList.contains(info)) {
            return;
        }

        if (isNativeDownloadInfo(info)) {
            try {
                db.d(info);
                mList.remove(info);
                mServicePresenter.downloadInfoList.remove(info);
                if(FileUtils.exists(info.getFileSavePath())){
                    FileUtils.delete(info.getFileSavePath());
                }else {
                    FileUtils.delete(info.getFileSavePath()+".tmp");
                }
                // The type of the removed entry decides which listener count is refreshed.
                mServicePresenter.refreshDownloadCountChangeListener(info.getType());
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs video, then apk, then audio removal. Each step catches its own per-entry failures, so
     * one failing type does not stop the others.
     */
    @Override
    public void removeAllDownload() {
        removeAllVideoDownload();
        removeAllApkDownload();
        removeAllAudioDownload();
    }

    /**
     * Always reports 0; setDownloadState reads the started count from DownloadManager instead.
     */
    @Override
    public int getVideoStartedTaskNum() {
        return 0;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoList(DownloadInfo.DownloadType type){
        return mServicePresenter.getDownloadInfoList(type);
    }
    @Override
    public List<DownloadInfo> getDownloadInfoList() {
        return mServicePresenter.getDownloadInfoList();
    }


    /**
     * Stops the entry for this sourceId. A normal stop clears needResumeDown, so it will not be
     * restarted by a resume-interrupt pass.
     */
    @Override
    public void parseVideoDownloadTask(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        DownloadInfo info = getDownloadInfoBySourceId(sourceId);
        if (info == null) {
            return;
        }
        // Entries without a url are logged and left in their current state.
        if (info.getDownloadUrl() == null) {
            Logger.warn("DownloadVideoService", "download url is null, so parseVideo is Failure");
            return;
        }
        try {
            stopDownload(info);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseVideoTaskInterrupt(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        DownloadInfo info = getDownloadInfoBySourceId(sourceId);
        // The info may be null here; stopDownloadInterrupt returns early for null.
        try {
            stopDownloadInterrupt(info);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseApkDownloadTask(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Every apk entry with this package name is stopped, not only the first match.
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                try {
                    stopDownload(info);
                } catch (org.c.e.b_2 e) {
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
        // A missing audioId gives null, which stopDownload ignores.
        DownloadInfo info = getDownloadInfoByAudioId(audioId);
        try {
            stopDownload(info);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseAudioTaskInterrupt(String audioId) {
        if (TextUtils.isEmpty(audioId)) {
            return;
        }
        // Interrupt stop for audio: the entry gets needResumeDown, so resumeAllAudioInterrupt will
        // restart it.
        DownloadInfo info = getDownloadInfoByAudioId(audioId);
        try {
            stopDownloadInterrupt(info);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on STARTED or WAITING entries; others, including FINISHED, ERROR and STOPPED, are
     * left as they are. An org.c.e.b_2 failure from db.b propagates after the state has already
     * changed in memory and the event was posted.
     */
    @Override
    public void stopDownload(DownloadInfo info) throws org.c.e.b_2 {
        if (info == null) {
            return;
        }
        // callback.d is called only when a callback exists; entries restored by the action methods
        // have none but still get STOPPED.
        if ((info.getState() == DownloadState.STARTED) || (info.getState() == DownloadState.WAITING)) {
            DownloadCallback callback = callbackMap.get(info);
            if (callback != null) {
                callback.d();
            }
            info.setState(DownloadState.STOPPED);
            info.setNeedResumeDown(false);
            EventBus.getDefault().post(new DownloadEvent(info));
            db.b(info);
        }
    }


    /**
     * Like stopDownload but sets ERROR, posts no event and only prints a db.b failure, so it never
     * throws.
     */
    @Override
    public void errorDownload(DownloadInfo info) {
        if (info == null) {
            return;
        }
        if ((info.getState() == DownloadState.STARTED) || (info.getState() == DownloadState.WAITING)) {
            DownloadCallback callback = callbackMap.get(info);
            if (callback != null) {
                callback.d();
            }
            // ERROR is one of the states the add methods treat as resumable when the same item is
            // added again.
            info.setState(DownloadState.ERROR);
            try {
                db.b(info);
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Differs from stopDownload in setting needResumeDown to true and posting no event. The state
     * and flag are set before callback.d is called.
     */
    @Override
    public void stopDownloadInterrupt(DownloadInfo info) throws org.c.e.b_2 {
        if (info == null) {
            return;
        }
        if ((info.getState() == DownloadState.STARTED) || (info.getState() == DownloadState.WAITING)) {
            Log.i("DownloadNet", "DownloadVideoNative setState Paused");
            info.setState(DownloadState.STOPPED);
            // The flag is what the resume-interrupt methods filter on.
            info.setNeedResumeDown(true);
            DownloadCallback callback = callbackMap.get(info);
            if (callback != null) {
                callback.d();
            }
            db.b(info);
        }
    }

    /**
     * Iterates the live video list and stops only native entries; per-entry failures are printed
     * and the loop continues.
     */
    @Override
    public void stopAllVideoDownload() {
        for (DownloadInfo info : mServicePresenter.videoDownloadInfoList) {
            if (isNativeDownloadInfo(info)) {
            try {
                stopDownload(info);
            } catch (org.c.e.b_2 e) {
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
                } catch (org.c.e.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * FINISHED entries are skipped before stopDownload is called.
     */
    @Override
    public void stopAllApkDownload() {
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            try {
                if (info.getState() != DownloadState.FINISHED) {
                    stopDownload(info);
                }
            } catch (org.c.e.b_2 e) {
                e.printStackTrace();
            }
        }

        // After the loop the whole apk list goes to db.b in one call, in addition to the per-entry
        // db.b calls inside stopDownload.
        try {
            db.b(mServicePresenter.apkDownloadInfoList);
        } catch (org.c.e.b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAllAudioDownload() {
        List<DownloadInfo> list = new ArrayList<>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : list) {
            // FINISHED and ERROR audio entries are skipped; a copy is iterated as in the other
            // audio loops.
            if (info.getState() != DownloadState.FINISHED
                    && info.getState() != DownloadState.ERROR) {
                try {
                    stopDownload(info);
                } catch (org.c.e.b_2 e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Interrupt variant: active audio entries get needResumeDown so resumeAllAudioInterrupt
     * restarts them later.
     */
    @Override
    public void stopAllAudioInterrupt() {
        List<DownloadInfo> list = new ArrayList<>(mServicePresenter.audioDownloadInfoList);
        for (DownloadInfo info : list) {
            if (info.getState() != DownloadState.FINISHED
                    && info.getState() != DownloadState.ERROR) {
                try {
                    stopDownloadInterrupt(info);
                } catch (org.c.e.b_2 e) {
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

    /**
     * Video and audio use interrupt stops, which set needResumeDown, while apk uses normal stops,
     * which clear it. So only video and audio are restarted by the resume-interrupt methods.
     */
    @Override
    public void stopAllInterrupt() {
        stopAllVideoInterrupt();
        stopAllAudioInterrupt();
        stopAllApkDownload();
    }

    /**
     * Passes the whole video list to db.b and lets any org.c.e.b_2 propagate to the caller.
     */
    @Override
    public void saveVideoDownloadInfoList() throws org.c.e.b_2 {
        db.b(mServicePresenter.videoDownloadInfoList);
    }

    @Override
    public void saveApkDownloadInfoList() throws org.c.e.b_2 {
        db.b(mServicePresenter.apkDownloadInfoList);
    }

    @Override
    public void saveAudioDownloadInfoList() throws org.c.e.b_2 {
        db.b(mServicePresenter.audioDownloadInfoList);
    }

    /**
     * Runs video, apk and audio in order; an exception from one stops the later ones.
     */
    @Override
    public void saveAllDownloadInfoList() throws org.c.e.b_2 {
        saveVideoDownloadInfoList();
        saveApkDownloadInfoList();
        saveAudioDownloadInfoList();
    }

    @Override
    public int getApkDownloadInfoListCount() {
        return mServicePresenter.apkDownloadInfoList.size();
    }

    /**
     * Counts apk entries that are STARTED or WAITING. For example, entries in STARTED, WAITING and
     * FINISHED give 2.
     */
    @Override
    public int getApkDownloadingCount() {
        int count = 0;
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.WAITING) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public int getYoukuDownloaingTaskNumber() {
        return 0;
    }

    /**
     * Walks the live apk list by index, skipping active entries and resuming every other one.
     */
    @Override
    public void resumeApkFailedDownload() {
        List<DownloadInfo> infoList = mServicePresenter.apkDownloadInfoList;
        DownloadInfo info;
        for (int i = 0; i < infoList.size(); i++) {
            info = infoList.get(i);
            if (info.getState() == DownloadState.STARTED || info.getState() == DownloadState.WAITING) {
                continue;
            } else {
                resumeDownload(info);
                // The state is set to WAITING after resumeDownload returns. For an ERROR entry,
                // addApkTask has already set WAITING, so the value is unchanged.
                info.setState(DownloadState.WAITING);
            }
        }
    }

    @Override
    public void init(Context context) {
    }

    /**
     * True when any apk entry with this package name is STARTED or WAITING; an empty name gives
     * false.
     */
    @Override
    public boolean isApkDownloading(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                if (info.getState() == DownloadState.STARTED
                        || info.getState() == DownloadState.WAITING
                        || info.getState() == DownloadState.STARTED
                ){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any apk entry with this package name is FINISHED; other entries for the same name
     * do not change the result.
     */
    @Override
    public boolean isApkDownloadComplete(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        for (DownloadInfo info : mServicePresenter.apkDownloadInfoList) {
            if (packageName.equals(info.getPackageName())) {
                if (info.getState() == DownloadState.FINISHED) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void addDownloadCountChangeListener(DownloadCountChangeListener listener) {
        mServicePresenter.addDownloadCountChangeListener(listener);
    }

    @Override
    public void removeDownloadCountChangeListener(DownloadCountChangeListener listener) {
        mServicePresenter.removeDownloadCountChangeListener(listener);
    }

    /**
     * An entry counts as native only when both id getters it checks return null or an empty
     * string. Entries with either id set are skipped by the video resume, stop and remove loops.
     */
    private boolean isNativeDownloadInfo(DownloadInfo info) {
        if (TextUtils.isEmpty(info.getMgVideoId()) && TextUtils.isEmpty(info.getYoukuId())) {
            return true;
        }
        return false;
    }


    private boolean isNeedResumeDown(DownloadInfo info) {
        return info.isNeedResumeDown();
    }

    @Override
    public void onDestroy() {
    }



}
