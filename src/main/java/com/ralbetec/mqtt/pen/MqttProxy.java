/*
 * Sends request payloads over an MQTT client and pairs each reply with the callback that asked for
 * it. publish resolves a peer path from the product ID. publishInternal then keys the callback by
 * the request's event tokens joined with an underscore, stores send-time details under that key
 * and starts a main-thread timeout. onMessageArrived matches incoming events by event ID and
 * token, converts their param to the registered type and hands the result to the callback, while
 * the timeout handler hands over a null payload instead. A late reply finds no callback once a
 * timeout has removed the key. On lifecycle destruction, everything pending is dropped and the
 * proxy unregisters from the client.
 */
package com.ralbetec.mqtt.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics2.NetworkEventReporter;
import app.mqtt.MessageListener;
import app.mqtt.MessageUtils;
import app.pen.PenGroup;
import app.pen.PenPermissions;
import app.keys.JsonUtils;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.ccc.mqtt.connect.IConnectClient;
import com.ralbetec.mqtt.pen.param.FileInfoBuilder;
import com.ralbetec.mqtt.pen.type.ResponseTypeRegistry;

import logging.Logger2;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MqttProxy implements MessageListener, LifecycleEventObserver {
    /**
     * getEventId selects which incoming events can answer this callback, getTag labels the
     * analytics report, and onResult receives a null payload on timeout.
     */
    public interface MqttCallback {
        String getTag();

        void onResult(Payload payload, FileInfoBuilder builder);

        String getEventId();
    }

    /**
     * Keyed by the joined token string, and insertion order makes matching try older requests
     * first. Iteration must hold this map's lock, as the timeout handler and onMessageArrived do.
     * Publishing the same key again replaces the earlier callback.
     */
    private final Map<String, MqttCallback> callbacks = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Per-key request details (product ID, token key, send time), taken out by handleResult to
     * compute the elapsed time.
     */
    private final Map<String, FileInfoBuilder> pendingParams = Collections.synchronizedMap(new LinkedHashMap<>());

    private final IConnectClient connection;
    private final int defaultQos;
    private final String topic;
    /**
     * Read at publish time, so setTimeout affects only requests published afterwards.
     */
    private long timeoutMillis = 30 * 1000L;
    private String separator = "_";
    /**
     * Runs on the main looper, so timeout callbacks run on the main thread. The message code is
     * the key's hashCode, and the first key in insertion order with that hash is taken.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Logger2.tag("mqtt").log("Receive invoke callback when timeout, key is %d", msg.what);
            String key = "";
            synchronized (callbacks) {
                for (String str : callbacks.keySet()) {
                    Logger2.tag("mqtt").log("Iterate callback list, current callback is %d", str.hashCode());
                    if (str.hashCode() == msg.what) {
                        key = str;
                        MqttCallback cb = callbacks.get(str);
                        if (cb != null) {
                            handleResult(cb, null, key);
                        }
                        break;
                    }
                }
            }
            // Passes byTimeOut true because this message is already being handled. With no match
            // the key stays empty, so nothing is removed.
            removeCallback(key, true);
        }
    };

    public MqttProxy(@NonNull IConnectClient connection, @Nullable LifecycleOwner lifecycleOwner) {
        this(connection, lifecycleOwner, "");
    }

    /**
     * With the two-argument constructor the topic is empty, so the topic-based publish methods
     * fail checkIds with IllegalStateException. Without a lifecycle owner, nothing clears pending
     * entries or unregisters this listener.
     */
    public MqttProxy(@NonNull IConnectClient connection, @Nullable LifecycleOwner lifecycleOwner, String subscribeTopic) {
        this.connection = connection;
        this.connection.addMessageCallback(this);
        this.topic = subscribeTopic;
        this.defaultQos = PenConfigStore.getMqttConfig().getDefaultQos();

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    /**
     * Elapsed time is now minus the stored send time; for example, a request sent at 1000 and
     * answered at 1350 gives 350 ms. An empty result code counts as success. Any exception,
     * including one thrown by onResult, is caught and printed, and callers hold the callbacks lock
     * while this runs.
     */
    private void handleResult(MqttCallback callback, Payload payload, String key) {
        try {
            FileInfoBuilder builder = removeParam(key);
            callback.onResult(payload, builder);
            if (payload == null) {
                NetworkEventReporter.reportMqttEvent(callback.getTag(), "超时", 0L);
            } else {
                if (builder.getFileDate() > 0) {
                    long costTime = System.currentTimeMillis() - builder.getFileDate();
                    NetworkEventReporter.reportMqttEvent(callback.getTag(), TextUtils.isEmpty(payload.getResultCode()) || payload.isSuccess() ? "成功" : "失败", costTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null key is ignored.
     */
    private void removeCallback(String key, boolean byTimeOut) {
        if (!TextUtils.isEmpty(key)) {
            MqttCallback cb = callbacks.remove(key);
            if (!byTimeOut) { // タイムアウト以外で削除する場合は、保留中のタイムアウトメッセージも取り消す
                timeoutHandler.removeMessages(key.hashCode());
            }
            Logger2.tag("mqtt").log("Remove callback %s%s", cb != null ? "success" : "failed", byTimeOut ? " because of timeout" : "");
        }
    }

    /**
     * Throws IllegalStateException on the first null or empty ID, before anything is sent.
     */
    private void checkIds(String... ids) {
        for (String id : ids) {
            if (TextUtils.isEmpty(id)) {
                throw new IllegalStateException("id is null，check pls.");
            }
        }
    }

    /**
     * イベントの param を eventType に対応する型へ変換する
     *
     * @param payload     mqttが外部に返したオリジナルメッセージボディ
     * @param eventType   特定のインタフェースに対応する型
     * @param eventObject param を変換するイベント
     */
    private Payload convertParam(Payload payload, Type eventType, EventObject eventObject) {
        // Round-trips the param through JSON into eventType and writes it back into the event in
        // place. The payload returned is the same object that was passed in.
        String paramJson = JsonUtils.toJson(eventObject.getParam());

        /* 対応するデータ型に変換する */
        Object result = JsonUtils.fromJson(paramJson, eventType);
        // 変換に失敗した場合は元の param のまま
        if (result != null) {
            // 変換されたparamをイベントに戻す。
            eventObject.setParam(result);
        }
        return payload;
    }

    /**
     * Always returns a builder, a fresh one when the key is empty or has no pending entry, so
     * handleResult never gets null.
     */
    private FileInfoBuilder removeParam(String key) {
        if (TextUtils.isEmpty(key)) {
            return FileInfoBuilder.create();
        }
        FileInfoBuilder builder = pendingParams.remove(key);
        if (builder == null) {
            builder = FileInfoBuilder.create();
        }
        return builder;
    }

    public void publish(String productId, int qos, Payload payload, MqttCallback callback) {
        // The group code is looked up from the product ID, and both must be non-empty before the
        // peer path is built.
        String groupCode = PenConfigStore.getGroup(productId);
        checkIds(groupCode, productId);
        String path = PenPermissions.buildP2pPath(new PenGroup(groupCode), productId);
        publishInternal(path, qos, productId, payload, callback);
    }

    public void publishInternal(String path, int qos, String productId, Payload payload, MqttCallback callback) {
        // An empty or missing event list sends nothing and registers no callback or timeout.
        if (payload.getData() == null || payload.getData().isEmpty()) {
            return;
        }
        String json = JsonUtils.toJson(payload);
        String tokenStringKey = "";
        if (callback != null) {
            // Key example: events with tokens a and b give a_b, and a single event gives its token
            // alone.
            StringBuilder tokenKey = new StringBuilder();
            for (EventObject event : payload.getData()) {
                String str = event.getToken();
                if (tokenKey.length() > 0) {
                    tokenKey.append(separator);
                }
                tokenKey.append(str);
            }
            tokenStringKey = tokenKey.toString();
            Logger2.tag("mqtt").log("组装的token是:" + tokenStringKey);
            callbacks.put(tokenStringKey, callback);
            pendingParams.put(tokenStringKey, FileInfoBuilder.create().setProductId(productId).setToken(tokenStringKey).setFileDate(System.currentTimeMillis()));
            // Clearing any message with the same code first restarts the timer when a key is
            // published again.
            timeoutHandler.removeMessages(tokenStringKey.hashCode());
            timeoutHandler.sendEmptyMessageDelayed(tokenStringKey.hashCode(), timeoutMillis);
        }
        // If the client is not connected for this product, nothing is sent, yet a registered
        // callback stays until its timeout delivers a null payload.
        if (connection.isConnected(productId)) {
            connection.publish(productId, path, qos, json);
        }
    }

    @Override
    public void onMessageArrived(String topic, long timestamp, Payload payload) {
        // Each event in a reply is matched on its own against the pending callbacks.
        if (payload == null || payload.getData() == null || payload.getData().isEmpty()) {
            return;
        }
        for (EventObject event : payload.getData()) {
            String eventID = event.getEventID();
            String token = event.getToken();
            if (TextUtils.isEmpty(token)) {
                Logger2.tag("mqtt").log(String.format("[%s]token is empty", eventID == null ? "" : eventID));
                continue;
            }
            String awaitKey = null;
            synchronized (callbacks) {
                for (String key : callbacks.keySet()) {
                    MqttCallback pendingCallback = callbacks.get(key);
                    Objects.requireNonNull(pendingCallback);
                    MqttCallback cb = pendingCallback;
                    // A callback answers only events whose ID equals its getEventId.
                    if (eventID == null || !eventID.equals(cb.getEventId())) {
                        continue;
                    }
                    // The match is a substring test, so token b matches key a_b, and the first
                    // matching key in insertion order wins.
                    if (TextUtils.isEmpty(token) || key.contains(token)) {
                        awaitKey = key;
                        // With no registered type, the payload is handed over unchanged.
                        Type paramType = getParamType(eventID);
                        if (paramType != null) {
                            handleResult(cb, convertParam(payload, paramType, event), awaitKey);
                        } else {
                            handleResult(cb, payload, awaitKey);
                        }
                        break;
                    }
                }
            }
            // A null key (no match) is ignored. Once a key is removed, later events of the same
            // multi-token request find no callback.
            removeCallback(awaitKey, false);
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Dropping queued timeouts first means no timeout callback fires after destruction.
            timeoutHandler.removeCallbacksAndMessages(null);
            callbacks.clear();
            pendingParams.clear();
            if (connection != null) {
                connection.removeMessageCallback(this);
            }
        }
    }

    private Type getParamType(String eventId) {
        return ResponseTypeRegistry.getInstance().getTypeForEvent(eventId);
    }

    public void publishWithCallback(String productId, int qos, Payload payload, MqttCallback callback) {
        publish(productId, qos, payload, callback);
    }

    public void setTimeout(long timeoutMs) {
        this.timeoutMillis = timeoutMs;
    }

    /**
     * No callback means no key, no pending details and no timeout.
     */
    public void publishWithoutCallback(String productId, Payload payload) {
        publish(productId, defaultQos, payload, null);
    }

    public void publishOnDevice(int qos, Payload payload, MqttCallback callback) {
        // Passes the subscribe topic as the product ID, so the group lookup and connection check
        // both use it.
        publish(topic, qos, payload, callback);
    }

    public void publishByProduct(String productId, Payload payload, MqttCallback callback) {
        publish(productId, defaultQos, payload, callback);
    }

    public void publishOnDefault(Payload payload, MqttCallback callback) {
        publish(topic, defaultQos, payload, callback);
    }

    public void publishQos(String productId, int qos, Payload payload) {
        publish(productId, qos, payload, null);
    }

    @Override
    public List<String> listenEvents() {
        return null;
    }

    @Override
    public List listenTopics() {
        return MessageUtils.listEvents(this);
    }

    public void publishOnTopic(int qos, Payload payload, MqttCallback callback) {
        publish(topic, qos, payload, callback);
    }

    @Override
    public void onMessageDelivery(String[] topics, byte[] rawMessage, long ts) {
        MessageUtils.notifyMessageDelivery(this, topics, rawMessage, ts);
    }

    @Override
    public void onRawMessageArrived(String topic, long timestamp, String rawMessage) {
        MessageUtils.notifyRawMessage(this, topic, timestamp, rawMessage);
    }

    @Override
    public void onRawMessageArrived(String receivedTopic, String topicTemplate, long timestamp, String rawMessage) {
        MessageUtils.dispatchRawMessage(this, receivedTopic, topicTemplate, timestamp, rawMessage);
    }

    public void publishOnRoute(int qos, Payload payload, MqttCallback callback) {
        publish(topic, qos, payload, callback);
    }

    public void publishByProductKey(String productId, Payload payload, MqttCallback callback) {
        publish(productId, defaultQos, payload, callback);
    }

    public void publishByEventTopic(String productId, Payload payload, MqttCallback callback) {
        publish(productId, defaultQos, payload, callback);
    }

    public void publishForProduct(String productId, int qos, Payload payload, MqttCallback callback) {
        publish(productId, qos, payload, callback);
    }

    public void publishOnChannel(int qos, Payload payload, MqttCallback callback) {
        publish(topic, qos, payload, callback);
    }
}
