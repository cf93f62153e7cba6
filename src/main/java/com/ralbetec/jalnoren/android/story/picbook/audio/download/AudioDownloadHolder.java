/*
 * Subclasses supply the view lookups and one drawing method per download state, and this base
 * class routes each state to one of them. The holder registers with the default EventBus as soon
 * as it is built. It stays registered until unregister, which also calls onRecycle, so the owner
 * has to call unregister when the row goes away. bind sets which audio the holder follows and
 * draws once with changed false; matching events later redraw it with changed true.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.download;

import android.view.View;

import com.ralbetec.jalnoren.android.download.DownloadEvent;
import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps one download item view in step with its picture-book audio's download task: each
 * DownloadEvent of the bound audio redraws the view by the task's state.
 */
public abstract class AudioDownloadHolder implements UpdateListeningHolder {

    protected final View itemView;
    private PicBookAudioInfo audioInfo;

    public AudioDownloadHolder(View itemView) {
        this.itemView = itemView;
        // This runs inside the base constructor, before the subclass's own field initialisers, so
        // subclass code here cannot rely on those fields yet.
        bindViews(itemView);
        EventBus.getDefault().register(this);
    }

    /** Binds the audio and draws its current download state. */
    public void bind(PicBookAudioInfo audioInfo) {
        this.audioInfo = audioInfo;
        show(audioInfo == null ? null : audioInfo.getDownloadInfo(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo info = event.downloadInfo;
        // Events that arrive before any bind, events without a task, and removal events are all
        // ignored.
        if (audioInfo == null || info == null || event.removed) return;
        // Ids are compared as text: audioID 42 matches a task whose getAudioId() is "42".
        if (!String.valueOf(audioInfo.getAudioID()).equals(info.getAudioId())) return;
        // The event's task and state are copied onto the bound audio, so binding the same object
        // again shows the latest state.
        audioInfo.setDownloadInfo(info);
        audioInfo.setState(info.getState());
        show(info, true);
    }

    /** changed is true when an event redraws the view, false on a bind. */
    private void show(DownloadInfo info, boolean changed) {
        // Without a task no show method runs, and the view keeps whatever it last drew.
        if (info == null) {
            return;
        }
        DownloadState state = info.getState();
        if (state == DownloadState.FINISHED) {
            showFinished(info, changed);
        } else if (state == DownloadState.ERROR) {
            showError(info, changed);
        } else if (state == DownloadState.STOPPED) {
            showPaused(info, changed);
        } else if (state == DownloadState.STARTED) {
            showResuming(info, changed);
        } else {
            // Any state other than FINISHED, ERROR, STOPPED and STARTED, including a null state,
            // is drawn as waiting.
            showWaiting(info, changed);
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
        onRecycle();
    }

    protected abstract void bindViews(View view);

    protected abstract void onRecycle();

    protected abstract void showFinished(DownloadInfo downloadInfo, boolean changed);

    protected abstract void showError(DownloadInfo downloadInfo, boolean changed);

    protected abstract void showPaused(DownloadInfo downloadInfo, boolean changed);

    protected abstract void showResuming(DownloadInfo downloadInfo, boolean changed);

    protected abstract void showWaiting(DownloadInfo downloadInfo, boolean changed);
}
