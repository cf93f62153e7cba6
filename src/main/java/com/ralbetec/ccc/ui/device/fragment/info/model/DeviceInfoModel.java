/*
 * A view model for a device's info screen that exposes three LiveData streams: a clear-data
 * result, fetched device info, and an unbind outcome. Clearing data and fetching info are MQTT
 * events published through a lazily created MqttProxy. Unbinding is an HTTP call through
 * DeviceApi. setDeviceInfo must be called before any request, because the proxy and the unbind
 * call both read mDeviceInfo.deviceID.
 */
package com.ralbetec.ccc.ui.device.fragment.info.model;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.ccc.ui.R;
import com.ralbetec.ccc.ui.base.model.BaseViewModel;
import com.ralbetec.ccc.ui.device.model.ClearDataResult;
import com.ralbetec.ccc.ui.mqtt.DefaultMqttCallback;
import com.ralbetec.ccc.ui.mqtt.MqttLiveData;
import com.ralbetec.ccc.ui.service.DeviceApi;
import com.ralbetec.mqtt.pen.CallbackHelper;
import com.ralbetec.mqtt.pen.MqttProxy;
import com.ralbetec.mqtt.pen.PenConfigStore;
import com.ralbetec.mqtt.pen.param.DeviceEmptyRequest;
import com.ralbetec.mqtt.pen.param.DeviceEmptyResponse;
import com.ralbetec.mqtt.pen.param.DeviceInfoRequest;
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse;
import com.ralbetec.mqtt.pen.param.FileInfoBuilder;

import app.device2.TimeUtils2;
import app.mqtt.manager.MqttManager;
import errors.ApiError;
import app.netmonitor2.ResponseCallback;

public class DeviceInfoModel extends BaseViewModel {
    /**
     * Holds whether the unbind succeeded, together with the message to show.
     */
    public MutableLiveData<Pair<Boolean, String>> unbindLiveData = new MutableLiveData<>();
    public MqttLiveData<DeviceEmptyResponse, ClearDataResult> clearDataLiveData = new MqttLiveData<>();
    public MutableLiveData<DeviceInfoResponse> deviceInfoLiveData = new MutableLiveData<>();
    /**
     * Ties replies to the DEVICE_CLEAR_DATA event and routes them into clearDataLiveData.
     */
    private final DefaultMqttCallback<DeviceEmptyResponse, ClearDataResult> clearDataCallback = new DefaultMqttCallback<DeviceEmptyResponse, ClearDataResult>("DEVICE_CLEAR_DATA", clearDataLiveData) {
    };
    public DeviceInfo mDeviceInfo;
    private final DeviceApi mApiService = ApiClient
            .getRetrofit()
            .create(DeviceApi.class);

    private MqttProxy mqtt;

    /**
     * The proxy is created on first use and then reused. It binds to the device ID current at that
     * moment, so calling setDeviceInfo later does not retarget it.
     */
    private MqttProxy getMqtt() {
        if (mqtt == null) {
            mqtt = new MqttProxy(MqttManager.getInstance().getClient(), mLifecycleOwner, mDeviceInfo.deviceID);
        }
        return mqtt;
    }

    public DeviceInfoModel(Context context, LifecycleOwner owner) {
        super(context, owner);
    }

    public void clearData() {
        // The event carries the MQTT client's own device ID from MqttManager, not the target
        // device's ID.
        Payload p =
                new Payload.EventBuilder<DeviceEmptyRequest>()
                        .setEventID("DEVICE_CLEAR_DATA")
                        .withDeviceID(MqttManager.getInstance().getDeviceId())
                        .setParam(new DeviceEmptyRequest())
                        .setTimestamp(String.valueOf(TimeUtils2.now()))
                        .build();
        getMqtt().publishOnDevice(0, p, clearDataCallback);
    }

    public void getDeviceInfo() {
        // The request is skipped silently if no device is set, the device is offline, or
        // PenConfigStore has no group for it; deviceInfoLiveData then gets no value.
        if (mDeviceInfo == null) return;
        if (!mDeviceInfo.isOnline()) return;
        if (!PenConfigStore.hasGroup(mDeviceInfo.deviceID)) return;
        Payload.Builder builder = new Payload.EventBuilder<DeviceInfoRequest>()
                .setEventID("DEVICE_GET_DEVICEINFO")
                .withDeviceID(MqttManager.getInstance().getDeviceId())
                .setParam(new DeviceInfoRequest())
                .setTimestamp(String.valueOf(TimeUtils2.now()));
        // Unlike clearData, this publish names the target device ID explicitly.
        getMqtt().publish(mDeviceInfo.deviceID, 0, builder.build(), new MqttProxy.MqttCallback() {
            @Override
            public void onResult(Payload payload, FileInfoBuilder fileInfo) {
                // Replies with no payload or no first parameter are ignored, so observers only
                // ever receive a non-null response.
                if (payload == null || payload.getFirstParam() == null) return;
                // postValue allows delivery from a non-main thread; the cast assumes the reply to
                // this event carries a DeviceInfoResponse.
                deviceInfoLiveData.postValue((DeviceInfoResponse) payload.getFirstParam());
            }

            @Override
            public String getTag() {
                return CallbackHelper.getEventId(this);
            }

            @Override
            public String getEventId() {
                return "DEVICE_GET_DEVICEINFO";
            }
        });
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Passes the device ID and model to removeDevice; mDeviceInfo must already be set.
     */
    public void unbindDevice() {
        subscribe(mApiService.removeDevice(mDeviceInfo.deviceID, mDeviceInfo.model), new ResponseCallback<Object>() {
            @Override
            public void onData(ApiResponse response) {
                // The server's success flag and message are passed through as they are, so a reply
                // that reports failure also reaches observers here.
                unbindLiveData.postValue(new Pair<>(response.isSuccess(), response.message));
            }

            @Override
            public void onError(ApiError error) {
                // A transport or API error is reported as failure with the localized unbind-failed
                // text.
                unbindLiveData.postValue(new Pair<>(false, mApp.getString(R.string.selsaria_unbind_failed)));
            }
        });
    }
}
