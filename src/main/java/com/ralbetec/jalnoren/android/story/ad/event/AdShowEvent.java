package com.ralbetec.jalnoren.android.story.ad.event;

/** Posted on the event bus when the player's ad of a place was shown. */
public class AdShowEvent {
    public final int placeId;

    public AdShowEvent(int placeId) {
        this.placeId = placeId;
    }
}
