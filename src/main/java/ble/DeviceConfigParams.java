package ble;

/**
 * What a set-up plan sends the device to join a Wi-Fi network: the mode, the country, the network's name
 * (as bytes) and password, and the account's open id and the phone's Wi-Fi MAC where a plan sends them.
 */
public class DeviceConfigParams {
    private int mode;
    private String country = "";
    private byte[] ssid = new byte[0];
    private String password = "";
    private String openId = "";
    private String wifiMac = "";

    public DeviceConfigParams setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public DeviceConfigParams setCountry(String country) {
        this.country = country == null ? "" : country;
        return this;
    }

    public DeviceConfigParams setSsid(byte[] ssid) {
        this.ssid = ssid;
        return this;
    }

    public DeviceConfigParams setPassword(String password) {
        this.password = password == null ? "" : password;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public String getCountry() {
        return country;
    }

    public byte[] getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWifiMac() {
        return wifiMac;
    }
}
