/*
 * Turns raw sizes into MB or GB text and second counts into minute:second text. All sizes are
 * divided by 1024 in float. The shared DecimalFormat instances drop trailing zeros, except the one
 * used by formatMb, which always keeps two decimals.
 */
package app.utils

import java.text.DecimalFormat

/**
 * 文件大小格式化
 *
 */
object SizeFormatter {

    private val sizeFormat = DecimalFormat("###0.##")
    private val gFormat = DecimalFormat("###0.##")
    private val twoDecimalFormat = DecimalFormat("###0.00")

    /**
     * 获取格式化后的MB或GB字符串，[lengthInMB]单位为KB
     */
    fun formatMbOrGb(lengthInMB: Long): String {
        // One division by 1024. For example, 2,097,152 becomes 2048, which is not below 1024, so
        // it is divided again and the result is "2GB".
        val size = lengthInMB / 1024f
        if (size < 1024) {
            return "${sizeFormat.format(size)}MB"
        } else {
            return "${sizeFormat.format(size / 1024f)}GB"
        }
    }

    /**
     * 对文件按大小格式化
     *
     * @param lengthInKB 文件大小
     * @param type 单位, kb, mb, b
     */
    fun formatSizeAs(lengthInKB: Long, type: String): String {
        // "b" divides three times, "kb" twice and "mb" once; any other type passes the raw value
        // through. The suffix is always G.
        val number: Number = when (type) {
            "b" -> lengthInKB / 1024f / 1024f / 1024f
            "kb" -> lengthInKB / 1024f / 1024
            "mb" -> lengthInKB / 1024f
            else -> lengthInKB
        }
        return "${gFormat.format(number)}G"
    }

    /**
     * 将持续时间格式化为分钟:秒
     *
     * @param duration 持续时间, 以秒计
     */
    fun formatDuration(duration: Int): String {
        return formatSeconds(duration.toLong())
    }

    /**
     * 将持续时间格式化为分钟:秒
     *
     * @param duration 持续时间, 以秒计
     */
    fun formatSeconds(duration: Long): String {
        // Pads to two digits. For example, 5 gives "00:05" and 75 gives "01:15". Minutes are not
        // capped, so 3725 gives "62:05".
        return if (duration < 10) {
            "00:0$duration"
        } else if (duration < 60) {
            "00:$duration"
        } else {
            val mins = duration / 60
            val secs = duration % 60
            val strMins = if (mins < 10) "0$mins" else "$mins"
            val strSecs = if (secs < 10) "0$secs" else "$secs"
            "$strMins:$strSecs"
        }
    }

    /**
     * 将文件大小格式化为GB
     *
     * @param lengthInKB 文件大小，单位为KB
     */
    fun formatGb(lengthInKB: Long): String {
        return gFormat.format(lengthInKB / 1024f / 1024) + "G"
    }

    /**
     * 将文件大小格式化为MB
     *
     * @param lengthInKB 文件大小，单位为KB
     */
    fun formatMb(lengthInKB: Long): String {
        // For example, 1536 gives 1.5, which is printed as "1.50MB".
        return twoDecimalFormat.format(lengthInKB / 1024f) + "MB"
    }
}
