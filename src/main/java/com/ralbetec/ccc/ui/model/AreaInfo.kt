/*
 * Describes one area data entry as a Serializable ResourceDataBean, carrying its title, picture
 * URL, sort and publish fields and a nested AreaResourceFieldData. isWaitDownLoadRequest is the
 * one var declared here.
 */
package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AreaInfo(
    val areaDataID: Long,
    val dataCode: String,   // e.g. BookPoint_BookInfo, BookPoint_AlbumInfo
    val id: Int,
    val refDataCode: String,
    val refID: String,
    val title: String,
    val picUrl: String,
    val markTag: String,
    val sortIndex: String,
    val publicDate: String,
    val fieldData: AreaResourceFieldData,

    var isWaitDownLoadRequest: Boolean = false

) : ResourceDataBean(), Serializable {

    fun getType() = 1

    /**
     * Takes the name from fieldData by dataCode: bookName for a book, albumName for an album, and
     * an empty string for any other code.
     */
    fun getDisplayName() = when (dataCode) {
        "BookPoint_BookInfo" -> fieldData.bookName
        "BookPoint_AlbumInfo" -> fieldData.albumName
        else -> ""
    }

    /**
     * The text is labelled FieldData and leaves out fieldData and isWaitDownLoadRequest.
     */
    override fun toString(): String {
        return "FieldData(areaDataID=$areaDataID, dataCode='$dataCode', id='$id', refDataCode='$refDataCode', " +
                "refID='$refID', title='$title', picUrl='$picUrl', markTag='$markTag', sortIndex='$sortIndex', " +
                "publicDate='$publicDate')"
    }

}
