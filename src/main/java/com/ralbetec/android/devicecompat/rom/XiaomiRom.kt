/*
 * Matches devices whose brand or manufacturer appears within "xiaomi,redmi".
 */
package com.ralbetec.android.devicecompat.rom

internal class XiaomiRom : BaseRomMatcher() {
    override val keyword: String = "xiaomi,redmi"
}
