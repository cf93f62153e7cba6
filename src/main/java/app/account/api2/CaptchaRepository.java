/*
 * Issues captcha requests for the account flows. It can ask the server to send a code to the
 * account, send an SMS code to a given phone, or check a code the user typed. Each method appends
 * its OAuthApi path to getUserId() and builds a JSON body where one is needed. It returns the
 * CaptchaApi proxy's untyped ApiResponse Observable. sendAccountCaptcha takes no argument and
 * sends no body.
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
 * 验证码相关
 */
public class CaptchaRepository extends UserInfoProvider {
    private CaptchaApi api;

    public CaptchaRepository(){
        api = ApiClient.getRetrofit().create(CaptchaApi.class);
    }

    /**
     * 校验帐号验证码
     */
    public Observable<ApiResponse> checkAccountCaptcha(String captchaNo) {
        // The check result is only the ApiResponse envelope, with no typed payload, so callers
        // read success from that envelope.
        JsonObject body = new JsonObject();
        body.addProperty("CaptchaNo", captchaNo);

        String url = getUserId() + "OAuthApi/CheckAccountCaptcha";
        return api.checkAccountCaptcha(url, body);
    }

    /**
     * 发送帐号验证码
     */
    public Observable<ApiResponse> sendAccountCaptcha() {
        String url = getUserId() + "OAuthApi/SendAccountCaptcha";
        return api.sendAccountCaptcha(url);
    }

    /**
     * 发送短信验证码
     */
    public Observable<ApiResponse> sendSmsCaptcha(String phone, int captchaCount) {
        JsonObject body = new JsonObject();
        // CaptchaCount goes out as a JSON number taken straight from the caller's int; this method
        // does not range-check it or the phone string.
        body.addProperty("Phone", phone);
        body.addProperty("CaptchaCount", captchaCount);

        String url = getUserId() + "OAuthApi/SendSmsCaptcha";
        return api.sendSmsCaptcha(url, body);
    }

    /**
     * checkAccountCaptcha and sendSmsCaptcha POST a JSON body, while sendAccountCaptcha is a GET
     * with no body; all three send the same dynamic-header header.
     */
    public interface CaptchaApi {
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> checkAccountCaptcha(@Url String url, @Body JsonObject body);

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> sendAccountCaptcha(@Url String url);

        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> sendSmsCaptcha(@Url String url, @Body JsonObject body);
    }
}
