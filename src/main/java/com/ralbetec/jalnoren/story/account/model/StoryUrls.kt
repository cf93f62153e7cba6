package com.ralbetec.jalnoren.story.account.model

import environment.EnvironmentConfig

class StoryUrls {

    companion object {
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

            url
        }
    }
}
