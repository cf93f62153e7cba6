/*
 * Implements IGooglePay by validating pay requests, handing billing work to the GooglePayManager2
 * singleton, and keeping a list of in-app order reports that must reach the server. A pay call
 * checks its parameters and sets the paying flag, so a second call is ignored. It then queries
 * product details with a PurchaseQueryCallback, which later launches the purchase flow. Order
 * reports live in pendingOrders, which is written as JSON to the "google_data" store under
 * "buy_qurchase_record_map" after each add or remove, then reloaded and resubmitted on connect.
 * init must run before any reporting path, because those paths read config.
 */
package com.ralbetec.android.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import common.KeyValueStore;
import logging.Logger2;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;
import com.ralbetec.android.pay.library.mvp.IReportInAppOrderCallback;
import com.ralbetec.android.pay.library.mvp.ReportInAppOrderModelPresenter;
import com.ralbetec.android.pay.library.util.ThreadHelper;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;

import app.billing.callback.QueryCallback;
import core.playback.ModuleProvider;
import core.playback.ResultCallback;
import pay.config.PayModuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GooglePayManager implements IGooglePay {
    /**
     * Orders still waiting for a report outcome. Being copy-on-write, iteration walks a snapshot,
     * so adds and removes made by report callbacks during a loop do not break it.
     */
    @NonNull
    final CopyOnWriteArrayList<ReportInAppOrderBean> pendingOrders = new CopyOnWriteArrayList<>();
    /**
     * Set by init from the module provider. Orders are reported only when its isEnabled() returns
     * false.
     */
    PayModuleConfig config;
    /**
     * Created lazily by reportOrder and reused for every later report.
     */
    private ReportInAppOrderModelPresenter presenter;
    /**
     * True from a validated startPay until a flow result, disconnect or interruptPay clears it.
     * While it is true, new pay requests are dropped without notice.
     */
    private boolean paying;

    /**
     * Reads PayModuleConfig from the provider's interrupt listener. A missing config or empty app
     * id ends init with an exception, after the callback has been called. Otherwise it reports
     * success and starts connect, whose callback restores purchases once connected.
     */
    @Override
    public void init(ModuleProvider moduleProvider, ResultCallback callback) throws Exception {
        if (moduleProvider != null) {
            config = (PayModuleConfig) moduleProvider.getInterruptListener();
            if (config == null || TextUtils.isEmpty(config.getAppId())) {
                if (callback != null) {
                    callback.result(true, "");
                }
                throw new NullPointerException("配置不全，请检查");
            }
            // The app id is handed to SignatureVerifier as its public key.
            SignatureVerifier.setPublicKey(config.getAppId());
        }

        // Also reached when moduleProvider is null, which leaves config as it was.
        if (callback != null) {
            callback.result(true, "");
        }

        // 连接 google 支付
        connect(new IConnectCallback() {
            @Override
            public void onConnectedSuccess() {
                Logger2.log("", "");
                // Once connected, every purchase is restored through GooglePayManager2.
                queryPurchases();
            }

            @Override
            public void onConnectedFail(int responseCode, String message) {
                Logger2.log("", responseCode + ", errorMsg :" + message);
            }

            @Override
            public void onDisConnected() {
                Logger2.log("", "");
            }
        });
    }

    @Override
    public boolean isPayingCurrentStatus() {
        return isPaying();
    }

    @Override
    public boolean currentConnectStatus() {
        return GooglePayManager2.getInstance().isConnected();
    }

    /**
     * 连接
     *
     * @param callback 结果回调
     */
    @SuppressLint("MissingPermission")
    @Override
    public void connect(IConnectCallback callback) {
        // Without a network the callback fails at once with code -1 and nothing is scheduled, so
        // stored orders are not reloaded either.
        if (!NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
            if (callback != null) {
                callback.onConnectedFail(-1, "no net");
            }
            return;
        }
        // Only the callback is registered here. The reload below runs on a worker thread after 500
        // ms.
        GooglePayManager2.getInstance().setConnectCallback(callback);

        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                // The in-memory list is emptied first, so it mirrors the stored record instead of
                // gaining duplicates of it.
                if (pendingOrders != null && !pendingOrders.isEmpty()) {
                    pendingOrders.clear();
                }
                String storedOrders = KeyValueStore.getInstance("google_data").getString(
                        "buy_qurchase_record_map", "");
                if (!TextUtils.isEmpty(storedOrders)) {
                    CopyOnWriteArrayList<ReportInAppOrderBean> map = GsonUtils.fromJson(storedOrders,
                            new TypeToken<CopyOnWriteArrayList<ReportInAppOrderBean>>() {
                            }.getType());
                    // An unparsable or empty record leaves the list empty. A non-empty one
                    // replaces it as a whole.
                    if (map != null && !map.isEmpty()) {
                        pendingOrders.clear();
                        pendingOrders.addAll(map);
                        map.clear();
                    }
                }
                // Every reloaded order is resubmitted. With nothing loaded, this returns without
                // reporting.
                reportPendingOrders();
            }
        }, 500L);
    }

    /**
     * 断开链接
     */
    @Override
    public void disconnect() {
        GooglePayManager2.getInstance().endConnection();
        if (isPaying()) {
            setPaying(false);
        }
    }

    @Override
    public void queryPurchases() {
        GooglePayManager2.getInstance().restoreAllPurchases();
    }

    /**
     * 中断支付
     */
    @Override
    public void interruptPay() {
        if (isPaying()) {
            setPaying(false);
        }
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * 设置支付中状态。
     * 若接入层收到支付结果后处理完成，需通过{@link IGooglePay#interruptPay()}接口设置非支付中状态，否则会影响后面的支付流程。
     *
     * @param isPaying 是否在支付中
     */
    public void setPaying(boolean isPaying) {
        paying = isPaying;
        // Leaving the paying state also tells GooglePayManager2 to clear its listener. Entering it
        // leaves the listener alone.
        if (!isPaying) {
            GooglePayManager2.getInstance().clearListener();
        }
    }

    @Override
    public void pay(Activity activity, GooglePayParams queryParam, IPurchasesPayResultListener<GooglePurchase> listener) {
        // A plain pay passes no interceptor, so startPay requires the order report fields.
        startPay(activity, queryParam, listener, null);
    }

    /**
     * 补充上报订单数据
     *
     * @param googlePurchase 谷歌订单对象
     * @param tradeNo        购买ID
     * @param merchantNo     商家ID
     * @param usType         支付类型
     * @param channelId      渠道
     */
    @Override
    public void supplementTouristOrder(GooglePurchase googlePurchase,
                                       String tradeNo,
                                       String merchantNo,
                                       String usType,
                                       int channelId) {
        // Nothing happens when config.isEnabled() is true, and config must already have been set
        // by init.
        if (!config.isEnabled()) {
            ReportInAppOrderBean reportInAppOrderBean = new ReportInAppOrderBean();
            reportInAppOrderBean.setTradeNo(tradeNo);
            reportInAppOrderBean.setMerchantNo(merchantNo);
            reportInAppOrderBean.setReceiptData(googlePurchase.getOriginalJson());
            reportInAppOrderBean.setPackageName(googlePurchase.getPackageName());
            reportInAppOrderBean.setProductPID(googlePurchase.getSku());
            // usType goes through toProductType, so "PAY_GOOGLE_NONCONSUMABLE" becomes 1.
            reportInAppOrderBean.setProductType(toProductType(usType));
            reportInAppOrderBean.setChannelID(channelId);
            reportInAppOrderBean.setSign(googlePurchase.getSignature());
            // The order is submitted right away. If no pending order has the same product id,
            // trade no, merchant no and type, it is also stored and resubmitted together with all
            // other pending orders.
            reportOrder(reportInAppOrderBean);
            if (!containsOrder(reportInAppOrderBean)) {
                pendingOrders.add(reportInAppOrderBean);
                KeyValueStore.getInstance("google_data").put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                reportPendingOrders();
            }
        }
    }

    /**
     * With an interceptor, the report fields come from it after the purchase, so startPay does not
     * check them here.
     */
    @Override
    public void pay(Activity activity, GooglePayParams queryParam, @NonNull Interceptor interceptor,
                    IPurchasesPayResultListener<GooglePurchase> listener) {
        startPay(activity, queryParam, listener, interceptor);
    }

    /**
     * Validates the request, claims the paying flag and queries details for the one requested
     * product. PurchaseQueryCallback carries the request context on to the purchase flow.
     */
    private void startPay(Activity activity, GooglePayParams queryParam,
                          IPurchasesPayResultListener<GooglePurchase> listener, Interceptor interceptor) {
        // Example: a normal pay with no interceptor, with skuID, tradeNo and merchantNo set but
        // channelID 0, ends with valid false, and the listener gets -1.
        boolean valid;
        // A plan switch needs the new SKU, the old SKU, the old purchase token and a proration
        // mode other than -1.
        if (queryParam.isSwitchSubsPlan()) {
            /*切换订阅方案：不需要校验订单上报字段*/
            if (TextUtils.isEmpty(queryParam.getSkuID())
                    || TextUtils.isEmpty(queryParam.getOldSkuID())
                    || TextUtils.isEmpty(queryParam.getOldSkuPurchaseToken())
                    || queryParam.getReplaceSkuProrationMode() == -1) {
                valid = false;
            } else {
                valid = true;
            }
        } else if (TextUtils.isEmpty(queryParam.getSkuID())) {
            valid = false;
        } else if (interceptor == null) {
            /*普通支付：没有拦截器，则需要检查订单上报字段*/
            valid = !TextUtils.isEmpty(queryParam.getTradeNo())
                    && !TextUtils.isEmpty(queryParam.getMerchantNo())
                    && (queryParam.getChannelID() > 0);
        } else {
            /*普通支付：有拦截器，不需要检查订单上报字段*/
            valid = true;
        }

        // A rejected request reports -1 with no purchase and leaves the paying flag untouched.
        if (!valid) {
            Logger2.d("", (TextUtils.isEmpty(queryParam.getSkuID()) ? "" : ""));
            if (listener != null) {
                listener.onResult("PAY_GOOGLE", -1, null);
            }
            return;
        }
        // A second request made while paying returns without notifying its listener.
        if (isPaying()) {
            //仍处于支付中状态，则拦截此次支付
            return;
        }
        setPaying(true);

        // The query maps the pay type to a one-element SKU list, for example {payType: [skuID]}.
        Map<String, List<String>> query = new HashMap<>();
        List<String> skuList = new ArrayList<>();
        skuList.add(queryParam.getSkuID());
        query.put(queryParam.getPayType(), skuList);

        querySkuDetails(query,
                new PurchaseQueryCallback(this, activity, queryParam, listener, interceptor));
    }

    /**
     * 检查订单是否已在待上报列表中
     */
    boolean containsOrder(ReportInAppOrderBean order) {
        if (pendingOrders == null || pendingOrders.isEmpty()) {
            return false;
        }

        // Orders match when product id, trade no, merchant no and product type agree; channel,
        // receipt and signature are ignored. The stored item's product id, trade no and merchant
        // no must be non-null, because equals is called on them.
        for (ReportInAppOrderBean item : pendingOrders) {
            if (item.getProductPID().equals(order.getProductPID())
                    && item.getTradeNo().equals(order.getTradeNo())
                    && item.getMerchantNo().equals(order.getMerchantNo())
                    && item.getProductType() == order.getProductType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过接口向服务器上报订单
     */
    void reportOrder(ReportInAppOrderBean reportInAppOrderBean) {
        // The presenter is created on first use and reused for every later report.
        if (presenter == null) {
            presenter = new ReportInAppOrderModelPresenter();
        }
        // The outcome callback keeps pendingOrders and its stored JSON copy in step.
        presenter.reportInAppOrder(config.isDebugMode(),
                reportInAppOrderBean, new IReportInAppOrderCallback() {
                    @Override
                    public void submitFail(boolean isFail, ReportInAppOrderBean reportInAppOrderBean) {
                        Logger2.log("", "数据上报失败");
                        // With isFail set, the order is dropped from the list and from the store.
                        // Otherwise it is added if absent, so the next reportPendingOrders submits
                        // it again.
                        if (isFail) {
                            // Membership is tested with the field match in containsOrder, while
                            // removal uses the list's own equals on the bean.
                            if (pendingOrders != null && containsOrder(reportInAppOrderBean)) {
                                //移除元素，失败
                                pendingOrders.remove(reportInAppOrderBean);
                                KeyValueStore.getInstance("google_data")
                                        .put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                            }
                        } else {
                            if (pendingOrders != null && !containsOrder(reportInAppOrderBean)) {
                                //加入元素，失败
                                pendingOrders.add(reportInAppOrderBean);
                                KeyValueStore.getInstance("google_data")
                                        .put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                            }
                        }
                    }

                    @Override
                    public void submitSuccess(ReportInAppOrderBean reportInAppOrderBean) {
                        Logger2.log("", "数据上报成功");
                        // A successful report removes the order and rewrites the stored record.
                        if (pendingOrders != null && containsOrder(reportInAppOrderBean)) {
                            //移除元素，成功
                            pendingOrders.remove(reportInAppOrderBean);
                            KeyValueStore.getInstance("google_data")
                                    .put("buy_qurchase_record_map", GsonUtils.toJson(pendingOrders));
                        }
                    }
                });
    }

    /**
     * 上报所有待上报的订单
     */
    void reportPendingOrders() {
        // Each pending order is submitted without waiting for earlier ones to finish.
        if (pendingOrders != null && !pendingOrders.isEmpty()) {
            Iterator<ReportInAppOrderBean> iterator = pendingOrders.iterator();
            while (iterator.hasNext()) {
                ReportInAppOrderBean reportInAppOrderBean = iterator.next();
                reportOrder(reportInAppOrderBean);
            }
        }
    }

    /**
     * 将支付类型转换为上报的商品类型
     */
    int toProductType(String payType) {
        // An unknown or null pay type falls back to 0, the same as consumable;
        // "PAY_GOOGLE_SUBSCRIBE" gives 2.
        if ("PAY_GOOGLE_CONSUMABLE".equals(payType)) {
            return 0;
        } else if ("PAY_GOOGLE_NONCONSUMABLE".equals(payType)) {
            return 1;
        } else if ("PAY_GOOGLE_SUBSCRIBE".equals(payType)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 查询商品信息
     */
    private void querySkuDetails(Map<String, List<String>> skusWithType,
                                 QueryCallback<Map<String, ProductDetails>> queryCallback) {
        GooglePayManager2.getInstance().querySkuDetails(skusWithType, queryCallback);
    }

    @Override
    public boolean areSubscriptionsSupported() {
        return GooglePayManager2.getInstance().isFeatureSupported("subscriptions");
    }

    /**
     * Returns the config read by init, which is null if init has not set one.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PayModuleConfig getConfig() {
        return config;
    }
}
