package com.ralbetec.jalnoren.android.audio.player;

import android.content.Context;

import app.audio4.AudioPlayer;

/**
 * The sleep lock screen's sound: the night or the daytime sleep prompt, an asset named after its type,
 * played by the app's sound player (which plays nothing while voice prompts are off).
 */
public final class SleepAudioManager {

    public enum SleepType {
        SLEEP_NIGHT("sleep_night.mp3"),
        SLEEP_DAY("sleep_day.mp3");

        private final String asset;

        SleepType(String asset) {
            this.asset = asset;
        }
    }

    private SleepAudioManager() {
    }

    public static void play(Context context, SleepType type) {
        AudioPlayer.play(context, type.asset);
    }

    public static void stop() {
        AudioPlayer.stop();
    }
}
