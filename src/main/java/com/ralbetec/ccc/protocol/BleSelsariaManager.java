/*
 * Wraps a BleScanner with an optional BluetoothCondition precheck and a 30-second timeout on the
 * main thread. setScanCallback stores the consumer and then either runs the condition or starts at
 * once, so filters and the service id must be set before it. onResult(true) starts the scan unless
 * one is running and arms the timeout only if the scanner reports scanning. Scanner packets are
 * passed on, and a scanner status is passed on before the scan is cancelled.
 */
package com.ralbetec.ccc.protocol;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import app.selsaria.SelsariaResponseHandler;
import logging.Logger2;
import scan.ScanDeviceInfo;

/**
 * Device bluetooth scanner implementation
 */
@SuppressLint("MissingPermission")
public class BleSelsariaManager implements BluetoothCondition.ConditionCallback {
    private final BaseBleScanner mScanner;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper, so the timeout and its cleanup run on the UI thread.
     */
    private final Runnable timeoutTask = () -> onScanTimeout();
    private BluetoothCondition mCondition;
    private SelsariaResponseHandler mCallback;

    public BleSelsariaManager() {
        mScanner = new BleScanner();
        mScanner.setCallback(new SelsariaResponseHandler() {
            @Override
            public void onResult(int status) {
                if (mCallback != null) {
                    mCallback.onResult(status);
                }
                // Any status from the scanner ends the scan and clears the pending timeout.
                cancelScan();
            }

            @Override
            public void onPacket(ScanDeviceInfo scanDeviceInfo) {
                if (mCallback != null) {
                    mCallback.onPacket(scanDeviceInfo);
                }
            }
        });
    }

    private void onScanTimeout() {
        // Removes every pending message on this handler, not just this task. After the scan stops,
        // the consumer is notified through onStart.
        mainHandler.removeCallbacksAndMessages(null);
        stopScan();
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    /**
     * Start scan once the bluetooth condition check has passed
     *
     * @param success true if the condition is satisfied
     */
    @Override
    public void onResult(boolean success) {
        if (!success) {
            return;
        }
        if (mScanner.isScanning()) {
            Logger2.tag("selsaria").log("bluetooth is scanning");
            return;
        }
        Logger2.tag("selsaria").log("Start scan ble");
        try {
            mScanner.startScan2();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clears any earlier timeout before a new one is armed, so at most one is pending. A
            // failed start arms none.
            mainHandler.removeCallbacksAndMessages(null);
            if (mScanner.isScanning()) {
                // 30 * 1000 ms gives a 30-second limit.
                mainHandler.postDelayed(timeoutTask, 30 * 1000);
            }
        }
    }


    /**
     * Cancel scan
     */
    public void cancelScan() {
        mainHandler.removeCallbacksAndMessages(null);
        stopScan();
    }

    /**
     * Set the callback of scan result
     *
     * @param callback scan result callback
     */
    public void setScanCallback(SelsariaResponseHandler callback) {
        mCallback = callback;
        // The null value has already been stored when this throws.
        if (mCallback == null) {
            throw new IllegalStateException("BleScanCallback must be set");
        }
        if (mCondition != null) {
            // The condition reports back through onResult(boolean); a false result never starts a
            // scan.
            mCondition.start(this);
        } else {
            onResult(true);
        }
    }

    /**
     * Set the scan condition
     *
     * @param condition scan condition
     */
    public void setCondition(BluetoothCondition condition) {
        mCondition = condition;
    }

    /**
     * Set scan device name filter
     *
     * @param nameFilter name
     */
    public void setDeviceNameFilter(String nameFilter) {
        mScanner.setNameFilter(nameFilter);
    }

    /**
     * Set scan device serviceId filter
     *
     * @param serviceId service uuid
     */
    public void setServiceId(String serviceId) {
        mScanner.setServiceUuid(serviceId);
    }

    /**
     * Stop scan
     */
    public void stopScan() {
        mScanner.stopScan2();
    }
}
