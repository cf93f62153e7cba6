/*
 * LitePal-persisted row holding a single audio id, saved through its DataSupport base class.
 */
package com.ralbetec.jalnoren.android.audio.bean;

import org.litepal.crud.DataSupport;

public class PrePublishAudio extends DataSupport {

    private long audioId;

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }
}
