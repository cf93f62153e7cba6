/*
 * Response model holding the product list as DeviceSerialInfo entries.
 */
package com.ralbetec.ccc.ui.model;

import androidx.annotation.Keep;

import com.ralbetec.ccc.core.model.DeviceSerialInfo;

import java.util.List;

/**
 * 设备产品信息结果。
 */
@Keep
public class DeviceProductResp {
    public List<DeviceSerialInfo> productList;
}
