/*
 * Builds the rows for DeviceInfoFragment from a DeviceInfo, and each update call puts a fresh list
 * into the fragment's items field. The order is picture, divider, firmware, divider, five identity
 * rows, divider, total and remaining capacity, divider, unbind. The fragment later finds the
 * firmware and remaining-capacity rows by type and title, so both must keep those values.
 */
package com.ralbetec.ccc.ui.device.fragment.info;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.BaseFragment;
import com.ralbetec.ccc.ui.base.framwork.FragmentHelper;
import com.ralbetec.ccc.ui.util.ktx.DeviceInfoKt;

import java.util.ArrayList;

class DeviceInfoItemBuilder extends FragmentHelper<DeviceInfoFragment> {

    /**
     * The same fragment as the base class holds, kept with its concrete type so its
     * package-private fields can be read and written.
     */
    private final DeviceInfoFragment fragment2;

    public DeviceInfoItemBuilder(@NonNull BaseFragment<?> fragment) {
        super(fragment);
        // Any fragment that is not a DeviceInfoFragment throws ClassCastException here.
        fragment2 = (DeviceInfoFragment) fragment;
    }

    private void buildItems(DeviceInfo deviceInfo) {
        // With a null device the previous items list is left in place.
        if (deviceInfo == null) return;
        fragment2.items = new ArrayList<>();
        DeviceInfoItem item;
        item = new DeviceInfoItem();//图片
        item.type = 1;
        item.value = deviceInfo.onlinePicUrl;
        // The wifi extra is added only when status is 1 and the ssid is non-empty; otherwise this
        // row's extras stay null.
        if (deviceInfo.status == 1 && !TextUtils.isEmpty(deviceInfo.ssid)) {
            item.extras = new Bundle();
            item.extras.putString("wifi", deviceInfo.ssid);
        }
        fragment2.items.add(item);

        //分割线
        item = new DeviceInfoItem();
        item.type = 5;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_firmware);
        item.value = deviceInfo.version;
        item.extras = new Bundle();
        // Action "2" makes a tap open the VIP page. hintFlag starts from the fragment's
        // hasNewFirmware and is cleared by onVersionUpdate.
        item.extras.putString("action", "2");
        item.extras.putBoolean("hintFlag", fragment2.hasNewFirmware);
        item.extras.putString("hintValue", fragment2.getString(R.string.selsaria_device_info_has_update_flag));
        item.type = 4;
        fragment2.items.add(item);

        //分割线
        item = new DeviceInfoItem();
        item.type = 5;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_device_name);
        item.value = deviceInfo.getCustomName();
        item.type = 2;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_product_name);
        item.value = deviceInfo.productName;
        item.type = 2;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_serial);
        item.value = deviceInfo.serialNumber;
        item.type = 2;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_ip);
        item.value = deviceInfo.ip;
        item.type = 2;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_mac);
        item.value = deviceInfo.mac;
        item.type = 2;
        fragment2.items.add(item);

        //分割线
        item = new DeviceInfoItem();
        item.type = 5;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_total_capacity);
        item.value = DeviceInfoKt.getStorageText(deviceInfo);
        item.type = 2;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_remain_capacity);
        // This title and type 2 are what refreshCapacity looks for when it updates the value in
        // place.
        item.value = DeviceInfoKt.getMemoryText(deviceInfo);
        item.type = 2;
        fragment2.items.add(item);

        //分割线
        item = new DeviceInfoItem();
        item.type = 5;
        fragment2.items.add(item);

        item = new DeviceInfoItem();
        item.title = getString(R.string.selsaria_device_info_label_unbind);
        item.extras = new Bundle();
        // Action "1" sends a tap on this row to the unbind dialog.
        item.extras.putString("action", "1");
        item.type = 4;
        fragment2.items.add(item);

    }


    @Override
    public void update() {
        // fragment2 is set in the constructor, and update reads the fragment's current deviceInfo
        // each call, so calling it again after a device change rebuilds from the new data.
        if (fragment2 != null) {
            buildItems(fragment2.deviceInfo);
        }
    }

}
