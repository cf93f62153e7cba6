/*
 * Supplies view type 5 for the device-info list: a spacer row whose layout shows no item data, so
 * binding leaves it untouched.
 */
package device.ui;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem;

public class DeviceInfoGapProvider extends BaseItemProvider<DeviceInfoItem, BaseViewHolder> {

    @Override
    public int viewType() {
        // Must differ from the other providers' types 1, 2 and 4 so the adapter maps gap items to
        // this layout.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.selsaria_item_device_info_gap;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceInfoItem item, int position) {

    }
}
