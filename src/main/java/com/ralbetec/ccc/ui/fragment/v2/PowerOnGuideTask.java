/*
 * Playback listener tied to one power-on guide fragment: when playback starts, it registers itself
 * via PlaybackListeners.attachListener, and when playback stops it calls the static
 * restartAnimation with that fragment.
 */
package com.ralbetec.ccc.ui.fragment.v2;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

/**
 * 引用 {@link DeviceSelsariaPowerOnGuideFragment}
 */
public final class PowerOnGuideTask implements PlaybackListener {
    public final DeviceSelsariaPowerOnGuideFragment fragment;

    public PowerOnGuideTask(DeviceSelsariaPowerOnGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        DeviceSelsariaPowerOnGuideFragment.restartAnimation(fragment);
    }
}
