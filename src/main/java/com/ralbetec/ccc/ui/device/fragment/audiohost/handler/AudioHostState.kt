package com.ralbetec.ccc.ui.device.fragment.audiohost.handler

object AudioHostState {
    var currentKey: String = ""
    var refreshing: Boolean = false

    /**
     * Returns both fields to their initial values: empty key, not refreshing.
     */
    fun reset() {
        currentKey = ""
        refreshing = false
    }
}
