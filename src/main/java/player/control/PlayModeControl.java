/*
 * Switches between the audio and video PlayControl passed to initModeControl, reports the active
 * mode, and exposes the current control and each of the two.
 */
package player.control;

/** @noinspection JavadocBlankLines*/
public interface PlayModeControl {
    void change2AudioMode();

    void change2VideoMode();

    boolean isAudioMode();

    boolean isVideoMode();

    PlayControl getCurrentPlayControl();

    int getPlayMode();

    void initModeControl(PlayControl audio, PlayControl video);

    PlayControl getAudioPlayControl();

    PlayControl getVideoPlayControl();
}
