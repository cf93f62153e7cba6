package com.ralbetec.jalnoren.story.account.model

import environment.EnvironmentConfig

class StoryUrls {

    companion object {
        /**
         * System property that names the story service (a base URL without a trailing slash, e.g. a server on
         * this machine); it wins over the environment's host.
         */
        const val BASE_URL_PROPERTY = "jalnoren.storyservice.baseUrl"

        /**
         * Computed once on first access, so later environment changes are not seen.
         */
        val storyUrl: String by lazy {
            val environment = EnvironmentConfig.getEnvironment()
            var url = "https://story.service.example"
            // 1 gives development, 2 gives staging, and any other value keeps production HTTPS.
            when (environment) {
                1 -> url = "http://story.development.service.example"
                2 -> url = "http://story.staging.service.example"
            }

            System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() } ?: url
        }
    }
}
