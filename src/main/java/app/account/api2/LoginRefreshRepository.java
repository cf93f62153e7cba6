/*
 * Requests a login refresh with a single bodiless GET and returns the resulting UserBean in an
 * ApiResponse Observable. The address is the same getUserId()-prefixed OAuthApi form used across
 * this package.
 */
package app.account.api2;

import com.ralbetec.android.account.base.bean.UserBean;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * 刷新登录相关网络请求
 */
public class LoginRefreshRepository extends UserInfoProvider{
    private LoginRefreshApi api;

    public LoginRefreshRepository(){
        api = ApiClient.getRetrofit().create(LoginRefreshApi.class);
    }

    /**
     * 刷新登录
     * @return 用户信息
     */
    public Observable<ApiResponse<UserBean>> refreshLogin() {
        // The refresh sends nothing but the address, so whatever identifies the session has to
        // travel outside this call's arguments.
        String url = getUserId()+"OAuthApi/LoginRefresh";
        return api.refreshLogin(url);
    }

    public interface LoginRefreshApi{
        /**
         * 刷新登录
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> refreshLogin(@Url String url);
    }
}
