/*
 * Matches devices whose brand or manufacturer appears within "letv".
 */
package com.ralbetec.android.devicecompat.rom

internal class LetvRom : BaseRomMatcher() {
    override val keyword: String = "letv"
}
