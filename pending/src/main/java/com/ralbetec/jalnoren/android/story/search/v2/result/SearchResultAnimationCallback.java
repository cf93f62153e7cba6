/*
 * Reacts to playback events for a search result: when playback starts it registers itself through
 * PlaybackListeners, and when playback stops it hands its fragment, SVGA view and activator to
 * SearchResultFragment.startPlayingAnim.
 */
package com.ralbetec.jalnoren.android.story.search.v2.result;

import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchActivator;
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import app.playback.PlaybackListeners;
import app.playback.PlaybackListener;

public final class SearchResultAnimationCallback implements PlaybackListener {

    public final SearchResultFragment fragment;

    public final SVGAView svgaView;

    public final SearchActivator activator;

    /**
     * The three references are set once and never changed, so every stop event reuses the same
     * targets.
     */
    public SearchResultAnimationCallback(SearchResultFragment f, SVGAView s, SearchActivator a) {
        fragment = f;
        svgaView = s;
        activator = a;
    }

    @Override
    public void onPlaybackStart() {
        PlaybackListeners.attachListener(this);
    }

    @Override
    public final void onPlaybackStop() {
        SearchResultFragment.startPlayingAnim(fragment, svgaView, activator);
    }
}
