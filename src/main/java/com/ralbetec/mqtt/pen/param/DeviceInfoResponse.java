package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备信息
 *
 */
@Keep
public class DeviceInfoResponse implements Serializable {
    /**
     * 电量
     */
    public int power;

    /**
     * 音量
     */
    public int volume;

    /**
     * 设备 ID
     */
    public String deviceID;

    /**
     * 设备 IP 地址
     */
    public String ip;

    /**
     * 设备 SSID
     */
    @SerializedName("SSID")
    public String ssid;

    /**
     * 设备 WIFI 信号质量
     */
    @SerializedName("RSSI")
    public int rssi;

    /**
     * 蓝牙 Mac 地址
     */
    @Deprecated
    public String blueMac;

    /**
     * 设备型号
     */
    @Deprecated
    public String model;
    /**
     * 设备唯一编码
     */
    @Deprecated
    public String serialNumber;

    /**
     * 设备固件版本
     */
    @Deprecated
    public String version;

    /**
     * 固件更新状态，默认0
     */
    public int updateState = 0;
    /**
     * 是否开启亮度调节功能。默认false
     */
    public boolean nightModeEnabled;
    /**
     * 亮度级别
     */
    public int brightness;
    /**
     * 最大音量
     */
    public int maxVolume;
    /**
     * 是否允许对设备进行关机操作。默认false。
     */
    public boolean powerOffAllowed;
    /**
     * 熏蒸臭氧杀菌状态
     */
    public boolean fumigateAmo;

    /**
     * 童锁。默认false
     */
    public boolean childLockEnabled;

    /**
     * 剩余自动关机时间。默认0
     */
    public long autoShutdownRemain;

    /**
     * （设备）剩余内存
     */
    public long memory;
}
