/*
 * Supplies an Uploader built by DeviceSelectDialog.create from a Context, a DeviceRepository, a
 * PlaybackController and an AudioDownloader. get resolves all four providers on each call and
 * passes them to newInstance. newInstance sends the result through Preconditions.checkNotNull with
 * a message that forbids null. create only wraps the constructor.
 */
package scheduling;

import android.content.Context;

import app.account.Factory;
import app.account.Preconditions;

import javax.inject.Provider;

import upload.PlaybackController;
import upload.Uploader;

import persistence.DeviceRepository;

import download.AudioDownloader;

public final class UploaderModule implements Factory<Uploader> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceRepository> eventStoreProvider;
    /**
     * Field names differ from their types; the constructor and newInstance pair executorProvider
     * with the PlaybackController and workSchedulerProvider with the AudioDownloader.
     */
    private final Provider<PlaybackController> executorProvider;
    private final Provider<AudioDownloader> workSchedulerProvider;

    public UploaderModule(Provider<Context> contextProvider,
            Provider<DeviceRepository> eventStoreProvider,
            Provider<PlaybackController> executorProvider,
            Provider<AudioDownloader> workSchedulerProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.executorProvider = executorProvider;
        this.workSchedulerProvider = workSchedulerProvider;
    }

    public static UploaderModule create(
            Provider<Context> contextProvider,
            Provider<DeviceRepository> eventStoreProvider,
            Provider<PlaybackController> executorProvider,
            Provider<AudioDownloader> workSchedulerProvider
    ) {
        return new UploaderModule(
                contextProvider,
                eventStoreProvider,
                executorProvider,
                workSchedulerProvider
        );
    }

    public static Uploader newInstance(Context context, DeviceRepository eventStore,
            PlaybackController executor, AudioDownloader workScheduler) {
        // No Uploader is cached here; each get calls DeviceSelectDialog.create again.
        return Preconditions.checkNotNull(
                DeviceSelectDialog.create(context, eventStore, executor, workScheduler),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    @Override
    public Uploader get() {
        // Order matters: context, event store, playback controller, downloader, matching the
        // parameters of newInstance.
        return newInstance(
                contextProvider.get(),
                eventStoreProvider.get(),
                executorProvider.get(),
                workSchedulerProvider.get()
        );
    }
}
