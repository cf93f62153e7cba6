/*
 * Playback listener for the mini player bar: it re-registers itself with PlaybackListeners on
 * start, and on stop it hands its SVGA view to MiniBarPlayerFragment.stopSvga.
 */
package com.ralbetec.jalnoren.android.story.audio.miniplayer;

import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

public final class MiniBarPlayerCallback implements PlaybackListener {
    public final SVGAView svgaView;

    public MiniBarPlayerCallback(SVGAView svgaView) {
        this.svgaView = svgaView;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        MiniBarPlayerFragment.stopSvga(svgaView);
    }
}
