package com.ralbetec.jalnoren.base.bean

/**
 * The child's age group chosen on the home page. The values double from group to group
 * (see AgeTagManager.mapTag); desc is the label the home page shows.
 */
enum class AgeGroup(val value: Int, val desc: String) {
    UNSELECTED(1, "年龄段"),
    ZERO_TWO(2, "0-2岁"),
    TWO_FOUR(4, "2-4岁"),
    FOUR_ABOVE(8, "4岁+")
}
