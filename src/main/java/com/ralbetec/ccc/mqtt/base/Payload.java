/*
 * Builds the MQTT message envelope that carries one or more EventObject events together with
 * device and app identity, and reads results back from those events. Builder collects the fields,
 * and build() first fills gaps from defaults: a generated msgID, the static PRODUCT_ID and
 * APP_DEVICE_ID, and the app version name. Only after that does it validate, so validation sees
 * the filled values. EventBuilder is a shortcut that wraps its own eventID, param, timestamp and
 * response topic into a single EventObject, appends it, then runs the same build. The result-code,
 * result-message and first-param accessors look only at the first event, so a payload with several
 * events reports the first one's status.
 */
package com.ralbetec.ccc.mqtt.base;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * MQTT报文, 通过Builder构建.
 * <p>
 * appId, deviceId 正常情况需要从外部构建, 未设置时取 PRODUCT_ID / APP_DEVICE_ID.
 * <p>
 * 支持构建多个event.
 */
@Keep
public class Payload {

    /**
     * Process-wide fallbacks read by every build(), so assign them before building any payload
     * that omits deviceID or appID. A built Payload copies the value into a final field, so later
     * assignments do not change it. Gson skips static fields by default, so these never appear in
     * toString output.
     */
    public static String APP_DEVICE_ID;
    public static String PRODUCT_ID;
    // 产品appId
    private final String appID;
    // 设备唯一ID
    private final String deviceID;

    // 程序版本
    private final String appVersion;
    // 协议版本
    private final String version;
    // mac地址
    private final String mac;
    // 会话id
    private final String sessionID;
    // 报文唯一标识
    private final String msgID;
    private final String productKey;
    // 协议版本
    private final int    sdkVer;
    // 当前json支持的数据结构:EventObject
    private final List<EventObject<?>> data;

    public static class Builder {
        private String productKey;
        private String appID;
        private String deviceID;

        private String mac;
        private String version;

        /**
         * 当前json支持的数据结构:EventObject
         */
        private List<EventObject<?>> data;

        /**
         * 协议版本
         */
        private int sdkVer = 2;

        /**
         * These three are public and set by direct assignment rather than setters. build() fills
         * an empty appVersion from AppUtils and an empty msgID with a random UUID, writing both
         * back into the builder, so a second build() reuses the same msgID.
         */
        public String appVersion;
        public String sessionID;

        // 报文的唯一标识
        public String msgID;


        public Builder setDeviceID(String deviceID) {
            this.deviceID = deviceID;
            return this;
        }

        public Builder setAppID(String appID) {
            this.appID = appID;
            return this;
        }

        /**
         * Creates the list on first use. The same list object is handed to the Payload, so an
         * addData call after build() also changes that payload's data.
         */
        public <T> Builder addData(EventObject<T> data) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.add(data);
            return this;
        }

        /**
         * Throws IllegalStateException when deviceID is empty, no event was added, appVersion and
         * version are both empty, or sdkVer is not positive. appID is not checked, so with
         * PRODUCT_ID unset a payload can still be built without one.
         */
        protected void validate() {
            boolean appVerNull = TextUtils.isEmpty(appVersion) && TextUtils.isEmpty(version);
            if (TextUtils.isEmpty(deviceID)
                    || data == null
                    || data.isEmpty()
                    || appVerNull
                    || sdkVer <= 0) {
                throw new IllegalStateException("one of [deviceID, appVersion, data, sdkVer] is null, check pls.");
            }
        }

        /**
         * The fallbacks must run before validate(). For example, with deviceID unset and
         * APP_DEVICE_ID "abc", deviceID becomes "abc" and validation passes. With both empty,
         * validate() throws.
         */
        public Payload build() {
            if (TextUtils.isEmpty(msgID)) {
                msgID = UuidUtils.randomUuid();
            }

            if ((TextUtils.isEmpty(appID)) && !TextUtils.isEmpty(PRODUCT_ID)) {
                appID = PRODUCT_ID;
            }
            if ((TextUtils.isEmpty(deviceID)) && !TextUtils.isEmpty(APP_DEVICE_ID)) {
                deviceID = APP_DEVICE_ID;
            }
            if (TextUtils.isEmpty(appVersion)) {
                appVersion = AppUtils.getAppVersionName();
            }
            validate();
            return new Payload(this);
        }
    }

    /**
     * Builds a payload around a single event described by its own fields. Each build() appends a
     * new EventObject to the inherited list, so calling build() twice on one EventBuilder leaves
     * two events, each with its own token.
     */
    public static class EventBuilder<T> extends Builder {
        private String responseTopic = "";
        private String eventID;
        private T param;
        private long timestamp;

        public EventBuilder<T> setEventID(String eventID) {
            this.eventID = eventID;
            return this;
        }

        public EventBuilder<T> setParam(T param) {
            this.param = param;
            return this;
        }

        public EventBuilder<T> withDeviceID(String deviceID) {
            setDeviceID(deviceID);
            return this;
        }

        /**
         * @param timestamp the event's millisecond time stamp, as a decimal string
         */
        public EventBuilder<T> setTimestamp(String timestamp) {
            // Long.parseLong throws NumberFormatException for null, empty or non-decimal text. A
            // value of "0" leaves the EventObject to stamp the current time.
            this.timestamp = Long.parseLong(timestamp);
            return this;
        }

        /**
         * @param responseTopic 响应topic
         */
        public EventBuilder<T> setResponseTopic(String responseTopic) {
            this.responseTopic = responseTopic;
            return this;
        }

        @Override
        public Payload build() {
            EventObject.Builder builder = new EventObject.Builder<T>()
                    .setEventID2(eventID)
                    .setParam2(param)
                    .setTimestamp(timestamp);
            // An empty topic is not forwarded, so the event's responseTopic stays null rather than
            // "".
            if (!TextUtils.isEmpty(responseTopic)) {
                builder.setResponseTopic(responseTopic);
            }
            // The event is added before super.build() so that validate() sees a non-empty data
            // list.
            super.addData(builder.build());
            return super.build();
        }
    }

    /**
     * Copies references, including the builder's data list, which both objects then share.
     */
    private Payload(Builder builder) {
        productKey = builder.productKey;
        mac = builder.mac;
        deviceID = builder.deviceID;
        data = builder.data;
        sdkVer = builder.sdkVer;
        version = builder.version;
        appID = builder.appID;

        appVersion = builder.appVersion;
        sessionID = builder.sessionID;
        msgID = builder.msgID;
    }

    public List<EventObject<?>> getData() {
        return data;
    }

    public String getFirstEventID() {
        if (data != null && !data.isEmpty()) {
            return data.get(0).getEventID();
        }
        return null;
    }

    /**
     * The cast is unchecked: a wrong T is only detected as a ClassCastException where the caller
     * uses the result.
     */
    public <T> T getFirstParam() {
        if (data != null && !data.isEmpty()) {
            return (T) data.get(0).getParam();
        }
        return null;
    }

    public String getResultCode() {
        if (data != null && !data.isEmpty()) {
            return data.get(0).getResultCode();
        }
        return "";
    }

    public String getResultMsg() {
        if (data != null && !data.isEmpty()) {
            return data.get(0).getResultMessage();
        }
        return "";
    }

    /**
     * Returns null for an empty list, a negative position or a position at or past the end.
     */
    public <T> EventObject<T> getData(int position) {
        if (data != null && !data.isEmpty() && position < data.size() && position >= 0) {
            return (EventObject<T>) data.get(position);
        }
        return null;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getMac() {
        return mac;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getProductKey() {
        return productKey;
    }

    public int getSdkVer() {
        return sdkVer;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Reads only the first event's result code.
     */
    public boolean isDeviceFirmwareNotSupport() {
        return "Device_Not_Support".equals(getResultCode());
    }

    /**
     * "0" is EventObject.Builder's default result code. A payload with no events yields "" and so
     * reports false.
     */
    public boolean isSuccess() {
        return "0".equals(getResultCode());
    }

    @NonNull
    @Override
    public String toString() {
        return GsonUtils.toJson(this);
    }
}
