package com.ralbetec.jalnoren.base.bean

/**
 * The child's age group the content is chosen for: its label and the value stored and sent to the
 * server (1 none chosen, 2 for 0-3, 4 for 4-6, 8 for 7 and up).
 */
enum class AgeGroup(val desc: String, val value: Int) {
    UNSELECTED("年龄段", 1),
    ZERO_TWO("0-3岁", 2),
    TWO_FOUR("4-6岁", 4),
    FOUR_ABOVE("7岁+", 8)
}
