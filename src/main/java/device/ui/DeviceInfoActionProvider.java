/*
 * Binds view type 4 in the device-info list: a clickable row with a title, a value shown only when
 * non-empty, and a hint group driven by the item's extras. The value view and the g_flag group are
 * each hidden or shown on every bind, so a recycled row does not keep the previous item's
 * visibility.
 */
package device.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem;

public class DeviceInfoActionProvider extends BaseItemProvider<DeviceInfoItem, BaseViewHolder> {

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.selsaria_item_device_info_action;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DeviceInfoItem item, int position) {
        // Registers the row container for child clicks, so the adapter's child-click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.cl_dev_info_action);
        helper.setText(R.id.tv_title_item, item.title);
        boolean flagValid = !TextUtils.isEmpty(item.value);
        if (flagValid) {
            helper.setText(R.id.tv_info_value, item.value);
        }
        // setGone with false hides the view entirely, so a null or empty value leaves no blank
        // gap.
        helper.setGone(R.id.tv_info_value, flagValid);
        // Stays false when extras is null or lacks the key, which keeps the hint group hidden.
        boolean hintFlag = false;
        if (null != item.extras) {
            hintFlag = item.extras.getBoolean("hintFlag",false);
        }
        helper.setGone(R.id.g_flag, hintFlag);

        // extras is non-null here, because hintFlag can only be true after it was read from
        // extras; a missing hintValue shows empty text.
        if (hintFlag) {
            String hints = item.extras.getString("hintValue","");
            helper.setText(R.id.tv_flag, hints);
        }
    }
}
