/*
 * Sealed dialog kinds that DialogConfig picks from its dialogType string.
 */
package com.ralbetec.jalnoren.base.dialog

sealed class DialogShowType(private val value: String = "") {
    object StartupShowType : DialogShowType("startup")
    object ColumnShowType : DialogShowType("column")
    object DefaultShowType : DialogShowType()
}
