/*
 * Keeps the download display of one bound audio item in step with DownloadManager. bind()
 * refreshes from a manager lookup, while EventBus DownloadRequest events for the same audio id
 * refresh from the event's record. Both paths go through the controller's refreshDownloadState and
 * then call the subclass hook that matches the resulting state code.
 */
package audiodownload;

import android.text.TextUtils;
import android.view.View;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;

import download.DownloadRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.install.Unregistrable;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 监听当前下载信息,并刷新状态
 */
public abstract class AudioDownloadStateHandler implements Unregistrable {

    protected AudioItem item;

    /**
     * Registers with EventBus before initView, which runs inside this constructor and so before
     * any subclass field initializers. Callers must call unregister() when the view goes away to
     * drop the registration.
     */
    public AudioDownloadStateHandler(View view) {
        EventBus.getDefault().register(this);
        initView(view);
    }

    /**
     * The refresh updates the item's code and info first, so each hook receives the newly mapped
     * DownloadInfo.
     */
    private void dispatchState(AudioItem downloadItem, boolean isEvent) {
        if (downloadItem == null) {
            return;
        }
        AudioDownloadProvider.getController().refreshDownloadState(downloadItem, isEvent);
        int downloadState = downloadItem.getAudioDownloadState();
        switch (downloadState) {
            case 0:
                onNotDownloaded();
                break;
            case 1:
                onWaiting(downloadItem.getDownloadInfo(), isEvent);
                break;
            case 2://下载中
                onStarted(downloadItem.getDownloadInfo(), isEvent);
                break;
            case 3:
                onStopped(downloadItem.getDownloadInfo(), isEvent);
                break;
            case 5://下载成功
                onFinished(downloadItem.getDownloadInfo(), isEvent);
                break;
            case 4://下载失败
                onError(downloadItem.getDownloadInfo(), isEvent);
                break;
        }
    }

    public void bind(AudioItem downloadItem) {
        item = downloadItem;
        dispatchState(downloadItem, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadRequest downloadRequest) {
        // Only audio events whose id string equals the bound item's id are handled. The event's
        // record is stored on the item so that the isEvent refresh uses it rather than a new
        // lookup.
        if (downloadRequest != null && downloadRequest.info != null && downloadRequest.info.getType() == DownloadInfo.MediaType2.AUDIO) {
            if (item != null && !TextUtils.isEmpty(item.getAudioID() + "") && (item.getAudioID() + "").equals(downloadRequest.info.getAudioId())) {
                item.setDownloadInfo(downloadRequest.info);
                dispatchState(item, true);
            }
        }
    }

    protected abstract void initView(View itemView);

    protected abstract void onStarted(DownloadInfo info, boolean isEvent);

    protected abstract void onError(DownloadInfo info, boolean isEvent);

    protected abstract void onFinished(DownloadInfo info, boolean isEvent);

    protected abstract void onStopped(DownloadInfo info, boolean isEvent);

    protected abstract void onWaiting(DownloadInfo info, boolean isEvent);

    protected abstract void onNotDownloaded();

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
