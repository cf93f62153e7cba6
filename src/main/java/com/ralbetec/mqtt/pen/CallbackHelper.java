/*
 * Static accessor returning the event ID of an MqttProxy callback.
 */
package com.ralbetec.mqtt.pen;

/**
 * コールバックのイベントIDを取得する
 */
public final class CallbackHelper {
    public static String getEventId(MqttProxy.MqttCallback callback) {
        return callback.getEventId();
    }
}
