/*
 * A PlayControl that can also report connection state changes to a listener.
 */
package player.control;

/** @noinspection JavadocBlankLines*/
public interface ConnectablePlayControl extends PlayControl{

    void setOnConnectStateChangedListener(ConnectStateListener notifyObserve);


}
