package com.ralbetec.ccc.ui.model;

import androidx.annotation.Keep;

import com.ralbetec.ccc.core.model.DeviceInfo;

import java.util.List;

/**
 * 设备绑定状态结果。
 */
@Keep
public class DeviceBindResp {
    /* 是否成功 */
    public boolean isReqSuc = false;

    /* 是否能跳转到下一页 */
    public boolean isNext;

    /* 设备列表 */
    public List<DeviceInfo> deviceList;

    /* 是否显示toast */
    public boolean showToast;

    /* 是否显示重试弹窗 */
    public boolean showReloadDialog;

}
