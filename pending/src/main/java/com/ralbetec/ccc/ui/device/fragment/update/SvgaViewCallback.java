/*
 * Forwards playback events for one SVGA view: on start it registers itself through
 * PlaybackListeners, and on stop it hands its view to the update fragment's static stop handler.
 */
package com.ralbetec.ccc.ui.device.fragment.update;

import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

public final class SvgaViewCallback implements PlaybackListener {

    public final SVGAView svgaView;

    public SvgaViewCallback(SVGAView svgaView) {
        this.svgaView = svgaView;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        DeviceUpdateFragment.onSvgaPlaybackStop(svgaView);
    }
}
