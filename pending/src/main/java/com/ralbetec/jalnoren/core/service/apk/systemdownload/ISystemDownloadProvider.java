package com.ralbetec.jalnoren.core.service.apk.systemdownload;

import android.content.Context;

import androidx.annotation.Keep;

import provider.DeviceChooseApi;

@Keep
public interface ISystemDownloadProvider extends DeviceChooseApi {
    @Override
    void init(Context context);

    void startDownload(Context context, String apkUrlVersion, String apkUrl);

    void startDownload(Context context, String apkUrlVersion, String apkUrl,
                       String apkPath,boolean showNotification,boolean forceDownloadNew);
}
