/*
 * Starts control and returns its PlaybackInterrupter, stops or releases it, and accepts an
 * InterruptListener.
 */
package player.control;

/** @noinspection JavadocBlankLines*/
public interface PlayerController {
    void setInterruptListener(InterruptListener listener);

    void stop();

    void release();

    PlaybackInterrupter start();
}
