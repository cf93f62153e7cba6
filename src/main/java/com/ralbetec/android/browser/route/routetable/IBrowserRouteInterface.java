package com.ralbetec.android.browser.route.routetable;

/**
 * What the browser asks of the app it runs in (the app registers one through
 * {@code RouteRequest.setBrowserRouteInterface}).
 */
public interface IBrowserRouteInterface {
    /** Stops the app's audio, as when a browser page closes. */
    void stopAudio();
}
