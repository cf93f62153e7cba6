/*
 * Copies the analytics fields of a play request's Bundle into the shared AnalyticsCacheManager
 * cache, keyed by the serialized play-queue string.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2

import android.os.Bundle
import com.ralbetec.jalnoren.android.audio.analytics.AnalyticsCacheManager

fun trackPlay(belongPlayQueue: String, extra: Bundle) {
    // A missing or null string key falls back to an empty string, and a missing algorithm flag
    // falls back to -1.
    AnalyticsCacheManager.getInstance().saveAnalyticsCache(
        belongPlayQueue,
        extra.getString("analytics_page", ""),
        extra.getString("analytics_source", ""),
        extra.getString("analytics_collectID", ""),
        extra.getInt("analytics_is_algorithm", -1)
    )
}
