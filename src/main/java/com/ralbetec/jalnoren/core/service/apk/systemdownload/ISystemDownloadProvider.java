/*
 * Declares an ARouter provider, marked @Keep against code shrinking, that starts an APK download
 * from a URL and version; the overload adds a target path, a notification flag and a force-new
 * flag.
 */
package com.ralbetec.jalnoren.core.service.apk.systemdownload;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;

@Keep
public interface ISystemDownloadProvider extends IProvider {
    @Override
    void init(Context context);

    void startDownload(Context context, String apkUrlVersion, String apkUrl);

    void startDownload(Context context, String apkUrlVersion, String apkUrl,
                       String apkPath,boolean showNotification,boolean forceDownloadNew);
}
