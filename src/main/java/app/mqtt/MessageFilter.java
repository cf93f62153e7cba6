/*
 * Decides, for each parsed Payload, whether MqttClient drops the message before listeners see it.
 */
package app.mqtt;

import com.ralbetec.ccc.mqtt.base.Payload;

public interface MessageFilter {
    boolean shouldIgnore(Payload payload);
}
