package app.compat

import com.ralbetec.android.devicecompat.rom.RomDetector

/**
 * The phone maker, as the ROM detector of the device compatibility module finds it.
 */
object BrandUtils {

    @JvmStatic
    fun isSamsung(): Boolean = RomDetector.isSamsung
}
