/*
 * Fetches share information for one resource from a caller-given URL and returns it as an
 * Observable of ApiResponse<ShareInfoBean>. The Retrofit service is created once per ShareModel
 * from ApiClient.getRetrofit(). getShareInfo passes its arguments straight through as query
 * parameters.
 */
package com.ralbetec.android.businessconfig.model;

import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareInfoBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class ShareModel {
    private ShareModelService shareModelService;

    public ShareModel() {
        shareModelService = ApiClient.getRetrofit().create(ShareModelService.class);
    }

    public interface ShareModelService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @GET
        Observable<ApiResponse<ShareInfoBean>> getShareInfo(@Url String url, @Query("shareType") int shareType, @Query("resType") int resType, @Query("resID") int resId, @Query("albumID") int albumId);
    }


    /**
     * Example: shareType 1, resType 2, resId 3 and albumId 4 add
     * shareType=1&resType=2&resID=3&albumID=4 to the URL. The values are primitive ints, so every
     * parameter is always sent.
     */
    public Observable<ApiResponse<ShareInfoBean>> getShareInfo(String url, int shareType, int resType, int resId,int albumId) {
        return shareModelService.getShareInfo(url, shareType, resType, resId,albumId);
    }
}
