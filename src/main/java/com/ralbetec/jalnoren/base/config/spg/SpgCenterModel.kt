/*
 * Resolves the spg service host for the current environment mode and caches it process-wide. It
 * posts url-scheme requests to that host's /WeiXin/GetUrlScheme endpoint through a Retrofit
 * service that is created lazily. fetchUrlScheme builds the full address from getBaseUrl on each
 * call and passes it as the @Url parameter, so the request goes to the spg host rather than a path
 * under the Retrofit base URL. The @Keep data classes carry the request and response bodies.
 */
package com.ralbetec.jalnoren.base.config.spg

import android.text.TextUtils
import androidx.annotation.Keep
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import environment.EnvironmentConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class SpgCenterModel {

    private val apiLazy: Lazy<SpgApi> = lazy { ApiClient.getRetrofit().create(SpgApi::class.java) }

    companion object {

        //缓存baseUrl
        private var cachedBaseUrl: String = ""

        fun getBaseUrl(): String {
            if (TextUtils.isEmpty(cachedBaseUrl)) {
                // Same double-checked pattern: the outer test avoids locking after the first fill,
                // and the inner test stops a second thread from recomputing it.
                synchronized(SpgCenterModel::class.java) {
                    if (TextUtils.isEmpty(cachedBaseUrl)) {
                        // 1: development, 2: staging, 3 and others: production
                        cachedBaseUrl = when (EnvironmentConfig.getEnvMode()) {
                            1 -> {
                                "http://spg.development.platform.kidsapp.example"
                            }

                            2 -> {
                                "http://spg.staging.platform.kidsapp.example"
                            }

                            // Mode 3 and every other unlisted mode use the production host.
                            3 -> {
                                "https://spg.kidsapp.example"
                            }

                            else -> {
                                "https://spg.kidsapp.example"
                            }
                        }
                    }
                }
            }

            return cachedBaseUrl
        }
    }

    /**
     * The returned Observable does nothing until subscribed; the base URL is resolved when this
     * method runs, not at subscription.
     */
    fun fetchUrlScheme(req: UrlSchemeReq): Observable<ApiResponse<UrlSchemeResp>> =
        getApi().postUrlScheme(
            getBaseUrl() + "/WeiXin/GetUrlScheme",
            req
        )

    /**
     * The Retrofit service is built on the first call and reused after that.
     */
    private fun getApi(): SpgApi = apiLazy.value

    private interface SpgApi {
        /**
         * The header value is a fully qualified class name held as a plain string, so the compiler
         * will not catch a rename or move of that class.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @POST
        fun postUrlScheme(
            @Url url: String,
            @Body req: UrlSchemeReq
        ): Observable<ApiResponse<UrlSchemeResp>>
    }

    /**
     * All fields default to empty strings, so an unset field is sent as "" rather than being
     * omitted.
     */
    @Keep
    data class UrlSchemeReq(
        var appID: String = "",
        var path: String = "",
        var query: String = ""
    )
    @Keep
    data class UrlSchemeResp(
        val url: String = ""
    )

}
