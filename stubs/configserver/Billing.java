package configserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the billing behind the app's VIP orders, which the account service answers
 * (VipApi/CreateVipPackageOrder, VipApi/SearchVipOrder): it makes an order for a package on one of the pay
 * channels that the config server stand-in serves, and answers each order's state. No payment is taken here, so
 * an order stays unpaid (tradeStatus 0); only a test's own call to {@link #answerPaid} makes orders answer paid.
 */
public final class Billing {

    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    private static volatile JsonArray channels = new JsonArray();
    private static volatile boolean paid;

    private Billing() {
    }

    /** For a test's own call only: from then on every order answers paid (true) or unpaid (false). */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** The pay channels that orders may be made on (the config server's "payChannels"). */
    static void useChannels(JsonArray payChannels) {
        channels = payChannels;
    }

    /** A new order (OrderBean) for the package on the channel, or null when no channel has that id. */
    public static JsonObject createOrder(long packageId, long channelId) {
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (channel.get("channelID").getAsLong() == channelId) {
                String tradeNo = "VIP" + System.currentTimeMillis() + "-" + NEXT_ORDER.getAndIncrement();
                JsonObject order = new JsonObject();
                order.addProperty("tradeNo", tradeNo);
                order.addProperty("merchantNo", "M" + packageId);
                order.addProperty("providerCode", channel.get("channelCode").getAsString());
                ORDERS.put(tradeNo, order);
                return order.deepCopy();
            }
        }
        return null;
    }

    /** The state of the order (OrderStatusBean), or null when no order has that trade number. */
    public static JsonObject orderState(String tradeNo) {
        JsonObject order = ORDERS.get(tradeNo);
        if (order == null) {
            return null;
        }
        JsonObject state = new JsonObject();
        state.addProperty("tradeNo", tradeNo);
        state.addProperty("merchantNo", order.get("merchantNo").getAsString());
        state.addProperty("channelCode", order.get("providerCode").getAsString());
        state.addProperty("providerCode", order.get("providerCode").getAsString());
        state.addProperty("tradeStatus", paid ? 1 : 0);
        state.addProperty("payStatus", paid ? 1 : 0);
        return state;
    }
}
