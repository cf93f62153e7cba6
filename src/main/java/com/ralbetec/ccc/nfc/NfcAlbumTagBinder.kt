/*
 * Holds the current binding tag and reports album-tag bindings to analytics. bindAlbumTag calls
 * the getTagAction of the XbgAppService router service with the album ID and, on a successful
 * reply whose data is a Bundle, sends one analytics event describing the binding.
 */
package com.ralbetec.ccc.nfc

import android.os.Bundle
import action.ActionResponse
import action.BaseAction
import app.ixsavia.Analytics
import app.source.SourceType
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper

object NfcAlbumTagBinder {
    /**
     * Without this rename, the property setter and setTag(String) below would both compile to
     * setTag(String) on the JVM and clash.
     */
    @set:JvmName("assignTag")
    var tag: String = ""

    /** Where the next album binding was started from. */
    fun setTag(tag: String) {
        this.tag = tag
    }

    fun bindAlbumTag(albumID: Long){
        ServiceRouterHelper.getService("XbgAppService").queryAction("getTagAction")
            .enqueue(Bundle().apply {
                putLong("AlbumID",albumID)
            },object : BaseAction.Callback2 {
                override fun onResponse(response: ActionResponse) {
                    // A failed response, or data that is not a Bundle, sends no event at all.
                    if (response.isSuccess()) {
                        (response.data as? Bundle)?.let {
                            Analytics.EventBuilder()
                                .apply {
                                    sharjahCode = ""
                                    putParam(SourceType.SHARJAH, "DataType", "")
                                    putParam(SourceType.SHARJAH, "AlbumID", albumID.toString())
                                    // AlbumTag is added only when the reply has that key;
                                    // getString falls back to an empty string if the stored value
                                    // is null.
                                    if (it.containsKey("AlbumTag")) {
                                        putParam(SourceType.SHARJAH, "AlbumTag", it.getString("AlbumTag",""))
                                    }
                                    putParam(SourceType.SHARJAH, "Reason", "绑定到我的DIY卡")
                                }.send()
                        }
                    }
                }

            })
    }
}
