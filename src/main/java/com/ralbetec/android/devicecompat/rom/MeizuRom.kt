/*
 * Matches devices whose brand or manufacturer appears within "meizu".
 */
package com.ralbetec.android.devicecompat.rom

internal class MeizuRom : BaseRomMatcher() {
    override val keyword: String = "meizu"
}
