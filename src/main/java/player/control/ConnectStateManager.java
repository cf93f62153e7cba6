/*
 * Connects with a context and a player event listener, disconnects, and reports connection state
 * changes to a listener.
 */
package player.control;

import android.content.Context;

public interface ConnectStateManager {
    void connect(Context context, PlayerEventListener eventListener);

    void disconnect();

    void setOnConnectStateChangedListener(ConnectStateListener listener);
}
