package deviceid;

/** The device's advertising identifiers (OAID, VAID, AAID), each "" when the system gives none. */
public class DeviceIds {
    private final String oaid;
    private final String vaid;
    private final String aaid;

    public DeviceIds(String oaid, String vaid, String aaid) {
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }
}
