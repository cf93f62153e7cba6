package quality

import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.base.config.QualityConfig

/**
 * Reads the audio quality levels of the global config ("audioQualityConfig"). Each level (quality
 * 1, 2, 3 ...) names the bit types ("rate keys") that play at that level; a rate key is one bit
 * type written as a string. Levels above 1 need VIP (PlaybackMode gives non-VIP users level 1).
 */
object QualityConfigHelper {

    private fun configs(): List<QualityConfig> =
        GlobalConfigDataHelper.getInstance().getAudioQualityConfig()?.audioQualitys ?: emptyList()

    /** "10,,2,abc" -> [10, 2]: the numeric entries of a comma list, in their order. */
    @JvmStatic
    fun parseBitTypes(bitTypes: String?): List<Int> =
        bitTypes.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }

    /** Every configured rate key, levels in ascending quality, without repeats. */
    @JvmStatic
    fun getRateKeys(): Array<String> =
        configs().sortedBy { it.quality }
            .flatMap { parseBitTypes(it.bits) }
            .map { it.toString() }
            .distinct()
            .toTypedArray()

    @JvmStatic
    fun getSupportedRateKeys(): Array<String> = getRateKeys()

    @JvmStatic
    fun getBitrateKeys(): Array<String> = getRateKeys()

    @JvmStatic
    fun getQualityIds(): Array<String> = getRateKeys()

    @JvmStatic
    fun isSupportedRateKey(rateKey: String?): Boolean =
        !rateKey.isNullOrBlank() && getRateKeys().contains(rateKey)

    /** The level whose bit types hold this rate key, or null. */
    @JvmStatic
    fun getQualityConfig(rateKey: String?): QualityConfig? {
        val bit = rateKey?.trim()?.toIntOrNull() ?: return null
        return configs().firstOrNull { parseBitTypes(it.bits).contains(bit) }
    }

    @JvmStatic
    fun getConfig(rateKey: String?): QualityConfig? = getQualityConfig(rateKey)

    @JvmStatic
    fun findByQuality(quality: Int): QualityConfig? = configs().firstOrNull { it.quality == quality }

    /** true when the rate key plays at a level above 1; unknown keys need no VIP. */
    @JvmStatic
    fun isVipRequired(rateKey: String?): Boolean = (getQualityConfig(rateKey)?.quality ?: 0) > 1
}
