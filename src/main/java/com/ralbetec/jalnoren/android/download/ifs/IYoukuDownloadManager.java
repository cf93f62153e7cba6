package com.ralbetec.jalnoren.android.download.ifs;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe 下载接口说明
 */

public interface IYoukuDownloadManager extends IProvider {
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
