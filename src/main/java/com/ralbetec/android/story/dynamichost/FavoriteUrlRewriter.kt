/*
 * Rewrites the host of requests to one fixed origin host. Favorite and like endpoints move to a
 * host built from the current domain suffix, and all other paths move to a fixed global host. For
 * the origin host, `rewrite` returns true even when it leaves the builder's host unchanged. The
 * suffix is read from `DomainSuffixManager`, which the action handlers in this package call into.
 */
package com.ralbetec.android.story.dynamichost

import android.text.TextUtils
import okhttp3.HttpUrl

/**
 * 收藏类接口特殊重写规则
 */
class FavoriteUrlRewriter : UrlRewriteRule {

    /**
     * These are compared case-insensitively with the whole URL path, so both the "/v3" and "/V3"
     * spellings match and the query string plays no part.
     */
    private val favoritePaths = listOf(
        "/v3/UserData/AddFavorite",
        "/v3/UserData/RemoveFavorite",
        "/v3/UserData/BatchUnFavorite",
        "/v3/UserData/GetUserLikeData",
        "/V3/UserData/GetEdifyCourseLikes",
        "/V3/UserData/GetAudioLikes",
        "/V3/UserData/GetAlbumLikes",
        "/V3/UserData/GetRadioAudioLikes"
    )

    override fun rewrite(originUrl: HttpUrl, targetUrlBuilder: HttpUrl.Builder): Boolean {
        // Hosts other than story.jalnoren.com return false, so this rule leaves them alone.
        if (originUrl.host != "story.jalnoren.com") {
            return false
        }
        val path = originUrl.toUrl().path
        if (TextUtils.isEmpty(path)) {
            // An empty path keeps the origin host but still reports the rule as applied.
            return true
        }
        val isFavoritePath = favoritePaths.any { it.equals(path, ignoreCase = true) }
        // The suffix is read on every call, so a suffix change takes effect from the next request.
        val suffix = DomainSuffixManager.getInstance().suffix
        if (isFavoritePath) {
            // 收藏接口：仅后缀有效时替换为带后缀的域名
            if (suffix.isValidSuffix()) {
                targetUrlBuilder.host("story-${suffix}.jalnoren.com")
            }
            // 后缀无效时保持域名不变
        } else {
            // 非收藏接口：切换到 storyglobal 域名
            targetUrlBuilder.host("storyglobal.jalnoren.com")
        }
        return true
    }
}
