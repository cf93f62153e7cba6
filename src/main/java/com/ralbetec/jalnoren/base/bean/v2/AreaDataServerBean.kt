/*
 * Carries one server response of area items together with a record count, a collect name and a
 * data code, and offers bean-style get and set methods beside the renamed Kotlin accessors. No
 * parameter has a default, so every value must be given at construction. recordCount is stored
 * separately and is not computed from the size of data.
 */
package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class AreaDataServerBean(
    @get:JvmName("data") @set:JvmName("data")
    var data: List<AreaDataItem>,
    @get:JvmName("recordCount") @set:JvmName("recordCount")
    var recordCount: Int,
    @get:JvmName("collectName") @set:JvmName("collectName")
    var collectName: String?,
    @get:JvmName("dataCode") @set:JvmName("dataCode")
    var dataCode: String?
) : BaseModel() {

    fun getCollectName(): String? {
        return collectName
    }

    fun getData(): List<AreaDataItem> {
        return data
    }

    fun getDataCode(): String? {
        return dataCode
    }

    fun getRecordCount(): Int {
        return recordCount
    }

    fun setCollectName(collectName: String?) {
        this.collectName = collectName
    }

    fun setData(data: List<AreaDataItem>) {
        this.data = data
    }

    fun setDataCode(dataCode: String?) {
        this.dataCode = dataCode
    }

    fun setRecordCount(recordCount: Int) {
        this.recordCount = recordCount
    }
}
