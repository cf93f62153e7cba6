/*
 * Describes one calendar day built from a millisecond timestamp. The constructor derives the
 * day-of-month text and a one-character weekday label once. The selected, flagged and marked flags
 * can change afterwards through their setters. Equality and hashing use only time and isToday, so
 * toggling those flags never changes how the bean behaves in a hash set or list lookup.
 */
package calendar

import java.util.Calendar

class CalendarDataBean(
    private var time: Long = 0L,
    private var isToday: Boolean = false
) {
    private var day: String = ""
    private var weekLabel: String = ""
    private var isSelected = false
    private var isFlagged = false
    private var isMarked = false

    /**
     * Calendar.getInstance uses the default time zone, so the same time can give a different day
     * on another zone. Labels follow DAY_OF_WEEK, where 1 is Sunday ("日") and 7 is Saturday ("六"),
     * and isToday overrides them with "今". Example: a Monday the 15th gives week 2, label "一" and
     * day "15".
     */
    init {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        day = calendar[Calendar.DAY_OF_MONTH].toString()
        val week = calendar[Calendar.DAY_OF_WEEK]
        weekLabel = ""
        weekLabel = if (isToday) {
            "今"
        } else {
            if (week == 1) {
                "日"
            } else if (week == 2) {
                "一"
            } else if (week == 3) {
                "二"
            } else if (week == 4) {
                "三"
            } else if (week == 5) {
                "四"
            } else if (week == 6) {
                "五"
            } else if (week == 7) {
                "六"
            } else {
                ""
            }
        }
    }

    fun getDay(): String {
        return day
    }

    fun getTime(): Long {
        return time
    }

    fun getWeekLabel(): String {
        return weekLabel
    }

    fun isSelected(): Boolean {
        return isSelected
    }

    fun isFlagged(): Boolean {
        return isFlagged
    }

    fun isMarked(): Boolean {
        return isMarked
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    fun setFlagged(flagged: Boolean) {
        isFlagged = flagged
    }

    fun setMarked(marked: Boolean) {
        isMarked = marked
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarDataBean) return false

        if (time != other.time) return false
        if (isToday != other.isToday) return false

        return true
    }

    /**
     * Combines the same two fields as equals with the usual 31 multiplier, so equal beans share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + (if (isToday) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CalendarDataBean(time=$time, isToday=$isToday)"
    }


}
