/*
 * Tracks whether playback was interrupted and how many times, triggers an interruption, and takes
 * an integer interruption type.
 */
package player.control;

/** @noinspection JavadocBlankLines*/
public interface PlaybackInterrupter {
    boolean isInterrupted();

    int getInterruptCount();

    void interrupt();

    void setInterruptType(int type);
}
