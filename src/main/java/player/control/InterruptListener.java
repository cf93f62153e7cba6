/*
 * Receives the PlaybackInterrupter involved when playback is interrupted.
 */
package player.control;

public interface InterruptListener {
    void interrupt(PlaybackInterrupter interrupter);
}
