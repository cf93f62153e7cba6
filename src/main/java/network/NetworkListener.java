package network;

/**
 * Network changes as NetworkChangedReceiver reports them, after a short debounce.
 */
public interface NetworkListener {

    void onWifiConnected();

    void onDisconnected();

    /** Mobile data is now the connection (Wi-Fi is off). */
    void onMobileConnected();

    default void onNetworkTypeChanged() {
    }

    default void onEthernetConnected() {
    }
}
