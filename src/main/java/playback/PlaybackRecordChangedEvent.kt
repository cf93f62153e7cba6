package playback

/** EventBus event: the play records (recently played list) changed. */
class PlaybackRecordChangedEvent
