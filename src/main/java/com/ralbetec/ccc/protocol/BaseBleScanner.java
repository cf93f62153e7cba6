/*
 * Holds the state shared by BLE scanners: the adapter, a response handler, a scanning flag, an
 * optional service UUID and a device-name prefix filter, which subclasses read while a scan runs.
 * resolveDeviceName picks one name per result, choosing between the device's cached name and the
 * advertised name. Subclasses supply startScan2 and stopScan2, and in BleScanner those two methods
 * set and clear the scanning flag.
 */
package com.ralbetec.ccc.protocol;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import app.selsaria.SelsariaResponseHandler;
import logging.Logger2;

import java.util.UUID;

abstract class BaseBleScanner {
    protected BluetoothAdapter bluetoothAdapter;
    protected SelsariaResponseHandler callback;
    /**
     * Volatile because scan results are checked on worker threads while start and stop run on the
     * caller's thread.
     */
    protected volatile boolean scanning;
    protected UUID serviceUuid;
    protected String nameFilter;

    /**
     * Resolve device name from scan result
     *
     * @param result scan result
     * @param filter name filter
     * @return device name
     */
    @SuppressLint({"MissingPermission"})
    public static String resolveDeviceName(ScanResult result, String filter){
        // With no filter the cached name wins and the advertised name is the fallback. With a
        // filter the advertised name is used only if it has the prefix; otherwise the cached name
        // is returned even if it does not match. Example: filter "AB", advertised "AB12", cached
        // "" gives "AB12"; advertised "X", cached "Y" gives "Y".
        try {
            String name1 = result.getDevice().getName();
            String name2 = TextUtils.isEmpty(name1)?"":name1;
            String name3 = "";
            if (result.getScanRecord() != null) {
                String scanName = result.getScanRecord().getDeviceName();
                name3 = TextUtils.isEmpty(scanName)? "" : scanName;
            }
            if (TextUtils.isEmpty(filter)){//过滤器为空
                if (TextUtils.isEmpty(name2)){
                    return name3;
                }else {
                    return name2;
                }
            }
            //过滤器不为空
            if (name3.startsWith(filter)){
                return name3;
            }else {
                return name2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a null result or device, gives "", which callers treat as no
            // name.
            return "";
        }
    }

    protected BluetoothAdapter getBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            // Fetched on first use only; on a device without Bluetooth this stays null.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return bluetoothAdapter;
    }

    public void setServiceUuid(String serviceUuid) {
        // Empty input, and likewise an unparsable string, leaves any earlier UUID in place.
        if (TextUtils.isEmpty(serviceUuid)) {
            return;
        }
        try {
            this.serviceUuid = UUID.fromString(serviceUuid);
            Logger2.tag("selsaria").log("bt service id:%s",this.serviceUuid);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true scanning is going
     */
    boolean isScanning() {
        return scanning;
    }

    public abstract void startScan2();

    public abstract void stopScan2();

    void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    void setCallback(SelsariaResponseHandler callback) {
        this.callback = callback;
    }
}
