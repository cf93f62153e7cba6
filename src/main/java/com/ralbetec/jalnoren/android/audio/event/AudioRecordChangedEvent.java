package com.ralbetec.jalnoren.android.audio.event;

/**
 * Posted on the event bus when the play records change (an album was played, records were deleted);
 * subscribers read the records again.
 */
public class AudioRecordChangedEvent {
}
