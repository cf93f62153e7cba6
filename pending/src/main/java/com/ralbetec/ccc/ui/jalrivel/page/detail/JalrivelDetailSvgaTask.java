/*
 * Adapts SVGA playback events to the detail fragment: when playback starts, the listener passes
 * itself to PlaybackListeners.attachListener, and when it stops it hands the stored owner and view
 * to JalrivelDetailsFragment.onSvgaPlaybackStop. Both fields are final and set once in the
 * constructor.
 */
package com.ralbetec.ccc.ui.jalrivel.page.detail;

import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

import functions.l_2;

/**
 * 引用 {@link JalrivelDetailsFragment}
 */
public final class JalrivelDetailSvgaTask implements PlaybackListener {
    /**
     * The owning object is passed through unchanged to JalrivelDetailsFragment.onSvgaPlaybackStop
     * together with the view.
     */
    public final l_2 owner;
    public final SVGAView svgaView;

    public JalrivelDetailSvgaTask(l_2 owner, SVGAView svgaView) {
        this.owner = owner;
        this.svgaView = svgaView;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        JalrivelDetailsFragment.onSvgaPlaybackStop(owner, svgaView);
    }
}
