/*
 * Drives Bluetooth network setup of a device. The scanner side is configured with a service ID, a
 * name prefix, a condition and a result handler. The SelsariaManager side connects to a chosen
 * BluetoothDevice with a PlanCode, starts security negotiation, requests scan and configuration
 * data, sends Wi-Fi settings and posts a user-binding record. Each method passes straight through
 * to one of the two objects, and replies reach callbacks added with registerSelsariaListener.
 * Teardown stops scanning and, unless noSendDisconnect(true) was called, disconnects before
 * releasing the client.
 */
package com.ralbetec.ccc.ui.viewmodel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.ccc.protocol.BleSelsariaManager;
import com.ralbetec.ccc.protocol.BluetoothCondition;
import com.ralbetec.ccc.protocol.bean.BindUserInfo;
import com.ralbetec.ccc.ui.base.model.BaseViewModel;

import app.mqtt.manager.MqttManager;

import app.selsaria.SelsariaCallback;
import app.selsaria.SelsariaManager;
import app.selsaria.SelsariaResponseHandler;

import app.device2.DeviceInfo2;
import app.device2.TimeUtils2;

import app.keys.JsonUtils;

import app.utils.PlatformHelper;

import selsaria.espressif.plan.PlanCode;

import logging.Logger2;

import java.nio.charset.StandardCharsets;

/**
 * Holds one BLE scanner and one SelsariaClient for a network-configuration session. Both are created
 * in the constructor and released in onCleared.
 */
public class SelsariaConfigViewModel extends BaseViewModel {
    /**
     * true の場合、onCleared で Selsaria 接続を切断しない
     */
    private boolean mNeedSendDisConnect;
    private BleSelsariaManager mBluetoothScanner;
    private SelsariaManager mSelsaria;

    public SelsariaConfigViewModel(Context applicationContext, LifecycleOwner viewLifecycleOwner) {
        super(applicationContext, viewLifecycleOwner);
        if (mBluetoothScanner == null) {
            mBluetoothScanner = new BleSelsariaManager();
        }
        if (mSelsaria == null) {
            mSelsaria = new SelsariaManager(applicationContext);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The scan is cancelled even when the Selsaria link is kept open.
        if (mBluetoothScanner != null) {
            mBluetoothScanner.cancelScan();
        }
        if (mSelsaria != null) {
            // disconnect is called before release, and release runs even when the link is kept
            // open.
            if (!mNeedSendDisConnect) {
                mSelsaria.disconnect();
            }
            mSelsaria.release();
        }
    }

    /**
     * Serializes a BindUserInfo built from the current time in milliseconds as a decimal string,
     * the app version name, the given user ID, the DeviceInfo2 device code, the platform mode code
     * and the MQTT channel. It logs the JSON, then posts it as UTF-8 bytes over the Selsaria link.
     */
    public void sendBindUserInfo(String userID) {
        String appVersionName = AppUtils.getAppVersionName();
        String lastTimeMs = String.valueOf(TimeUtils2.getTimeMillis());
        int modeCode = PlatformHelper.INSTANCE.getModeCode(getApplication());
        String createUser = JsonUtils.toJson(new BindUserInfo(lastTimeMs, appVersionName, userID, DeviceInfo2.getDeviceCode(), modeCode, MqttManager.getInstance().getChannel()));
        byte[] bind = createUser.getBytes(StandardCharsets.UTF_8);
        Logger2.tag("selsaria").log("Send bind user info:" + createUser);
        mSelsaria.postData(bind);
    }


    public void configWifi(String ssid, String password, String productID) {
        mSelsaria.configureWifi(ssid, password, productID);
    }

    public void connect(BluetoothDevice device, PlanCode plan) {
        mSelsaria.connect(device, plan);
    }

    public void disconnect() {
        mSelsaria.disconnect();
    }

    public void initFilter(String serviceID) {
        mBluetoothScanner.setServiceId(serviceID);
    }

    /**
     * Answers from SelsariaManager.hasPlan, so it reports whether the client holds a plan.
     */
    public boolean isConnected() {
        return mSelsaria.hasPlan();
    }

    public void negotiateSecurity() {
        mSelsaria.startNegotiation();
    }

    /**
     * Passing true keeps the Selsaria link open when the view model is cleared. Passing false
     * restores the disconnect.
     */
    public void noSendDisconnect(boolean isSend) {
        mNeedSendDisConnect = isSend;
    }

    /**
     * Forwards to requestScan on the Selsaria client, not to the Bluetooth scanner.
     */
    public void queryDeviceStatus() {
        mSelsaria.requestScan();
    }

    /**
     * Forwards to requestConfigure on the Selsaria client.
     */
    public void queryWifiList() {
        mSelsaria.requestConfigure();
    }

    public void registerSelsariaListener(SelsariaCallback callback) {
        mSelsaria.addCallback(callback);
    }

    /**
     * Only sets the scanner's result handler; nothing here starts a scan.
     */
    public void scan(SelsariaResponseHandler handler) {
        mBluetoothScanner.setScanCallback(handler);
    }

    public void setBluetoothCondition(BluetoothCondition condition) {
        mBluetoothScanner.setCondition(condition);
    }

    public void setBluetoothFilter(String deviceNamePrefix) {
        mBluetoothScanner.setDeviceNameFilter(deviceNamePrefix);
    }

    public void stopScan() {
        mBluetoothScanner.cancelScan();
    }

    /**
     * Lint's missing-permission check is silenced here, so callers must hold the needed Bluetooth
     * permission before calling.
     */
    @SuppressLint("MissingPermission")
    public void tryToCloseGatt() {
        mSelsaria.closeGatt();
    }

    /**
     * Pass the same callback object that was given to registerSelsariaListener.
     */
    public void unRegisterSelsariaListener(SelsariaCallback callback) {
        mSelsaria.removeCallback(callback);
    }
}
