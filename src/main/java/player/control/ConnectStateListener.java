/*
 * Notified whenever a connection's state changes; the callback carries no details.
 */
package player.control;

public interface ConnectStateListener {
    void onConnectStateChanged();
}
