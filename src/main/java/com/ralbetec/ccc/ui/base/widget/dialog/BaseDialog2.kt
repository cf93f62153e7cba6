/*
 * Contract for dialogs that a queue can order by priority, display, dismiss and notify through a
 * show listener.
 */
package com.ralbetec.ccc.ui.base.widget.dialog

interface BaseDialog2 {
    /**
     * 获取默认的优先级
     */
    fun getPriority(): Int

    fun display()
    fun dismiss()

    fun registerListener(listener: ShowListener) {
    }

    fun interface ShowListener {
        fun onCallback()
    }


}
