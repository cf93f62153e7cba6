/*
 * Gathers the login requests: a QR code fetch and a poll of its result by ID, auto login, email
 * login, open login, device-only login and phone-captcha login. Two methods build a Gson
 * JsonObject body, three pass a typed request bean for Retrofit to serialise, and two send only an
 * address. Every address is getUserId() plus an OAuthApi path, and every method returns the
 * LoginApi proxy's Observable unchanged. Five of the seven yield a UserBean; the QR code fetch
 * yields a LoginQRCodeBean and device-only login yields an untyped Object.
 */
package app.account.api2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.story.account.bean.LoginReq;
import com.ralbetec.android.account.personalcenter.bean.QRLoginReq;
import com.ralbetec.jalnoren.story.account.bean.ThirdXLoginReq;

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
 * 登录相关网络请求
 */
public class LoginRepository extends UserInfoProvider {
    private LoginApi api;

    public LoginRepository(){
        api = ApiClient.getRetrofit().create(LoginApi.class);
    }

    /**
     * 获取登录二维码串
     */
    public Observable<ApiResponse<LoginQRCodeBean>> getLoginQrCode(String page, int serviceId, int wxEnv,
                                                                   @Nullable String isDebug,
                                                                   String clientParam) {
        // Page, ServiceID, WxEnv and ClientParam are always added, and a null page or clientParam
        // becomes a JSON null member.
        JsonObject body = new JsonObject();
        body.addProperty("Page", page);
        body.addProperty("ServiceID", serviceId);
        body.addProperty("WxEnv", wxEnv);
        body.addProperty("ClientParam", clientParam);
        // IsDebug is optional: null or empty skips it, "1" is sent as the number 1, and a
        // non-numeric value such as "yes" makes parseInt throw. The throw is swallowed, so the key
        // is simply left out.
        if (!TextUtils.isEmpty(isDebug)) {
            try {
                body.addProperty("IsDebug", Integer.parseInt(isDebug));
            }catch (Exception ignore){}
        }
        return api.getLoginQrCode(getUserId()+"OAuthApi/GetLoginQrCode", body);
    }

    /**
     * 检测二维码登录的结果
     * @param qrCodeId  二维码的标示符
     * @return 用户信息
     */
    public Observable<ApiResponse<UserBean>> checkQrCodeLogin(String qrCodeId) {
        // The QR ID travels inside a QRLoginReq bean rather than a JsonObject, so the JSON key
        // name comes from how that bean serialises.
        QRLoginReq model = new QRLoginReq();
        model.setID(qrCodeId);
        return api.checkQrCodeLogin(getUserId()+"OAuthApi/QrCodeLoginResult", model);

    }

    /**
     * 自动登录
     * @return 用户信息
     */
    public Observable<ApiResponse<UserBean>> loginAuto() {
        // Auto login is a GET with no body; only the address is sent.
        String url = getUserId()+"OAuthApi/LoginAuto";
        return api.loginAuto(url);
    }

    //邮箱登录
    public Observable<ApiResponse<UserBean>> loginByEmail(String email, String password, String captchaNo) {
        // Every key is added even for null arguments, including CaptchaNo, so a null value is sent
        // as a JSON null member.
        JsonObject body = new JsonObject();
        body.addProperty("Email", email);
        body.addProperty("Password", password);
        body.addProperty("CaptchaNo", captchaNo);

        String url = getUserId()+"OAuthApi/LoginEmail";
        return api.loginByEmail(url, body);
    }

    /**
     * 开放登录
     * @return 用户信息
     */
    public Observable<ApiResponse<UserBean>> openLogin(ThirdXLoginReq loginReq) {
        // The ThirdXLoginReq is passed through unchanged and serialised as the body.
        String url = getUserId()+"OAuthApi/OpenLogin";
        return api.openLogin(url, loginReq);
    }

    /**
     * 仅设备登录
     */
    public Observable<ApiResponse<Object>> loginOnlyDevice(){
        // A POST with no @Body, so Retrofit sends an empty request body; the payload is typed only
        // as Object.
        String url = getUserId()+"OAuthApi/LoginOnlyDevice";
        return api.loginOnlyDevice(url);
    }

    /**
     * 手机验证码登录
     */
    public Observable<ApiResponse<UserBean>> loginByPhone(LoginReq loingReq) {
        // Phone login posts the LoginReq bean as the body to the PhoneLoginRegister path.
        String url = getUserId()+"OAuthApi/PhoneLoginRegister";
        return api.loginByPhone(url, loingReq);
    }

    /**
     * All endpoints except loginAuto are POSTs, and every one of them carries the same
     * dynamic-header header.
     */
    public interface LoginApi {

        /**
         * 获取登录二维码
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<LoginQRCodeBean>> getLoginQrCode(@Url String url, @Body JsonObject body);

        /**
         * 检测二维码登录结果
         * @param req 请求体
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> checkQrCodeLogin(@Url String url, @Body QRLoginReq req);

        /**
         * 邮箱登录
         * @param body 请求体
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> loginByEmail(@Url String url, @Body JsonObject body);

        /**
         * 第三方登录
         * @param req 请求体
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> openLogin(@Url String url, @Body ThirdXLoginReq req);

        /**
         * 仅设备登录
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<Object>> loginOnlyDevice(@Url String url);

        /**
         * 手机验证码登录
         * @param req 请求体
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> loginByPhone(@Url String url, @Body LoginReq req);

        /**
         * 自动登录
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<UserBean>> loginAuto(@Url String url);
    }
}
