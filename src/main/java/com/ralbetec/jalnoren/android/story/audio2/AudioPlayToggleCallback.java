/*
 * Playback listener that re-registers itself on start and, on stop, sets the progress of its SVGA
 * view through AudioPlayFragmentV2.setSvgaProgress.
 */
package com.ralbetec.jalnoren.android.story.audio2;

import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

public final class AudioPlayToggleCallback implements PlaybackListener {
    public final SVGAView svgaView;
    public final boolean visible;

    public AudioPlayToggleCallback(SVGAView svgaView, boolean visible) {
        this.svgaView = svgaView;
        this.visible = visible;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        // The visible flag is fixed at construction, so every stop applies the same value; a
        // different value needs a new callback.
        AudioPlayFragmentV2.setSvgaProgress(svgaView, visible);
    }
}
