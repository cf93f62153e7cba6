package android.support.v4.media;

import com.ralbetec.jalnoren.android.story.picbook.audio.provider.IAudioProvider;
import com.ralbetec.jalnoren.story.provider.AlbumAudioListProvider;

/**
 * Holds the audio list provider that the player's queue is loaded from. A provider calls
 * notify(this) whenever its lists change, and becomes the one the queue reads from.
 */
public final class AudioProvider {

    private static final AudioProvider INSTANCE = new AudioProvider();

    private IAudioProvider provider;

    private AudioProvider() {
    }

    public static AudioProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void notify(IAudioProvider provider) {
        this.provider = provider;
    }

    /** The last provider that notified, or the album audio list provider before any did. */
    public synchronized IAudioProvider getProvider() {
        if (provider == null) {
            provider = new AlbumAudioListProvider();
        }
        return provider;
    }
}
