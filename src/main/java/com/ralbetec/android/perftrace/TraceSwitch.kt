package com.ralbetec.android.perftrace

/**
 * PerfTrace 的开关。
 *true=开启，false=关闭。
 */
object TraceSwitch {
    /**
     * 是否开启 PerfTrace。
     */
    private var enabled = false

    fun getEnabled(): Boolean {
        return enabled
    }

    /**
     * Must be set before PerfTraceManager.preInit for its logging to be enabled.
     */
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }
}
