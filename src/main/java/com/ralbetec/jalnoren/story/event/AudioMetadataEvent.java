/*
 * Carries the detail of the newly playing audio to subscribers of the event bus.
 */
package com.ralbetec.jalnoren.story.event;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

/** Posted when the playing audio changes. */
public class AudioMetadataEvent {

    public final AudioDetailBean audioDetailBean;

    public AudioMetadataEvent(AudioDetailBean audioDetailBean) {
        this.audioDetailBean = audioDetailBean;
    }
}
