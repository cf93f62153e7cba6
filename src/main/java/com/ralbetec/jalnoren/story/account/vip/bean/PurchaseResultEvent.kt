/*
 * Wraps one PurchaseResult so it can be passed as an event.
 */
package com.ralbetec.jalnoren.story.account.vip.bean

import androidx.annotation.Keep

@Keep
data class PurchaseResultEvent(
    val purchaseResult: PurchaseResult
)
