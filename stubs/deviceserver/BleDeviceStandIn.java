package deviceserver;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a speaker in set-up mode on the other end of the phone's Bluetooth (a device is not rebuilt;
 * Robolectric's Bluetooth shadows are the host, so this compiles against them). Once started it advertises its
 * name every second to the app's running scans; it takes a GATT connection on its set-up
 * service (ffff: notify ff01, write ff02), and answers only where the app waits: the start frame (176) with the
 * Wi-Fi networks it sees (one 192 frame each, "name|address|signal"), and the set-up frames (160; type 1 the
 * network, 2 the password, 5 the account) with an ack (176, status 0) once it could join the network, after
 * binding itself to the account on the device server, or a failed ack (status 1) on a wrong password.
 */
public final class BleDeviceStandIn {
    private static final UUID SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothDevice device;
    private final String name;
    private final String deviceId;
    private final DeviceServer server;
    private final Map<String, String> networks;
    private final Map<Integer, ByteArrayOutputStream> received = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BleDeviceStandIn(String name, String mac, String deviceId, DeviceServer server, Map<String, String> networks) {
        this.name = name;
        this.deviceId = deviceId;
        this.server = server;
        this.networks = networks;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Advertises from now on, once a second, on the main looper. */
    public void start() {
        handler.post(this::advertise);
    }

    private void advertise() {
        advertiseWhileScanned();
        handler.postDelayed(this::advertise, 1000);
    }

    /** Advertises once if the app is scanning (its scans hear of it); whether it was. */
    public boolean advertiseWhileScanned() {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            // Bluetooth is off: nothing scans
            return false;
        }
        Set<ScanCallback> scans = shadowOf(scanner).getScanCallbacks();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[5 + nameBytes.length];
        advertisement[0] = 2;
        advertisement[1] = 0x01;
        advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1);
        advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -52, System.nanoTime());
        for (ScanCallback scan : scans) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return !scans.isEmpty();
    }

    private void accept(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                app.onMtuChanged(gatt, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue().clone();
                app.onCharacteristicWrite(gatt, characteristic, status);
                handler.post(() -> take(frame, gatt, notify, app));
            }
        });
        handler.post(gatt::connect);
    }

    private void take(byte[] frame, BluetoothGatt gatt, BluetoothGattCharacteristic notify, BluetoothGattCallback app) {
        int protocol = frame[0] & 0xFF;
        if (protocol == 176) {
            for (String network : networks.keySet()) {
                byte[] entry = (network + "|0|-40").getBytes(StandardCharsets.UTF_8);
                byte[] answer = new byte[20];
                answer[0] = (byte) 192;
                answer[2] = 1;
                answer[3] = 1;
                answer[4] = (byte) entry.length;
                System.arraycopy(entry, 0, answer, 6, entry.length);
                notifyApp(answer, gatt, notify, app);
            }
        } else if (protocol == 160) {
            int type = frame[1];
            received.computeIfAbsent(type, key -> new ByteArrayOutputStream()).write(frame, 5, frame[4]);
            if (type == 5 && frame[2] == frame[3]) {
                String ssid = received.get(1).toString(StandardCharsets.UTF_8);
                String password = received.containsKey(2) ? received.get(2).toString(StandardCharsets.UTF_8) : "";
                boolean joined = password.equals(networks.get(ssid));
                if (joined) {
                    String account = JsonParser.parseString(received.get(5).toString(StandardCharsets.UTF_8)).getAsJsonObject().get("UserID").getAsString();
                    server.bind(account, deviceId);
                }
                received.clear();
                notifyApp(new byte[] {(byte) 176, (byte) (joined ? 0 : 1), 0}, gatt, notify, app);
            }
        }
    }

    private static void notifyApp(byte[] value, BluetoothGatt gatt, BluetoothGattCharacteristic notify, BluetoothGattCallback app) {
        notify.setValue(value);
        app.onCharacteristicChanged(gatt, notify);
    }
}
