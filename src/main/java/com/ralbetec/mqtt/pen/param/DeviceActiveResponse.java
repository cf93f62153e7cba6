package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 设置设备激活信息
 *
 */
@Keep
public class DeviceActiveResponse {
    /**
     * 设备 Mac 地址(不带冒号)
     */
    public String mac;

    /**
     * 设备 ID
     */
    public String deviceID;
    /**
     * Mqtt产品编号。该字段只在直连mqtt时用到。
     */
    public String productKey;
    /**
     * Mqtt分组ID。该字段只在直连mqtt时用到。
     */
    public String mqttGroupID;
    /**
     * 蓝牙 Mac 地址
     */
    public String bluetoothMac;
    /**
     * 蓝牙设备名
     */
    public String bluetoothName;
    /**
     * 设备 IP
     */
    public  String ip;
    /**
     * 设备 SSID
     */
    public String SSID;
    /**
     * 设备的型号
     */
    public String model;
    /**
     * 设备的序列号(唯一SN)
     */
    public String serialNumber;
    /**
     * 设备当前的Wifi信号值
     */
    public int RSSI;
    /**
     * 设备当前的固件版本信息。
     */
    public String version;
}
