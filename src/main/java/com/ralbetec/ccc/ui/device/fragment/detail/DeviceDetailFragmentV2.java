package com.ralbetec.ccc.ui.device.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.ccc.core.model.DeviceInfo;
import com.ralbetec.ccc.ui.base.fragment.PageFragment;
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler;
import com.ralbetec.ccc.ui.cache.DeviceInfoCache;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.DeviceRecommendHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.DeviceStatusInfoHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.MineFoldersHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.MineSpeakerFoldersHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.RemoteControlHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.handler.ResourcePlazaHandler;
import com.ralbetec.ccc.ui.device.fragment.detail.model.DeviceDetailModel;
import com.ralbetec.ccc.ui.model.DeviceDetailInfoResp;
import com.ralbetec.ccc.ui.mqtt.MqttConnector;
import com.ralbetec.ccc.ui.util.ktx.DeviceConnectionKt;

import java.util.ArrayList;

import kotlin.Unit;
import mqttevent.MqttConnectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情页: the page of one device (its id comes in as "key_device_id"), listing what
 * {@link DeviceDetailModel#getDataItems} gives through the page handlers. The handlers and
 * {@link RequestDeviceStatusManager} reach the device and its state through this host.
 */
public class DeviceDetailFragmentV2 extends PageFragment<DeviceDetailModel> {

    private DeviceInfo deviceInfo;
    private DeviceDetailInfoResp detailInfoResp;
    private RequestDeviceStatusManager requestStatusManager;

    @Nullable
    public String getDeviceId() {
        if (deviceInfo != null) return deviceInfo.deviceID;
        Bundle args = getArguments();
        if (args != null && args.getString("key_device_id") != null) return args.getString("key_device_id");
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        return intent == null ? null : intent.getStringExtra("key_device_id");
    }

    @Nullable
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(@Nullable DeviceInfo info) {
        // A device no longer in the cache keeps the last known info.
        if (info != null) deviceInfo = info;
    }

    @Nullable
    public DeviceDetailInfoResp getDetailInfoResp() {
        return detailInfoResp;
    }

    public void setDetailInfoResp(@Nullable DeviceDetailInfoResp resp) {
        detailInfoResp = resp;
    }

    public String getDeviceTitle() {
        return deviceInfo == null ? "" : deviceInfo.getCustomName();
    }

    public RequestDeviceStatusManager getRequestStatusManager() {
        if (requestStatusManager == null) {
            requestStatusManager = new RequestDeviceStatusManager(this, viewModel);
            // each new state of the status flow redraws the page's status item
            requestStatusManager.setStatusCallback(state -> {
                if (getView() != null && getMRv().getAdapter() != null) getMRv().getAdapter().notifyDataSetChanged();
                return Unit.INSTANCE;
            });
        }
        return requestStatusManager;
    }

    public boolean isMqttConnected() {
        String id = getDeviceId();
        return id != null && MqttConnector.Companion.getInstance().isDeviceConnected(id);
    }

    /**
     * True when the network, the device's connection and the device itself are all up; with
     * showTips the first failing check is told by a toast.
     */
    public boolean isDeviceReachable(boolean showTips) {
        String id = getDeviceId();
        Context ctx = requireContext();
        if (showTips) {
            return !DeviceConnectionKt.checkDeviceReadyQuick(ctx, id, true, true, true);
        }
        DeviceInfo info = id == null ? null : DeviceInfoCache.findById(id);
        return NetworkUtils.isConnected(ctx) && isMqttConnected() && info != null && info.isOnline();
    }

    /**
     * True when the device can be worked: network, connection and device online; else a toast
     * says which is missing.
     */
    public boolean ensureDeviceReady() {
        return !DeviceConnectionKt.checkDeviceReady(requireContext(), getDeviceId(), true, true, true);
    }

    /** Reads the device again from the cache and lists the page anew, on the main thread. */
    public void reloadDeviceInfo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) return;
            String id = getDeviceId();
            if (id != null) setDeviceInfo(DeviceInfoCache.findById(id));
            onLoad(0);
        });
    }

    /** The MQTT connection's new state ends the status flow's wait for it (RequestDeviceStatusManager). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttConnectEvent(MqttConnectEvent event) {
        getRequestStatusManager().completeBranoRio(event.getState());
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        String id = getDeviceId();
        if (id != null) deviceInfo = DeviceInfoCache.findById(id);
    }

    @Override
    protected void onViewModelReady() {
        super.onViewModelReady();
        getRequestStatusManager().startFlow();
        onLoad(0);
    }

    @Override
    protected ArrayList<BasePageItemHandler<?>> createPageHandlers() {
        ArrayList<BasePageItemHandler<?>> handlers = new ArrayList<>();
        handlers.add(new DeviceStatusInfoHandler(this));
        handlers.add(new DeviceRecommendHandler(this));
        handlers.add(new RemoteControlHandler(this));
        handlers.add(new ResourcePlazaHandler());
        handlers.add(new MineFoldersHandler(this));
        handlers.add(new MineSpeakerFoldersHandler(this));
        return handlers;
    }

    @Override
    public void onLoad(int page) {
        DeviceDetailModel model = viewModel;
        if (model == null) return;
        setPageDataWithCache(model.getDataItems(deviceInfo), false, adapter -> false, null, null);
    }

    @Override
    public void onDestroy() {
        if (requestStatusManager != null) requestStatusManager.destroy();
        super.onDestroy();
    }
}
