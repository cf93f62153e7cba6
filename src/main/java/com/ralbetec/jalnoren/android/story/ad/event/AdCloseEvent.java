package com.ralbetec.jalnoren.android.story.ad.event;

/** Posted on the event bus when the player's ad of a place was closed. */
public class AdCloseEvent {
    public final int placeId;

    public AdCloseEvent(int placeId) {
        this.placeId = placeId;
    }
}
