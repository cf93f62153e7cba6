package com.ralbetec.jalnoren.android.download.ifs;

import android.content.Context;

import api.DeviceChooseApi;

/**
 * @describe 下载接口说明
 */

public interface IYoukuDownloadManager extends DeviceChooseApi {
    /**
     * 默认初始化
     */
    @Override
    void init(Context context);

    /**
     * 删除一个下载
     */
    boolean deleteDownLoad(String downloadId);
}
