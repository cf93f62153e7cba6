/*
 * Event object holding a single device Bluetooth name; @Keep stops shrinkers from removing or
 * renaming it.
 */
package com.ralbetec.ccc.ui.event;

import androidx.annotation.Keep;

@Keep
public class SelsariaSuccessEvent {

    /**
     * 设备蓝牙名称
     */
    public String deviceBluetoothName;

    public SelsariaSuccessEvent(String deviceBluetoothName) {
        this.deviceBluetoothName = deviceBluetoothName;
    }
}
