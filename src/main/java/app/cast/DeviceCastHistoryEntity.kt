/*
 * Records when a device was last cast to. Equality and hashing use only deviceID, so a set keeps
 * one entry per device whatever its castTime.
 */
package app.cast

class DeviceCastHistoryEntity(
    private val deviceID: String,
    private var castTime: Long = System.currentTimeMillis()
) : Comparable<DeviceCastHistoryEntity> {
    override fun equals(other: Any?): Boolean {
        if (other !is DeviceCastHistoryEntity) {
            return false
        }
        return deviceID == other.deviceID
    }

    /**
     * The order is reversed, so sorting puts the most recent castTime first. Equal times compare
     * as 0, whichever devices are involved.
     */
    override fun compareTo(other: DeviceCastHistoryEntity): Int {
        return when {
            castTime > other.castTime -> -1
            castTime < other.castTime -> 1
            else -> 0
        }
    }

    fun getDeviceID(): String {
        return deviceID
    }

    fun setCastTime(castTime: Long) {
        this.castTime = castTime
    }

    override fun hashCode(): Int {
        return deviceID.hashCode()
    }

    override fun toString(): String {
        return "DeviceCastHistoryEntity(deviceID=$deviceID, castTime=$castTime)"
    }
}
