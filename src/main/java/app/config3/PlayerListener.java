/*
 * Listener for playback and mute state changes, plus a label with date parts.
 */
package app.config3;

public interface PlayerListener {
    void onPlayChanged(boolean isPlaying);
    void onMuteChanged(boolean isMute);
    void onInfo(String label,String year,String month,String day);
}
