/*
 * Declares the host-app services that the push module calls but does not implement itself. These
 * cover push credentials and channel identifiers, navigation to web pages, players, app details
 * and the splash screen, download helpers, report calls, and queries about playback and foreground
 * activities. Extending IProvider lets ARouter supply an implementation at runtime, and @Keep
 * keeps code shrinking from removing the interface.
 */
package com.ralbetec.jalnoren.android.push.provider;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.android.businessconfig.interfaces.PushListener;

import java.util.List;

/**
 * 推送回调接口
 */
@Keep
public interface IPushProvider extends IProvider {
    String getXiaoMiPushAppId();

    String getXiaoMiPushAppKey();

    String getChCode();

    int getBusinessProductId();

    void go2InnerWeb(String target, boolean needSplit, boolean getCode);

    void go2OutWeb(String target);

    void go2Play(int version, int gameId, long playMode, boolean autoCloseOnExit, boolean isStartByApp);

    void doPushClickReportOwnServer(int wakeupType);

    /**
     * Called when the push platform type or registration id changes, so the host can send the new
     * values to its server.
     */
    void requestToReport();

    void onPushClick(String msg);

    void go2SplashActivity();

    void go2AppDetail(String appId, boolean autoDown, boolean isOffLine, int pageIndex, boolean isStartByApp);

    void go2Audio(int version, int playMode, long audioAlbumId, boolean autoCloseOnExit, boolean isStartByApp);

    void go2Spring2019Activity(boolean needSplit, boolean getCode);

    void go2DownloadByOwn(Context context, String url, PushListener callback);

    void go2DownloadBySystem(Context context, String url, PushListener callback, boolean  autoPause, boolean  autoDelete, final String contentTitle, final String appName, final String mimeType);

    /**
     * PushUtil compares each entry with equals against the top Activity's simple class name, so
     * entries must be simple names, not qualified ones. A null return is allowed and means no
     * Activity is skipped.
     */
    List<String> getActivityNameSkipOnForeground();

    /**
     * PushUtil treats audio and video alike. Either flag defers foreground popups and removes
     * default sound and vibration from notifications.
     */
    boolean isAudioPlaying();
    boolean isVideoPlaying();
    boolean isAudioActivityTop();
    boolean isMainActivityExist();
    boolean iSShowLog();
    boolean isHiddenVirtualKey();
}
