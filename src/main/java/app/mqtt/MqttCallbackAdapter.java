/*
 * Adapts Paho's MqttCallbackExtended to abstract hooks that also receive the MqttAndroidClient
 * given to the constructor. The four interface methods are final and only forward, so subclasses
 * implement just the hooks. Each hook can compare that client with the active one and drop events
 * from a replaced instance.
 */
package app.mqtt;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

abstract class MqttCallbackAdapter implements MqttCallbackExtended {
    /**
     * Fixed at construction, so every hook gets this instance, not whichever client is current
     * when the event fires.
     */
    private final MqttAndroidClient client;

    public MqttCallbackAdapter(MqttAndroidClient client) {
        this.client = client;
    }

    abstract void onConnectComplete(MqttAndroidClient client, boolean reconnect, String serverURI);

    abstract void onConnectionLost(MqttAndroidClient client, Throwable cause);

    abstract void onDeliveryComplete(MqttAndroidClient client, IMqttDeliveryToken token);

    abstract void onMessageArrived(MqttAndroidClient client, String topic, MqttMessage message) throws Exception;

    @Override
    public final void connectComplete(boolean reconnect, String serverURI) {
        onConnectComplete(client, reconnect, serverURI);
    }

    @Override
    public final void connectionLost(Throwable cause) {
        onConnectionLost(client, cause);
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken token) {
        onDeliveryComplete(client, token);
    }

    @Override
    public final void messageArrived(String topic, MqttMessage message) throws Exception {
        onMessageArrived(client, topic, message);
    }
}
