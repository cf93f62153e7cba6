/*
 * Returns the AgeGroup whose value equals the given int, falling back to UNSELECTED when no group
 * matches.
 */
package com.ralbetec.jalnoren.base.bean

/**
 * <p>
 *     根据值查找年龄段
 */
object AgeTagLookup {
    @JvmStatic
    fun findByValue(v:Int):AgeGroup{
        for (ageTag in AgeGroup.values()){
            if(ageTag.value == v){
                return ageTag
            }
        }
        return AgeGroup.UNSELECTED
    }
}
