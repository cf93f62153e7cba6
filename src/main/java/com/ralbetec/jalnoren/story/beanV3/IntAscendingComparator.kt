/*
 * Orders integers ascending, used to sort quality values in BitTypeBean.
 */
package com.ralbetec.jalnoren.story.beanV3

class IntAscendingComparator : Comparator<Int> {
    /**
     * 对音质类型进行排序，从小到大
     */
    override fun compare(o1: Int, o2: Int): Int {
        return compareValues(o1, o2)
    }
}
