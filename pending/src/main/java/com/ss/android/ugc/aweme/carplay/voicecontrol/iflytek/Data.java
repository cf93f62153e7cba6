/*
 * Holds the app and player state sent inside a voice-control message; Gson writes its field names
 * as JSON keys.
 */
package com.ss.android.ugc.aweme.carplay.voicecontrol.iflytek;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.player.state.PlaybackStatus;

import java.io.Serializable;

@Keep
public class Data implements Serializable{
    private String activeStatus;
    private String sceneStatus;

    /**
     * Takes a snapshot at call time: "bg" or "fg" from the app's background flag, and "playing" or
     * "paused" from PlaybackStatus.
     */
    public static Data buildData(){
        Data data = new Data();
        data.setActiveStatus(AwemeApplication.getInstance().isAppBackground() ? "bg":"fg");
        PlaybackStatus playbackStatus = PlaybackStatus.instance;
        data.setSceneStatus(PlaybackStatus.isPlaying()?"playing":"paused");
        return data;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getSceneStatus() {
        return sceneStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }
}
