/*
 * Playback listener tied to one presentation fragment: when playback starts, it registers itself
 * via PlaybackListeners.attachListener, and when playback stops it calls the static
 * startIntroAnimation with that fragment.
 */
package com.ralbetec.ccc.ui.fragment.v2;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

/**
 * 引用 {@link DeviceSelsariaPresentationFragmentV2}
 */
public final class PresentationV2Task implements PlaybackListener {
    public final DeviceSelsariaPresentationFragmentV2 fragment;

    public PresentationV2Task(DeviceSelsariaPresentationFragmentV2 fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        DeviceSelsariaPresentationFragmentV2.startIntroAnimation(fragment);
    }
}
