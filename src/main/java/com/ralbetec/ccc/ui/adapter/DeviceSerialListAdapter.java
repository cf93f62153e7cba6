/*
 * Binds DeviceSerialInfo items to a device row: the cover image is loaded from coverUrl through
 * ImageLoader and the product name is shown as text.
 */
package com.ralbetec.ccc.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.ccc.core.model.DeviceSerialInfo;
import com.ralbetec.ccc.ui.R;

import image.ImageLoader;

public class DeviceSerialListAdapter extends BaseQuickAdapter<DeviceSerialInfo, BaseViewHolder> {

    public DeviceSerialListAdapter() {
        super(R.layout.selsaria_item_device_v2);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DeviceSerialInfo item) {
        ImageView coverView = helper.getView(R.id.iv_device_model_cover);
        // The same default cover is passed for both image fallbacks, so a missing or failed cover
        // shows that picture.
        ImageLoader.load(coverView, item.coverUrl, R.mipmap.selsaria_ic_device_cover_default, R.mipmap.selsaria_ic_device_cover_default);
        helper.setText(R.id.tv_model_name, item.productName);
    }

}
