/*
 * Builds DefaultScheduler instances from five providers for dependency injection. get pulls a
 * value from each provider on every call and passes them, in constructor order, to newInstance,
 * which only calls the constructor. create is a static way to build the factory itself. Nothing is
 * cached here, so whether two get calls share dependencies depends on the providers.
 */
package scheduling;

import backends.RecyclerViewDecorator;
import upload.Uploader;
import persistence.DeviceRepository;
import synchronization.AudioSyncHelper;

import app.account.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DefaultSchedulerFactory implements Factory<DefaultScheduler> {

    /**
     * Providers are held instead of values, so each dependency is resolved only when get runs.
     */
    private final Provider<Executor> executorProvider;
    private final Provider<RecyclerViewDecorator> backendRegistryProvider;
    private final Provider<Uploader> uploaderProvider;
    private final Provider<DeviceRepository> eventStoreProvider;
    private final Provider<AudioSyncHelper> workSchedulerProvider;

    public DefaultSchedulerFactory(Provider<Executor> executorProvider,
            Provider<RecyclerViewDecorator> backendRegistryProvider,
            Provider<Uploader> uploaderProvider, Provider<DeviceRepository> eventStoreProvider,
            Provider<AudioSyncHelper> workSchedulerProvider
    ) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.uploaderProvider = uploaderProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerProvider = workSchedulerProvider;
    }

    /**
     * Same as the constructor, offered as a static entry point.
     */
    public static DefaultSchedulerFactory create(
            Provider<Executor> executorProvider,
            Provider<RecyclerViewDecorator> backendRegistryProvider,
            Provider<Uploader> uploaderProvider,
            Provider<DeviceRepository> eventStoreProvider,
            Provider<AudioSyncHelper> workSchedulerProvider
    ) {
        return new DefaultSchedulerFactory(
                executorProvider,
                backendRegistryProvider,
                uploaderProvider,
                eventStoreProvider,
                workSchedulerProvider
        );
    }


    /**
     * Usable without a factory when the five dependencies are already at hand.
     */
    public static DefaultScheduler newInstance(Executor executor,
            RecyclerViewDecorator backendRegistry, Uploader uploader, DeviceRepository eventStore,
            AudioSyncHelper workScheduler) {
        return new DefaultScheduler(executor, backendRegistry, uploader, eventStore, workScheduler);
    }

    @Override
    public DefaultScheduler get() {
        // Argument order must match the DefaultScheduler constructor: executor, backend registry,
        // uploader, event store, work scheduler.
        return newInstance(
                executorProvider.get(),
                backendRegistryProvider.get(),
                uploaderProvider.get(),
                eventStoreProvider.get(),
                workSchedulerProvider.get()
        );
    }
}
