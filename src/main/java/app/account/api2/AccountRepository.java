/*
 * Wraps two calls that end the user's session. Account deletion posts a captcha in a JSON body,
 * while logout is a GET with no body. Both append a fixed OAuthApi path to the inherited
 * getUserId() result, pass it to a Retrofit proxy of AccountApi, and return an Observable of the
 * untyped ApiResponse.
 */
package app.account.api2;

import com.google.gson.JsonObject;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 账号信息相关的网络请求
 */
public class AccountRepository extends UserInfoProvider {
    private AccountApi api;

    public AccountRepository(){
        api = ApiClient.getRetrofit().create(AccountApi.class);
    }

    /**
     * 注销用户
     * @param captchaNo 验证码
     */
    public Observable<ApiResponse> deleteAccount(String captchaNo) {
        JsonObject body = new JsonObject();
        // CaptchaNo is the only key sent, and a null argument is stored as a JSON null member.
        body.addProperty("CaptchaNo", captchaNo);

        String url = getUserId() + "OAuthApi/DeleteAccount";
        return api.deleteAccount(url, body);
    }

    /**
     * 登出
     */
    public Observable<ApiResponse> logout() {
        // Logout has no body or parameters, so the built address is the whole request input.
        String url = getUserId() + "OAuthApi/Loginout";
        return api.logout(url);
    }


    /**
     * Both endpoints send the same dynamic-header header: deleteAccount is a POST with a JSON body
     * and logout is a GET.
     */
    public interface AccountApi {

        /**
         * 注销用户
         * @param body 请求体
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> deleteAccount(@Url String url, @Body JsonObject body);

        /**
         * 登出
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> logout(@Url String url);
    }
}
