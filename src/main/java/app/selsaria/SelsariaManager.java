/*
 * Runs one SelsariaClient plan at a time against a Bluetooth device and passes everything it
 * reports to the registered SelsariaListener objects on the main thread. connect builds the plan
 * for the given PlanCode and wires three inner callbacks into it: GattCallback for GATT events,
 * DeviceResponseCallback for protocol replies, and PlanEventCallback for setup and error events.
 * Each callback calls a post method, which queues the matching dispatch method on the main-looper
 * handler, and that method loops over every listener. The plan, the cached gatt and the listener
 * list are shared state. An adapter-state receiver is registered in the constructor and must be
 * undone with release.
 */
package app.selsaria;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import selsaria.espressif.plan.PlanCode;
import selsaria.espressif.plan.SelsariaClient;

import app.device.BleGattListener;
import app.device.DeviceProtocolListener;

import ble.DeviceConfigParams;
import ble.DeviceInfo2;
import ble.DevicePacket;
import ble.DeviceSetting;

import blemodel.ScanResultItem;

import bleuuid.GattUuids;

import com.ralbetec.ccc.protocol.BluetoothMonitorReceiver;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.Unit;

/**
 * Lint's missing-permission warnings are suppressed for the whole class, so nothing here checks
 * Bluetooth permissions before using GATT.
 */
@SuppressLint("MissingPermission")
public class SelsariaManager {

    /**
     * Every dispatch runs on the main looper, and events posted from one thread reach listeners in
     * the order they were posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    /**
     * Copied from the plan in connect and cleared only by closeGatt. A disconnect reported through
     * GattCallback closes the GATT it is given but leaves this field as it was.
     */
    private BluetoothGatt gatt;

    /**
     * Created lazily by the first addCallback and never set back to null. While it is null, every
     * post method drops its event instead of queuing it.
     */
    private List<SelsariaListener> callbacks;

    /**
     * Set in the constructor and unregistered in release. release does not null it, so a second
     * release tries to unregister again.
     */
    private BluetoothMonitorReceiver receiver;

    /**
     * The current client. connect replaces it, disconnect drops it, and dispatchDisconnected
     * clears it only for a disconnect reported by this same instance.
     */
    private SelsariaClient plan;


    public SelsariaManager(Context context) {
        this.context = context;
        // Registering here means every manager holds a receiver from construction on, so each
        // instance needs a matching release.
        registerReceiver();
    }

    /**
     * 开启协商
     */
    public void startNegotiation() {
        if (plan != null) {
            // This and the other forwarding methods below silently do nothing while no plan
            // exists.
            plan.scheduleReady();
        }
    }


    public void requestScan() {
        if (plan != null) {
            // requestScan forwards to scheduleStop, not to a scan call.
            plan.scheduleStop();
        }
    }

    /**
     * 配置
     */
    public void requestConfigure() {
        if (plan != null) {
            plan.scheduleStart();
        }
    }

    public void addCallback(SelsariaListener callback) {
        if (callbacks == null) callbacks = new ArrayList<>();
        // Duplicates are checked with equals, so adding the same listener twice leaves a single
        // entry and it is notified once per event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void postData(byte[] data) {
        if (plan != null) {
            plan.sendData(data);
        }
    }

    public void closeGatt() {
        // Closes only the cached GATT. The plan stays set, so the forwarding methods still reach
        // it.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void removeCallback(SelsariaListener callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void release() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example on a second release. The catch prints the exception and carries
        // on. The plan and gatt are left untouched.
        try {
            if (receiver != null) {
                Logger2.tag("selsaria").log("销毁蓝牙连接监听");
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置
     */
    public void configureWifi(String ssid, String password, String country) {
        if (plan != null) {
            DeviceConfigParams params = new DeviceConfigParams();
            // Mode is fixed at 1. The SSID is sent as bytes in the platform default charset, while
            // the password and country pass as strings. A null ssid throws, but only when a plan
            // exists.
            params.setMode(1).setCountry(country).setSsid(ssid.getBytes()).setPassword(password);
            plan.sendParams(params);
        }
    }

    public void connect(BluetoothDevice device, PlanCode planType) {
        if (plan != null) {
            // The previous client is closed first, so at most one plan is live. Its callbacks are
            // not detached, and they still carry the old plan as owner.
            plan.close();
            plan = null;
        }
        // Switching on a null planType throws NullPointerException. An enum value with no case
        // leaves plan null, so nothing is wired and gatt keeps its earlier value.
        switch (planType) {
            case PLAN_CODE_LEXIN:
                plan = new selsaria.espressif.plan.esp.EspSelsariaClient(context, device);
                // LEXIN starts with a 20-byte custom packet. JIELI keeps whatever length its
                // client starts with.
                plan.setCustomPacketLength(20);
                break;
            case PLAN_CODE_JIELI:
                plan = new selsaria.espressif.plan.zc.SelsariaClient(context, device);
                break;
        }
        if (plan != null) {
            plan.setCallback(new DeviceResponseCallback());
            // Passing the plan lets each GATT event name the client it came from, which
            // dispatchDisconnected and the MTU fallback rely on.
            plan.setGattCallback(new GattCallback(plan));
            plan.setCustomCallback(new PlanEventCallback());
            // 5000 ms timeout for the client.
            plan.setTimeout(5000L);
            gatt = plan.getGatt();
        }
    }

    public void disconnect() {
        if (plan == null) return;
        // Callbacks stay attached after the reference is dropped, so a later disconnect from this
        // client still reaches listeners. plan is already null, so dispatchDisconnected leaves it
        // alone.
        plan.scheduleFinish();
        plan = null;
    }

    public boolean hasPlan() {
        return plan != null;
    }


    /**
     * The dispatch methods iterate callbacks without a null check. They run only from post methods
     * that checked it, and the list never returns to null.
     */
    private void dispatchDeviceStatus(boolean connected, int status) {
        for (SelsariaListener callback : callbacks) {
            callback.onDeviceStatus(connected, status);
        }
    }

    private void dispatchScanResults(List<DeviceInfo2> scanResults) {
        // Each DeviceInfo2 becomes a ScanResultItem of name, signal and type. A null input gives
        // an empty list, and all listeners share this one list instance.
        List<ScanResultItem> results = new ArrayList<>();
        if (scanResults != null) {
            for (DeviceInfo2 d : scanResults) {
                results.add(new ScanResultItem(d.getName(), d.getSignal(), d.getType()));
            }
        }
        for (SelsariaListener callback : callbacks) {
            callback.onScanResults(results);
        }
    }

    private void dispatchConnected() {
        for (SelsariaListener callback : callbacks) {
            callback.onConnected();
        }
    }

    /**
     * Detaches the plan's three callbacks before dropping it, so that plan can no longer report
     * into this manager, but only when the event came from the current plan. This runs later
     * than the GATT event, on the main thread.
     */
    private void dispatchDisconnected(SelsariaClient owner, BluetoothGatt gatt, int status, int newState) {
        // Worked example: connect to A, then connect to B. A's late disconnect has owner A while
        // plan is B, so B stays, yet listeners still get onDisconnected.
        if (plan != null && plan == owner) {
            plan.setCallback(null);
            plan.setGattCallback(null);
            plan.setCustomCallback(null);
            plan = null;
        }
        for (SelsariaListener callback : callbacks) {
            callback.onDisconnected(gatt, status, newState);
        }
    }

    private void dispatchReady() {
        for (SelsariaListener callback : callbacks) {
            callback.onReady();
        }
    }

    private void dispatchSecurity(boolean success) {
        for (SelsariaListener callback : callbacks) {
            callback.onSecurity(success);
        }
    }

    private void dispatchConfigured() {
        for (SelsariaListener callback : callbacks) {
            callback.onConfigured();
        }
    }


    private void dispatchCustomData(boolean success, String data) {
        for (SelsariaListener callback : callbacks) {
            callback.onCustomData(success, data);
        }
    }


    private void dispatchError(int code) {
        for (SelsariaListener callback : callbacks) {
            callback.onError(code);
        }
    }


    private void dispatchDataPosted(boolean success, byte[] data) {
        for (SelsariaListener callback : callbacks) {
            callback.onDataPosted(success, data);
        }
    }

    /**
     * Takes a boxed Boolean. Passing it to onAdapterState(boolean) unboxes it, so a null here
     * would throw inside the loop.
     */
    private void dispatchAdapterState(Boolean enabled) {
        for (SelsariaListener callback : callbacks) {
            callback.onAdapterState(enabled);
        }
    }

    private void postDeviceStatus(boolean iSconnected, int status) {
        // The null check happens at post time. Events raised before the first addCallback are
        // lost, not held until a listener appears.
        if (callbacks != null) {
            handler.post(() -> dispatchDeviceStatus(iSconnected, status));
        }
    }

    private void postScanResults(List<DeviceInfo2> scanResults) {
        if (callbacks != null) {
            handler.post(() -> dispatchScanResults(scanResults));
        }
    }

    private void postConnected() {

        if (callbacks != null) {

            handler.post(this::dispatchConnected);
        }
    }

    private void postDisconnected(SelsariaClient owner, BluetoothGatt gatt, int status, int newState) {
        if (callbacks != null) {
            handler.post(() -> dispatchDisconnected(owner, gatt, status, newState));
        }
    }

    private void postReady() {
        if (callbacks != null) {
            handler.post(() -> dispatchReady());
        }
    }

    private void postSecurity(boolean success) {
        if (callbacks != null) {
            handler.post(() -> dispatchSecurity(success));
        }
    }

    private void postConfigured() {
        if (callbacks != null) {
            handler.post(() -> dispatchConfigured());
        }
    }

    private void postCustomData(boolean success, String data) {
        if (callbacks != null) {
            handler.post(() -> dispatchCustomData(success, data));
        }
    }

    private void postError(int status) {
        if (callbacks != null) {
            handler.post(() -> dispatchError(status));
        }
    }

    private void postDataPosted(boolean success, byte[] data) {
        if (callbacks != null) {
            // The lambda keeps a reference to data, so listeners receive the same array instance
            // the protocol callback passed in.
            handler.post(() -> dispatchDataPosted(success, data));
        }
    }


    /**
     * The return value only fits the receiver's callback type and is always Unit. The logged
     * value is the negation of enabled.
     */
    private Unit onBluetoothStateChanged(Boolean enabled) {
        Logger2.tag("selsaria").log("蓝牙是否连接: %s", !enabled);
        if (callbacks != null) {
            handler.post(() -> dispatchAdapterState(enabled));
        }
        return Unit.INSTANCE;
    }

    /**
     * 注册蓝牙连接监听
     */
    private void registerReceiver() {
        // The method reference adapts onBluetoothStateChanged to the receiver's callback type. The
        // filter admits only adapter on/off state broadcasts.
        receiver = new BluetoothMonitorReceiver(this::onBluetoothStateChanged);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
        Logger2.tag("selsaria").log("注册蓝牙连接监听");
    }

    private class GattCallback extends BluetoothGattCallback {

        /**
         * The plan this callback was built for. It is used to tell this plan's disconnects from
         * those of a newer plan, and to reset its packet length on MTU failure.
         */
        private final SelsariaClient owner;

        GattCallback(SelsariaClient owner) {
            this.owner = owner;
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed write drops the link rather than retrying. Any disconnect reported
                // afterwards goes through onConnectionStateChange below.
                gatt.disconnect();
                Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "WriteChar error status %d", status));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String address = gatt.getDevice().getAddress();
            Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "onConnectionStateChange addr=%s, status=%d, newState=%d",
                    address, status, newState));
            // Worked cases: status 0 with STATE_CONNECTED posts connected. Status 0 with
            // STATE_DISCONNECTED closes and posts disconnected. Any nonzero status, for example 1,
            // closes and posts disconnected whatever newState is. Status 0 with a connecting or
            // disconnecting state posts nothing.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                    switch (newState) {
                        case BluetoothGatt.STATE_CONNECTED:
                            postConnected();
                            break;
                        case BluetoothGatt.STATE_DISCONNECTED:
                            // Closing before posting means listeners receive an already-closed
                            // gatt, and the later main-thread dispatch cannot race with it.
                            gatt.close();
                            postDisconnected(owner, gatt, status, newState);
                            break;
                    }
                    break;
                default:
                    gatt.close();
                    postDisconnected(owner, gatt, status, newState);
                    break;
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "onDescriptorWrite status=%d", status));
            UUID uuid = descriptor.getUuid();
            // Only the notify descriptor on the notify characteristic is logged. No event is
            // posted either way.
            if (uuid.equals(GattUuids.NOTIFY_DESCRIPTOR)) {
                UUID charUuid = descriptor.getCharacteristic().getUuid();
                if (charUuid.equals(GattUuids.NOTIFY_CHARACTERISTIC)) {
                    String msg = String.format(Locale.ENGLISH, "Set notification enable %s", status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed");
                    Logger2.tag("selsaria").log(msg);
                }

            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "onMtuChanged status=%d, mtu=%d", status, mtu));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "Set mtu complete, mtu=%d ", mtu));
            } else {
                // On failure the owning plan falls back to 20-byte packets. Using owner, not plan,
                // means a stale callback changes only its own client.
                owner.setCustomPacketLength(20);
                Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "Set mtu failed, mtu=%d, status=%d", mtu, status));
            }
            // Ready is posted on success and on failure alike, so the listener's ready step
            // follows the MTU result without depending on it.
            postReady();

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // A failed service discovery disconnects, and the disconnect is then reported
                // through onConnectionStateChange.
                gatt.disconnect();
                Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "Discover services error status %d", status));
            }
        }
    }

    /**
     * Turns protocol replies into listener events. onBatteryLevelReceived reports security,
     * onErrorReceived reports configuration, onDataReceived reports posted data and
     * onRawDataReceived reports custom text.
     */
    private class DeviceResponseCallback implements DeviceProtocolListener {

        @Override
        public void onConnectionStateChanged(boolean connected, int status) {
            postDeviceStatus(connected, status);
        }

        @Override
        public void onDeviceInfoReceived(int status, DevicePacket response) {
            if (status == 0) {
                Logger2.tag("selsaria").log(String.format("Receive device status response:\n%s", response.getSummary()));
            } else {
                Logger2.tag("selsaria").log("Device status response error, code=" + status);
            }
            // A null response is reported as not connected, with the status passed through
            // unchanged.
            boolean connected = response != null && response.isConnected();
            postDeviceStatus(connected, status);
        }

        @Override
        public void onBatteryLevelReceived(int status) {
            if (status == 0) {
                Logger2.tag("selsaria").log("Negotiate security complete");
            } else {
                Logger2.tag("selsaria").log("Negotiate security failed， code=" + status);
            }
            // Security counts as successful only when status is 0.
            postSecurity(status == 0);
        }

        @Override
        public void onSettingReceived(int status, DeviceSetting settings) {
            // Only logs the version. Listeners get no event for this reply.
            if (status == 0) {
                Logger2.tag("selsaria").log(String.format("Receive device version: %s", settings.getVersion()));
            } else {
                Logger2.tag("selsaria").log("Device version error, code=" + status);
            }
        }

        @Override
        public void onListReceived(int status, List<DeviceInfo2> scanResults) {
            if (status != 0) {
                Logger2.tag("selsaria").log("Device scan result error, code=" + status);
            }
            // Results are posted even with a nonzero status, so listeners receive whatever list
            // came back, or an empty one for null.
            postScanResults(scanResults);
        }

        @Override
        public void onErrorReceived(int code) {
            if (code == 0) {
                Logger2.tag("selsaria").log("Post configure params complete");
                postConfigured();
            } else {
                Logger2.tag("selsaria").log("Post configure params failed, code=" + code);
                // A failed configure is reported as a device-status event, not through onError.
                // For example, code 3 gives onDeviceStatus(false, -999).
                postDeviceStatus(false, -999);
            }
        }

        @Override
        public void onDataReceived(int code, byte[] data) {
            // The text conversion only feeds the log. Listeners receive the original bytes along
            // with success, where success means code is 0.
            String dataStr = new String(data);
            String format = "Post data %s %s";
            if (code == 0) {
                Logger2.tag("selsaria").log(String.format(format, dataStr, "complete"));
            } else {
                Logger2.tag("selsaria").log(String.format(format, dataStr, "failed"));
            }
            postDataPosted(code == 0, data);
        }

        @Override
        public boolean onPacketReceived(int code, int responseType, byte[] data) {
            return false;
        }

        @Override
        public void onRawDataReceived(int code, byte[] data) {
            // On failure the bytes are not decoded, and listeners get success false with an empty
            // string.
            String dataStr = "";
            if (code == 0) {
                dataStr = new String(data);
                Logger2.tag("selsaria").log(String.format("Receive custom data:\n%s", dataStr));
            } else {
                Logger2.tag("selsaria").log("Receive custom data error, code=" + code);
            }
            postCustomData(code == 0, dataStr);
        }
    }

    /**
     * Setup and error events from the plan. onMtuChanged2 carries an error code that is posted as
     * onError, and onCharacteristicChanged reports what service setup found.
     */
    private class PlanEventCallback implements BleGattListener {

        @Override
        public void onMtuChanged2(int code) {
            Logger2.tag("selsaria").log(String.format(Locale.ENGLISH, "Receive error code %d", code));
            postError(code);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattService service, BluetoothGattCharacteristic writeCharacteristic, BluetoothGattCharacteristic characteristic) {
            // Each missing piece (service, write characteristic, notification characteristic) logs
            // and disconnects, and the first one found missing stops setup.
            if (service == null) {
                Logger2.tag("selsaria").log("Discover service failed");
                gatt.disconnect();
                return;
            }
            if (writeCharacteristic == null) {
                Logger2.tag("selsaria").log("Get write characteristic failed");
                gatt.disconnect();
                return;
            }

            if (characteristic == null) {
                Logger2.tag("selsaria").log("Get notification characteristic failed");
                gatt.disconnect();
                return;
            }
            // Ready is posted exactly once on this path. It is posted here if the 512-byte request
            // cannot start, since no onMtuChanged will follow. Otherwise it waits for onMtuChanged
            // in GattCallback.
            int requestMtu = 512;
            Logger2.tag("selsaria").log("Request MTU " + requestMtu);
            boolean requestResult = gatt.requestMtu(requestMtu);
            if (!requestResult) {
                Logger2.tag("selsaria").log("Request mtu failed");
                postReady();
            }
        }
    }
}
