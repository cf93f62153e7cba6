package com.ralbetec.jalnoren.story.event;

import com.ralbetec.jalnoren.story.bean.AlbumInfo;

/**
 * Posted by the album page when its album details came in; refresh tells that the album itself
 * changed, so the pages under it load again.
 */
public class AlbumDetailChangedEvent {

    public final int goType;
    public final AlbumInfo album;
    public final boolean refresh;

    public AlbumDetailChangedEvent(int goType, AlbumInfo album, boolean refresh) {
        this.goType = goType;
        this.album = album;
        this.refresh = refresh;
    }
}
