/*
 * Base presenter for the order center: it subscribes to caller-supplied observables to create pay
 * orders, load pay channels and poll an order's status, and reports each outcome to a callback
 * whose methods are invoked only when it is non-null. Order creation re-reads the server's untyped
 * pay data as a bean chosen by the provider code. Polling runs as a chain in which each non-final
 * result triggers the next query through queryOrderStatus. The chain shares two fields:
 * retryCount, which caps retries at 30 and is never reset in this class, and the volatile stopped
 * flag, which halts the chain before the next query is scheduled.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.pay.AliGeniePayDataBean;
import com.ralbetec.android.account.base.bean.pay.AliPayDataBean;
import com.ralbetec.android.account.base.bean.pay.BankUnionPayDataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPay5DataBean;
import com.ralbetec.android.account.base.bean.pay.HuaWeiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.LenovoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.MergeQrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.MiPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OppoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.bean.pay.QrCodePayDataBean;
import com.ralbetec.android.account.base.bean.pay.VivoPayDataBean;
import com.ralbetec.android.account.base.bean.pay.WXPayDataBean;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.R;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;

import pay.PayData;

import app.order.callback.OrderStatusCallback;
import app.order.callback.PayCallback;
import app.order.callback.PayChannelCallback;

import io.reactivex.Observable;

import network.response.BaseResponseObserver;

import errors.ApiError;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BaseOrderCenterPresenter extends BasePresenter {
    /**
     * Read only at the start of pollOrderStatus, so setting it stops the chain before the next
     * delayed query; the flag itself does not cancel a query already subscribed. Being volatile, a
     * write from another thread is seen by the observer thread.
     */
    protected volatile boolean stopped = false;

    /**
     * Retries made so far in the current polling chain; it is raised before each retry and tested
     * against 30, so at most 30 retries follow the first query, and it also sets the delay range.
     * Starting a new chain without zeroing it skips the 1-second first delay and leaves fewer
     * retries.
     */
    protected int retryCount;
    public BaseOrderCenterPresenter(LifecycleOwner provider) {
        super(provider);
    }

    /**
     * Subscribes to an order-creation observable and hands the created order to onOrderCreated. On
     * a successful response whose order has pay data and a non-empty provider code, the pay data
     * is re-parsed as that provider's bean and stored with setOrderPayData. An unsuccessful
     * response reaches no callback method from onData.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void fetchPayOrder(Observable vipObservable, PayCallback callback) {
        showLoading(callback);
        BaseResponseObserver orderObserver = new BaseResponseObserver<OrderBean>() {
            @Override
            public void onData(ApiResponse<OrderBean> response) {
                if (response.isSuccess()) {
                    OrderBean orderBean = response.getData();
                    if (orderBean != null) {
                        Object payData = orderBean.getPayData();
                        if (payData != null) {
                            PayData resultBean = null;

                            String channelName = orderBean.getProviderCode();
                            if (!TextUtils.isEmpty(channelName)) {
                                // Round-tripping through JSON lets the untyped pay data object be
                                // re-read as the concrete bean class picked below.
                                String payDataJson = GsonUtils.toJson(payData);
                                // String switch matches exactly and case-sensitively; an unlisted
                                // provider code matches no case and leaves resultBean null, so no
                                // pay data bean is set.
                                switch (channelName) {
                                    case "Weixinpay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                WXPayDataBean.class);
                                        break;
                                    }
                                    case "Alipay": {
                                        // A parse failure here is reported through onFailure and
                                        // the order is not passed on.
                                        try {
                                            resultBean = GsonUtils.fromJson(
                                                    payDataJson,
                                                    AliPayDataBean.class);
                                        } catch (Exception e) {
                                            if (callback != null) {
                                                callback.onFailure(e.getMessage());
                                            }
                                            return;
                                        }
                                        break;
                                    }
                                    case "UnionPay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                BankUnionPayDataBean.class);
                                        break;
                                    }
                                    case "HmsIAPpay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                HuaWeiPay5DataBean.class);
                                        break;
                                    }
                                    case "Hmspay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                HuaWeiPayDataBean.class);
                                        break;
                                    }
                                    case "OPPOpay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                OppoPayDataBean.class);
                                        break;
                                    }
                                    case "Vivopay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                VivoPayDataBean.class);
                                        break;
                                    }
                                    case "MIpay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                MiPayDataBean.class);
                                        break;
                                    }
                                    case "AggregatePay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                MergeQrCodePayDataBean.class);
                                        break;
                                    }
                                    case "Nativepay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                QrCodePayDataBean.class);
                                        break;
                                    }
                                    case "AliGeniepay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                AliGeniePayDataBean.class);
                                        break;
                                    }
                                    case "LenovoPay": {
                                        resultBean = GsonUtils.fromJson(
                                                payDataJson,
                                                LenovoPayDataBean.class);
                                        break;
                                    }
                                }
                                if (resultBean != null) {
                                    orderBean.setOrderPayData(resultBean);
                                }
                            }
                        }
                    }
                    // Reached for every successful response, including when orderBean is null or
                    // its pay data was not mapped, so the callback can receive a null or unmapped
                    // order.
                    if (callback != null) {
                        callback.onOrderCreated(orderBean);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Routed through handleOrderError so the known business error codes reach
                // onPayResult instead of the generic error display.
                handleOrderError(error, callback);
            }

            @Override
            public void onAfter() {
                finishRequest(callback);
            }
        };
        addSubscription(vipObservable, orderObserver);
    }

    /**
     * Wraps the trade and merchant numbers in a new OrderStatusBean, setting nothing else on it,
     * and polls with it. Every retry in the chain comes back through here, so each poll works with
     * a fresh bean.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void queryOrderStatus(String tradeNo, String merchantNo, Observable vipObservable, OrderStatusCallback callback) {
        OrderStatusBean orderStatusBean = new OrderStatusBean();
        orderStatusBean.setTradeNo(tradeNo);
        orderStatusBean.setMerchantNo(merchantNo);
        pollOrderStatus(orderStatusBean, vipObservable, callback);
    }

    /**
     * Subscribes to the status query after a delay and routes the result: a successful response
     * with data goes to handleTradeStatus, which picks another poll or a final callback; an
     * unsuccessful response or an error polls again while retryCount is below 30. Past the cap an
     * error reports onQueryResult, but an unsuccessful response ends the chain with no callback,
     * as does a successful one with null data at any count.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void pollOrderStatus(@NonNull OrderStatusBean orderStatusBean, Observable queryObservable, OrderStatusCallback callback) {
        if (stopped) {
            return;
        }
        int takeTime = 0;
        if (retryCount == 0) {
            takeTime = 1000;
        } else {
            // Example: with retryCount 3, max is 10 and nextInt gives 0 to 9; fibonacci is below
            // 10 for 0 to 6 (2000 ms), 13 for 7 (2500 ms) and 21 or 34 for 8 and 9 (3000 ms). Once
            // retryCount passes 10 the range widens, so 3000 ms grows more likely.
            int max = retryCount < 10 ? 10 : retryCount;
            Random random = new Random();
            int nextInt = random.nextInt(max);
            int index = fibonacci(nextInt);
            if (index < 10) {
                takeTime = 2000;
            } else if (index > 20) {
                takeTime = 3000;
            } else {
                takeTime = 2500;
            }
        }
        // 首次查询延迟1秒，之后按随机斐波那契值延迟2至3秒
        addSubscription(queryObservable.delay(takeTime, TimeUnit.MILLISECONDS), new BaseResponseObserver<OrderStatusBean>() {
            @Override
            public void onData(ApiResponse<OrderStatusBean> response) {
                if (response.isSuccess()) {
                    OrderStatusBean statusBean = response.getData();
                    if (statusBean != null) {
                        // Empty channel and provider codes in the response are filled from the
                        // request bean; queryOrderStatus itself does not set these on the bean it
                        // builds.
                        if (TextUtils.isEmpty(statusBean.getChannelCode()) && !TextUtils.isEmpty(orderStatusBean.getChannelCode())) {
                            statusBean.setChannelCode(orderStatusBean.getChannelCode());
                        }
                        if (TextUtils.isEmpty(statusBean.getProviderCode()) && !TextUtils.isEmpty(orderStatusBean.getProviderCode())) {
                            statusBean.setProviderCode(orderStatusBean.getProviderCode());
                        }
                        // Trade and merchant numbers are taken from the request bean, not the
                        // response, so the final callback and any retry keep the numbers the poll
                        // started with.
                        handleTradeStatus(statusBean, statusBean.getTradeStatus(),
                                orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(),
                                queryObservable, callback);
                    }
                } else {
                    if (retryCount < 30) {
                        retryCount++;
                        queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), queryObservable, callback);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if (retryCount < 30) {
                    retryCount++;
                    queryOrderStatus(orderStatusBean.getTradeNo(), orderStatusBean.getMerchantNo(), queryObservable, callback);
                } else {
                    if (callback != null) {
                        String tip = AppContextHolder.getContext().getString(R.string.order_center_search_order_tip);
                        if (!TextUtils.isEmpty(error.message)) {
                            tip = error.message;
                        } else if (!TextUtils.isEmpty(error.detail)) {
                            tip = error.detail;
                        }
                        callback.onQueryResult(orderStatusBean.getTradeNo(),
                                tip, retryCount);
                    }
                }
            }

            @Override
            public void onAfter() {
                finishRequest(callback);
            }
        });
    }

    // 斐波那契数
    public int fibonacci(int n) {
        // Builds the table bottom-up from fib(0)=0 and fib(1)=fib(2)=1, so fibonacci(7) fills 2,
        // 3, 5, 8, 13 and returns 13; a negative n gives -1. int results overflow past n=46, but
        // pollOrderStatus passes at most 29 while retryCount stays at or below 30.
        if (n < 0) {
            return -1;
        }
        if (n == 0) {
            return 0;
        }

        if (n == 1 || n == 2) {
            return 1;
        }

        int[] f = new int[n + 1];
        f[0] = 0;
        f[1] = 1;
        f[2] = 1;
        for (int i = 3; i <= n; i++) {
            f[i] = f[i - 1] + f[i - 2];
        }
        return f[n];
    }

    /**
     * Loads the pay channel list and passes getPayChannelList of the response data to
     * onChannelsLoaded. Errors go straight to showError without the business-code handling used
     * for orders, and an unsuccessful response reaches no callback method.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void fetchPayChannels(Observable contractObservable, PayChannelCallback callback) {
        showLoading(callback);
        BaseResponseObserver searchObserver = new BaseResponseObserver<PayChannelBean>() {

            @Override
            public void onData(ApiResponse<PayChannelBean> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onChannelsLoaded(response.getData().getPayChannelList());
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                showError(error, callback);
            }

            @Override
            public void onAfter() {
                finishRequest(callback);
            }
        };
        addSubscription(contractObservable, searchObserver);
    }

    /**
     * Routes an order-creation error: the six listed codes go to onPayResult with the code and the
     * first non-empty of message, detail or an empty string; otherwise a message containing 已购买过
     * goes to onFailure; anything else falls back to showError. Nothing happens when the callback
     * or the error is null.
     */
    protected void handleOrderError(ApiError error, PayCallback callback) {
        if (callback != null && error != null) {
            String code = error.code;
            if ("Join_Activity".equals(code)
                    || "Activity_Use".equals(code)
                    || "Help_Low".equals(code)
                    || "CreateFail".equals(code)
                    || "PlatFormError".equals(code)
                    || "OverlayError".equals(code)) {
                String message = error.message;
                if (!TextUtils.isEmpty(message)) {
                    callback.onPayResult(message, code);
                } else if (!TextUtils.isEmpty(error.detail)) {
                    callback.onPayResult(error.detail, code);
                } else {
                    callback.onPayResult("", code);
                }
            } else if (error.message != null && error.message.contains("已购买过")) {
                callback.onFailure(error.message);
            } else {
                super.showError(error, callback);
            }
        }
    }

    /**
     * Decides whether a status result ends the poll: status 1 restores the request's trade number
     * and any non-empty merchant number onto the bean and calls onOrderStatus with the retry
     * count. Any other status polls again until retryCount reaches 30; for example, status 0 at
     * count 29 retries at 30, while status 0 at 30 reports onQueryResult with the default search
     * tip.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    protected void handleTradeStatus(OrderStatusBean orderStatusBean, int tradeStatus,
                                     String tradeNo, String merchantNo,
                                     Observable queryObservable, OrderStatusCallback callback) {
        // A null bean ends the chain without any callback.
        if (orderStatusBean == null) return;

        if ((tradeStatus != 1) && (retryCount < 30)) {
            retryCount++;
            queryOrderStatus(tradeNo, merchantNo, queryObservable, callback);
            return;
        }

        if (tradeStatus == 1) {
            if (callback != null) {
                orderStatusBean.setTradeNo(tradeNo);
                if (!TextUtils.isEmpty(merchantNo)) {
                    orderStatusBean.setMerchantNo(merchantNo);
                }
                callback.onOrderStatus(orderStatusBean, retryCount);
            }
        } else {
            if (callback != null) {
                callback.onQueryResult(tradeNo, AppContextHolder.getContext().getString(R.string.order_center_search_order_tip), retryCount);
            }
        }
    }
}
