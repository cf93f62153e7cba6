/*
 * Decides whether a device list item's content changed. Both positions are cast to DeviceInfo and
 * compared field by field, and the first differing field reports a change so the row gets rebound.
 */
package com.ralbetec.jalnoren.android.story.device.diff

import com.ralbetec.jalnoren.base.widget.banner.PageDiffUtil
import com.ralbetec.ccc.core.model.DeviceInfo

class DeviceItemDiffCallback(
    private val oldModels: List<Any>,
    private val newModels: List<Any>
) : PageDiffUtil(oldModels, newModels) {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldX = oldModels[oldItemPosition] as DeviceInfo
        val newX = newModels[newItemPosition] as DeviceInfo
        if (oldX.deviceID != newX.deviceID) {
            return false
        }
        if (oldX.devicePic != newX.devicePic) {
            return false
        }
        if (oldX.deviceModelName != newX.deviceModelName) {
            return false
        }
        if (oldX.status != newX.status) {
            return false
        }
        if (oldX.addVipID != newX.addVipID) {
            return false
        }

        if (oldX.customName != newX.customName) {
            return false
        }
        // This line is reached only when all six device fields match, so the base class's own
        // check decides the result.
        return super.areContentsTheSame(oldItemPosition, newItemPosition)
    }
}
