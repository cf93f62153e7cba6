/*
 * Static helpers that take a MessageListener; dispatchRawMessage forwards msg, messageID and
 * payload to the listener's three-argument onRawMessageArrived.
 */
package app.mqtt;

import java.util.List;

public final class MessageUtils {

    public static List<String> listEvents(MessageListener listener) {
        return null;
    }

    public static void dispatchRawMessage(final MessageListener listener, final String topic,
                                          final String msg, final long messageID, final String payload) {
        listener.onRawMessageArrived(msg, messageID, payload);
    }

    public static void notifyRawMessage(final MessageListener listener, final String topic, final long messageId, final String payload) {
    }

    public static void notifyMessageDelivery(final MessageListener listener, final String[] topics, final byte[] msg, final long messageId) {
    }

}
