/*
 * Immutable holder that pairs a Paho MqttMessage with the topic it arrived on and a token string.
 */
package com.ralbetec.ccc.mqtt.bean;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT-接收到的消息
 */
public class ReceivedMessage {
    private final String token;

    /**
     * MQTT消息
     */
    private final MqttMessage message;

    /**
     * MQTT topic
     */
    private final String topic;

    /**
     * Argument order is topic, token, message, which differs from the field declaration order, so
     * check call sites when changing it.
     */
    public ReceivedMessage(String topic, String token, MqttMessage message) {
        this.token = token;
        this.message = message;
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public MqttMessage getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
