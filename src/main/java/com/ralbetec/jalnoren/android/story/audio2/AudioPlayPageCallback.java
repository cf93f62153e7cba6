/*
 * Playback listener tied to one AudioPlayFragmentV2: it re-registers itself on start, and on stop
 * it asks the fragment, through a static method, to refresh its collect state.
 */
package com.ralbetec.jalnoren.android.story.audio2;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

public final class AudioPlayPageCallback implements PlaybackListener {
    public final AudioPlayFragmentV2 fragment;

    public AudioPlayPageCallback(AudioPlayFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        AudioPlayFragmentV2.refreshCollectStateExternal(fragment);
    }
}
