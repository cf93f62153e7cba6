package com.ralbetec.ccc.ui.model

import androidx.annotation.Keep

/**
 * Describe: 资源信息
 */

@Keep
data class CollectionInfo(
    val collectDataID: Int,
    val publicDate: String,
    val dataCode: String,
    val id: String,
    val refDataCode: String,
    val refID: String,
    val title: String,
    val picUrl: String,
    val markTag: String,
    val sortIndex: Int,
    val fieldData: CollectionFieldData,
) : ResourceDataBean()
