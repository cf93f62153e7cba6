/*
 * Two-way contract: load and config requests flow from a screen to the presenter, and the on…
 * callbacks flow from the company wrappers back to it.
 */
package com.ralbetec.jalnoren.android.ad.mvp;

import android.app.Dialog;

import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;

import java.util.List;

/**
 * What a screen asks of the ad presenter, and what the ad wrappers report back to it.
 */
public interface AdContract {
    /**
     * Takes the ids as one string; AdModel posts a string like this as the PlaceIDs field, ids
     * comma-joined.
     */
    void getAdConfigByPlaceIds(String placeIds);

    void loadNativeAd(AdParamBean adParam);

    void loadSplashAd(AdParamBean adParam);

    void loadBannerAd(AdParamBean adParam);

    void loadInterstitialAd(AdParamBean adParam);

    void initWakeAd(AdParamBean adParam);

    void onAdLoad(List<AdBean> beanList);

    void onAdShow(int placeId);

    /**
     * This overload also passes the place's params, for callers that need more than the id.
     */
    void onAdShow(int placeId, AdParamBean bean);

    void onAdDismiss(int placeId);

    void onAdFailed(int placeId);

    void onAdClick(int placeId, int positionId, String title);

    void onAdTimeOut(int placeId);

    /**
     * Two onAdAnalyse overloads: this one reports a place's status, and the next reports a tagged
     * failure with its Throwable.
     */
    void onAdAnalyse(int placeId, String status, int placeType, int platformType, String title);

    void onAdAnalyse(String tag, int placeType, int platformType, Throwable throwable);

    void onAccountClick(int statusCode, String title);

    void onAccountDetachView();

    void onDialogShow(Dialog dialog);

    void detachView();
}
