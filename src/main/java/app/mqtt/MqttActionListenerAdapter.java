/*
 * Adapts Paho's action listener so subclasses also receive the client the action ran on. The final
 * onSuccess and onFailure forward to handleSuccess, which is empty by default, and to the abstract
 * handleFailure.
 */
package app.mqtt;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public abstract class MqttActionListenerAdapter implements IMqttActionListener {
    private final MqttAndroidClient client;

    public MqttActionListenerAdapter(MqttAndroidClient client) {
        this.client = client;
    }

    /**
     * Package-private, like handleFailure, so overriding subclasses must live in app.mqtt.
     */
    void handleSuccess(MqttAndroidClient client, IMqttToken token) {
    }

    abstract void handleFailure(MqttAndroidClient client, IMqttToken token, Throwable exception);

    @Override
    public final void onSuccess(IMqttToken iMqttToken) {
        handleSuccess(client, iMqttToken);
    }

    @Override
    public final void onFailure(IMqttToken iMqttToken, Throwable exception) {
        handleFailure(client, iMqttToken, exception);
    }
}
