package app.compat

import com.ralbetec.android.devicecompat.rom.RomDetector

/**
 * The phone maker, as the ROM detector of the device compatibility module finds it.
 */
object BrandUtils {

    @JvmStatic
    fun isSamsung(): Boolean = RomDetector.isSamsung

    @JvmStatic
    fun isOppo(): Boolean = RomDetector.isOppo

    @JvmStatic
    fun isVivo(): Boolean = RomDetector.isVivo

    @JvmStatic
    fun isHonorOrHuawei(): Boolean = RomDetector.isHuawei

    @JvmStatic
    fun isXiaomiOrRedmi(): Boolean = RomDetector.isXiaomi

    @JvmStatic
    fun isMeizu(): Boolean = RomDetector.isMeizu
}
