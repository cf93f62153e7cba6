package com.ralbetec.ccc.ui.device.rec

/**
 * 带类型的 brv实现类
 *
 */
interface TypedItem {
    /**
     * Matched against CccItemHandler.getItemType() to pick the layout and binder.
     */
    val type: Int
}
