/*
 * Validates and blends hex color strings. blendColors checks both inputs with isValidColor and
 * falls back to whichever one is valid. It then normalizes both to #AARRGGBB, splits them into
 * four channels and rebuilds a lowercase hex string channel by channel.
 */
package uiutil

import logging.Logger2

/**
 * 颜色（ARGB）线性插值
 *
 * @param startColor   起始颜色（如"#FF0000"）
 * @param endColor     结束颜色（如"#0000FF"）
 * @param percent      插值比例（0-1）
 * @param defaultColor 默认颜色，两个颜色均无效时返回
 * @param onlyChangeAlphaChannel 是否只对ALPHA通道插值
 * @param immediateColor 只对ALPHA通道插值时使用的目标颜色，其余通道直接取该颜色的值
 *
 * @return 插值结果颜色（如"#FF7F007F"）
 */
fun blendColors(
    startColor: String,
    endColor: String,
    percent: Float,
    defaultColor: String = "#00000000",
    onlyChangeAlphaChannel: Boolean = false,
    immediateColor: String = "#00000000"
): String {
    val isValidStartColor = startColor.isValidColor()
    val isValidEndColor = endColor.isValidColor()

    // The fallbacks return the input unchanged, so a valid six-digit color comes back without an
    // added alpha pair.
    if (!isValidStartColor && !isValidEndColor) return defaultColor
    if (!isValidStartColor) return endColor
    if (!isValidEndColor) return startColor

    val formatStartColor = startColor.formatHexColor()
    val formatEndColor = endColor.formatHexColor()

    return buildString {
        append("#")

        // 只改变Alpha通道
        if (onlyChangeAlphaChannel) {
            // In this mode startColor and endColor only drive the fallbacks above. Alpha moves
            // from 0 toward immediateColor's alpha, and the other channels copy immediateColor.
            // Example: #80000000 at 0.5 gives alpha 64 and the result #40000000.
            val startChannel = "#00FFFFFF".toHexSubChannelValues()
            val endChannel = immediateColor.formatHexColor().toHexSubChannelValues()
            for (index in 0..3) {
                val startSubValue = startChannel[index]
                var endSubValue = endChannel[index]

                // 仅Alpha通道插值，其余通道取immediateColor的值
                if (index == 0) {
                    endSubValue = ((endSubValue - startSubValue) * percent + startSubValue).toInt()
                }
                append(endSubValue.toHexString())
            }
        }
        // 所有通道均插值
        else {
            val startChannel = formatStartColor.toHexSubChannelValues()
            val endChannel = formatEndColor.toHexSubChannelValues()
            for (index in 0..3) {
                val startSubValue = startChannel[index]
                val endSubValue = endChannel[index]

                // Example: #FF0000 to #0000FF at 0.5 uses [255,255,0,0] and [255,0,0,255]. Red is
                // 255 - 127.5 = 127.5, truncated to 127 (7f), giving #ff7f007f. A percent within
                // 0..1 keeps each channel within 0..255.
                val resultColor = startSubValue + percent * (endSubValue - startSubValue)
                append(resultColor.toInt().toHexString())
            }
        }
    }
}

/**
 * 格式化Hex颜色（统一成 #AARRGGBB 形式）
 */
private fun String.formatHexColor(): String =
    this.subSequence(1, this.length)
        .let {
            // Only a six-digit color gets FF prepended; eight-digit input passes through, so the
            // result always has eight digits after #.
            if (it.length == 6) "FF$it"
            else it
        }
        .let { "#$it" }

/**
 * 将Hex颜色的各个子通道的值提取出来
 */
private fun String.toHexSubChannelValues(): List<Int> =
    mutableListOf<Int>().also { list ->
        for (index in 1 until this.length step 2) {
            // Starts at index 1 to skip the #, so #AARRGGBB yields four values in A, R, G, B
            // order.
            this.slice(index..index + 1).toInt(16).also {
                list.add(it)
            }
        }
    }

private fun Int.toHexString(): String =
    Integer.toHexString(this).let {
        // Pads single-digit values so each channel always takes two characters.
        if (it.length == 1) "0$it" else it
    }

/**
 * 是否为有效颜色
 */
fun String.isValidColor(): Boolean {
    fun String.isValidChannel(): Boolean {
        return try {
            val intColor = this.toInt(16)
            intColor in 0..255
        } catch (e: Exception) {
            false
        }
    }

    if (!startsWith("#")) {
        Logger2.tag("colortag").log("color head no [#] ")
        return false
    }

    val searchRegion = subSequence(1, length)
    if (searchRegion.length != 6 && searchRegion.length != 8) {
        Logger2.tag("colortag").log("color length error")
        return false
    }

    // Checks each two-character pair on its own; any pair that fails to parse or falls outside
    // 0..255 is logged under colortag and rejects the color.
    for (index in 0 until searchRegion.length step 2) {
        searchRegion.slice(index until index + 2).toString().also {
            if (!it.isValidChannel()) {
                Logger2.tag("colortag").log("color value error, color: $it")
                return false
            }
        }
    }

    return true
}
