/*
 * Static helpers that each take a SelsariaListener plus the arguments of one listener event. Every
 * body shown is empty, so a call has no effect and never touches the callback.
 */
package app.selsaria;

import java.util.List;

public final class SelsariaCallbacks {

    public static void notifyError(SelsariaListener callback, int status) {

    }

    public static void notifyReady(SelsariaListener callback) {

    }

    public static void notifyConfigured(SelsariaListener callback) {

    }

    public static void notifySecurity(SelsariaListener callback, boolean success) {

    }

    public static void notifyConnected(SelsariaListener callback) {

    }

    public static void notifyCustomData(SelsariaListener callback, boolean success, String data) {

    }

    /**
     * The list is raw here, unlike the List<ScanResultItem> that SelsariaListener.onScanResults
     * takes.
     */
    public static void notifyScanResults(SelsariaListener callback, List scanResults) {

    }

    public static void notifyDataPosted(SelsariaListener callback, boolean success, byte[] data) {

    }

    public static void notifyDeviceStatus(SelsariaListener callback, boolean connected, int status) {

    }

}
