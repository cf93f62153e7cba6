/*
 * Supplies view type 1 for the device-info list, a row showing the device model cover image loaded
 * from the item's value.
 */
package device.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem;

import image.ImageLoader;

public class DeviceInfoImgProvider extends BaseItemProvider<DeviceInfoItem, BaseViewHolder> {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.selsaria_item_device_info_img;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceInfoItem item, int position) {
        ImageView ivDevImg = helper.getView(R.id.iv_device_model_cover);
        // Here item.value is what ImageLoader loads into the cover view, not text to display; the
        // item's title is not used by this row.
        ImageLoader.load(ivDevImg, item.value);
    }
}
