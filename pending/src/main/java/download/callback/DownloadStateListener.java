/*
 * Keeps a map from task id to DownloadInfo, filled through addTask, and turns task events into
 * changes of that info. Each event method looks up the info by task.f(), returns quietly when
 * nothing was registered, then updates speed, state or progress and notifies DownloadManager2.
 * addTask must therefore run before a task's events arrive, or those events are dropped. The
 * lowSpace field is shared state: e() sets it from the free storage check, and c() reads it to
 * choose between ERROR and STOPPED.
 */
package download.callback;

import android.util.ArrayMap;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.SDCardUtils;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.download.DownloadManager2;

import context.ContextHolder;

import logging.Logger2;

import state.DownloadSource;

import ko.i_2;

public class DownloadStateListener extends i_2 {
    /**
     * Written only by e() and read only by c(). Because it is one field for the whole listener, it
     * reflects the most recent e() call for any task, not necessarily the task being stopped.
     */
    private boolean lowSpace = false;
    /**
     * Keyed by the value of task.f(). A second addTask with the same id replaces the earlier info.
     */
    private final ArrayMap<String, DownloadInfo> infos;

    public DownloadStateListener() {
        infos = new ArrayMap<>();
    }

    @Override
    public void d(lo.b_2 task) {

    }

    @Override
    public void e(lo.b_2 task) {
        DownloadInfo downloadInfo = infos.get(task.f());
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setSpeed(0L);
        downloadInfo.setState(DownloadSource.WAITING); //等待下载
        // The available size is divided by 1024 twice before the comparison, so a value of
        // 209715200 gives 200 and counts as low, while 210763776 gives 201 and does not.
        if (SDCardUtils.getSDAvailSize() / 1024 / 1024 <= 200) {
            DownloadManager2.notifyLowSpace(downloadInfo);
            lowSpace = true;
        } else {
            lowSpace = false;
        }
        DownloadManager2.notifyStateChanged(downloadInfo);
    }

    @Override
    public void f(lo.b_2 task) {
        DownloadInfo downloadInfo = infos.get(task.f());
        if (downloadInfo == null) {
            return;
        }
        Logger2.d("Log_download", "onLoading " + downloadInfo.getVideoName());
        downloadInfo.setState(DownloadSource.STARTED); //正在下载
        // With a known length, progress is task.b() times that length: 0.25 with length 4000 gives
        // 1000. With length 0, it is task.b() times 100, so the same 0.25 gives 25.
        if (downloadInfo.getFileLength() != 0) {
            downloadInfo.setProgress((long) (task.b() * downloadInfo.getFileLength()));
        } else {
            downloadInfo.setProgress((long) (task.b() * 100));
        }

        Logger2.log("Log_download", "taskProgress " + task.b() + " onDownloadProgress " + downloadInfo.getProgress());

        // Whenever task.a() is non-null, file length and progress are taken from it, replacing
        // whatever was computed above.
        if(task.a()!= null) {
            downloadInfo.setFileLength(task.a().c());
            downloadInfo.setProgress((long) (task.b() * task.a().c()));
            Logger2.log("Log_download", " onDownloadProgress length = " + task.b() * task.a().c());
        }
        downloadInfo.setSpeed(task.d());
        Logger2.log("onLoading", "progress = " + (long) (task.b() * 100) + " state = " + downloadInfo.getState() + " speed = " + task.d());
        DownloadManager2.notifyInfoUpdated(downloadInfo);
    }

    @Override
    public void g(lo.b_2 task) {
        DownloadInfo downloadInfo = infos.get(task.f());
        if (downloadInfo != null) {
            downloadInfo.setSpeed(0L);
            downloadInfo.setState(DownloadSource.FINISHED); //下载完成
            DownloadManager2.notifyStateChanged(downloadInfo);
        }
    }

    @Override
    public void b(lo.b_2 task, long blockIndex, int readLength, int responseLength) {

    }

    @Override
    public void c(lo.b_2 task) {
        // Locks on the class object, so this block excludes the one in a() across every listener
        // instance.
        synchronized (DownloadStateListener.class) {
            DownloadInfo downloadInfo = infos.get(task.f());
            if (downloadInfo == null) {
                return;
            }
            downloadInfo.setSpeed(0L);
            // A stop that follows a low-space start is reported as ERROR rather than STOPPED.
            if (lowSpace) {
                downloadInfo.setState(DownloadSource.ERROR);
            } else {
                downloadInfo.setState(DownloadSource.STOPPED);
            }
            DownloadManager2.notifyInfoUpdated(downloadInfo);
        }
    }

    @Override
    public void a(lo.b_2 task, Throwable e) {
        DownloadInfo downloadInfo = infos.get(task.f());
        if (downloadInfo == null) {
            return;
        }
        Logger2.d("Log_download", "onFailure = " + downloadInfo.getVideoName() + " message = " + e);
        synchronized (DownloadStateListener.class) {
            downloadInfo.setSpeed(0L);
            // When NetworkUtils reports category "0", the failure is recorded as STOPPED and any
            // non-APK item is flagged to resume later. Any other category records ERROR.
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
            DownloadManager2.notifyStateChanged(downloadInfo);
        }
    }

    public void addTask(String taskId, DownloadInfo downloadInfo) {
        infos.put(taskId, downloadInfo);
    }
}
