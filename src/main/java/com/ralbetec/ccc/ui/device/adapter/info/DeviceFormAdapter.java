/*
 * Recycler adapter that renders DeviceInfoItem rows and picks each row's provider from the item's
 * type field. Eleven item providers are registered once during construction, and
 * disableChangeAnimations is applied to the RecyclerView when the adapter is bound to it.
 */
package com.ralbetec.ccc.ui.device.adapter.info;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ralbetec.ccc.ui.device.fragment.info.DeviceInfoItem;

import device.ui.AutoShutdownProvider;
import device.ui.ChildLockProvider;
import device.ui.DeviceFormItemProvider;
import device.ui.DeviceInfoActionProvider;
import device.ui.DeviceInfoGapProvider;
import device.ui.DeviceInfoImgProvider;
import device.ui.DeviceInfoStringProvider;
import device.ui.DeviceVolumeItemProvider;
import device.ui.DoNotDisturbProvider;
import device.ui.LightProvider;
import device.ui.VolumeButtonProvider;
import app.view.RecyclerViewKt;

public class DeviceFormAdapter extends MultipleItemRvAdapter<DeviceInfoItem, BaseViewHolder> {

    public DeviceFormAdapter() {
        super(null);
        // The library's finishInitialize calls registerItemProvider, so the providers below are in
        // place before any data is shown; super(null) starts the adapter without an initial list.
        finishInitialize();
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Runs after super, so the helper acts on the RecyclerView the adapter has just been
        // attached to.
        RecyclerViewKt.disableChangeAnimations(recyclerView);
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new DeviceInfoImgProvider());
        mProviderDelegate.registerProvider(new DeviceInfoStringProvider());
        mProviderDelegate.registerProvider(new DeviceInfoActionProvider());
        mProviderDelegate.registerProvider(new DeviceInfoGapProvider());
        mProviderDelegate.registerProvider(new VolumeButtonProvider());
        mProviderDelegate.registerProvider(new DeviceVolumeItemProvider());
        mProviderDelegate.registerProvider(new LightProvider());
        mProviderDelegate.registerProvider(new DoNotDisturbProvider());
        mProviderDelegate.registerProvider(new DeviceFormItemProvider());
        mProviderDelegate.registerProvider(new ChildLockProvider());
        mProviderDelegate.registerProvider(new AutoShutdownProvider());
    }

    @Override
    protected int getViewType(DeviceInfoItem data) {
        // Item types must match the view type of one of the providers registered above, since this
        // value alone selects the provider.
        return data.type;
    }
}
