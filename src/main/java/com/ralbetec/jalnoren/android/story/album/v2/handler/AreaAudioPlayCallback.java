/*
 * Playback listener that keeps an item handler, an SVGA view and an audio bean together. It
 * re-registers itself through PlaybackListeners when playback starts, and when playback stops it
 * passes all three to the handler's static play-animation method.
 */
package com.ralbetec.jalnoren.android.story.album.v2.handler;

import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3;
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListener;
import app.playback.PlaybackListeners;

public final class AreaAudioPlayCallback implements PlaybackListener {
    public final AreaAudioInfoItemHandler handler;
    public final SVGAView svgaView;
    public final AudioBeanV3 audioBean;

    public AreaAudioPlayCallback(AreaAudioInfoItemHandler handler, SVGAView svgaView, AudioBeanV3 audioBean) {
        this.handler = handler;
        this.svgaView = svgaView;
        this.audioBean = audioBean;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        // The handler is passed in as an argument because applyPlayAnim is static; the same view
        // and bean given at construction are used on every stop.
        AreaAudioInfoItemHandler.applyPlayAnim(handler, svgaView, audioBean);
    }
}
