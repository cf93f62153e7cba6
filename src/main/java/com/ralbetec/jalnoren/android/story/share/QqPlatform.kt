/*
 * QQ target that lets only URL sources share; UmShareSource, MiniProgramShareSource and any other
 * source are dropped without a call.
 */
package com.ralbetec.jalnoren.android.story.share

import com.ralbetec.jalnoren.base.config.actcenter.ActCenterHost

object QqPlatform: SharePlatform(ActCenterHost.SharePlatform.QQ) {

    override fun dispatch(source: ShareSource) {
        when(source) {
            is UmShareSource -> { /* do nothing. */ }
            is MiniProgramShareSource -> { /* do nothing. */ }
            is UrlShareSource -> source.shareTo(this)
            else -> { /* do nothing. */ }
        }
    }

}
