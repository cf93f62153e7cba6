/*
 * Posts to the product privacy version endpoint and returns the result as an Observable of
 * ApiResponse<PrivacyVerBean>. The Retrofit service is built once per model from
 * ApiClient.getRetrofit(). The caller supplies the base address, and update appends the fixed path
 * to it.
 */
package com.ralbetec.android.businessconfig.model;

import com.ralbetec.android.businessconfig.bean.privacealert.PrivacyVerBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PrivacyUpdateModel {

    private PrivacyUpdateService privacyUpdateService;


    public PrivacyUpdateModel() {
        privacyUpdateService = ApiClient.getRetrofit().create(PrivacyUpdateService.class);
    }

    public interface PrivacyUpdateService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<PrivacyVerBean>> postFeedback(@Url String url);
    }

    public Observable<ApiResponse<PrivacyVerBean>> update(String productPrivacyVerUrl) {
        // The path is appended directly, so the base must end with a slash: a base of "x/" gives
        // "x/OAuthApi/ProductPrivacyVer".
        String url = productPrivacyVerUrl + "OAuthApi/ProductPrivacyVer";
        return privacyUpdateService.postFeedback(url);
    }
}
