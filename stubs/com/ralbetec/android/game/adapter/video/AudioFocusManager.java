/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: asks the system for audio focus while the page plays a sound, and gives it back.
 */
package com.ralbetec.android.game.adapter.video;

import android.content.Context;
import android.media.AudioManager;

import com.ralbetec.android.base.AppContextHolder;

public class AudioFocusManager {

    private AudioManager.OnAudioFocusChangeListener listener;

    public boolean requestTheAudioFocus(AudioManager.OnAudioFocusChangeListener focusListener) {
        listener = focusListener != null ? focusListener : change -> { };
        return audioManager().requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void releaseTheAudioFocus() {
        if (listener != null) {
            audioManager().abandonAudioFocus(listener);
            listener = null;
        }
    }

    private static AudioManager audioManager() {
        return (AudioManager) AppContextHolder.getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
