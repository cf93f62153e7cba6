/*
 * Declares an ARouter provider whose one added operation deletes a download by vid and returns a
 * boolean.
 */
package com.ralbetec.jalnoren.android.story.download;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 优酷下载管理
 */

public interface IYoukuDownloadManager extends IProvider {

    @Override
    void init(Context context);

    boolean deleteDownLoad(String vid);

}
