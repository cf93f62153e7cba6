package scan;

import android.bluetooth.BluetoothDevice;

import java.util.Objects;

/**
 * One device found by a BLE scan. Two results are the same device when their MAC addresses match.
 */
public class ScanDeviceInfo {
    public final BluetoothDevice device;
    public final String name;
    public final String mac;
    public final int rssi;
    public int status;

    public ScanDeviceInfo(BluetoothDevice device, String name, String mac, int rssi) {
        this.device = device;
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanDeviceInfo)) return false;
        return Objects.equals(mac, ((ScanDeviceInfo) o).mac);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mac);
    }
}
