package com.ralbetec.jalnoren.android.ad.mvp;

import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceConfigBean;

import io.reactivex.Observable;

/**
 * Stand-in for the ad server's place configuration request (ad services are not rebuilt). It answers as
 * the server does when ads are closed for this version ("VerClose", no places): the presenter then
 * finds no ad place and reports that no ad loads.
 */
public class AdModel {
    public Observable<Object> getAdConfigs(String placeIds) {
        return Observable.fromCallable(() -> new AdConfigBean<AdPlaceConfigBean>("VerClose", null));
    }
}
