/*
 * Pairs a schedule with an audio entry as one calendar list item, and adds an index and a count.
 * Only count has a setter, so schedule, audio and index keep their initial values of null, null
 * and 0 within this class. Equality and hashing use schedule and audio only. Two items that differ
 * just in index or count therefore compare equal.
 */
package calendar

import com.ralbetec.ccc.ui.jalrivel.model.JalrivelAudioBean
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataBean

class JalrivelCalendarItemAudioBean : JalrivelListItem {
    private var schedule: JalrivelScheduleDataBean? = null
    private var audio: JalrivelAudioBean? = null
    private var index = 0
    private var count = 0

    fun getAudio(): JalrivelAudioBean? {
        return audio
    }

    fun getIndex(): Int {
        return index
    }

    fun getCount(): Int {
        return count
    }

    fun getSchedule(): JalrivelScheduleDataBean? {
        return schedule
    }

    /**
     * Changing count after the item is placed in a hashed collection leaves its hashCode
     * unchanged.
     */
    fun setCount(count: Int) {
        this.count = count
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JalrivelCalendarItemAudioBean) return false

        if (schedule != other.schedule) return false
        if (audio != other.audio) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schedule?.hashCode() ?: 0
        result = 31 * result + (audio?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JalrivelCalendarItemAudioBean(schedule=$schedule, audio=$audio)"
    }
}
