/*
 * Wraps the Play Billing client in one shared instance that connects on demand, looks up product
 * details, starts purchase flows and finishes completed purchases by delivering and consuming them
 * or by acknowledging them. Most public calls go through runWhenConnected, which runs the work at
 * once or hands it to connect so it runs after setup succeeds. Billing callbacks are reposted to
 * the UI thread through ThreadHelper before they are handled. Purchase results flow from
 * onPurchasesUpdated to handlePurchaseResult to processPurchases, which sorts each purchase by the
 * category lists in skuMap. The methods share the connected flag, skuMap (persisted via
 * GoogleSkuCache), the latest purchase callback and a set of tokens whose consume is in flight.
 */
package com.ralbetec.android.google;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import common.KeyValueStore;
import logging.Logger2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.util.ThreadHelper;

import hc.PurchasesLoadedCallback;

import app.billing.callback.PurchaseCallback;
import app.billing.callback.PurchaseQueryListener;
import app.billing.callback.QueryCallback;
import app.billing.callback.ResultErrorCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements PurchasesUpdatedListener so the BillingClient built in the constructor reports every
 * purchase-flow result back to onPurchasesUpdated on this same object.
 */
public class GooglePayManager2 implements PurchasesUpdatedListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built manager
     * to another thread.
     */
    private static volatile GooglePayManager2 instance;

    /**
     * Field initializers run before this body, so testProductIds already exists when the three
     * test ids are added. These ids later skip signature checking in processPurchases. The
     * BillingClient gets this object as its purchase listener, and pending purchases are enabled
     * before build.
     */
    private GooglePayManager2(Context context) {
        testProductIds.add(TEST_PRODUCT_ID_PURCHASED);
        testProductIds.add(TEST_PRODUCT_ID_CANCELED);
        testProductIds.add(TEST_PRODUCT_ID_ITEM_UNAVAILABLE);
        skuMap = new HashMap<>();
        Logger2.info("","初始化BillingClient");
        ThreadHelper.init();
        consumeCallback= new LoggingPayCallback();
        queryCallback = new UnitValue();
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids locking once the instance
     * exists, and the second check inside the lock stops two threads from each building a manager.
     * The context comes from AppContextHolder, not from a caller's Activity.
     */
    public static GooglePayManager2 getInstance() {
        if (instance == null) {
            synchronized (GooglePayManager2.class) {
                if (instance == null) {
                    instance = new GooglePayManager2(AppContextHolder.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Set only by the listener in connect and cleared by endConnection; runWhenConnected reads it
     * to decide between running work now and connecting first.
     */
    private boolean connected;
    private final BillingClient billingClient;
    /**
     * Keys are the category names PAY_GOOGLE_CONSUMABLE, PAY_GOOGLE_NONCONSUMABLE and
     * PAY_GOOGLE_SUBSCRIBE; each value lists product ids, and cacheSkuMap keeps each id at most
     * once per list.
     */
    private Map<String, List<String>> skuMap;//商品表
    /**
     * Holds purchases in state 1 keyed by product id; restorePurchases empties it, and
     * processPurchases fills it and hands it to queryCallback.
     */
    private final Map<String, Purchase> purchasesByProductId = new HashMap<>();
    private IConnectCallback connectCallback;
    private final List<String> testProductIds = new ArrayList<>();
    /**
     * Set to the callback of the most recent launchPurchaseFlow call, so results of any later
     * purchase update or restore go to that caller.
     */
    private PurchaseCallback purchaseListener;
    private ResultErrorCallback consumeCallback;
    private PurchaseQueryListener queryCallback;
    /**
     * Tokens whose consume has been scheduled; created on first use by consumeAndDeliver and
     * emptied whenever any consume response arrives.
     */
    private Set<String> consumedTokens ;

    /**
     * Checks the client's own isReady rather than the connected flag, and passes no follow-up
     * work, so only connectCallback learns the outcome.
     */
    public void reconnectIfNeeded() {
        Logger2.info("","");
        if (!billingClient.isReady()) {
            connect(null);
        }
    }

    /**
     * Starts a new connection on every call, even if one is already up, so the new callback hears
     * a fresh success or failure.
     */
    public void setConnectCallback(IConnectCallback callback) {
        connectCallback = callback;
        connect(null);
    }

    /**
     * Does nothing unless the client is ready. Clearing instance makes the next getInstance call
     * build a new manager with its own BillingClient, while callers holding the old reference keep
     * the ended one.
     */
    public void endConnection() {
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            connected = false;
            instance= null;
        }
    }

    /**
     * Returns true only when the client answers OK for the given feature type; callers here pass
     * "subscriptions".
     */
    public boolean isFeatureSupported(String skuType) {
        if (billingClient == null) return false;
        return billingClient.isFeatureSupported(skuType).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Only the reposting is synchronized; the actual handling runs later on the UI thread through
     * handlePurchaseResult.
     */
    @Override
    public synchronized void onPurchasesUpdated(@NonNull BillingResult result, List<Purchase> purchases) {
        runOnUiThread(() -> handlePurchaseResult(result, purchases));
    }

    /**
     * A null purchaseCallback makes the call return after a warning, with no flow launched.
     * productDetails is read before connecting, so it must not be null.
     */
    public void launchPurchaseFlow(Activity activity, ProductDetails productDetails, GooglePayParams payParams,
                                   PurchaseCallback purchaseCallback) {
        if (purchaseCallback == null) {
            Logger2.warn("","");
            return;
        }
        // Subscriptions are rejected before any connection attempt when the client reports the
        // feature unsupported, and the caller gets ERROR at once.
        if ("subs".equals(productDetails.getProductType()) && !isFeatureSupported("subscriptions")) {
            purchaseCallback.onPurchaseFailed(productDetails.getProductId(), "", BillingClient.BillingResponseCode.ERROR, "当前客户端不支持订阅");
            return;
        }
        // The flow is built and launched only after a successful connection; if setup fails, the
        // callback given here is never told.
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                Logger2.info("","启动购买流程");
                List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>();
                BillingFlowParams.ProductDetailsParams.Builder productParamBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
                // For a subscription with offers, the first offer's token is used; without offers,
                // or for in-app items, no offer token is set.
                if (Objects.equals(productDetails.getProductType(), "subs") && productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
                    productParamBuilder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                }
                productParams.add(productParamBuilder.build());
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParams);
                if (payParams != null) {
                    if (!TextUtils.isEmpty(payParams.getObsAccountID()))
                        builder.setObfuscatedAccountId(payParams.getObsAccountID());
                    if (!TextUtils.isEmpty(payParams.getObsProfileID()))
                        builder.setObfuscatedProfileId(payParams.getObsProfileID());
                    // A subscription replace is requested only for a subscription product with a
                    // non-empty old token and a proration mode other than -1; otherwise the flow
                    // buys fresh.
                    if ("subs".equals(productDetails.getProductType()) &&
                            !TextUtils.isEmpty(payParams.getOldSkuPurchaseToken()) &&
                            payParams.getReplaceSkuProrationMode() != -1) {
                        builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(payParams.getOldSkuPurchaseToken())
                                .setReplaceProrationMode(payParams.getReplaceSkuProrationMode())
                                .build());
                    }
                }
                // Stored just before launching so the result that comes back through
                // onPurchasesUpdated reaches this caller; it replaces any earlier listener.
                purchaseListener = purchaseCallback;
                billingClient.launchBillingFlow(activity, builder.build());
            }
        });
    }

    /**
     * Merges the given map into skuMap and saves it, then queries subscriptions first and in-app
     * items second into one shared result map, calling the callback once at the end. Example:
     * subscriptions [s1], consumables [c1], non-consumables [n1] query s1 as "subs", then c1 and
     * n1 together as "inapp", then report what came back. The parameter shadows the skuMap field
     * here.
     */
    public void querySkuDetails(Map<String, List<String>> skuMap,
                                QueryCallback<Map<String, ProductDetails>> callback) {
        cacheSkuMap(skuMap, true, true);
        Map<String, ProductDetails> skuMapDetail = new HashMap<>();

        List<String> consumableSkuList = skuMap.get("PAY_GOOGLE_CONSUMABLE");//消耗型
        List<String> nonconsumableSkuList = skuMap.get("PAY_GOOGLE_NONCONSUMABLE");//非消耗型
        List<String> subscribeSkuList = skuMap.get("PAY_GOOGLE_SUBSCRIBE");//订阅商品
        // Consumable and non-consumable ids are both queried with the "inapp" type; the categories
        // only matter later in processPurchases.
        List<String> inappSkuList = new ArrayList<>();
        if (consumableSkuList != null) {
            inappSkuList.addAll(consumableSkuList);
        }
        if (nonconsumableSkuList != null) {
            inappSkuList.addAll(nonconsumableSkuList);
        }
        // With subscriptions present, finishProductQuery runs the in-app step after them; without
        // them, the in-app step reports straight to the callback.
        if (subscribeSkuList != null && subscribeSkuList.size() != 0) {
            requestSkuDetails(subscribeSkuList, "subs", skuMapDetail,
                    () -> finishProductQuery(inappSkuList, skuMapDetail, callback));
        } else if (inappSkuList.size() != 0) {
            requestSkuDetails(inappSkuList, "inapp", skuMapDetail,
                    () -> notifyQueryResult(callback, skuMapDetail));
        } else {
            // With no ids in any of the three lists, the failure is reported at once and no
            // connection is made.
            callback.onQueryFail(new Exception("没有商品信息"));
        }
    }

    /**
     * Queries purchases of the given type once connected; the result is reposted to the UI thread
     * before queryListener is called.
     */
    public void queryPurchasesWhenReady(String skuType, PurchaseQueryListener queryListener) {
        runWhenConnected(() -> queryPurchases(skuType, queryListener));
    }

    /**
     * A null callback is dropped after a warning, since the history result would have nowhere to
     * go.
     */
    public void queryPurchaseHistoryAsync(String productType, QueryCallback<List<PurchaseHistoryRecord>> callback) {
        if (callback == null) {
            Logger2.warn("","");
            return;
        }
        runWhenConnected(() -> queryPurchaseHistory(productType, callback));
    }

    /**
     * Reprocesses every owned purchase once connected; handlePurchaseResult also calls this when
     * an item is already owned.
     */
    public void restoreAllPurchases() {
        runWhenConnected(this::restorePurchases);
    }

    /**
     * Dropping the listener means later purchase updates and restores report to no caller.
     */
    protected void clearListener() {
        if (purchaseListener != null) purchaseListener = null;
    }

    /**
     * Adds each non-empty list's ids to the matching list in skuMap, skipping ids already present;
     * with isMerge false the old contents are cleared first. Example: field {C:[a]} merged with
     * {C:[a,b], S:[]} gives {C:[a,b]}, and S is not added because its list is empty. A null input
     * returns before anything is cleared. With isSaveDisc set, the whole merged map is passed to
     * GoogleSkuCache.saveSkuDetails.
     */
    public void cacheSkuMap(Map<String, List<String>> skuMap, boolean isMerge, boolean isSaveDisc) {
        if (this.skuMap == null) return;
        if (skuMap == null) return;
        if (!isMerge) this.skuMap.clear();
        for (String key : skuMap.keySet()) {
            List<String> value = skuMap.get(key);
            if (value == null || value.isEmpty()) continue;
            List<String> list = this.skuMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                this.skuMap.put(key, list);
            }
            for (String item : value) {
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        }
        if (isSaveDisc) GoogleSkuCache.saveSkuDetails(this.skuMap);
    }

    /**
     * These three ids make up testProductIds, and processPurchases skips signature verification
     * for them.
     */
    private static final String TEST_PRODUCT_ID_PURCHASED = "android.test.purchased";
    private static final String TEST_PRODUCT_ID_CANCELED = "android.test.canceled";
    private static final String TEST_PRODUCT_ID_ITEM_UNAVAILABLE = "android.test.item_unavailable";

    /**
     * Hops to the UI thread before checking whether this purchase's token was already recorded as
     * delivered.
     */
    private void postDelivery(Purchase purchase,PurchaseCallback purchaseCallback, ResultErrorCallback consumeCallback) {
        ThreadHelper.postUiThread(() -> retryDelivery(purchase,purchaseCallback, consumeCallback));
    }
    /**
     * The scheduled work calls acknowledgePurchase, not consume, so the purchase stays owned;
     * processPurchases uses it for non-consumables and subscriptions.
     */
    private void consumeWhenReady(Purchase purchase, PurchaseQueryListener queryCallback) {
        runWhenConnected(() -> consumePurchase(purchase, queryCallback));
    }

    // ===== 私有辅助方法 =====

    private void consumePurchase(Purchase purchase, PurchaseQueryListener queryCallback) {
        // Acknowledges by purchase token; the library's result goes to onConsumeDone, which moves
        // handling to the UI thread.
        AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.acknowledgePurchase(consumeParams, result -> onConsumeDone(purchase, queryCallback, result));
    }

    private void onConsumeDone(Purchase purchase, PurchaseQueryListener queryCallback, BillingResult result) {
        runOnUiThread(() -> handleConsumeResult(result, purchase, queryCallback));
    }

    private void handleConsumeResult(BillingResult result, Purchase purchase,
                                     PurchaseQueryListener queryCallback) {
        // On OK the shared skuMap and the product id are passed to GoogleSkuCache.removeSku and
        // the listener gets the id and token; any other code goes to onError with the debug
        // message.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger2.info("","");
            GoogleSkuCache.removeSku(skuMap, PurchaseUtils.getSku(purchase));
            if (queryCallback != null) {
                queryCallback.onSuccess(PurchaseUtils.getSku(purchase), purchase.getPurchaseToken());
            }
        } else {
            Logger2.info("","" + result.getResponseCode());
            if (queryCallback != null) {
                queryCallback.onError(result.getResponseCode(), result.getDebugMessage());
            }
        }
    }

    /**
     * Reads the token set kept under "purchasetokenSet" in the "google_data" store; true only when
     * this token was recorded by saveDeliveredToken.
     */
    private boolean isTokenSaved(String token) {
        Set<String> tokenSet = KeyValueStore.getInstance("google_data")
                .getStringSet("purchasetokenSet", new HashSet<>());
        return tokenSet != null && tokenSet.contains(token);
    }

    /**
     * Records the token as delivered, then decides from the outcome whether to consume.
     */
    private void saveTokenAndDeliver(Purchase purchase, String sku, String token,PurchaseCallback purchaseCallback,
                                     ResultErrorCallback consumeCallback) {
        Boolean result = saveDeliveredToken(sku, token);
        onDeliveryResult(purchase, result, sku, token,purchaseCallback, consumeCallback);
    }

    /**
     * Returns false without writing anything when the product id or token is empty; otherwise adds
     * the token to the stored set, writes the set back and returns true.
     */
    private boolean saveDeliveredToken(String sku, String token) {
        if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(token)) return false;
        Set<String> tokenSet = KeyValueStore.getInstance("google_data")
                .getStringSet("purchasetokenSet", new HashSet<>());
        tokenSet.add(token);
        KeyValueStore.getInstance("google_data").putStringSet("purchasetokenSet", tokenSet);
        return true;
    }

    /**
     * Success moves on to consuming. Failure reports ERROR with the product id followed by
     * "delivery fail", so a purchase with an empty id gives just "delivery fail". The Boolean is
     * unboxed, and saveDeliveredToken always returns a non-null value.
     */
    private void onDeliveryResult(Purchase purchase, Boolean deliverySuccess, String sku,
                                  String token,PurchaseCallback purchaseCallback, ResultErrorCallback consumeCallback) {
        if (deliverySuccess) {
            Logger2.info("",sku+"");
            // 交付成功，消耗商品
            consumeAndDeliver(purchase,purchaseCallback, consumeCallback);
        } else {
            Logger2.warn("",sku+"");
            if (consumeCallback != null) {
                consumeCallback.onFailed(BillingClient.BillingResponseCode.ERROR, sku + "delivery fail");
            }
        }
    }

    /**
     * Guards against scheduling two consumes for one token. The first call creates the set and
     * records the token; a later call with the same token returns silently until a consume
     * response empties the set. For example, a purchase seen both by a restore and by a purchase
     * update is consumed only once.
     */
    private void consumeAndDeliver(Purchase purchase, PurchaseCallback purchaseCallback,
                                   ResultErrorCallback callback) {

        if (consumedTokens==null) {
            consumedTokens = new HashSet<>();
        } else if (consumedTokens.contains(purchase.getPurchaseToken())) {
            Logger2.info("","令牌已经被安排使用");
            return;
        }
        consumedTokens.add(purchase.getPurchaseToken());

        ConsumeResponseListener consumeListener =
                (result, token) -> onConsumeResponse(purchase, callback,result,token);

        // Consuming waits for a connection; if setup fails, the token stays in consumedTokens
        // until some later consume response clears it.
        runWhenConnected(() -> consumeAsync(purchase, consumeListener));
    }

    /**
     * Consumes by purchase token; the library passes the result and token to the listener built in
     * consumeAndDeliver.
     */
    private void consumeAsync(Purchase purchase, ConsumeResponseListener consumeListener) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, consumeListener);
    }

    private void onConsumeResponse(Purchase purchase, ResultErrorCallback callback,
                                   BillingResult result, String purchaseToken) {
        // Any response, success or failure, empties the whole set, so later updates can schedule a
        // consume again for any token, including a failed one.
        consumedTokens.clear();
        // On OK the shared skuMap and product id are passed to GoogleSkuCache.removeSku and the
        // callback gets the token reported by the library; otherwise it gets the response code and
        // debug message.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Logger2.info("","消耗成功, Purchase Token: " + purchaseToken);
            GoogleSkuCache.removeSku(skuMap, PurchaseUtils.getSku(purchase));
            if (callback != null) {
                callback.onSucceeded(PurchaseUtils.getSku(purchase), purchaseToken);
            }
        } else {
            Logger2.info("",""+result.getDebugMessage());
            if (callback != null) {
                callback.onFailed(result.getResponseCode(), result.getDebugMessage());
            }
            Logger2.info("","onConsumeResponse: " + result.getDebugMessage());
        }
    }

    /**
     * Checks whether this token was stored as delivered by an earlier run, so a purchase already
     * delivered but never consumed is consumed without being recorded a second time.
     */
    private void retryDelivery(Purchase purchase, PurchaseCallback purchaseCallback, ResultErrorCallback consumeCallback) {
        boolean tokenExists = isTokenSaved(purchase.getPurchaseToken());
        String sku = PurchaseUtils.getSku(purchase);
        deliverOrRetry(purchase, tokenExists, sku, purchase.getPurchaseToken(),purchaseCallback, consumeCallback);
    }

    /**
     * A token already recorded goes straight to consuming; a new one is saved first in a second
     * UI-thread post, and consuming follows only if saving succeeds.
     */
    private void deliverOrRetry(Purchase purchase, Boolean alreadyDelivered, String sku, String token,
                                PurchaseCallback purchaseCallback, ResultErrorCallback consumeCallback) {
        if (alreadyDelivered) {
            // 已经交付成功，开启消耗
            consumeAndDeliver(purchase,purchaseCallback, consumeCallback);
        } else {
            // 先保存购买令牌，保存成功后再消耗
            ThreadHelper.postUiThread(() ->
                    saveTokenAndDeliver(purchase, sku, token,purchaseCallback, consumeCallback));
        }
    }

    /**
     * An OK result with a null list is reported as onDisconnected. On error the product id and
     * token come from the first purchase if one exists, and stay empty strings otherwise.
     */
    private void handlePurchaseResult(BillingResult result, List<Purchase> purchases) {
        Logger2.info("",""+result.getResponseCode());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                processPurchases(purchases);
            } else {
                if (purchaseListener != null) {
                    purchaseListener.onDisconnected();
                }
            }
        } else {
            String errorMessage = getErrorMessage(result);
            String sku = "";
            String token = "";
            if (purchases != null && purchases.size() != 0) {
                if (purchases.get(0) != null){
                    sku = PurchaseUtils.getSku(purchases.get(0));
                    token = purchases.get(0).getPurchaseToken();
                }
            }

            // A lost connection only triggers a reconnect, and the listener is not told. An
            // already owned item is reported and then every owned purchase is reprocessed, so an
            // unconsumed consumable can be delivered and consumed.
            switch (result.getResponseCode()) {
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    reconnectIfNeeded();
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseCanceled(sku, token);
                    }
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseQueried(sku, token);
                    }
                    restoreAllPurchases();
                    break;
                default:
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFailed(sku, token, result.getResponseCode(), errorMessage);
                    }
            }
        }
    }

    /**
     * Runs after the subscription step. With in-app ids left it queries them and then reports;
     * with none it fails on an empty result map and succeeds otherwise.
     */
    private void finishProductQuery(List<String> inappSkuList, Map<String,
            ProductDetails> skuMapDetail, QueryCallback<Map<String, ProductDetails>> callback) {
        if (inappSkuList.size() != 0) {
            requestSkuDetails(inappSkuList, "inapp", skuMapDetail,
                    () -> notifySkuMapSuccess(callback, skuMapDetail));
        } else {
            if (skuMapDetail.isEmpty()) {
                callback.onQueryFail(new Exception("没有商品信息"));
            } else {
                callback.onQuerySuccess(skuMapDetail);
            }
        }
    }

    /**
     * Reports whatever the map holds, even when it is empty, because collectSkuDetails runs this
     * after failed queries too.
     */
    private void notifySkuMapSuccess(QueryCallback<Map<String, ProductDetails>> callback,
                                     Map<String, ProductDetails> skuMapDetail) {
        callback.onQuerySuccess(skuMapDetail);
    }

    /**
     * Same as notifySkuMapSuccess, used when only in-app ids were queried.
     */
    private void notifyQueryResult(QueryCallback<Map<String, ProductDetails>> callback,
                                   Map<String, ProductDetails> skuMapDetail) {
        callback.onQuerySuccess(skuMapDetail);
    }

    /**
     * An empty or null list returns without running successCallback, so callers check the size
     * first or the query would never report. Every id in one call shares the same product type.
     */
    private void requestSkuDetails(List<String> skuList, String skuType, Map<String, ProductDetails> skuMapDetail,
                                   Runnable successCallback) {
        if (skuList == null || skuList.size() == 0) {
            return;
        }
        QueryProductDetailsParams.Builder skuDetailsParams = QueryProductDetailsParams.newBuilder();
        List<QueryProductDetailsParams.Product> productList = PurchaseUtils.emptyList();
        for (String sku : skuList) {
            productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(skuType).build());
        }
        skuDetailsParams.setProductList(productList);
        querySkuDetailsWhenReady(skuMapDetail, skuDetailsParams, skuType, successCallback);
    }

    /**
     * Delays building and sending the query until the client is connected.
     */
    private void querySkuDetailsWhenReady(Map<String, ProductDetails> skuMapDetail, QueryProductDetailsParams.Builder params,
                                          String skuType, Runnable successCallback) {
        runWhenConnected(() -> querySkuDetailsNow(params, skuType, skuMapDetail, successCallback));
    }

    /**
     * The params builder is built only here, after connecting, and the library's response goes to
     * onSkuDetailsResponse.
     */
    private void querySkuDetailsNow(QueryProductDetailsParams.Builder params, String skuType,
                                    Map<String, ProductDetails> skuMapDetail, Runnable successCallback) {
        billingClient.queryProductDetailsAsync(params.build(), (result, skuDetailsList) ->
                onSkuDetailsResponse(skuType, skuMapDetail, successCallback, result, skuDetailsList));
    }

    /**
     * Moves handling of the library's response onto the UI thread, where collectSkuDetails fills
     * the shared map.
     */
    private void onSkuDetailsResponse(String skuType, Map<String, ProductDetails> skuMapDetail,
                                      Runnable successCallback, BillingResult result,
                                      List<ProductDetails> skuDetailsList) {
        runOnUiThread(() -> collectSkuDetails(result, skuType, skuDetailsList, skuMapDetail,
                successCallback));
    }

    /**
     * Static so it touches only the map passed in. A non-OK code is logged and the results are
     * skipped, but successCallback still runs, so a failed subscription query still leads to the
     * in-app query. Results are keyed by product id, so a repeated id keeps the last details.
     */
    private static void collectSkuDetails(BillingResult result, String skuType,
                                          List<ProductDetails> skuDetailsList,
                                          Map<String, ProductDetails> skuMapDetail, Runnable successCallback) {
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Logger2.warn("",""+skuType+""+result.getResponseCode());
        } else if (skuDetailsList.size() > 0) {
            for (ProductDetails details : skuDetailsList) {
                skuMapDetail.put(details.getProductId(), details);
            }
        }
        if (skuMapDetail.size() == 0) {
            Logger2.info("","没有找到任何商品信息");
        } else {
            Logger2.info("","");
        }
        if (successCallback != null) successCallback.run();
    }

    /**
     * Moves the purchase query result onto the UI thread before the listener is called.
     */
    private void onPurchasesQueried(PurchaseQueryListener queryListener,
                                    BillingResult result, List<Purchase> purchasesList) {
        runOnUiThread(() -> notifyRestoredPurchases(result, purchasesList, queryListener));
    }

    /**
     * Keys purchases by product id, so of two purchases with the same id only the later one in the
     * list is kept. Any non-OK code goes to onError instead.
     */
    private static void notifyRestoredPurchases(BillingResult result,
                                                List<Purchase> purchasesList,
                                                PurchaseQueryListener queryListener) {
        Logger2.info("",""+Looper.myLooper());
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Map<String, Purchase> purchases = new HashMap<>();
            for (Purchase purchase : purchasesList) {
                purchases.put(PurchaseUtils.getSku(purchase), purchase);
            }
            queryListener.onPurchasesLoaded(purchases);
        } else {
            queryListener.onError(result.getResponseCode(), result.getDebugMessage());
        }
    }

    /**
     * Asks the client for the purchases of one product type and forwards the result to
     * onPurchasesQueried.
     */
    private void queryPurchases(String skuType, PurchaseQueryListener queryListener) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(),
                (result, purchasesList) -> {
            onPurchasesQueried(queryListener, result, purchasesList);
        });
    }

    /**
     * Requests the purchase history for one product type and forwards the library's result to
     * onHistoryResponse.
     */
    private void queryPurchaseHistory(String productType, QueryCallback<List<PurchaseHistoryRecord>> callback) {
        billingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder().setProductType(productType).build(), (result, historyList) ->
                onHistoryResponse(callback, result, historyList));
    }

    /**
     * Reposts the history result so the callback runs on the UI thread.
     */
    private void onHistoryResponse(QueryCallback<List<PurchaseHistoryRecord>> callback,
                                   BillingResult result, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        runOnUiThread(() -> notifyHistoryResult(result, purchaseHistoryRecordList, callback));
    }

    /**
     * A null list is treated as failure even when the code is OK, and the error carries the
     * response code both in its message and as a separate argument.
     */
    private static void notifyHistoryResult(BillingResult result, List<PurchaseHistoryRecord> historyList,
                                            QueryCallback<List<PurchaseHistoryRecord>> callback) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && historyList != null) {
            callback.onQuerySuccess(historyList);
        } else {
            callback.onQueryError(new Exception("queryPurchaseHistory wrong, responseCode:" +
                    result.getResponseCode()), result.getResponseCode());
        }
    }

    /**
     * Empties the owned-purchase map, then queries in-app purchases and, if the client reports
     * support, subscriptions. Each non-empty result is processed separately, so queryCallback may
     * be called twice with the map as it grows. The feature check runs at once, while the queries
     * wait for a connection.
     */
    private void restorePurchases() {
        purchasesByProductId.clear();
        queryPurchasesWhenReady("inapp", new PurchasesLoadedCallback() {
            @Override
            public void onPurchasesLoaded(Map<String, Purchase> purchases) {
                if (!purchases.isEmpty()) {
                    processPurchases(new ArrayList<>(purchases.values()));
                }
            }
        });
        if (isFeatureSupported("subscriptions")) {
            queryPurchasesWhenReady("subs", new PurchasesLoadedCallback() {
                @Override
                public void onPurchasesLoaded(Map<String, Purchase> purchases) {
                    if (!purchases.isEmpty()) {
                        processPurchases(new ArrayList<>(purchases.values()));
                    }
                }
            });
        }
    }

    /**
     * Makes two passes. The first collects purchases in state 1 into purchasesByProductId, logs
     * those in state 2 and hands the map to queryCallback. The second finishes each purchased item
     * by category. Example: with consumables [c1], non-consumables [n1] and subscriptions [s1], c1
     * goes to delivery and consume, an unacknowledged n1 is acknowledged, an acknowledged s1 is
     * reported through onSuccess, and an id in no list only gets onPurchaseUpdated.
     */
    private void processPurchases(List<Purchase> purchaseList) {
        int purchaseCount = purchaseList.size();
        Logger2.info("",""+purchaseCount);
        if (purchaseCount <= 0) {
            Logger2.info("","没有购买商品");
            return;
        }
        for (Purchase purchase : purchaseList) {
            if (purchase.getPurchaseState() == 1) {
                purchasesByProductId.put(PurchaseUtils.getSku(purchase), purchase);
            } else if (purchase.getPurchaseState() == 2) {
                Logger2.info("","待付款的商品: " + PurchaseUtils.getSku(purchase));
            }
        }
        if (queryCallback != null) {
            queryCallback.onPurchasesLoaded(purchasesByProductId);
        }
        if (skuMap != null) {
            for (Purchase purchase : purchaseList) {
                //商品代号
                String sku = PurchaseUtils.getSku(purchase);
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    List<String> consumableList = skuMap.get("PAY_GOOGLE_CONSUMABLE");//消耗型
                    List<String> nonconsumableList = skuMap.get("PAY_GOOGLE_NONCONSUMABLE");//非消耗型
                    List<String> subscribeList = skuMap.get("PAY_GOOGLE_SUBSCRIBE");//订阅商品
                    // Non-consumable and subscription ids are pooled because both are finished the
                    // same way, by acknowledging instead of consuming.
                    List<String> consumableList2 = new ArrayList<>();

                    if (nonconsumableList != null) {
                        Logger2.warn("",""+nonconsumableList.size());
                        consumableList2.addAll(nonconsumableList);
                    }
                    if (subscribeList != null) {
                        Logger2.warn("",""+subscribeList.size());
                        consumableList2.addAll(subscribeList);
                    }
                    // Test ids fall through unverified. Any other purchase whose signature fails
                    // SignatureVerifier.verify is reported as failed and skipped, with no delivery
                    // and no acknowledge.
                    if (testProductIds.contains(PurchaseUtils.getSku(purchase))) {
                    } else if (!SignatureVerifier.verify(purchase.getOriginalJson(), purchase.getSignature())) {
                        Logger2.warn("",purchase.getOriginalJson()+"");
                        if (purchaseListener != null) {
                            purchaseListener.onPurchaseFailed(PurchaseUtils.getSku(purchase),
                                    purchase.getPurchaseToken(),
                                    BillingClient.BillingResponseCode.ERROR, "");
                        }
                        continue;
                    }

                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseUpdated(purchase, sku, purchase.getPurchaseToken());
                    }
                    // The consumable list is checked first, so an id listed both as consumable and
                    // in another category is consumed.
                    if (consumableList != null && consumableList.contains(sku)) {
                        Logger2.warn("",""+consumableList.size());
                        Logger2.warn("","");
                        // Passes the listener and consume callback held right now; the UI-thread
                        // delivery later uses these captured values even if the fields change.
                        postDelivery(purchase, purchaseListener, consumeCallback);
                    } else if (consumableList2.contains(sku)) {
                        Logger2.warn("","");
                        // Acknowledging is skipped for purchases already acknowledged; those are
                        // reported to queryCallback as successes instead.
                        if (!purchase.isAcknowledged())
                            consumeWhenReady(purchase, queryCallback);
                        else if (queryCallback != null) {
                            queryCallback.onSuccess(sku, purchase.getPurchaseToken());
                        }
                    }
                } else {
                    // Any purchase not in the PURCHASED state is reported to the purchase listener
                    // as a failure with ERROR.
                    if (purchaseListener != null) {
                        purchaseListener.onPurchaseFailed(sku, purchase.getPurchaseToken(),
                                BillingClient.BillingResponseCode.ERROR,
                                "商品状态不是已支付状态:Purchase.PurchaseState.PURCHASED");
                    }
                }
            }
        } else {
            if (purchaseListener != null) {
                purchaseListener.onPurchaseFailed("", "", BillingClient.BillingResponseCode.ERROR,
                        "先调用querySkuDetails接口去查询商品");
            }
        }
    }

    /**
     * Maps each response code to a localized message looked up through Context.getString.
     * BILLING_UNAVAILABLE and DEVELOPER_ERROR share one message, and any unlisted code gets the
     * default one.
     */
    private String getErrorMessage(BillingResult result) {
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_service_timeout);
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_pay_not_supported);
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_player_service_no_available);
            case BillingClient.BillingResponseCode.OK:
                return AppContextHolder.getContext().getString(R.string.replaceable_google_pay_success);
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return AppContextHolder.getContext().getString(R.string.replaceable_google_user_cancel);
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_service_disconnect);
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_service_unavailable);
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return AppContextHolder.getContext().getString(R.string.replaceable_google_goods_no_sale);
            case BillingClient.BillingResponseCode.ERROR:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_api_serious_error);
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return AppContextHolder.getContext().getString(R.string.replaceable_google_already_owned);
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return AppContextHolder.getContext().getString(R.string.replaceable_google_no_owned);
            default:
                return AppContextHolder.getContext().getString(
                        R.string.replaceable_google_unable_to_access_service);
        }
    }

    /**
     * Relies on the connected flag rather than the client's isReady. While disconnected, each call
     * starts its own connection and runs its work only if setup succeeds, so two calls made while
     * disconnected start two connections, and work whose setup fails is dropped.
     */
    private void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            connect(runnable);
        }
    }

    /**
     * Every library callback passes through here so handlers and caller callbacks run on the UI
     * thread.
     */
    private void runOnUiThread(Runnable runnable) {
        ThreadHelper.postUiThread(runnable);
    }

    /**
     * On success the saved product map is reloaded before any waiting work runs, so that work sees
     * the stored categories. The reload replaces skuMap with isMerge false and without saving; a
     * null loaded map leaves skuMap unchanged. Exceptions from the reload are printed and ignored,
     * so the connect callback and the work still run.
     */
    private void connect(Runnable runnable) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    try {
                        cacheSkuMap(GoogleSkuCache.loadSkuDetails(), false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (connectCallback != null) {
                        connectCallback.onConnectedSuccess();
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    connected = false;
                    if (connectCallback != null) {
                        String errorMessage = getErrorMessage(result);
                        connectCallback.onConnectedFail(result.getResponseCode(), errorMessage);
                    }
                }
            }

            // Clearing the flag makes the next runWhenConnected call reconnect; work that was
            // waiting on the lost connection is not retried here.
            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
                if (connectCallback != null) {
                    connectCallback.onDisConnected();
                }
            }
        });
    }

    /**
     * Reports the flag kept by connect and endConnection, which can differ from the client's own
     * isReady.
     */
    public boolean isConnected() {
        return connected;
    }
}
