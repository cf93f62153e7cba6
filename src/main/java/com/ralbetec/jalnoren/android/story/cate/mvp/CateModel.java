package com.ralbetec.jalnoren.android.story.cate.mvp;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.story.bean.CateServerBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * Model of the all-categories page: the category tree (top categories with their child modules).
 */
public class CateModel extends BaseModel {

    static final String CATE_URL = "https://api.example/v2/home/getCate";

    private final CateApi api = ApiClient.getRetrofit().create(CateApi.class);

    public Observable<ResponseWrapper<CateServerBean>> loadCates() {
        return api.getCates(CATE_URL);
    }

    interface CateApi {
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        Observable<ResponseWrapper<CateServerBean>> getCates(@Url String url);
    }
}
