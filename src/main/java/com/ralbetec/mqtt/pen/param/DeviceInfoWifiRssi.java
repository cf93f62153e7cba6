package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 设备 WIFI 信息
 *
 */
@Keep
public class DeviceInfoWifiRssi implements Serializable {
    /**
     * 设备 SSID
     */
    @SerializedName("SSID")
    public String ssid;
    /**
     * 类型
     */
    public int type;
}
