/*
 * Decides whether the running device belongs to a brand by checking whether the lowercased brand
 * or manufacturer appears as a substring of the keyword. Subclasses only supply that keyword.
 */
package com.ralbetec.android.devicecompat.rom

import android.os.Build

internal abstract class BaseRomMatcher : RomMatcher {
    /**
     * 逗号分隔的品牌列表；当前设备的品牌或厂商名包含在其中即视为匹配，为空白时总是匹配。
     */
    abstract val keyword: String

    override fun isMatch(): Boolean {
        if (keyword.isBlank()) {
            return true
        }

        val brand = (Build.BRAND ?: "").lowercase()
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val key = keyword.lowercase()
        // The keyword is searched as one whole string, with the commas not split: brand "redmi"
        // matches because "xiaomi,redmi" contains it.
        return key.contains(brand) || key.contains(manufacturer)
    }
}
