/*
 * Supplies a PlaybackController built by PlaybackControllerFactory.create from an AudioDownloader.
 * get resolves the downloader from its provider on each call. The result passes through
 * Preconditions.checkNotNull with a message that forbids null.
 */
package scheduling;

import download.AudioDownloader;
import upload.PlaybackController;

import app.account.Factory;
import app.account.Preconditions;

import javax.inject.Provider;

public final class SchedulerModule implements Factory<PlaybackController> {

    private final Provider<AudioDownloader> audioDownloaderProvider;

    public SchedulerModule(Provider<AudioDownloader> audioDownloaderProvider) {
        this.audioDownloaderProvider = audioDownloaderProvider;
    }

    public static PlaybackController provideSchedulerExecutor(AudioDownloader audioDownloader) {
        return Preconditions.checkNotNull(
                PlaybackControllerFactory.create(audioDownloader),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    /**
     * Same as the constructor, offered as a static entry point.
     */
    public static SchedulerModule create(Provider<AudioDownloader> audioDownloaderProvider) {
        return new SchedulerModule(audioDownloaderProvider);
    }

    @Override
    public PlaybackController get() {
        return provideSchedulerExecutor(audioDownloaderProvider.get());
    }
}
