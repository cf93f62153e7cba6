/*
 * Registers an account by email and password through a Retrofit proxy of EmailRegisterApi. It
 * returns the UserBean the server sends back, inside an ApiResponse Observable.
 */
package app.account.api2;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 邮箱注册账号
 */
public class EmailRegisterRepository extends UserInfoProvider {
    private EmailRegisterApi api;

    public EmailRegisterRepository(){
        api = ApiClient.getRetrofit().create(EmailRegisterApi.class);
    }

    //邮箱注册，验证码可不传
    public Observable<ApiResponse<UserBean>> registerEmail(String email, String password, String captchaNo) {
        JsonObject body = new JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Password", password);
        // A null captcha leaves the CaptchaNo key out of the body entirely, whereas
        // LoginRepository.loginByEmail always adds it; an empty string is still sent as "".
        if(captchaNo != null){
            body.addProperty("CaptchaNo", captchaNo);
        }

        // Same address scheme as the other repositories: the OAuthApi path is joined directly onto
        // getUserId().
        String url = getUserId() + "OAuthApi/RegisterEmail";
        return api.registerEmail(url, body);
    }

    public interface EmailRegisterApi {
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> registerEmail(@Url String url, @Body JsonObject body);
    }
}
