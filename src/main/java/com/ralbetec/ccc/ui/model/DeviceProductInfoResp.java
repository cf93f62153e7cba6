/*
 * Response model wrapping a list of DeviceInfo product entries.
 */
package com.ralbetec.ccc.ui.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralbetec.ccc.core.model.DeviceInfo;

import java.util.List;

/**
 * 产品信息回复。
 */
@Keep
public class DeviceProductInfoResp {

  public List<DeviceInfo> deviceProductList;

  /**
   * Returns the deserialized list field directly.
   */
  @NonNull
  public List<DeviceInfo> getData() {
    return deviceProductList;
  }
}
