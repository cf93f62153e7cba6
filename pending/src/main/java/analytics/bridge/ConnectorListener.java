/*
 * Holds a primary and a fallback AnalyticsLogger, which AnalyticsBridge sets after it has
 * registered this listener with the connector.
 */
package analytics.bridge;

import androidx.annotation.Nullable;

import connector.AnalyticsConnector;

import logging.AnalyticsLogger;

class ConnectorListener implements AnalyticsConnector.Listener {

    private AnalyticsLogger fallbackLogger;
    private AnalyticsLogger primaryLogger;

    public void setFallbackLogger(@Nullable AnalyticsLogger bufferingLogger) {
        this.fallbackLogger = bufferingLogger;
    }

    public void setPrimaryLogger(@Nullable AnalyticsLogger delegateLogger) {
        this.primaryLogger = delegateLogger;
    }
}
