package com.ralbetec.jalnoren.android.sharjah.network;

import com.ralbetec.jalnoren.android.sharjah.entry.UserBehaviorEntry;
import com.ralbetec.jalnoren.android.sharjah.network.head.SharjahHeader;
import com.ralbetec.jalnoren.core.network.RetrofitManager;
import com.ralbetec.jalnoren.network.ApiResponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The analytics host's requests (the behaviours, the session's activity, a push click), signed by
 * SharjahHeader and written by the SDK's converter. The host is the system property
 * {@value #BASE_URL_PROPERTY} when set (a base URL ending in "/"), else the analytics host the code names.
 */
public final class SharjahApi {
    public static final String BASE_URL_PROPERTY = "jalnoren.analytics.baseUrl";
    private static final String DEFAULT_BASE_URL = "https://event.example/";

    private SharjahApi() {
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static Service service() {
        return RetrofitManager.getInstance().create(Service.class);
    }

    public interface Service {
        @Headers(SharjahHeader.SHARJAH_HEADER)
        @POST
        Call<ResponseBody> postEvents(@Url String url, @Body List<UserBehaviorEntry> behaviors);

        @Headers(SharjahHeader.SHARJAH_HEADER)
        @POST
        Call<ResponseBody> postActive(@Url String url, @Body Map<String, String> active);

        @Headers(SharjahHeader.SHARJAH_HEADER)
        @POST
        Observable<ApiResponse<Object>> postPushClick(@Url String url, @Body Map<String, String> click);
    }
}
