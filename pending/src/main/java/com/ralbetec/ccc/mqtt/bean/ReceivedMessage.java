package com.ralbetec.ccc.mqtt.bean;

import org.eclipse.paho.client.mqttv3.o_2;

/**
 * MQTT-接收到的消息
 */
public class ReceivedMessage {
    private final String token;

    /**
     * MQTT消息
     */
    private final o_2 message;

    /**
     * MQTT topic
     */
    private final String topic;

    /**
     * Topic comes first, then token. Both are Strings, so swapped arguments still compile.
     */
    public ReceivedMessage(String topic, String token, o_2 message) {
        this.token = token;
        this.message = message;
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public o_2 getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
