/*
 * Shortens a count into a label using the 万 and 亿 units.
 */
package app.util2

import kotlin.math.floor

/**
 * 格式化数量
 * <= 9999 ->> 1234
 * <= 99999999 ->> 1万
 * <= 999999999 ->> 1.1亿
 */
fun formatCount(count: Int): String {
    return when {
        count <= 9999 -> "$count"
        // Integer division truncates, so 150000 shows as 15万.
        count <= 99999999 -> "${count / 10000}万"
        count <= 999999999 -> {
            // For example, 123456789 gives yi 1.23 and yi10 12, and the tenth is truncated to
            // 1.2亿; 100000000 gives yi10 10 and prints 1亿.
            val yi = count / 100000000.0
            val yi10 = (yi * 10).toLong()
            if (yi10 % 10 == 0L) {
                "%.0f亿".format(yi)
            } else {
                "%.1f亿".format(floor(yi * 10) / 10)
            }
        }

        else -> {
            "10亿+"
        }
    }
}
