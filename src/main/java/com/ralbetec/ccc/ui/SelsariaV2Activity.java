/*
 * Hosts a five-step flow through BaseFlowActivity, from the power-on guide to the Wi-Fi
 * configuration result. getIntent packs the target device's network request, plus its Bluetooth
 * name and service id when present, into intent extras. initView resets the static current-name
 * field and posts StartSelsariaEvent. Each instance has its own flow cache key, reports an empty
 * device ID, and asks for neither NFC nor MQTT.
 */
package com.ralbetec.ccc.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.eventbus.EventBusHelper;
import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.ui.base.BaseFlowActivity;
import com.ralbetec.ccc.ui.model.DeviceNetworkReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import blufiflow.StartSelsariaEvent;

import flow.FlowCacheHost;

public class SelsariaV2Activity extends BaseFlowActivity implements FlowCacheHost {

    public static final String EXTRA_NAV_TO_DEVICE_DETAIL = "nav_to_device_detail";

    public static final String EXTRA_NETWORK_CONFIG = "network_config";

    public static final String EXTRA_SSID = "ssid";

    public static final String EXTRA_WIFI_MAC = "wifi_mac";

    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_BOUNDED = "bounded";

    //保存当前配网连接上的蓝牙名称
    public static String currentSelsariaBleMacName = "";
    public static final String EXTRA_DEVICE_BLE_NAME = "device_bluetooth_name";

    @Override

    protected int getStartStep() {
        return R.id.nav_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selsaria_main_activity;
    }

    @NonNull
    public static Intent getIntent(Context context, @Nullable DeviceInfo deviceInfo, boolean navToDeviceDetail) {
        Intent intent = new Intent(context, SelsariaV2Activity.class);
        // With a null deviceInfo the intent carries no extras, not even the navigation flag, so
        // readers must fall back to defaults.
        if (deviceInfo != null) {
            intent.putExtra("key_network_req", new DeviceNetworkReq(deviceInfo));
            // These keys are literal strings, so whatever reads them must use exactly the same
            // text.
            if (!TextUtils.isEmpty(deviceInfo.bluetoothName)) {
                intent.putExtra("key_target_device_bluetooth_name", deviceInfo.bluetoothName);
            }
            if (!TextUtils.isEmpty(deviceInfo.blutoothServiceID)) {
                intent.putExtra("key_bt_service_id", deviceInfo.blutoothServiceID);
            }
            intent.putExtra(EXTRA_NAV_TO_DEVICE_DETAIL, navToDeviceDetail);
        }
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        currentSelsariaBleMacName = "";
        EventBusHelper.post(new StartSelsariaEvent());
    }

    @NonNull
    @Override
    protected List<String> getFlowRoutes() {
        // Returns a new mutable list on every call, so a caller may change it without affecting
        // later calls.
        return new ArrayList<>(Arrays.asList(
                "/navigation/power_on_guide",
                "/navigation/presentationV2",
                "/navigation/device_bluetooth_listV2",
                "/navigation/device_wifi_configV2",
                "/navigation/device_wifi_config_resultV2"
        ));
    }

    //流程Key
    @NonNull
    @Override
    public String getFlowCacheKey() {
        // Class name plus this instance's hash code, so two live instances normally get different
        // keys.
        return getClass().getSimpleName() + this.hashCode();
    }

    @NonNull
    @Override
    public String getDeviceID() {
        return "";
    }

    @Override
    public boolean needNfc() {
        return false;
    }

    @Override
    public boolean needMqtt() {
        return false;
    }
}
