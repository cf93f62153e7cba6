/*
 * Callbacks the presenter sends to a screen: config and wrapper setup results, ad lifecycle
 * events, analytics, dialogs and the member-offer actions.
 */
package com.ralbetec.jalnoren.android.ad.mvp;

import android.app.Dialog;

import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.manager.AdManagerInterface;
import com.ralbetec.jalnoren.android.ad.timer.TimerManagerInterface;

import java.util.List;

/**
 * A screen that shows ads: the ad presenter's callbacks.
 */
public interface AdView {
    /**
     * Hands the screen the timer that drives the place, such as a BannerTimer for a banner.
     */
    void onAdInit(int placeId, TimerManagerInterface adInterface);

    void getAdConfigSuccess();

    void getAdConfigFailed(String errorMsg);

    /**
     * Success and failure pair for building a place's company wrapper; the failure carries a
     * message instead.
     */
    void getAdManagerInterfaceSuccess(int placeId, AdManagerInterface adManagerInterface);

    void getAdManagerInterfaceFailed(int placeId, String errorMsg);

    void onAdLoad(List<AdBean> data);

    void onAdShow(int placeId);

    void onAdShow(int placeId, AdParamBean adParamBean);

    void onAdClick(int placeId, int adClickEvent, String url);

    void onAdDismiss(int placeId);

    void onAdTimeOut(int placeId);

    void onAdFailed(int placeId);

    void onAdAnalyse(String event, int placeId, String action, Throwable throwable);

    void onAdAnalyse(int placeId, String type, int adType, String url, String idThumbnail);

    void onDialogShow(Dialog dialog);

    /**
     * The screen, not the presenter, answers this network check.
     */
    boolean isAuthorizedNetwork();

    void onAccountClick(int placeId, String type);

    void onAccountDetachView();
}
