/*
 * Resolves the udb base URL lazily on first access; environment values 1 and 2 choose other hosts,
 * and any other value keeps the https default.
 */
package com.ralbetec.jalnoren.story.account.model

import environment.EnvironmentConfig

class UdbUrls {

    companion object {
        val udbUrl: String by lazy {
            val environment = EnvironmentConfig.getEnvironment()
            var url = "https://udb.service.example"
            when (environment) {
                1 -> url = "http://udb.development.service.example"
                2 -> url = "http://udb.staging.service.example"
            }

            url
        }
    }
}
