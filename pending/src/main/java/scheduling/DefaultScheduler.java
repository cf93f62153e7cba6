/*
 * Schedules transport events off the caller's thread. schedule hands the work to the injected
 * executor, which looks up the backend named by the transport context and lets it decorate the
 * event. Then, inside the work scheduler's critical section, it persists the event and asks the
 * uploader to schedule an upload. The outcome reaches the callback as null on success or as the
 * exception.
 */
package scheduling;

import backends.RecyclerViewDecorator;
import backends.TransportBackend;
import callbacks.ScheduleCallback;
import persistence.DeviceRepository;
import synchronization.AudioSyncHelper;
import transport.EventInternal;
import transport.TransportContext;
import transport.TransportRuntime;
import upload.Uploader;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

public class DefaultScheduler implements Scheduler {

    /**
     * The logger is named after TransportRuntime, not after this class.
     */
    private static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());

    private final Executor executor;
    private final RecyclerViewDecorator backendRegistry;
    private final Uploader uploader;
    private final DeviceRepository eventStore;
    private final AudioSyncHelper workScheduler;

    @Inject
    public DefaultScheduler(Executor executor, RecyclerViewDecorator backendRegistry,
            Uploader uploader, DeviceRepository eventStore, AudioSyncHelper workScheduler) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.uploader = uploader;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    private Object saveAndUpload(TransportContext transportContext, EventInternal eventInternal) {
        // Persisting comes first, so if it throws, the uploader is never asked.
        eventStore.persist(transportContext, eventInternal);
        uploader.schedule(transportContext, 1);
        // The null result is not read by doSchedule.
        return null;
    }

    private void doSchedule(TransportContext transportContext, ScheduleCallback callback,
            EventInternal eventInternal) {
        try {
            TransportBackend backend = backendRegistry.get(transportContext.getBackendName());
            // An unknown backend name ends the work with an IllegalArgumentException passed to the
            // callback; nothing is decorated or stored.
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered",
                        transportContext.getBackendName());
                LOGGER.warning(message);
                callback.onSchedule(new IllegalArgumentException(message));
                return;
            }

            EventInternal transformedEvent = backend.decorate(eventInternal);

            workScheduler.runCriticalSection(() -> saveAndUpload(transportContext, transformedEvent));
            callback.onSchedule(null);
        } catch (Exception ex) {
            LOGGER.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    @Override
    public void schedule(TransportContext transportContext, EventInternal eventInternal,
            ScheduleCallback callback) {
        // Returns at once; the lookup, storage and callback run on whatever thread the executor
        // uses.
        executor.execute(() ->
                doSchedule(transportContext, callback, eventInternal));
    }
}
