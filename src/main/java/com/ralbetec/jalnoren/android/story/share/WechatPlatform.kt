/*
 * Wechat target that passes any share source straight to its shareTo, with no filtering by source
 * type.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost

object WechatPlatform: SharePlatform(ActCenterHost.SharePlatform.WECHAT) {

    override fun dispatch(source: ShareSource) {
        source.shareTo(this)
    }

}
