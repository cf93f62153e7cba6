package com.ralbetec.jalnoren.base.net

import environment.EnvironmentConfig

object ApiConfigUrl {

    /**
     * System property that names the config service (a base URL without a trailing slash, e.g. a server on
     * this machine); it wins over the environment's host.
     */
    const val BASE_URL_PROPERTY = "jalnoren.config.baseUrl"

    private var cachedBaseUrl = ""

    // Environment codes: 1 = development, 2 = staging, anything else = production
    @JvmStatic
    fun getBaseUrl(): String {
        // The empty string means "not yet resolved". The double check reads the environment once
        // under the lock, and later calls return the cached URL.
        if (cachedBaseUrl.isEmpty()) {
            synchronized(ApiConfigUrl::class.java) {
                val configured = System.getProperty(BASE_URL_PROPERTY)
                if (!configured.isNullOrEmpty()) {
                    cachedBaseUrl = configured
                } else if (cachedBaseUrl.isEmpty()) {
                    cachedBaseUrl = when (EnvironmentConfig.getEnvironment()) {
                        1 ->
                            "http://apiconfig.development.platform.jalnoren.com"

                        2 ->
                            "http://apiconfig.staging.platform.jalnoren.com"

                        else ->
                            "https://api-config.jalnoren.com"
                    }
                }
            }
        }
        return cachedBaseUrl
    }

    /**
     * Resolved on first access, using the same environment codes as getBaseUrl.
     */
    private val storyUrlLazy = lazy {
        when (EnvironmentConfig.getEnvironment()) {
            1 -> "http://story.development.platform.jalnoren.com"
            2 -> "http://story.staging.platform.jalnoren.com"
            else -> "https://story.jalnoren.com"
        }
    }

}
