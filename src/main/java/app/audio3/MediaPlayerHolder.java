/*
 * Holds one static player; release stops, frees and clears it, and does nothing if none is held.
 */
package app.audio3;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    private static MediaPlayer mediaPlayer;

    public static void release(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
