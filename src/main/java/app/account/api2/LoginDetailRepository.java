/*
 * Fetches the login methods bound to the account with a single GET. The response payload is typed
 * as a Map from string keys to string values, so every entry is handed back as text.
 */
package app.account.api2;

import io.reactivex.Observable;

import java.util.Map;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.UserInfoProvider;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * 获取已绑定的登录方式信息
 */
public class LoginDetailRepository extends UserInfoProvider {
    private LoginDetailApi api;

    public LoginDetailRepository(){
        api = ApiClient.getRetrofit().create(LoginDetailApi.class);
    }

    /**
     * 获取已绑定的登录方式
     */
    public Observable<ApiResponse<Map<String, String>>> getBindLoginDetail() {
        // No body or parameters, so the address is the whole request input.
        String url = getUserId() + "OAuthApi/BindLoginDetailInfo";
        return api.getBindLoginDetail(url);
    }

    public interface LoginDetailApi{
        /**
         * 获取已绑定的登录方式
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<Map<String, String>>> getBindLoginDetail(@Url String url);
    }
}
