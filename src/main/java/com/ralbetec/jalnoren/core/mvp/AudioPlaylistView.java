package com.ralbetec.jalnoren.core.mvp;

/**
 * View of the pages that list audios and albums to play.
 */
public interface AudioPlaylistView extends MvpView {
}
