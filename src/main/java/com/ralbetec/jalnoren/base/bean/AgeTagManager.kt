/*
 * Resolves the user's current age group from preference storage and converts it to a group, a
 * description or a value. Reads go through getAgeDesc, which first loads the int that saveAgeTag
 * writes under "key_age_tag". When that int resolves to UNSELECTED, getAgeDesc falls back to the
 * string stored under "baby_age_segment_tag". getAgeTag and getAgeValue then map the resulting
 * description back by comparing it with each group's desc, and mapTag turns a value into another
 * group's value.
 */
package com.ralbetec.jalnoren.base.bean

import app.stats.PreferenceStore

/**
 * 年龄段管理器
 */
object AgeTagManager {

    /**
     * A missing key reads as 1, which is looked up like any stored value; a value that matches no
     * group yields UNSELECTED.
     */
    private fun loadAgeTag(): AgeGroup {
        val value = PreferenceStore.getInstance().getInt("key_age_tag", 1)
        return AgeTagLookup.findByValue(value)
    }

    /**
     * Stores the raw int without checking it against AgeGroup, so a value of no group later loads
     * as UNSELECTED.
     */
    fun saveAgeTag(tag: Int) {
        PreferenceStore.getInstance().putInt("key_age_tag", tag)
    }

    /**
     * 获得当前选中标签
     */
    @JvmStatic
    fun getAgeTag(): AgeGroup {
        val ageTgStr = getAgeDesc()
        if (ageTgStr == AgeGroup.UNSELECTED.desc) {
            return AgeGroup.UNSELECTED
        }
        if (ageTgStr == AgeGroup.ZERO_TWO.desc) {
            return AgeGroup.ZERO_TWO
        }
        if (ageTgStr == AgeGroup.TWO_FOUR.desc) {
            return AgeGroup.TWO_FOUR
        }
        if (ageTgStr == AgeGroup.FOUR_ABOVE.desc) {
            return AgeGroup.FOUR_ABOVE
        }
        return AgeGroup.UNSELECTED
    }

    /**
     * 根据当前选中的年龄段，获得标签
     */
    @JvmStatic
    fun getAgeDesc(): String {
        var desc = loadAgeTag().desc
        if (desc == AgeGroup.UNSELECTED.desc) {
            // Only the four listed strings are recognised; any other string, including the stored
            // default, leaves the description unselected.
            when (getAgeSegmentTag()) {
                "0-3\u5c81" -> {
                    desc = AgeGroup.ZERO_TWO.desc
                }
                "4-6\u5c81" -> {
                    desc = AgeGroup.TWO_FOUR.desc
                }
                "7\u5c81+" -> {
                    desc = AgeGroup.FOUR_ABOVE.desc
                }
                "\u5e74\u9f84\u6bb5" -> {
                    desc = AgeGroup.UNSELECTED.desc
                }
                else -> {
                    desc = AgeGroup.UNSELECTED.desc
                }
            }
            // Neither source named a group, so the result defaults to TWO_FOUR's description.
            if (desc == AgeGroup.UNSELECTED.desc) {
                desc = AgeGroup.TWO_FOUR.desc
            }
        }
        return desc
    }

    /**
     * 默认存储
     */
    fun getAgeSegmentTag(): String {
        return PreferenceStore.getInstance()
            .getString("baby_age_segment_tag", AgeGroup.UNSELECTED.desc)
    }

    /**
     * 年龄值
     */
    @JvmStatic
    fun getAgeValue(): Int {
        val ageTag = getAgeDesc()
        val value = when (ageTag) {
            AgeGroup.UNSELECTED.desc -> AgeGroup.UNSELECTED.value
            AgeGroup.ZERO_TWO.desc -> AgeGroup.ZERO_TWO.value
            AgeGroup.TWO_FOUR.desc -> AgeGroup.TWO_FOUR.value
            AgeGroup.FOUR_ABOVE.desc -> AgeGroup.FOUR_ABOVE.value
            else -> AgeGroup.UNSELECTED.value
        }
        return value
    }


    /**
     * 根据用户选择的年龄段查找对应梯度
     */
    fun mapTag(tag: Int = getAgeValue()): Int {
        if (tag == AgeGroup.FOUR_ABOVE.value) {
            return AgeGroup.FOUR_ABOVE.value
        }
        // Each other group maps to the next group's value, e.g. tag 1 returns 2; a value of no
        // group returns UNSELECTED's.
        val doubled = tag * 2
        return when (doubled) {
            AgeGroup.UNSELECTED.value -> AgeGroup.UNSELECTED.value
            AgeGroup.ZERO_TWO.value -> AgeGroup.ZERO_TWO.value
            AgeGroup.TWO_FOUR.value -> AgeGroup.TWO_FOUR.value
            AgeGroup.FOUR_ABOVE.value -> AgeGroup.FOUR_ABOVE.value
            else -> AgeGroup.UNSELECTED.value
        }
    }


}
