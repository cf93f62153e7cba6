/*
 * Runs a low-latency Android BLE scan with one match-all filter and applies the name and service
 * filters in code. Every single or batched result goes to a new thread. That thread drops the
 * result if scanning has stopped, if the resolved name is empty or lacks the prefix, if there is
 * no scan record, or if a required service UUID is not advertised. Results that pass reach
 * callback.onPacket as ScanDeviceInfo. Start and stop failures are reported through onScanFailed,
 * which passes the code to callback.onResult.
 */
package com.ralbetec.ccc.protocol;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import logging.Logger2;
import scan.ScanDeviceInfo;

import java.util.Collections;
import java.util.List;

/**
 * Bluetooth device scanner implementation
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("MissingPermission")
public class BleScanner extends BaseBleScanner {
    private final ScanSettings scanSettings;
    private List<ScanFilter> scanFilters;
    private BluetoothLeScanner leScanner;
    private ParcelUuid serviceParcelUuid;
    /**
     * A single instance is passed to both startScan and stopScan, so the platform can match the
     * stop to the running scan.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            if (!scanning) {
                return;
            }
            // One thread per batch keeps the work off the callback thread; results from separate
            // threads may reach the handler in any order.
            new Thread(() -> {
                for (ScanResult result : results) {
                    processResult(result);
                }
            }).start();

        }

        @Override
        public void onScanFailed(int errorCode) {
            if (callback != null) {
                callback.onResult(errorCode);
            }
        }

        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            if (!scanning) {
                return;
            }
            new Thread(() -> processResult(result)).start();

        }

        private void processResult(ScanResult result) {
            // Checked again because stopScan2 may clear the flag after the thread was started.
            if (!scanning) {
                return;
            }
            String deviceName = resolveDeviceName(result, nameFilter);
            if (TextUtils.isEmpty(deviceName)) {
                return;
            }

            // Needed because resolveDeviceName can fall back to a cached name without the prefix.
            // Example: filter "AB", advertised "X1", cached "Y" resolves to "Y", which is rejected
            // here.
            if (!TextUtils.isEmpty(nameFilter) && !deviceName.startsWith(nameFilter)){//检查前缀
                return;
            }

            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                Logger2.warn("Scan record is null");
                return;
            }
            List<ParcelUuid> serviceUuids = scanRecord.getServiceUuids();
            // Set only after setServiceUuid parsed a valid UUID; until then any advertised
            // services pass.
            if (serviceParcelUuid != null) {
                if (serviceUuids == null) {
                    Logger2.warn("Service uuid is null");
                    return;
                }
                if (!serviceUuids.contains(serviceParcelUuid)) {
                    Logger2.warn("Service uuid is illegal");
                    return;
                }
            }
            BluetoothDevice device = result.getDevice();
            String mac = device.getAddress();
            int rssi = result.getRssi();
            Logger2.tag("selsaria").log("Scan device [mac=%s, deviceName=%s, filter=%s]", mac,
                    TextUtils.isEmpty(deviceName) ? "null" : deviceName, nameFilter);
            if (callback != null) {
                callback.onPacket(new ScanDeviceInfo(device, deviceName, mac, rssi));
            }
        }
    };

    public BleScanner() {
        scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        // Build without any filters
        ScanFilter scanFilter = new ScanFilter.Builder().build();
        // A filter built with no criteria matches every device, so all narrowing happens in
        // processResult.
        scanFilters = Collections.singletonList(scanFilter);
    }

    private BluetoothLeScanner getLeScanner() {
        if (leScanner == null) {
            // If this returns null, for example with Bluetooth switched off, startScan2 throws and
            // the failure path reports an internal error.
            leScanner = getBluetoothAdapter().getBluetoothLeScanner();
        }
        return leScanner;
    }

    @Override
    public void setServiceUuid(String serviceUuid) {
        super.setServiceUuid(serviceUuid);
        // An empty or invalid string leaves the base field as it was, so the previous parcel UUID
        // is kept.
        if (this.serviceUuid == null) {
            return;
        }
        serviceParcelUuid = new ParcelUuid(this.serviceUuid);
    }

    @Override
    public void startScan2() {
        try {
            getLeScanner().startScan(scanFilters, scanSettings, scanCallback);
            // Set only after startScan returns normally, so a failed start leaves isScanning false
            // and no timeout is armed.
            scanning = true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start is reported like a platform failure, so the caller ends its scan.
            scanCallback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    @Override
    public void stopScan2() {
        if (!scanning) {
            return;
        }
        // Cleared before stopping so results still in flight are dropped by processResult.
        scanning = false;
        if (getLeScanner() == null){
            return;
        }
        // Actually stop scan
        try {
            getLeScanner().stopScan(scanCallback);
            Logger2.tag("selsaria").log("Stop scan ble");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // This reaches the manager's onResult, whose cancelScan calls back into here and
            // returns at once because the flag is already false.
            scanCallback.onScanFailed(0);
        }
    }
}
