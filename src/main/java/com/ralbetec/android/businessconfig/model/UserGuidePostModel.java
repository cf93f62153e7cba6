/*
 * Reports one UserGuidePostReq to a caller-given URL by POST and returns the raw ApiResponse as an
 * Observable. The Retrofit service is built once per model from ApiClient.getRetrofit(). Its body
 * parameter is a list, so the single request is wrapped before sending.
 */
package com.ralbetec.android.businessconfig.model;

import com.ralbetec.android.businessconfig.bean.abtest.UserGuidePostReq;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UserGuidePostModel {
    private UserGuidePostModelService distanceCheckModelService;

    public UserGuidePostModel() {
        distanceCheckModelService = ApiClient.getRetrofit().create(UserGuidePostModelService.class);
    }

    public interface UserGuidePostModelService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse> reportDistanceCheck(@Url String url, @Body List<UserGuidePostReq> userGuidePostReq);
    }


    public Observable<ApiResponse> reportDistanceCheck(String url, UserGuidePostReq userGuidePostReq) {
        // Each call builds a fresh one-element list. A null argument becomes a list holding one
        // null, since ArrayList accepts null.
        List<UserGuidePostReq> userGuidePostReqList = new ArrayList<>();
        userGuidePostReqList.add(userGuidePostReq);
        return distanceCheckModelService.reportDistanceCheck(url, userGuidePostReqList);
    }
}
