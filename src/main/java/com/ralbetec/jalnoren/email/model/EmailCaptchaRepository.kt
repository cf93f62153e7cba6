/*
 * Sends the three email captcha requests as JSON POSTs through a Retrofit service. Each public
 * method builds a body with the email under "Email", and the login call also adds "CaptchaCount".
 * It joins the current base URL with an OAuthApi path and returns the service's Observable without
 * subscribing to it.
 */
package com.ralbetec.jalnoren.email.model

import com.google.gson.JsonObject
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import config.HostConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 邮箱验证码接口
 */
class EmailCaptchaRepository {

    /**
     * Created once, on first use, from the shared Retrofit instance of ApiClient.
     */
    private val service: CaptchaService by lazy {
        ApiClient.getRetrofit().create(CaptchaService::class.java)
    }

    /**
     * 忘记密码邮箱验证码
     */
    fun sendForgetPasswordCaptcha(email: String?): Observable<ApiResponse<Any>> {
        val body = JsonObject().apply {
            addProperty("Email", email)
        }
        // Passed as @Url, so the full address comes from HostConfig rather than from the Retrofit
        // instance's base URL.
        val url = baseUrl + "OAuthApi/ForgetPasswordEmailCaptchaClient"
        return service.postForgetPasswordCaptcha(url, body)
    }

    /**
     * 注册邮箱验证码
     */
    fun sendRegisterCaptcha(email: String?): Observable<ApiResponse<Any>> {
        val body = JsonObject().apply {
            addProperty("Email", email)
        }
        val url = baseUrl + "OAuthApi/SendRegisterEmailCaptchaClient"
        return service.postRegisterCaptcha(url, body)
    }

    /**
     * 登录邮箱验证码
     */
    fun sendLoginCaptcha(email: String?, captchaCount: Int): Observable<ApiResponse<Any>> {
        val body = JsonObject().apply {
            addProperty("Email", email)
            addProperty("CaptchaCount", captchaCount)
        }
        val url = baseUrl + "OAuthApi/SendLoginEmailCaptcha"
        return service.postLoginCaptcha(url, body)
    }


    /**
     * Read from HostConfig on every access, so each request uses whatever base URL it returns at
     * that moment.
     */
    private val baseUrl: String
        get() {
            return HostConfig.getInstance().getBaseUrl()
        }

    interface CaptchaService {
        /**
         * All three methods carry the same dynamic-header header, whose value names a header
         * class.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        fun postForgetPasswordCaptcha(@Url url: String, @Body body: JsonObject): Observable<ApiResponse<Any>>


        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        fun postRegisterCaptcha(@Url url: String, @Body body: JsonObject): Observable<ApiResponse<Any>>


        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        fun postLoginCaptcha(@Url url: String, @Body body: JsonObject): Observable<ApiResponse<Any>>

    }

}
