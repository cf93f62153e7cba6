package com.ralbetec.jalnoren.base.bean.v2

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * No parameter has a default, so every field must be passed in, and data is declared non-null.
 * Nothing here ties recordCount to data.size.
 */
data class AreaDataServerBean(
    internal var data: List<AreaDataItem>,
    internal var recordCount: Int,
    internal var collectName: String?,
    internal var dataCode: String?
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
