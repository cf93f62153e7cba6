/*
 * Maps an integer, such as a styled attribute value, to the TextWidgetType with that index by a
 * linear scan. It returns null when nothing matches. If indices repeat, the first declared type
 * wins.
 */
package com.ralbetec.ccc.ui.base.widget.textview

/**
 * <pre>
 *     desc  : 根据index查找TextWidgetType的工具类
 * </pre>
 */

object TextWidgetUtil {

    private fun findByIndex(findIndex: Int): TextWidgetType? {
        for (type in TextWidgetType.values()) {
            if (type.index == findIndex) {
                return type
            }
        }
        return null
    }

    @JvmStatic
    fun fromIndex(index: Int): TextWidgetType? {
        return findByIndex(index)
    }

}
