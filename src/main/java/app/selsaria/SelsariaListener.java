/*
 * Events of the Bluetooth provisioning flow: connection, security negotiation, configuration,
 * device lists, posted data, device status, adapter on/off, disconnects and custom text.
 */
package app.selsaria;

import android.bluetooth.BluetoothGatt;

import java.util.List;

import blemodel.ScanResultItem;

/**
 * SelsariaManager delivers every method here on the main thread, through its main-looper handler.
 */
public interface SelsariaListener {

    void onConnected();

    void onSecurity(boolean success);

    void onConfigured();

    void onScanResults(List<ScanResultItem> scanResults);

    void onError(int status);

    void onDataPosted(boolean success, byte[] data);

    void onReady();

    void onDeviceStatus(boolean connected, int status);

    void onAdapterState(boolean enabled);

    /**
     * From SelsariaManager, gatt has already been closed when this arrives.
     */
    void onDisconnected(BluetoothGatt gatt, int status, int newState);

    void onCustomData(boolean success, String data);
}
