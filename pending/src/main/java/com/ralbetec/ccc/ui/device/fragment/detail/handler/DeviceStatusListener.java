/*
 * Ties one SVGAView to an online flag, both fixed at construction. On playback start it registers
 * itself through PlaybackListeners. On stop it passes the view and the flag to
 * PlayInfoBinder.stopOrResetFor.
 */
package com.ralbetec.ccc.ui.device.fragment.detail.handler;

import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

/**
 * Forwards playback callbacks for the device status SVGA view.
 */

public final class DeviceStatusListener implements PlaybackListener {

    public final SVGAView svgaView;
    public final boolean online;

    public DeviceStatusListener(SVGAView w, boolean online) {
        this.svgaView = w;
        this.online = online;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }


    @Override
    public final void onPlaybackStop() {
        DeviceStatusInfoHandler.SvgaStatus.PlayInfoBinder.stopOrResetFor(svgaView, online);
    }
}
