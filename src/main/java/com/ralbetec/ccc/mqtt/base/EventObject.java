/*
 * Represents one event inside an MQTT payload: an event ID, an optional parameter, result code and
 * message, a client token, a response topic and a millisecond timestamp. Instances are made from
 * the nested Builder, which fills in a token when none is set and then passes itself to the
 * constructor. After construction only eventID and param can still change, through chained
 * setters. Getters for eventID, token and interactDeviceID turn null or empty into "", while
 * result code and message are returned as stored. toString serializes the whole object to JSON
 * with GsonUtils.
 */
package com.ralbetec.ccc.mqtt.base;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.android.util.GsonUtils;

/**
 * 每个EventObject表示一个事件
 */

@Keep
public class EventObject<T> {

    /**
     * 事件ID
     */
    private String eventID;
    /**
     * 事件参数：选填项。
     */
    private T param;

    /**
     * 客户端标识
     */
    private final String token;

    /**
     * 结果码：默认正常。
     */
    private final String resultCode;
    /**
     * 结果信息：默认正常。
     */
    private final String resultMessage;

    /**
     * Comes only from Builder, where it defaults to "" and has no setter.
     */
    private final String interactDeviceID;

    /**
     * 响应topic
     */
    private final String responseTopic;

    /**
     * 毫秒时间戳
     */
    private final long timestamp;


    /**
     * Copies every builder field. Without a builder timestamp it stamps the current wall-clock time
     * in milliseconds, so it marks construction, not sending.
     */
    public EventObject(Builder<T> builder) {
        this.param = builder.param;
        this.eventID = builder.eventID;
        this.token = builder.token;
        this.resultCode = builder.resultCode;
        this.resultMessage = builder.resultMessage;
        this.interactDeviceID = builder.interactDeviceID;
        this.responseTopic = builder.responseTopic;
        this.timestamp = builder.timestamp > 0 ? builder.timestamp : System.currentTimeMillis();
    }

    /**
     * Returns "" instead of null so callers can compare it against MQTTEvent constants without a
     * null check.
     */
    public String getEventID() {
        return TextUtils.isEmpty(eventID) ? "" : eventID;
    }

    public String getInteractDeviceID() {
        return TextUtils.isEmpty(interactDeviceID) ? "" : interactDeviceID;
    }

    public T getParam() {
        return param;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * Returns this so calls can be chained; eventID and param are the only fields that stay
     * mutable after build().
     */
    public EventObject<T> setEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }

    public EventObject<T> setParam(T param) {
        this.param = param;
        return this;
    }

    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }

    /**
     * The defaults resultCode "0" and resultMessage "成功" mean every locally built event reports
     * success, and Payload.isSuccess tests for that "0".
     */
    public static class Builder<T> {
        private String eventID;
        private T param;

        private String token = "";
        private String resultCode = "0";
        private String resultMessage = "成功";
        private String interactDeviceID = "";
        private String responseTopic;
        private long timestamp;

        public Builder<T> setEventID2(String eventID) {
            this.eventID = eventID;
            return this;
        }

        public Builder<T> setParam2(T param) {
            this.param = param;
            return this;
        }

        /**
         * A value of zero or below makes the constructor stamp the current time instead. For
         * example, setTimestamp(0) followed by build() at wall-clock 1000 ms gives the event a
         * timestamp of 1000.
         */
        public Builder<T> setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder<T> setResponseTopic(String responseTopic) {
            this.responseTopic = responseTopic;
            return this;
        }

        /**
         * The generated token is stored back into this builder, so a second build() on the same
         * builder reuses that token.
         */
        public EventObject<T> build() {
            if (TextUtils.isEmpty(token)) {
                token = UuidUtils.randomUuidNoDashes();
            }
            return new EventObject<T>(this);
        }
    }
}
