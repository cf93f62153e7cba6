/*
 * Connects analytics listeners and event logging to a connector that arrives later through a
 * Deferred. With the one-argument constructor, events first go to a NoOpEventLogger and listeners
 * to a DefaultSubscriber, while each listener is also kept in pendingListeners. When the deferred
 * delivers the connector, onAnalyticsAvailable registers a ConnectorListener. If that succeeds, it
 * moves the kept listeners into a BufferingLogger and swaps in a TimeoutEventLogger. Callers get
 * an EventLogger and a Subscriber as method references, so they follow the swap without being
 * handed new objects.
 */
package analytics.bridge;

import android.os.Bundle;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import deferred.Deferred;
import deferred.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crash.CrashLogger;

import connector.AnalyticsConnector;

import logging.BufferingLogger;
import logging.ConnectorLogger;
import logging.EventLogger;
import logging.NoOpEventLogger;
import logging.TimeoutEventLogger;

import subscription.AnalyticsListener;
import subscription.DefaultSubscriber;
import subscription.Subscriber;

public class AnalyticsBridge {

    private final Deferred<AnalyticsConnector> analyticsConnectorDeferred;
    /**
     * Listeners registered before the swap; read and written only while holding this object's
     * lock.
     */
    @GuardedBy("this")
    private final List<AnalyticsListener> pendingListeners;
    /**
     * Volatile because the swap in onAnalyticsAvailable may run on a different thread from the
     * callers of logEvent and registerListener.
     */
    private volatile EventLogger eventLogger;
    private volatile Subscriber subscriber;

    public AnalyticsBridge(Deferred<AnalyticsConnector> deferredAnalytics) {
        this(deferredAnalytics, new DefaultSubscriber(), new NoOpEventLogger());
    }

    private void registerListener(AnalyticsListener listener) {
        synchronized (this) {
            // Listeners are kept only while the subscriber is a DefaultSubscriber, so they can be
            // re-subscribed to the BufferingLogger later; the shared lock keeps this check from
            // interleaving with the swap.
            if (subscriber instanceof DefaultSubscriber) {
                // Keep the listener to hand over once the connector is available.
                pendingListeners.add(listener);
            }
            // The current subscriber still gets the listener at once, whether or not it was also
            // kept.
            subscriber.subscribe(listener);
        }
    }

    /**
     * Runs when the deferred delivers the connector, on whatever thread the deferred uses.
     */
    private void onAnalyticsAvailable(Provider<AnalyticsConnector> provider) {
        CrashLogger.getLogger().debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = provider.get();
        ConnectorLogger connectorLogger = new ConnectorLogger(analyticsConnector);
        ConnectorListener connectorListener = new ConnectorListener();
        // A null registration means neither origin accepted the listener; nothing is swapped, and
        // the earlier subscriber and logger stay in use.
        if (registerCrashlyticsListener(analyticsConnector, connectorListener) != null) {
            CrashLogger.getLogger().debug("Registered Firebase Analytics listener.");
            BufferingLogger bufferingLogger = new BufferingLogger();
            // Wraps the connector logger together with a limit of 500 milliseconds.
            TimeoutEventLogger timeoutEventLogger = new TimeoutEventLogger(
                    connectorLogger,
                    500,
                    TimeUnit.MILLISECONDS
            );
            // The pending listeners are moved and both fields replaced under one lock, so a
            // concurrent registerListener call lands either before the move and is copied, or
            // after the swap.
            synchronized (this) {
                for (AnalyticsListener analyticsListener : pendingListeners) {
                    bufferingLogger.subscribe(analyticsListener);
                }
                connectorListener.setFallbackLogger(bufferingLogger);
                connectorListener.setPrimaryLogger(timeoutEventLogger);
                this.subscriber = bufferingLogger;
                this.eventLogger = timeoutEventLogger;
            }
        } else {
            CrashLogger.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    /**
     * Tries origin "clx" first and then "crash", returning the first non-null registration, or
     * null when both refuse.
     */
    private static AnalyticsConnector.Registration registerCrashlyticsListener(
            @NonNull AnalyticsConnector analyticsConnector,
            @NonNull ConnectorListener connectorListener
    ) {
        // Register with the Crashlytics origin first.
        AnalyticsConnector.Registration handle = analyticsConnector.registerAnalyticsConnectorListener(
                "clx",
                connectorListener
        );
        if (handle != null) {
            return handle;
        }
        CrashLogger.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");
        // Fall back to the "crash" origin.
        handle = analyticsConnector.registerAnalyticsConnectorListener(
                "crash",
                connectorListener
        );
        // Success only through the second origin logs a warning that suggests an update.
        if (handle != null) {
            CrashLogger.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved "
                    + "performance and compatibility with Crashlytics, please update to the latest version.");
        }
        return handle;
    }

    public AnalyticsBridge(Deferred<AnalyticsConnector> analyticsConnector,
            @NonNull Subscriber subscriber, @NonNull EventLogger eventLogger) {
        this.analyticsConnectorDeferred = analyticsConnector;
        this.subscriber = subscriber;
        this.pendingListeners = new ArrayList();
        this.eventLogger = eventLogger;
        // Called last, so every field is set before the deferred can invoke onAnalyticsAvailable.
        subscribeToConnector();
    }

    private void subscribeToConnector() {
        analyticsConnectorDeferred.whenAvailable(this::onAnalyticsAvailable);
    }

    private void logEvent(String eventName, Bundle eventParams) {
        // Reads the volatile field on each call, so each event goes to whichever logger is current
        // at that moment.
        eventLogger.logEvent(eventName, eventParams);
    }

    public EventLogger createEventLogger() {
        // The returned logger forwards through this bridge instead of holding the current logger,
        // so it keeps working after the swap; createSubscriber works the same way.
        return this::logEvent;
    }

    public Subscriber createSubscriber() {
        return this::registerListener;
    }
}
