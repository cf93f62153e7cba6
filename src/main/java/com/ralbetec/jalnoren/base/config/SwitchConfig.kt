/*
 * Wraps one nullable VIP switch setting with no default, so callers must pass it.
 */
package com.ralbetec.jalnoren.base.config

import androidx.annotation.Keep

@Keep
data class SwitchConfig(
    val vipSwitchConfig: VipSwitchConfig?
)
