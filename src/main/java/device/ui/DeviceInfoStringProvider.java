/*
 * Supplies view type 2 for the device-info list: a row showing a title and a value as text. On
 * tablets, when isDebug is false, it also sets an aspect ratio on the row container.
 */
package device.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintProperties;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem;

import app.view.ViewStyleKt;

public class DeviceInfoStringProvider extends BaseItemProvider<DeviceInfoItem, BaseViewHolder> {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.selsaria_item_device_info_string;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceInfoItem item, int position) {
        helper.setText(R.id.tv_title_item, item.title);
        helper.setText(R.id.tv_info_item, item.value);
        // When both conditions hold, the ratio is 512:64, i.e. 8:1 width to height; a 1024 px wide
        // row would then be 128 px tall.
        if (ViewStyleKt.isTablet()&& !ViewStyleKt.isDebug()){
            View cl = helper.getView(R.id.cl_dev_info);
            ConstraintProperties constraintProperties = new ConstraintProperties(cl);
            constraintProperties.dimensionRatio("512:64");
        }
    }
}
