package download;

/**
 * EventBus event: an audio download was saved in the FINISHED state. The setters return the event,
 * so that the poster builds it in one expression.
 */
public class AudioFinishedEvent {
    private String audioId;
    private String audioName;

    public AudioFinishedEvent setAudioId(String audioId) {
        this.audioId = audioId;
        return this;
    }

    public AudioFinishedEvent setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }
}
