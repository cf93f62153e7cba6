/*
 * Recommend area for devices that ranks cached devices by status and keeps a selection to compare
 * against.
 */
package recommend.area

import app.recommend.area.RecommendArea
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import java.util.Comparator

class DeviceListItem(columnBean: SimpleColumnBean) : RecommendArea(columnBean) {

    var selectedDevices: MutableList<DeviceInfo> = ArrayList()
        private set

    override fun getItemCount(): Int = 6

    /**
     * Sorts the list from the cache in place, ascending by status, and returns at most the first
     * five as a view into it.
     */
    fun getTopDevices(): List<DeviceInfo> {
        val list = DeviceInfoCache.listAll()
        if (list.size > 1) {
            list.sortWith(DeviceStatusComparator())
        }
        return if (list.size > 5) list.subList(0, 5) else list
    }

    fun isSelectionUnchanged(): Boolean {
        val devices = getTopDevices()
        // List equality compares elements pairwise in order, so a reordering alone counts as a
        // change.
        return devices == selectedDevices
    }

    private class DeviceStatusComparator : Comparator<DeviceInfo> {

        override fun compare(o1: DeviceInfo, o2: DeviceInfo): Int {
            return compareValues(o1.status, o2.status)
        }

    }
}
