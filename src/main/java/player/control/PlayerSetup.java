/*
 * Sets up a player with a context and a PlayerEventListener to receive its events.
 */
package player.control;

import android.content.Context;

public interface PlayerSetup {
    void setupPlayer(Context context, PlayerEventListener listener);
}
