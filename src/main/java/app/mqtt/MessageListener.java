/*
 * Receives raw and parsed messages and delivery results; a non-null listenTopics or listenEvents
 * narrows which raw and parsed messages MqttClient forwards.
 */
package app.mqtt;

import com.ralbetec.ccc.mqtt.base.Payload;

import java.util.List;

public interface MessageListener {

    void onMessageArrived(String topic, long messageId, Payload payload);

    void onRawMessageArrived(String topic, long messageID, String message);

    void onRawMessageArrived(String msg, String topic, long messageId, String payload);

    void onMessageDelivery(String[] topics, byte[] msg, long messageId);

    List<String> listenTopics();

    List<String> listenEvents();

}
