/*
 * Picks the first matcher in a fixed list that fits the device and caches it lazily. Each
 * per-brand boolean is derived from that single choice, so at most one flag is true.
 */
package com.ralbetec.android.devicecompat.rom

internal object RomDetector {
    /**
     * List order breaks ties: when several keywords fit, the earliest entry wins.
     */
    private val romMatchers = arrayListOf<RomMatcher>(
        EebbkRom(),
        HuaweiRom(),
        LetvRom(),
        MeizuRom(),
        OppoRom(),
        ReadboyRom(),
        SamsungRom(),
        VivoRom(),
        XiaomiRom(),
    )

    /**
     * Evaluated once per process; null when no keyword fits, which makes every flag false.
     */
    private val currentRom by lazy { romMatchers.firstOrNull { it.isMatch() } }

    /**
     * True only when the cached matcher has this exact type; isMatch is run again on that matcher.
     */
    private val eebbk by lazy { currentRom is EebbkRom && currentRom?.isMatch() == true }
    private val huawei by lazy { currentRom is HuaweiRom && currentRom?.isMatch() == true }
    private val letv by lazy { currentRom is LetvRom && currentRom?.isMatch() == true }
    private val meizu by lazy { currentRom is MeizuRom && currentRom?.isMatch() == true }
    private val oppo by lazy { currentRom is OppoRom && currentRom?.isMatch() == true }
    private val readboy by lazy { currentRom is ReadboyRom && currentRom?.isMatch() == true }
    private val samsung by lazy { currentRom is SamsungRom && currentRom?.isMatch() == true }
    private val vivo by lazy { currentRom is VivoRom && currentRom?.isMatch() == true }
    private val xiaomi by lazy { currentRom is XiaomiRom && currentRom?.isMatch() == true }

    val isHuawei get() = huawei
    val isMeizu get() = meizu
    val isOppo get() = oppo
    val isSamsung get() = samsung
    val isVivo get() = vivo
    val isXiaomi get() = xiaomi
}
