/*
 * Builds and sends analytics events identified by a sharjah code, with every parameter filed under
 * SourceType.SHARJAH. reportEvent sends at once on the calling thread. reportEventWithTag first
 * asks the "XbgAppService" route to run "getTagAction" with the album and audio IDs. It then
 * builds the event inside the response callback, adding AudioTag and AlbumTag when they come back
 * non-empty. Both methods copy the string entries of the optional extra Bundle after the fixed
 * fields.
 */
package com.ralbetec.ccc.ui.device.ext

import android.os.Bundle
import androidx.core.os.bundleOf
import app.ixsavia.Analytics
import app.source.SourceType
import action.ActionResponse
import action.BaseAction
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

/**
 * 事件上报辅助类
 */
object EventReporter {

    /**
     * 直接上报事件（同步版本，适合不需要查询TagAction的场景）
     * @param eventCode 事件Code
     * @param dataType 数据类型
     * @param albumID 专辑ID
     * @param audioID 音频ID
     * @param params 额外参数
     * @param reason 原因
     */
    fun reportEvent(
        eventCode: String,
        dataType:String,
        albumID: String? = null,
        audioID: Long? = null,
        params: Bundle? = null,
        reason: String
    ) {
        val builder = Analytics.EventBuilder()
        builder.sharjahCode = eventCode

        if (albumID != null) {
            builder.putParam(SourceType.SHARJAH, "AlbumID", albumID)
        }
        if (audioID != null) {
            builder.putParam(SourceType.SHARJAH, "AudioID", audioID.toString())
        }
        builder.putParam(SourceType.SHARJAH, "DataType", dataType)
        builder.putParam(SourceType.SHARJAH, "Reason", reason)

        // Bundle.getString returns null for keys whose value is not a String, so those entries are
        // skipped.
        params?.keySet()?.forEach { key ->
            params.getString(key)?.let { builder.putParam(SourceType.SHARJAH, key, it) }
        }

        builder.send()
    }

    /**
     * 查询TagAction后上报事件
     */
    fun reportEventWithTag(
        eventCode: String,
        dataType:String,
        albumID: String,
        audioID: Long? = null,
        params: Bundle? = null,
        reason: String
    ) {

        // Nothing is sent until onResponse runs; if the callback never fires, the event is lost.
        ServiceRouterHelper.getService("XbgAppService")
            .queryAction("getTagAction")
            .enqueue(
                bundleOf(
                    "AlbumID" to albumID,
                    "AudioID" to audioID
                ),
                object : BaseAction.Callback2 {
                    override fun onResponse(response: ActionResponse) {
                        // If the response data is not a Bundle, data is null. The tags are then
                        // left out, but the event is still sent.
                        val data = response.data as? Bundle
                        val builder = Analytics.EventBuilder()
                        builder.sharjahCode = eventCode

                        builder.putParam(SourceType.SHARJAH, "DataType", dataType)
                        builder.putParam(SourceType.SHARJAH, "AlbumID", albumID)
                        if (audioID != null) {
                            builder.putParam(SourceType.SHARJAH, "AudioID", audioID.toString())
                        }
                        builder.putParam(SourceType.SHARJAH, "Reason", reason)

                        // A default of "" turns a missing key into an empty string, which takeIf
                        // then drops. For example, an absent AudioTag adds nothing.
                        data?.getString("AudioTag", "")?.takeIf { it.isNotEmpty() }
                            ?.let { builder.putParam(SourceType.SHARJAH, "AudioTag", it) }

                        data?.getString("AlbumTag", "")?.takeIf { it.isNotEmpty() }
                            ?.let { builder.putParam(SourceType.SHARJAH, "AlbumTag", it) }
                        // Extra keys are added last, after the fixed fields and tags.
                        params?.keySet()?.forEach { key ->
                            params.getString(key)?.let {
                                builder.putParam(SourceType.SHARJAH, key, it)
                            }
                        }
                        builder.send()

                    }

                }
            )
    }

}
