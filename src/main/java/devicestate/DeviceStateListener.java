/*
 * Callbacks through which the device-state handlers report parsed device events. Each receives the
 * device ID and the event's data, and most also receive the payload's SDK version.
 */
package devicestate;

import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo;
import com.ralbetec.mqtt.pen.param.ChildLockChangedEvent;
import com.ralbetec.mqtt.pen.param.DeviceInfoOffline;
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse;
import com.ralbetec.mqtt.pen.param.DeviceInfoVol;
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi;
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse;
import com.ralbetec.mqtt.pen.param.NightModeResponse;
import com.ralbetec.mqtt.pen.param.PowerAutoShutdownResponse;

public interface DeviceStateListener {
    void onWifiRssiChanged(String deviceId, DeviceInfoWifiRssi rssi, int sdkver);

    void onPowerAutoShutdownChanged(String deviceId, PowerAutoShutdownResponse response);

    void onOnline(String deviceId, int sdkver);

    void onFumigateAmoChanged(String deviceID, ChangeFumigateAmo infoUamo);

    /**
     * info is built by OfflineHandler itself, not parsed from the message, when an online-status
     * event reports online type 2.
     */
    void onOffline(String deviceId, DeviceInfoOffline info, int sdkver);

    void onDeviceInfo(String deviceId, DeviceInfoResponse response, int sdkver);

    void onVolumeChanged(String deviceId, DeviceInfoVol response, int sdkver);

    /**
     * resultCode comes from the event object, not from the parsed response.
     */
    void onUpdate(String deviceId, FirmwareUpdateResponse response, String resultCode);

    void onNightModeChanged(String deviceId, NightModeResponse response);

    void onLightChanged(String deviceId, int level);

    void onShutdown(String deviceId, int type, int sdkver);

    void onPowerChanged(String deviceId, int percent, int sdkver);

    /**
     * result is always true when called from ResetHandler, which calls it only after finding a
     * device ID in the reply.
     */
    void onReset(String deviceId, boolean result, int sdkver);

    void onChildLockChanged(String deviceId, ChildLockChangedEvent event);
}
