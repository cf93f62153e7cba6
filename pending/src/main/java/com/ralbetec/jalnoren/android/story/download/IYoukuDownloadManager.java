package com.ralbetec.jalnoren.android.story.download;

import android.content.Context;

import b0.c;

/**
 * 优酷下载管理
 */

public interface IYoukuDownloadManager extends c {

    @Override
    void init(Context context);

    /**
     * Takes a vid; the boolean return reports the outcome.
     */
    boolean deleteDownLoad(String vid);

}
