/*
 * Immutable record for a scanned GoGo card. Defaults on every field let it be built from any
 * subset of values.
 */
package com.ralbetec.ccc.nfc.doll

import androidx.annotation.Keep

@Keep
data class GoGoCardDataBean(
    val nfcUID: String = "",
    val nfcType: Int = 0,
    val nfcTypeName: String = "",
    val typeTag: String = "",
    val contentTag: String = "",
    val coverUrl: String = "",
    val nfcName: String = "",
    val oldNfcName: String = "",
    val nfcNameStatus: Int = 0,
    val audioCount: Int = 0
)
