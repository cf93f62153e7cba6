package com.ralbetec.android.util

import android.os.Build
import com.ralbetec.android.devicecompat.rom.RomDetector

/**
 * The phone's ROM family, as the ROM detector of the device compatibility module finds it.
 */
object RomUtils {

    /**
     * The name of a ROM; for a build of no known family, the device brand in lower case (for
     * example "alps" on generic MediaTek builds).
     */
    class RomInfo(val name: String)

    @JvmStatic
    fun isHuawei(): Boolean = RomDetector.isHuawei

    @JvmStatic
    fun isMeizu(): Boolean = RomDetector.isMeizu

    @JvmStatic
    fun isXiaomi(): Boolean = RomDetector.isXiaomi

    /** The ROMs with their own status and navigation bar handling: Huawei, Xiaomi and Meizu. */
    @JvmStatic
    fun isSpecialRom(): Boolean = isHuawei() || isXiaomi() || isMeizu()

    @JvmStatic
    fun getRomInfo(): RomInfo = RomInfo(
        when {
            RomDetector.isHuawei -> "huawei"
            RomDetector.isMeizu -> "meizu"
            RomDetector.isOppo -> "oppo"
            RomDetector.isSamsung -> "samsung"
            RomDetector.isVivo -> "vivo"
            RomDetector.isXiaomi -> "xiaomi"
            else -> (Build.BRAND ?: "").lowercase()
        }
    )
}
