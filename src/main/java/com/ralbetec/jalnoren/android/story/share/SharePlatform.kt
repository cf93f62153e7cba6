/*
 * Closed set of share targets, each with a platform code and a source filter.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost

sealed class SharePlatform(val platformCode: ActCenterHost.SharePlatform) {

    abstract fun dispatch(source: ShareSource)

}
