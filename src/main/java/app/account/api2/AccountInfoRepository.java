/*
 * Builds the request bodies for three account-profile calls (nickname change, password reset by
 * email, and phone change) and sends them through a Retrofit proxy of the nested AccountInfoApi
 * interface. Each public method fills a Gson JsonObject with capitalised keys. It then prefixes
 * its endpoint path with the string from the inherited getUserId() and returns the proxy's
 * Observable as is, without subscribing or transforming it.
 */
package app.account.api2;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.NicknameInfo;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 个人信息网络请求
 */
public class AccountInfoRepository extends UserInfoProvider {
    /**
     * Retrofit-generated implementation of AccountInfoApi, created once per repository instance in
     * the constructor.
     */
    private AccountInfoApi api;

    public AccountInfoRepository(){
        api = ApiClient.getRetrofit().create(AccountInfoApi.class);
    }

    /**
     * 修改昵称
     */
    public Observable<ApiResponse<NicknameInfo>> changeNickName(String nickName) {
        JsonObject body = new JsonObject();
        body.addProperty("NickName", nickName);

        // The path is joined straight onto getUserId() with no separator, so any slash between
        // them has to come from that value.
        String url = getUserId() + "OAuthApi/ChangeNickName";
        return api.changeNickName(url, body);
    }

    /**
     * 忘记密码
     */
    public Observable<ApiResponse<ModifyPwdBean>> forgetPasswordByEmail(String email, String password, String captchaNo) {
        // All three keys are added even for null arguments, because Gson's addProperty stores a
        // null String as a JSON null member.
        JsonObject body = new JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Password", password);
        body.addProperty("CaptchaNo", captchaNo);

        String url = getUserId() + "OAuthApi/ForgetPasswordByEmail";
        return api.forgetPasswordByEmail(url, body);
    }

    /**
     * 更换手机号
     */
    public Observable<ApiResponse> changeAccountPhone(String phone, String oldCaptchaNo, String captchaNo) {
        // The body carries two separate captcha values, OldCaptchaNo and CaptchaNo, so the caller
        // has to supply both.
        JsonObject body = new JsonObject();
        body.addProperty("Phone", phone);
        body.addProperty("OldCaptchaNo", oldCaptchaNo);
        body.addProperty("CaptchaNo", captchaNo);

        String url = getUserId() + "OAuthApi/ChangeAccountPhone";
        return api.changeAccountPhone(url, body);
    }

    public interface AccountInfoApi {
        /**
         * 修改手机号
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse> changeAccountPhone(@Url String url, @Body JsonObject body);

        /**
         * 修改昵称
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<NicknameInfo>> changeNickName(@Url String url, @Body JsonObject body);

        /**
         * 忘记密码
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<ModifyPwdBean>> forgetPasswordByEmail(@Url String url, @Body JsonObject body);

    }
}
