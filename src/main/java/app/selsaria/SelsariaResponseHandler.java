/*
 * Abstract handler with an optional onStart hook and required result-code and per-device packet
 * callbacks.
 */
package app.selsaria;

import scan.ScanDeviceInfo;

public abstract class SelsariaResponseHandler {

    public void onStart() {}

    public abstract void onResult(int code);

    public abstract void onPacket(ScanDeviceInfo info);
}
