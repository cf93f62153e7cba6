/*
 * Picks the activity-center host for the current environment mode and caches it in the companion
 * object. It also derives from that host the H5 page address that opens a mini program by URL
 * scheme. The cached URL is filled once per process under a class lock, and buildUrlScheme reads
 * it through getBaseUrl. The nested enums pair share channels and content kinds with the integer
 * codes that getPlatform and getType return.
 */
package com.ralbetec.jalnoren.base.config.actcenter

import android.text.TextUtils
import com.ralbetec.jalnoren.network.ApiClient
import environment.EnvironmentConfig

class ActCenterHost {

    private val apiLazy: Lazy<ActCenterApi> = lazy { ApiClient.getRetrofit().create(ActCenterApi::class.java) }

    companion object {

        //缓存baseUrl
        private var cachedBaseUrl: String = ""

        fun getBaseUrl(): String {
            // Double-checked: the unlocked test skips the lock once a URL is cached, and the
            // repeat test inside the lock keeps a waiting thread from choosing it again.
            if (TextUtils.isEmpty(cachedBaseUrl)) {
                synchronized(ActCenterHost::class.java) {
                    if (TextUtils.isEmpty(cachedBaseUrl)) {
                        // 1: development, 2: staging, 3 and others: production
                        cachedBaseUrl = when (EnvironmentConfig.getEnvMode()) {
                            1 -> {
                                "http://act.development.platform.kidsapp.example"
                            }

                            2 -> {
                                "http://act.staging.platform.kidsapp.example"
                            }

                            // Mode 3 and any unrecognised mode both resolve to the production
                            // host.
                            3 -> {
                                "https://act.kidsapp.example"
                            }

                            else -> {
                                "https://act.kidsapp.example"
                            }
                        }
                    }
                }
            }

            return cachedBaseUrl
        }
    }

    fun buildUrlScheme() =
        getBaseUrl().replace("act.", "acth5.") + "/book-h5/open-mini-by-scheme/?url_scheme="

    interface ActCenterApi {

    }

    enum class SharePlatform(private val platform: Int) {
        ALL(0),//通用渠道
        WECHAT(1),//微信
        MOMENT(2),//微信朋友圈
        QQ(3),//QQ
        QZONE(4),//QQ空间
        WEIBO(5),//新浪微博
        ;

        fun getPlatform() = platform
    }

    /**
     * 分享类型，1-音频 2-专辑 3-视频 4-视频专辑 100：App
     */
    enum class ShareContentType(private val type: Int) {
        AUDIO(1),//音频
        AUDIO_ALBUM(2),//专辑
        VIDEO(3),//视频
        VIDEO_ALBUM(4),//视频专辑
        APP(100)//app
        ;

        fun getType() = type
    }
}
