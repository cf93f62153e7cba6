/*
 * Exposes MQTT connection settings: server, client id, keep-alive, session and credentials.
 */
package app.mqtt;

public interface MqttConfig {
    String getServerUri();

    String getClientId();

    int getKeepAlive();

    boolean isCleanSession();

    String getUserName();

    char[] getPassword();
}
