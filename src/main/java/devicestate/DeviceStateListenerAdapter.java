/*
 * Gives every DeviceStateListener callback a body that does nothing. Events a subclass does not
 * override are still delivered by the depository's handlers and then ignored.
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

/**
 * 空实现，只需覆盖关心的回调
 */
public class DeviceStateListenerAdapter implements DeviceStateListener {

    @Override
    public void onWifiRssiChanged(String deviceId, DeviceInfoWifiRssi rssi, int sdkver) {}

    /**
     * Called by PowerAutoShutdownHandler with the object its JSON parse returned, passed on as is.
     */
    @Override
    public void onPowerAutoShutdownChanged(String deviceId, PowerAutoShutdownResponse response) {}

    @Override
    public void onOnline(String deviceId, int sdkver) {}

    @Override
    public void onFumigateAmoChanged(String deviceID, ChangeFumigateAmo infoUamo) {}

    /**
     * Offline reports arrive with a device ID taken from the client ID after its last '@', not
     * with the payload's device ID.
     */
    @Override
    public void onOffline(String deviceId, DeviceInfoOffline info, int sdkver) {}

    /**
     * response carries the payload's version, which DeviceInfoHandler2 copies in before the call.
     */
    @Override
    public void onDeviceInfo(String deviceId, DeviceInfoResponse response, int sdkver) {}

    @Override
    public void onVolumeChanged(String deviceId, DeviceInfoVol response, int sdkver) {}

    @Override
    public void onUpdate(String deviceId, FirmwareUpdateResponse response, String resultCode) {}


    @Override
    public void onNightModeChanged(String deviceId, NightModeResponse response) {}

    /**
     * level is the level field of the parsed light-change reply; no call is made when that reply
     * is null.
     */
    @Override
    public void onLightChanged(String deviceId, int level) {}

    @Override
    public void onShutdown(String deviceId, int type, int sdkver) {}

    @Override
    public void onPowerChanged(String deviceId, int percent, int sdkver) {}

    /**
     * ResetHandler calls this only with result true.
     */
    @Override
    public void onReset(String deviceId, boolean result, int sdkver) {}

    @Override
    public void onChildLockChanged(String deviceId, ChildLockChangedEvent event) {}
}
