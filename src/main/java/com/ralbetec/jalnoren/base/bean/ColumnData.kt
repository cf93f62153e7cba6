/*
 * Mutable model for one column entry, holding its ids, codes, title, picture URL, sort index and a
 * nested ExpandData.
 */
package com.ralbetec.jalnoren.base.bean

import com.ralbetec.jalnoren.core.mvp.BaseModel

/**
 * All twelve constructor properties feed the generated equals, hashCode and copy.
 */
data class ColumnData(var columnDataID: Int, var areaDataID: Int, var collectDataID: Int, var dataCode: String,
                      var fieldData: ExpandData, var id: String, var markTag: String, var picUrl: String,
                      var refDataCode: String, var refID: String, var sortIndex: Int, var title: String,
                      ) : BaseModel() {
}
