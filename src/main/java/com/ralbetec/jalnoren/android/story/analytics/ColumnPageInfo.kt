package com.ralbetec.jalnoren.android.story.analytics

/**
 * 栏目页信息
 */
class ColumnPageInfo(pageID: String, val columnName:String): PageInfo("栏目页",pageID)
