/*
 * Small NFC helpers: a global-mode query through the service router, byte-array conversions and a
 * tagged logger.
 */
package com.ralbetec.ccc.nfc

import com.ralbetec.ccc.servicerouter.ServiceRouterHelper
import logging.Logger2 as LogKit

fun isGlobalModeEnabled(): Boolean {
    val service = ServiceRouterHelper.getService("XbgAppService")
    val action = service.queryAction("getGlobalMode")
    // A null or non-Boolean result counts as false.
    return action.execute().data as? Boolean ?: false
}
fun ByteArray.toHexString(): String {
    val sb: StringBuffer = StringBuffer("")
    forEach {
        // %02X prints two uppercase digits per byte, negatives as unsigned: -1 gives FF.
        val hex = String.format("%02X", it)
        sb.append(hex)
    }
    return sb.toString()
}

fun ByteArray.hexToIntOrDefault(defaultValue: Int): Int {
    // Parses the hex text as decimal: bytes 0x12, 0x34 give 1234; text containing A–F gives
    // defaultValue.
    return this.toHexString().toIntOrNull() ?: defaultValue
}

fun ByteArray.bytesToString(): String {
    // Decodes with the platform default charset.
    return String(this)
}



fun logNfc(msg: String) {
    LogKit.tag("3c-nfc").log(msg)
}
