/*
 * Binds one list row to the download task of one audio. The constructor builds the views through
 * initView and subscribes this object to the event bus. setAudioInfo draws the row from the task
 * stored in the audio, and later bus events for the same audio id replace that task and draw it
 * again. Both paths go through dispatch, which picks the state hook. unregister has to be called
 * to end the subscription.
 */
package com.ralbetec.jalnoren.core.service.audio.download;

import android.view.View;

import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.service.apk.DownloadObserver;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list row that shows the download task of one audio: it takes the download events of that audio
 * from the event bus and hands the task to the callback of its state.
 */
public abstract class AudioDownloadHolder implements DownloadObserver {

    private AudioInfo audioInfo;

    /**
     * initView runs inside this constructor, before the subclass's own field initializers and
     * constructor body.
     */
    public AudioDownloadHolder(View view) {
        initView(view);
        EventBus.getDefault().register(this);
    }

    /** The row now shows this audio: it is drawn at once from the task the audio holds. */
    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        // onReset clears the previous audio's look first, so a null audio, or an audio with no
        // task, leaves the row reset and calls no state hook.
        onReset();
        dispatch(audioInfo == null ? null : audioInfo.getDownloadInfo(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        DownloadInfo info = event.downloadInfo;
        // Events for other audios, events without a task and removal events are ignored. Ids are
        // compared as strings, so audio id 42 matches a task whose audio id is "42".
        if (audioInfo == null || info == null || event.removed
                || !String.valueOf(audioInfo.getId()).equals(info.getAudioId())) {
            return;
        }
        // The audio keeps the newest task, so a later setAudioInfo with the same object draws from
        // it.
        audioInfo.setDownloadInfo(info);
        dispatch(info, true);
    }

    private void dispatch(DownloadInfo info, boolean isCurrent) {
        if (info == null) {
            return;
        }
        DownloadState state = info.getState();
        if (state == DownloadState.FINISHED) {
            onFinished(info, isCurrent);
        } else if (state == DownloadState.ERROR) {
            onError(info, isCurrent);
        } else if (state == DownloadState.STARTED) {
            onStarted(info, isCurrent);
        } else if (state == DownloadState.WAITING) {
            onWaiting(info, isCurrent);
        } else {
            onStopped(info, isCurrent);
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    protected abstract void onReset();

    protected abstract void initView(View view);

    protected abstract void onFinished(DownloadInfo downloadInfo, boolean isCurrent);

    protected abstract void onError(DownloadInfo downloadInfo, boolean isCurrent);

    protected abstract void onStopped(DownloadInfo downloadInfo, boolean isCurrent);

    protected abstract void onStarted(DownloadInfo downloadInfo, boolean isCurrent);

    protected abstract void onWaiting(DownloadInfo downloadInfo, boolean isCurrent);
}
