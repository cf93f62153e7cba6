/*
 * Contract for turning one AreaDataItem into a typed BasePageAreaData.
 */
package com.ralbetec.jalnoren.android.story.recommend.v2.pageengin

import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem

abstract class TypedAreaDataParser<T : BasePageAreaData> {

    abstract fun matchesDataCode(dataCode: String): Boolean

    /**
     * A null result makes AreaDataParserDelegate return null without trying other parsers.
     */
    abstract fun createArea(areaDataItem: AreaDataItem): T?

}
