/*
 * Matches devices whose brand or manufacturer appears within "huawei,honor".
 */
package com.ralbetec.android.devicecompat.rom

internal class HuaweiRom : BaseRomMatcher() {
    override val keyword: String = "huawei,honor"
}
