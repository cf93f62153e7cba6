/*
 * Shows one device's details as a list of DeviceInfoItem rows, for the device whose id comes in
 * the activity's intent extras. initView looks up that device in DeviceInfoCache and installs
 * DeviceInfoItemBuilder as presenter. loadData has the builder fill the shared items list, gives
 * the list to the adapter, and then asks the view model for device info. Results for unbind,
 * clear-data and device-info requests come back through LiveData observers registered in
 * onViewModelReady. Row taps go by the row's "action" extra to the clear-data dialog, the unbind
 * dialog or the VIP page, and firmware version events patch the firmware row in place.
 */
package com.ralbetec.ccc.ui.device.fragment.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.framwork.FragmentHelper;
import com.ralbetec.ccc.ui.base.view.Header;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.fragment.base.BaseDeviceFormFragment;
import com.ralbetec.ccc.ui.device.fragment.info.model.DeviceInfoModel;
import com.ralbetec.ccc.ui.device.model.ClearDataResult;
import com.ralbetec.ccc.ui.util.DeviceInfoUpdater;
import com.ralbetec.ccc.ui.util.ktx.DeviceConnectionKt;
import com.ralbetec.ccc.ui.util.ktx.DeviceInfoKt;
import com.ralbetec.mqtt.pen.PenConfigStore;
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse;

import logging.Logger2;

import app.imageviewer.SimpleViewerListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.DeviceChangedEvent;

import app.eventbus.EventBusHelper;

import app.toast.ToastUtils;

import events.DeviceUnbindEvent;
import deviceevent.VersionUpdateEvent;

import org.greenrobot.eventbus.ThreadMode;

import app.route4.RouteNavigator;

import app.util2.ContextUtilsKt;

/**
 * 设备信息
 */
@SuppressLint("MissingPermission")
public class DeviceInfoFragment extends BaseDeviceFormFragment<DeviceInfoModel> {


    /**
     * The device on screen: set from the cache in initView and replaced in onDeviceInfoResponse
     * when a response changes it. It stays null if lookup fails, which several handlers check.
     */
    DeviceInfo deviceInfo;

    /**
     * Read from the intent; DeviceInfoItemBuilder copies it into the firmware row's hintFlag
     * extra.
     */
    boolean hasNewFirmware;


    @Override
    protected String getHeaderTitle() {
        return getString(R.string.selsaria_page_dev_info);
    }

    @Override
    protected void initView(@NonNull View self, @Nullable Bundle savedInstanceState) {
        Intent intent = requireActivity().getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, initView returns before the presenter is created, so loadData later
        // returns at its null check.
        if (bundle == null) return;
        hasNewFirmware = bundle.getBoolean("key_has_new_firmware", false);
        final String deviceId = bundle.getString("key_device_id");
        deviceInfo = DeviceInfoCache.findById(deviceId);
        // A missing id or an uncached device finishes the host activity and skips the rest of
        // setup.
        if (deviceInfo == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        // Base setup runs only once the device is known; header and viewModel are used right after
        // it.
        super.initView(self, savedInstanceState);

        // The builder reads deviceInfo and hasNewFirmware and writes items, so it is created only
        // after deviceInfo is set.
        presenter = new DeviceInfoItemBuilder(this);
        viewModel.setDeviceInfo(deviceInfo);
        header.setListener(new Header.HeaderListener() {
            @Override
            public void onSubClick() {
                copyDeviceInfo();
            }

            @Override
            public boolean shouldInterceptHomeUp() {
                return false;
            }
        });
        header.setSubImage(R.drawable.selsaria_ic_copy);
    }

    @Override
    protected void loadData() {
        if (viewModel == null || presenter == null || adapter == null) return;
        // update rebuilds items from the current deviceInfo before the adapter takes that list, so
        // the cached values are shown before the view model request below.
        presenter.update();
        adapter.setNewData(items);
        showContent();
        viewModel.getDeviceInfo();
    }


    /**
     * 复制设备信息
     */
    private void copyDeviceInfo() {
        Context context = getContext();
        if (context == null || deviceInfo == null) {
            ToastUtils.show("复制失败");
            return;
        }
        // Label/value pairs in the order they are copied; a null field still keeps its label.
        String[][] data = new String[][]{
                {context.getString(R.string.selsaria_device_info_label_device_name), deviceInfo.getCustomName()},
                {context.getString(R.string.selsaria_device_info_label_product_name), deviceInfo.productName},
                {context.getString(R.string.selsaria_device_info_label_firmware), deviceInfo.version},
                {context.getString(R.string.selsaria_device_info_label_serial), deviceInfo.serialNumber},
                {context.getString(R.string.selsaria_device_info_label_ip), deviceInfo.ip},
                {context.getString(R.string.selsaria_device_info_label_mac), deviceInfo.mac},
        };

        StringBuilder info = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String key = data[i][0];
            String value = data[i][1];
            if (value == null) {
                value = "";
            }
            // Each pair is joined with a full-width colon, and a newline goes between pairs but
            // not after the last: two pairs give "Name：A\nProduct：B".
            info.append(key).append("：").append(value);
            if (i < data.length - 1) {
                info.append("\n");
            }
        }
        ContextUtilsKt.copyToClipboard(context, info.toString());
    }


    private void showUnbindDialog() {
        if (viewModel == null) return;
        // Without a network the tap is ignored; the network toast shows.
        if (DeviceConnectionKt.isNetworkConnected(requireActivity())) return;
        // A dialog still showing is dismissed before the shared dialog field is pointed at the new
        // one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.addObserver(this);
        }
        (dialog = DialogUtils
                .createDialogBuilder(requireActivity())
                .setTitle(getString(R.string.selsaria_device_info_unbind_title))
                .setMessage(getString(R.string.selsaria_device_info_unbind_msg))
                .setFirstButton(getString(R.string.selsaria_device_info_unbind_btn), d -> onUnbindConfirmed(d))
                .setSecondButton(getString(R.string.ui_3c_common_cancel), CommonDialog::dismiss)
                .display())
                .removeObserver(this);
    }

    /**
     * Called from the confirm button: it closes the dialog, shows the unbinding indicator and asks
     * the view model to unbind; onUnbindResult gets the outcome.
     */
    private void onUnbindConfirmed(CommonDialog d) {
        d.dismiss();
        // The network is checked again because it can drop while the dialog is open.
        if (DeviceConnectionKt.isNetworkConnected(requireActivity())) return;
        showLoadingResource(R.string.selsaria_device_info_unbinding);
        viewModel.unbindDevice();
    }

    /**
     * Only the Boolean of the pair is used. On success it posts DeviceUnbindEvent with the id,
     * model name and 1, removes the device's PenConfigStore group, and finishes the activity once
     * the success toast is dismissed.
     */
    private void onUnbindResult(Pair<Boolean, String> booleanStringPair) {
        if (deviceInfo == null) return;
        dismissLoadingDialog();
        if (booleanStringPair.first) {
            EventBus.getDefault().post(new DeviceUnbindEvent(deviceInfo.deviceID, deviceInfo.deviceModelName, 1));
            PenConfigStore.removeGroup(deviceInfo.deviceID);
            DialogUtils
                    .showSuccessToastWithCallback(requireActivity(), getString(R.string.selsaria_device_info_unbind_success), new SimpleViewerListener() {
                        @Override
                        public void onDismiss() {
                            requireActivity().finish();
                        }
                    });
        } else {
            DialogUtils
                    .showErrorToast(requireActivity(), getString(R.string.selsaria_device_info_unbind_fail));
        }
    }


    private void showClearDataDialog() {
        if (viewModel == null || deviceInfo == null) return;
        // Clearing data needs the device online according to the cache; if it is offline the user
        // gets a toast and no dialog.
        if (!DeviceInfoCache.isOnline(deviceInfo.deviceID)) {
            ToastUtils.showRes(R.string.selsaria_device_info_device_network_error);
            return;
        }
        if (DeviceConnectionKt.isNetworkConnected(requireActivity())) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.addObserver(this);
        }
        (dialog = DialogUtils
                .createDialogBuilder(requireActivity())
                .setTitle(getString(R.string.selsaria_device_info_clear_data_title))
                .setMessage(getString(R.string.selsaria_device_info_clear_data_msg))
                .setFirstButton(getString(R.string.selsaria_device_info_clear_data_btn), d -> onClearDataConfirmed(d))
                .setSecondButton(getString(R.string.ui_3c_common_cancel), CommonDialog::dismiss)
                .display())
                .removeObserver(this);
    }

    private void onClearDataConfirmed(CommonDialog d) {
        d.dismiss();
        // The loading indicator shown here is dismissed first thing in onClearDataResult.
        showLoadingResource(R.string.selsaria_device_info_clearing_data);
        viewModel.clearData();
    }

    private void onClearDataResult(ClearDataResult result) {
        dismissLoadingDialog();
        // The version-too-low case is checked first, so such a result shows only its own message
        // and neither success nor failure.
        if (result.isVersionTooLow()) {
            ToastUtils.show("抱歉，您当前设备版本过低不支持该功能，升级后即可使用");
            return;
        }
        if (result.isSuccess()) {
            DialogUtils.showSuccessToast(requireActivity(), getString(R.string.selsaria_device_clear_data_success));
        } else {
            DialogUtils.showErrorToast(requireActivity(), getString(R.string.selsaria_device_info_clear_data_fail));
        }
    }

    private void onDeviceInfoResponse(DeviceInfoResponse deviceInfoResponse) {
        Logger2.d("获取设备信息回调");
        if (deviceInfo == null) return;
        // The device is read again from the cache by id, so changes are written onto the cached
        // object. Saving, swapping the field, updating the view model and posting
        // DeviceChangedEvent happen only when updateDeviceInfo reports a change.
        DeviceInfo dev = DeviceInfoCache.findById(deviceInfo.deviceID);
        if (dev == null) return;
        if (DeviceInfoUpdater.updateDeviceInfo(deviceInfoResponse, dev)) {
            DeviceInfoCache.saveInfo(dev);
            this.deviceInfo = dev;
            viewModel.setDeviceInfo(dev);
            //通知设备变更
            EventBusHelper.post(new DeviceChangedEvent(dev.deviceID));
        }
        // Capacity is refreshed whether or not the response changed anything.
        refreshCapacity();
    }


    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
        // The observers follow the fragment's lifecycle, and each sends one result type to its
        // handler.
        viewModel.clearDataLiveData.
                observe(this, this::onClearDataResult);
        viewModel.unbindLiveData.
                observe(this, this::onUnbindResult);
        viewModel.deviceInfoLiveData.
                observe(this, this::onDeviceInfoResponse);
    }

    /**
     * Filled by DeviceInfoItemBuilder.update and handed to the adapter in loadData; later patches
     * work on adapter.getData().
     */
    List<DeviceInfoItem> items;
    private FragmentHelper<DeviceInfoFragment> presenter;

    @Override
    protected void onDeviceItemClick(@Nullable DeviceInfoItem item, View view) {
        if (item == null || item.extras == null) return;
        // The builder sets "2" on the firmware row and "1" on the unbind row; rows without an
        // action get "" and fall to default, doing nothing.
        String action = item.extras.getString("action", "");
        switch (action) {
            case "0":
                showClearDataDialog();
                break;
            case "1":
                showUnbindDialog();
                break;
            case "2":
                RouteNavigator.openVip(deviceInfo.deviceID);
                break;
            default:
                break;
        }
    }

    private BaseDialog dialog;
    /**
     * The first onStart skips the capacity refresh; each later onStart re-reads remaining capacity
     * into its row.
     */
    private boolean firstStart = true;

    @Override
    public void onStart() {
        super.onStart();
        if (!firstStart) refreshCapacity();
        firstStart = false;
    }

    /**
     * 固件版本更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdate(VersionUpdateEvent event) {
        if (adapter == null
                || TextUtils.isEmpty(event.getDeviceId())
                || TextUtils.isEmpty(event.getVersion())) return;
        if (!event.getDeviceId().equals(deviceInfo.deviceID)) {
            return;
        }
        List<DeviceInfoItem> infos = adapter.getData();
        if (infos.isEmpty()) return;
        String title = getString(R.string.selsaria_device_info_label_firmware);
        for (int i = 0; i < infos.size(); i++) {
            DeviceInfoItem info = infos.get(i);
            if (info.type != 4) continue;
            if (title.equals(info.title)) {
                info.value = event.getVersion();
                if (info.extras != null) {
                    info.extras.putBoolean("hintFlag", false);
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 刷新剩余容量
     */
    private void refreshCapacity() {
        Logger2.d("refresh capacity");
        if (this.adapter == null) return;
        List<DeviceInfoItem> infos = this.adapter.getData();
        if (infos.isEmpty()) return;
        String title = getString(R.string.selsaria_device_info_label_remain_capacity);
        for (int i = 0; i < infos.size(); i++) {
            DeviceInfoItem info = infos.get(i);
            if (info.type != 2) continue;
            if (title.equals(info.title)) {
                String value = DeviceInfoKt.getMemoryText(deviceInfo);
                if (!value.equals(info.value)) {
                    info.value = value;
                    this.adapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

}
