/*
 * Follows a single file download for one DownloadInfo and mirrors each stage of it into that info,
 * notifying DownloadManager2 after every change. b() marks the start, records the start time and
 * checks free storage. d() updates progress and works out speed from the time since the previous
 * call. a() and c() handle cancel and failure. onSuccess moves to an IO thread, encrypts video or
 * audio files when required, then marks the item FINISHED. startTime links b() to d(), and
 * lowSpace links b() to a().
 */
package download.callback;

import android.util.Log;

import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager2;

import app.download.FileOperator;

import config.DownloadConfig;

import context.ContextHolder;

import logging.Logger2;

import pr.c;

import state.DownloadSource;

import java.io.File;
import java.io.IOException;

public class FileDownloadCallback extends CancellableFileCallback {

    /**
     * 单个下载信息
     */
    private final DownloadInfo downloadInfo;
    /**
     * Fetched from DownloadManager2 once, at construction. When it is null, isFileUsable returns
     * false and encryptFile does nothing, so no file is encrypted.
     */
    private final FileOperator encryptor;

    public FileDownloadCallback(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        encryptor = DownloadManager2.getFileOperator();
    }

    /**
     * Both values are in milliseconds. startTime is set in b() and reset on each progress call, so
     * downloadDuration always covers only the gap since the previous call.
     */
    long downloadDuration = 0;
    long startTime = 0;
    /**
     * Set by b() from the storage check and read by a() to report a cancel as ERROR instead of
     * STOPPED.
     */
    private boolean lowSpace = false;


    @Override
    public void a(c task) {
        Logger2.d("Log_download", "onCancelled " + downloadInfo.getVideoName());
        // Locks on the class object, which all instances share together with the block in c().
        synchronized (FileDownloadCallback.class) {
            downloadInfo.setSpeed(0L);
            Log.i("DownloadNet", "ManagerCallBack onCancelled Paused" + downloadInfo.getState());
            if (lowSpace) {
                downloadInfo.setState(DownloadSource.ERROR);
            } else {
                downloadInfo.setState(DownloadSource.STOPPED);
            }
            DownloadManager2.notifyInfoUpdated(downloadInfo);
        }
    }

    @Override
    public void b() {
        Logger2.d("Log_download", " start " + downloadInfo.getVideoName());
        //开始新的下载，清空下载速度
        startTime = System.currentTimeMillis();
        downloadInfo.setSpeed(0L);
        downloadInfo.setState(DownloadSource.WAITING); //等待下载
        // The same threshold as the state listener uses: 209715200 / 1024 / 1024 = 200, which
        // counts as low space.
        if (SDCardUtils.getSDAvailSize() / 1024 / 1024 <= 200) {
            DownloadManager2.notifyLowSpace(downloadInfo);
            lowSpace = true;
        } else {
            lowSpace = false;
        }

        DownloadManager2.notifyStateChanged(downloadInfo);
    }

    @Override
    public void c(Throwable exception, boolean isOnCallback) {
        Logger2.d("Log_download", "onFailure = " + downloadInfo.getVideoName() + " message = " + exception.getMessage());
        synchronized (FileDownloadCallback.class) {
            downloadInfo.setSpeed(0L);
            // Category "0" turns the failure into STOPPED and flags non-APK items to resume. Any
            // other category gives ERROR. In both cases the exception message is then passed to
            // notifyFailed.
            if ("0".equals(NetworkUtils.getNetworkCategory(ContextHolder.getContext()))) {
                if (downloadInfo.getType() != DownloadInfo.MediaType2.APK) {
                    downloadInfo.setNeedResumeDown(true);
                }
                Logger2.d("Log_download", "onFailure set state stopped");
                downloadInfo.setState(DownloadSource.STOPPED); //下载失败
            } else {
                Logger2.d("Log_download", "onFailure set state error");
                downloadInfo.setState(DownloadSource.ERROR); //下载失败
            }
            String error = exception.getMessage();
            DownloadManager2.notifyFailed(downloadInfo, error);
        }
    }

    @Override
    public void d(long fileLength, long progress, boolean isDownloading) {
        // Calls with isDownloading false change nothing and send no notification.
        if (isDownloading) {
            Logger2.d("Log_download", "onLoading " + downloadInfo.getVideoName());
            // Must be read before setProgress below, otherwise the difference would always be
            // zero.
            long lastProgress = downloadInfo.getProgress();//得到上一个进度
            downloadInfo.setState(DownloadSource.STARTED); //正在下载
            downloadInfo.setFileLength(fileLength);
            downloadInfo.setProgress(progress);
            downloadDuration = System.currentTimeMillis() - startTime;
            startTime = System.currentTimeMillis();
            long currentProgress = downloadInfo.getProgress() - lastProgress;
            long speed = 0;
            // For example, progress rising from 1000 to 6000 over 500 ms gives 5000 * 1000 / 500 =
            // 10000 per second. A drop in progress, or a zero duration, leaves the speed at 0.
            if (currentProgress >= 0 && 0 != downloadDuration)
                speed = Math.abs(currentProgress * 1000 / downloadDuration);

            downloadInfo.setSpeed(speed);
            Logger2.d("onLoading", "progress = " + downloadInfo.getProgress() + " state = " + downloadInfo.getState() + " speed = " + speed);
            DownloadManager2.notifyInfoUpdated(downloadInfo);
        }
    }

    @Override
    public void onSuccess(final File file) {
        Logger2.d("download", "onSuccess");
        // Encryption runs only for VIDEO or AUDIO album types that pass isFileUsable. An exception
        // makes doInBackground return false, but the callback below does not look at the result
        // before setting FINISHED.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    if (downloadInfo.getAlbumType() == DownloadInfo.MediaType2.VIDEO || downloadInfo.getAlbumType() == DownloadInfo.MediaType2.AUDIO) {
                        if (isFileUsable(file, downloadInfo.getAlbumType())) {
                            encryptFile(file);
                        }
                    }

                } catch (Exception e) {
                    Logger2.d("downloadTAG", "Exception = " + e.getMessage());
                    return false;
                }
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                downloadInfo.setSpeed(0L);
                downloadInfo.setState(DownloadSource.FINISHED); //下载完成
                DownloadManager2.notifyStateChanged(downloadInfo);
            }
        });
    }

    /**
     * The checks run in order. A missing encryptor rules encryption out first. The operator's own
     * shouldEncrypt decision comes next, and only after that the per-type switches in
     * DownloadConfig.
     */
    private boolean isFileUsable(File file, DownloadInfo.DownloadType downloadType) {
        if (encryptor == null) {
            return false;
        }
        if (encryptor.shouldEncrypt(file)) {
            return true;
        }
        if (downloadType == DownloadInfo.MediaType2.VIDEO && DownloadConfig.getInstance().isVideoEncryptEnabled()) {
            return true;
        }

        if (downloadType == DownloadInfo.MediaType2.AUDIO && DownloadConfig.getInstance().isAudioEncryptEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Encrypts into a sibling file named after the full path plus ".temp", for example a.mp4 into
     * a.mp4.temp, and renames it to the original name only when encrypt reports success. A failure
     * to create the temp file is only logged, and encryption is still attempted. If encryption
     * fails, the original file is not touched.
     */
    private void encryptFile(File file) {
        if (file != null && encryptor != null) {
            Logger2.d("downloadTAG", " encryptFile start ");
            String name = file.getName();
            File mTempFile = new File(file.getPath() + ".temp");
            if (!mTempFile.exists()) {
                try {
                    boolean isSuccess = mTempFile.createNewFile();
                    Logger2.d("downloadTAG", " isSuccess = " + isSuccess);
                } catch (IOException e) {
                    Logger2.d("downloadTAG", "onSuccess original = " + e.getMessage());
                }
            }
            boolean isSuccess = encryptor.encrypt(file, mTempFile);
            if (isSuccess) {
                FileUtils.rename(mTempFile, name);//更正为正式文件名
            }
            Logger2.log("downloadTAG", "onSuccess original = " + name + " isSuccess = " + isSuccess);

        }
    }
}
