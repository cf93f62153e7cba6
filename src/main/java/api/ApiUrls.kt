package api

import com.ralbetec.jalnoren.network.ApiClient

/**
 * Hosts of the story service's endpoints that are called with full URLs.
 */
object ApiUrls {

    /** The server the app's client talks to, without a trailing slash. */
    @JvmStatic
    fun getBaseUrl(): String = ApiClient.getInstance().getBaseUrl().trimEnd('/')
}
