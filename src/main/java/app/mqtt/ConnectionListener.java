package app.mqtt;

/**
 * Told by {@link MqttClient} of its connection: made, lost, or failed to be made.
 */
public interface ConnectionListener {
    void onConnected();

    void onConnectionLost(Throwable cause);

    void onFailure(Throwable exception);
}
