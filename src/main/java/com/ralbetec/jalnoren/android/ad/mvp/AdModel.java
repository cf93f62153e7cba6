package com.ralbetec.jalnoren.android.ad.mvp;

import com.ralbetec.jalnoren.android.ad.base.AdConstant;
import com.ralbetec.jalnoren.android.ad.bean.AdConfigBean;
import com.ralbetec.jalnoren.android.ad.bean.AdPlaceConfigBean;
import com.ralbetec.jalnoren.network.ApiClient;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The ad server's requests, sent through the app's HTTP client (ApiClient), each a form post: the configuration
 * of the places asked for (AD_CONFIG_PLACE, their ids comma-joined in PlaceIDs) and the view, click and analytics
 * reports (AD_COUNT, AD_ANALYSE, with the fields their callers give). The code names no host for the ad server:
 * the paths are relative to the app's server, unless the system property {@value #BASE_URL_PROPERTY} names the ad
 * server's base URL (ending in "/").
 */
public class AdModel {
    public static final String BASE_URL_PROPERTY = "jalnoren.ad.baseUrl";

    private final Service service = ApiClient.getInstance().create(Service.class);

    public Observable<Object> getAdConfigs(String placeIds) {
        return service.getPlace(url(AdConstant.AD_CONFIG_PLACE), placeIds).cast(Object.class);
    }

    public Observable<Object> postStat(String path, Map<String, String> fields) {
        return service.postStat(url(path), fields).cast(Object.class);
    }

    private static String url(String path) {
        return System.getProperty(BASE_URL_PROPERTY, "") + path;
    }

    interface Service {
        @FormUrlEncoded
        @POST
        Observable<AdConfigBean<AdPlaceConfigBean>> getPlace(@Url String url, @Field("PlaceIDs") String placeIds);

        @FormUrlEncoded
        @POST
        Observable<AdConfigBean<Object>> postStat(@Url String url, @FieldMap Map<String, String> fields);
    }
}
