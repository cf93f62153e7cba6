/*
 * Holds an area count and a page model list, defaulting to zero and empty.
 */
package com.ralbetec.ccc.ui.model.page

data class PageDataWrapper(val areaCount:Int = 0, val dataList:List<PageModel> = mutableListOf())
