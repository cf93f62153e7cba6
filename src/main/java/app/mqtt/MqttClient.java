/*
 * Wraps a Paho MqttAndroidClient for connecting, subscribing and publishing, and fans incoming
 * traffic out to registered listeners. connect creates the client once, installs a callback that
 * ignores events from any other instance, then starts an asynchronous connect. An arriving message
 * goes into pendingMessages, and only an arrival that finds the queue empty starts a DispatchTask.
 * That task drains the queue in order: it parses each JSON Payload, runs interceptors and filters,
 * and posts listener callbacks to the main thread. Loss and connect failure are also posted there,
 * while connect success and delivery results run on the callback thread.
 */
package app.mqtt;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.util.ProcessUtils;
import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.MqttInterceptorChain;
import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.ccc.mqtt.bean.ReceivedMessage;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

import app.keys.JsonUtils;
import logging.Logger2;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttClient {

    private final int bufferSize = 1024 * 64;
    /**
     * Message callbacks, connection loss and connect failure are posted through this handler, so
     * those listeners run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean autoReconnect;
    private final List<ConnectionListener> connectionListeners;//连接状态的监听
    private final List<MessageListener> messageListeners;
    private final Context appContext;
    private final ThreadPoolExecutor executor;
    /**
     * Receives every parsed payload that has at least one event, before the filters run, so it
     * also sees messages the filters then drop.
     */
    private final MqttInterceptorChain payloadProcessor;
    /**
     * Checked in order for each parsed payload; the first filter that returns true stops delivery
     * to all message listeners.
     */
    private MessageFilter[] filters = {new MessageDeduplicator()}
    ;
    /**
     * Together with its own monitor and DispatchTask's peek-then-poll, this queue keeps at most
     * one drainer running. The head stays queued while it is handled, so arrivals during that time
     * only append.
     */
    private final ConcurrentLinkedDeque<ReceivedMessage> pendingMessages = new ConcurrentLinkedDeque<>();
    /**
     * Null until connect and again after releaseClient; callbacks compare their instance with this
     * field, so a null or replaced value makes them return early.
     */
    private MqttAndroidClient client;

    public MqttClient(Context context, boolean autoReconnect) {
        appContext = context.getApplicationContext();
        this.autoReconnect = autoReconnect;

        // Copy-on-write lists let the notify loops iterate while other threads add listeners,
        // without ConcurrentModificationException.
        connectionListeners = new CopyOnWriteArrayList<>();
        messageListeners = new CopyOnWriteArrayList<>();

        // Three core and three maximum threads with an unbounded queue, so the pool never grows
        // past three and never rejects work; the zero keep-alive has no effect because core equals
        // maximum.
        executor = new ThreadPoolExecutor(
                3, 3,
                0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new threads.NamedThreadFactoryBuilder().name("mqtt-pool").build());
        payloadProcessor = new MqttInterceptorChain();
    }

    /**
     * 这个是断开连接的回调接口
     */
    private void handleDisconnect(final Throwable cause) {
        log("device disconnected");
        // Only a null cause releases the client; with a cause the instance is kept for the
        // automatic reconnect that connect enables. Listeners are notified in both cases.
        if (cause == null) {
            releaseClient();
        }
        mainHandler.post(() -> notifyConnectionLost(cause));
    }

    /**
     * 创建SSL连接使用的SocketFactory，使用系统默认的证书校验
     */
    private SocketFactory createSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make the context use the platform default managers.
            sslContext.init(null, null, new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure yields null, which connect still passes to setSocketFactory.
            return null;
        }
    }


    /**
     * 通知已经断开连接
     */
    private void notifyConnectionLost(Throwable cause) {
        // Runs on the main thread, posted by handleDisconnect; null entries are skipped.
        for (ConnectionListener listener : connectionListeners) {
            if (listener == null) continue;
            listener.onConnectionLost(cause);
        }
    }

    private void notifyFailure(Throwable exception) {
        // Runs on the main thread, posted by handleConnectFailure.
        log("onFailure " + exception);
        for (ConnectionListener listener : connectionListeners) {
            if (listener == null) continue;
            listener.onFailure(exception);
        }
    }

    public void addMessageListener(MessageListener listener) {
        // The equals-based contains check stops double registration, so a listener is notified
        // once per event.
        if (!messageListeners.contains(listener))
            messageListeners.add(listener);
    }

    public void releaseClient() {
        // Releases the Paho client's Android resources. Clearing the field makes any later
        // callback from the old instance fail the identity check.
        if (client != null) {
            client.unregisterResources();
        }
        client = null;
    }

    /**
     * 订阅主題
     */
    public void subscribe(int qos, @NonNull String[] topics) {
        // Gives every topic the same QoS; for example, qos 1 with three topics yields {1, 1, 1}.
        int[] qosArr = new int[topics.length];
        Arrays.fill(qosArr, qos);
        subscribeWithQos(qosArr, topics);
    }

    /**
     * 订阅主題,每个主題單独qos
     */
    public void subscribeWithQos(int[] qos, @NonNull final String[] topics) {
        // Returns silently when not connected. Success, failure and synchronous exceptions are
        // only logged, so the caller never gets a result.
        if (!isConnected()) {
            return;
        }
        try {
            client.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken gt) {
                    log("subscribe topics success:" + Arrays.toString(topics));
                }

                @Override
                public void onFailure(IMqttToken mqttToken, Throwable throwable) {
                    log("subscribe topic failed" + throwable);
                }
            });
        } catch (Exception e) {
            log("subscribe topic exception" + e);
        }
    }

    public void unsubscribe(String[] topics) {
        if (!isConnected()) {
            return;
        }
        try {
            client.unsubscribe(topics);
        } catch (Exception e) {
            e.printStackTrace();
            log("unsubscribe exception:" + e);
        }
    }

    /**
     * 连接mqtt服务器
     */
    public void connect(String token, MqttConfig mqttOptions) {
        synchronized (this) {
            // Checked before any client exists, so a null config leaves the state untouched.
            if (mqttOptions == null)
                throw new IllegalArgumentException("Mqtt options can't be empty, set mqtt options first");
            // An existing client is reused, so the server URI and client id of a later MqttConfig
            // are ignored until releaseClient clears the field.
            if (client == null) {
                client = new MqttAndroidClient(appContext, mqttOptions.getServerUri(), mqttOptions.getClientId());
            }
        }
        // Each call installs a fresh callback on the current client, replacing the one set earlier
        // on that instance.
        client.setCallback(new MqttCallbackAdapter(client) {

            /**
             * 连接到服务端请求回调
             */
            @Override
            void onConnectComplete(MqttAndroidClient c, boolean reconnect, String serverURI) {
                // Events from a released or superseded client are logged and dropped; the other
                // hooks apply the same check.
                if (c != client) {
                    log("实例不一致");
                    return;
                }
                log("device connected");
                // Listeners are called directly on the Paho callback thread, unlike loss and
                // failure, which go through mainHandler.
                for (ConnectionListener listener : connectionListeners) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onConnected();
                }
            }

            /**
             * 连接断开回调
             */
            @Override
            void onConnectionLost(MqttAndroidClient c, Throwable cause) {
                if (c != client) {
                    log("实例不一致");
                    return;
                }
                handleDisconnect(cause);
            }

            /**
             * 发送消息回调
             */
            @Override
            void onDeliveryComplete(MqttAndroidClient c, IMqttDeliveryToken token) {
                if (c != client) {
                    log("实例不一致");
                    return;
                }
                log("Delivery message done");
                byte[] msg;
                try {
                    // getMessage can throw; an empty array is then used so listeners still hear of
                    // the delivery.
                    msg = token.getMessage().getPayload();
                } catch (MqttException e) {
                    e.printStackTrace();
                    msg = new byte[0];
                }

                for (MessageListener listener : messageListeners) {
                    if (listener == null) {
                        continue;
                    }
                    listener.onMessageDelivery(token.getTopics(), msg, token.getMessageId());
                }
            }

            /**
             * 收到主題信息的回调
             */
            @Override
            void onMessageArrived(MqttAndroidClient c, String topic, MqttMessage message) throws Exception {
                if (c != client) {
                    log("实例不一致");
                    return;
                }
                Logger2.tag("3c_performance").log("onMessageArrived...");
                // Under the lock, a non-empty queue means a drainer is active and will reach this
                // message, so it is only appended. For example, A finds the queue empty and starts
                // a task, and B arrives while A is still at the head and is just queued.
                synchronized (pendingMessages) {
                    if (!pendingMessages.isEmpty()) {
                        // token here is connect's token argument, captured by this anonymous
                        // callback.
                        pendingMessages.add(new ReceivedMessage(token, topic, message));
                        return;
                    } else {
                        pendingMessages.add(new ReceivedMessage(token, topic, message));
                    }
                }
                executor.execute(new DispatchTask());
            }
        });

        // 建立连接
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Uri.getPort returns -1 when no port is given, so only an explicit 8883 gets the custom
        // SSL socket factory.
        if (8883 == Uri.parse(mqttOptions.getServerUri()).getPort())
            mqttConnectOptions.setSocketFactory(createSocketFactory());
        mqttConnectOptions.setAutomaticReconnect(true);
        mqttConnectOptions.setCleanSession(mqttOptions.isCleanSession());
        try {
            mqttConnectOptions.setUserName(mqttOptions.getUserName());
            mqttConnectOptions.setPassword(mqttOptions.getPassword());
            // 4 is Paho's value for MQTT 3.1.1. An exception from these setters is logged and
            // connecting still proceeds.
            mqttConnectOptions.setMqttVersion(4);
        } catch (Exception e) {
            Log.e("MqttClientImpl", "setPassword", e);
        }

        try {
            // Only failure is handled here; success arrives through the callback's
            // onConnectComplete.
            client.connect(mqttConnectOptions, null, new MqttActionListenerAdapter(client) {

                @Override
                public void handleFailure(MqttAndroidClient c, IMqttToken asyncActionToken, Throwable exception) {
                    if (c != client) {
                        log("实例不一致");
                        return;
                    }
                    handleConnectFailure(exception);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by connect are only logged; connection listeners are
            // not told.
            log("exception" + e);
        }
    }

    public void disconnect() {
        // The field stays set after disconnect; only releaseClient, called directly or from
        // handleDisconnect with a null cause, clears it.
        if (client == null) return;

        try {
            client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClientCreated() {
        boolean flag = false;
        try {
            flag = client != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean isConnected() {
        boolean flag = false;
        try {
            // Any exception from the client counts as not connected.
            flag = client != null && client.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    //发送消息
    public void publish(String topic, String msg, int qos) {
        publishWithCallback(topic, msg, qos, null);
    }

    //发送消息
    public void publishWithCallback(final String topic, final String msg, final int qos, final PublishCallback callback) {
        // When not connected it returns without invoking callback, so a caller waiting on it hears
        // nothing.
        if (!isConnected()) {
            return;
        }
        try {
            MqttMessage message = new MqttMessage();
            // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
            // UTF-8 decoding of incoming payloads.
            message.setPayload(msg.getBytes());
            message.setQos(qos);
            message.setRetained(false);
            client.publish(topic, message, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    log("publish message success:" + msg + "," + topic);
                    if (callback != null) {
                        // callback may be null, as publish passes it; the reported id comes from
                        // the publish token.
                        callback.onSuccess(asyncActionToken.getMessageId());
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    log("publish message failed:" + msg);
                    if (callback != null) {
                        callback.onFailure(exception);
                    }
                }
            });
        } catch (Exception e) {
            // Synchronous exceptions from publish are logged without calling callback.
            log("publish exception" + e);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (!connectionListeners.contains(listener))
            connectionListeners.add(listener);
    }

    private void log(String msg) {
        Logger2.tag("MqttClientImpl").log(msg);
    }

    private void handleConnectFailure(final Throwable exception) {
        mainHandler.post(() -> notifyFailure(exception));
    }

    /**
     * An inner class, so it reads the enclosing client's queue, filters, listeners and handler.
     */
    class DispatchTask implements Runnable {
        @Override
        public void run() {
            while (!pendingMessages.isEmpty()) {
                // Peek, not poll: the message stays at the head while it is handled, so the queue
                // stays non-empty and onMessageArrived starts no second task.
                final ReceivedMessage message = pendingMessages.peek();
                try {
                    // Queued as ReceivedMessage(token, topic, ...), so getTopic() is the token.
                    handleMessage(message.getTopic(), message.getToken(), message.getMessage());
                } catch (Exception e) {
                    // Caught so the poll below still runs; otherwise the head would stay queued
                    // and, with the queue never empty, no new task would start.
                    e.printStackTrace();
                }
                // Polling and testing for emptiness under the same lock as onMessageArrived means
                // a message arriving after the break finds the queue empty and starts a fresh
                // task.
                synchronized (pendingMessages) {
                    pendingMessages.poll();
                    if (pendingMessages.isEmpty()) {
                        break;
                    }
                }
            }
        }

        /**
         * 处理sink数据
         */
        private void handleMessage(String msg, String topic, MqttMessage token) {
            Payload payload = null;
            String payloadString = "";
            if (token.getPayload() == null) {
                return;
            }
            try {
                payloadString = new String(token.getPayload(), StandardCharsets.UTF_8);
                // Decodes as UTF-8, then parses JSON into Payload. On a parse exception, payload
                // stays null and the message takes the raw path below.
                payload = JsonUtils.fromJson(payloadString, new TypeToken<Payload>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            log(String.format(Locale.US, "[%s]App receive message[%s, %d, %d]:", Thread.currentThread().getName(), topic, token.getQos(), token.getId()) + payloadString);
            // Unparsed payloads and topics starting with "$SYS/", such as "$SYS/broker/uptime", go
            // only to raw listeners and skip interceptors and filters.
            if (payload == null || (!TextUtils.isEmpty(topic) && topic.startsWith("$SYS/"))) {
                notifyRawMessage(msg, topic, token.getId(), payloadString);
                return;
            }

            // 接收到的msg事件为空 不发送消息
            final List<EventObject<?>> events = payload.getData();
            // Payloads without events reach no listener at all, not even the raw callbacks.
            if (events == null || events.isEmpty()) {
                return;
            }

            payloadProcessor.dispatch(payload);

            for (MessageFilter filter : filters) {
                if (filter.shouldIgnore(payload)) {
                    log("Ignore mqtt msg: " + payloadString);
                    return;
                }
            }

            for (final MessageListener listener : messageListeners) {
                if (listener == null) {
                    continue;
                }
                Logger2.tag("3c_performance").log("Iterator Message callback：%s", listener.toString());
                // A null listenEvents means every event: the listener gets each message through a
                // MessageCallbackTask.
                if (listener.listenEvents() == null) {
                    MessageCallbackTask task = new MessageCallbackTask(listener, msg, topic, token, payloadString, payload);
                    mainHandler.post(task);
                    continue;
                }
                boolean error = false;
                // error is set when any non-empty event id is in the listener's list. With
                // ["a","b"] and ids ["", "b"], the empty id is skipped and "b" matches, so the
                // callbacks are posted once.
                for (EventObject obj : events) {
                    String msgEvent = obj.getEventID();
                    if (TextUtils.isEmpty(msgEvent)) {
                        continue;
                    }
                    if (listener.listenEvents().contains(msgEvent)) {
                        error = true;
                        break;
                    }
                }
                if (error) {
                    final String payloadParam = payloadString;
                    final Payload p = payload;
                    // The raw callback runs first, then the parsed one, both on the main thread;
                    // token.getId() is widened from int to long.
                    mainHandler.post(() -> {
                        Logger2.tag("3c_performance").log("Invoke Message callback:%s", listener.toString());
                        listener.onRawMessageArrived(msg, topic, token.getId(), payloadParam);
                        listener.onMessageArrived(topic, token.getId(), p);
                    });
                }
            }

        }

        /**
         * 分广播数据给sink
         */
        private void notifyRawMessage(final String msg, final String topic, final int msgId, final String payload) {
            // Topic matching runs on the main thread, at delivery time, against the listener list
            // as it stands then.
            mainHandler.post(() -> {
                for (MessageListener listener : messageListeners) {
                    if (listener == null) {
                        continue;
                    }
                    List<String> listenList = listener.listenTopics();
                    // A listener whose listenTopics is null gets every raw message.
                    if (listenList == null || listenList.contains(topic)) {
                        listener.onRawMessageArrived(msg, topic, msgId, payload);
                    }
                }
            });
        }

    }

    /**
     * Static, so a queued task holds only its own fields and not the enclosing client; it makes
     * the same two calls, in the same order, as the lambda in handleMessage.
     */
    static class MessageCallbackTask implements Runnable {
        private final String msg;
        private final String topic;
        private final MqttMessage message;
        private final String payload;
        private final Payload p;
        private final MessageListener listener;

        public MessageCallbackTask(MessageListener listener, String msg,
                                   String topic, MqttMessage message, String payload, Payload p) {
            super();
            this.listener = listener;
            this.msg = msg;
            this.topic = topic;
            this.message = message;
            this.payload = payload;
            this.p = p;
        }

        @Override
        public void run() {
            Logger2.tag("3c_performance").log("Invoke Message callback:%s", listener.toString());
            listener.onRawMessageArrived(msg, topic, message.getId(), payload);
            listener.onMessageArrived(topic, message.getId(), p);
        }
    }


}
