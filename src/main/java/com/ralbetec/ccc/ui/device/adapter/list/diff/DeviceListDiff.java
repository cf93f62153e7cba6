/*
 * DiffUtil callback for DeviceInfo lists: rows are matched by deviceID, and matched rows are
 * rebound only when isSameDevice reports a difference.
 */
package com.ralbetec.ccc.ui.device.adapter.list.diff;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.ralbetec.ccc.core.model.DeviceInfo;

import device.DeviceComparisonKt;

public class DeviceListDiff extends BaseQuickDiffCallback<DeviceInfo> {

    protected DeviceListDiff() {
        super(null);
    }

    @Override
    protected boolean areItemsTheSame(@NonNull DeviceInfo oldItem, @NonNull DeviceInfo newItem) {
        // equals is called on the old item's deviceID, so that ID must not be null.
        return oldItem.deviceID.equals(newItem.deviceID);
    }

    @Override
    protected boolean areContentsTheSame(@NonNull DeviceInfo oldItem, @NonNull DeviceInfo newItem) {
        return DeviceComparisonKt.isSameDevice(oldItem, newItem);
    }
}
