package app.model2;

/**
 * Posted on the event bus when the current audio changes; subscribers read the new audio from the
 * player.
 */
public class AudioChangedEvent {
}
