/*
 * Declares membership queries and purchases. Nine boolean status checks answer directly. The
 * remaining operations observe payment channels or prices, list products, pay for a product or buy
 * membership. Each of these takes a LifecycleOwner and reports through a callback instead of
 * returning a value.
 */
package app.account.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import app.account.callback.OrderStatusCallback;
import app.account.callback.PayCallback;
import app.account.callback.PayChannelCallback;
import app.account.callback.ProductListCallback;
import app.account.callback.SuccessCallback;

/**
 * 领域：账号
 * 账号分类：会员的接口
 */
public interface VipService extends ModuleProvider {

    /**
     * The status checks below take no arguments and return synchronously, needing neither a
     * lifecycle owner nor a callback.
     */
    boolean canUseVip();

    boolean isVip();

    boolean isVipFree();

    boolean needVipUpgrade();

    boolean isVipTrial();

    boolean isVipExpired();

    boolean hasVipBenefit();

    boolean isVipSubscribed();

    boolean isVipExpiring();

    /** 监听通道支付 */
    void observeVip(@NonNull LifecycleOwner observer, @NonNull PayChannelCallback listener);

    /** 查询绑定产品 */
    void queryVipList(@NonNull LifecycleOwner observer, int productId, int keySuffix, @NonNull final ProductListCallback callback);

    /** 产品支付 */
    void payVip(@NonNull LifecycleOwner observer, @NonNull String type, @NonNull String productId, @NonNull final OrderStatusCallback listener);

    /** 购买vip */
    void buyVip(@NonNull LifecycleOwner observer, String type, @NonNull final SuccessCallback callback);

    /** 监听价格支付 */
    void observeVipPrice(@NonNull LifecycleOwner observer, long limitFreeId, long gamePlayId, @NonNull final PayCallback callback);
}
