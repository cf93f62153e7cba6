package com.ralbetec.android.story.dynamichost

import okhttp3.HttpUrl

/**
 * A host rewrite for requests to the story hosts: returns true when it handled the URL (the
 * builder then holds the target), false to leave it to other rules.
 */
interface UrlRewriteRule {
    fun rewrite(originUrl: HttpUrl, targetUrlBuilder: HttpUrl.Builder): Boolean
}
