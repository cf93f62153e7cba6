/*
 * Implements VipService for the current account. Each status query fetches the user from
 * AccountManager afresh and checks either the user's own flags or the first entry in its VIP type
 * list with a given isBase value. Each order and payment call wraps the caller's callback through
 * VipCallbacks together with the repository field. It then hands the wrapped callback to a
 * presenter created for the given LifecycleOwner. Instances come only from create(), because the
 * constructor is private.
 */
package account.vip;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import account.AccountManager;

import app.account.api.VipService;
import app.account.callback.LoginErrorCallback;
import app.account.callback.OrderStatusCallback;
import app.account.callback.PayCallback;
import app.account.callback.PayChannelCallback;
import app.account.callback.ProductListCallback;
import app.account.callback.SuccessCallback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.VipTypeInfoBean;
import com.ralbetec.android.account.ordercenter.mvp.persent.PayCommonModelPresenter;
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter;

import java.util.List;

public class VipManager implements VipService {

    /**
     * Passed unchanged into every VipCallbacks wrapper built by this class.
     */
    private LoginErrorCallback repository;
    /**
     * Each query overwrites this field with the user it just fetched. It therefore reflects only
     * the most recent call and is never a stable snapshot.
     */
    private UserBean user;

    @Override
    public void observeVip(@NonNull LifecycleOwner owner, @NonNull PayChannelCallback callback) {
        // Adapts the caller's callback to the order module's PayChannelCallback type, then loads
        // pay channels with the type argument 1.
        app.order.callback.PayChannelCallback channelCallback = app.account.callback.VipCallbacks.createChannelCallback(callback, repository);
        PayCommonModelPresenter presenter = new PayCommonModelPresenter(owner);
        presenter.loadPayChannels(1, channelCallback);
    }

    /**
     * vip信息
     *
     * @return null信息无效，非VipTypeInfoBean vip信息
     */
    public VipTypeInfoBean getBaseVipInfo() {
        // Returns the first list entry whose isBase is 1. It returns null when there is no user,
        // the list is null or empty, or no entry matches.
        user = AccountManager.getInstance().getUser();
        if (user == null) {
            return null;
        }
        List<VipTypeInfoBean> vipTypeInfoBeanList = user.getVipTypeList();
        if (vipTypeInfoBeanList == null || vipTypeInfoBeanList.isEmpty()) {
            return null;
        }
        for (VipTypeInfoBean vipTypeInfoBean : vipTypeInfoBeanList) {
            if (1 == vipTypeInfoBean.getIsBase()) {
                return vipTypeInfoBean;
            }
        }
        return null;
    }

    /**
     * This mirrors getBaseVipInfo but matches the first entry whose isBase is 0.
     */
    public VipTypeInfoBean getNonBaseVipInfo() {
        user = AccountManager.getInstance().getUser();
        if (user == null) {
            return null;
        }
        List<VipTypeInfoBean> vipTypeInfoBeanList = user.getVipTypeList();
        if (vipTypeInfoBeanList == null || vipTypeInfoBeanList.isEmpty()) {
            return null;
        }
        for (VipTypeInfoBean vipTypeInfoBean : vipTypeInfoBeanList) {
            if (0 == vipTypeInfoBean.getIsBase()) {
                return vipTypeInfoBean;
            }
        }
        return null;
    }

    @Override
    public boolean canUseVip() {
        // True only when a base entry exists and its vipExpiry flag equals 1.
        VipTypeInfoBean vipTypeInfoBean = getBaseVipInfo();
        if (vipTypeInfoBean == null) {
            return false;
        }

        return 1 == vipTypeInfoBean.getVipExpiry();
    }

    @Override
    public boolean isVipExpired() {
        // Combines two user-level flags. For example, vipType 1 with vipExpiry 0 gives true, and
        // vipType 1 with vipExpiry 1 gives false.
        return hasVipBenefit() && !isVipExpiring();
    }

    @Override
    public boolean isVipFree() {
        // True only when a non-base entry exists and its vipExpiry flag equals 1.
        VipTypeInfoBean vipTypeInfoBean = getNonBaseVipInfo();
        if (vipTypeInfoBean == null) {
            return false;
        }
        return 1 == vipTypeInfoBean.getVipExpiry();
    }

    @Override
    public boolean isVipExpiring() {
        // Reads the user's own vipExpiry flag rather than any list entry. With no user, the result
        // is false.
        user = AccountManager.getInstance().getUser();
        if (user == null) {
            return false;
        }
        return 1 == user.getVipExpiry();
    }

    @Override
    public boolean isVipTrial() {
        // True when a non-base entry exists but its vipExpiry is not 1.
        return isVipSubscribed() && !isVipFree();
    }

    @Override
    public boolean hasVipBenefit() {
        // True only when the logged-in user's vipType equals 1.
        user = AccountManager.getInstance().getUser();
        if (user == null) {
            return false;
        }
        return 1 == user.getVipType();

    }

    @Override
    public boolean isVipSubscribed() {
        // Presence of any entry with isBase 0 is enough, whatever its flags.
        return getNonBaseVipInfo() != null;
    }

    @Override
    public boolean isVip() {
        // Presence of any entry with isBase 1 is enough, whatever its flags.
        return getBaseVipInfo() != null;
    }

    @Override
    public boolean needVipUpgrade() {
        // True only when the user's isSubscribe flag equals 1.
        user = AccountManager.getInstance().getUser();
        if (user == null) {
            return false;
        }
        return user.getIsSubscribe() == 1;
    }

    private VipManager() {
    }

    @Override
    public void buyVip(@NonNull LifecycleOwner owner, String productId, @NonNull SuccessCallback callback) {
        // The SuccessCallback is adapted to the order module's CancelCallback type, and productId
        // goes to the presenter's unsubscribe call.
        app.order.callback.CancelCallback cancelCallback = app.account.callback.VipCallbacks.createSuccessCallback(callback, repository);
        PayCommonModelPresenter presenter = new PayCommonModelPresenter(owner);
        presenter.unsubscribe(productId, cancelCallback);
    }

    @Override
    public void observeVipPrice(@NonNull LifecycleOwner owner, long cloudPlatformId, long productId, @NonNull PayCallback callback) {
        app.order.callback.PayCallback payCallback = app.account.callback.VipCallbacks.createPayCallback(callback, repository);
        VipModelPresenter presenter = new VipModelPresenter(owner);
        // The long ids are narrowed with an int cast, so values beyond int range wrap. For
        // example, 4294967297L becomes 1.
        presenter.createVipOrder((int) cloudPlatformId, (int) productId, payCallback);
    }

    @Override
    public void queryVipList(@NonNull LifecycleOwner owner, int productType, int size, @NonNull ProductListCallback callback) {
        app.order.callback.ProductListCallback productListCallback = app.account.callback.VipCallbacks.createProductCallback(callback, repository);
        PayCommonModelPresenter presenter = new PayCommonModelPresenter(owner);
        // productType and size are passed unchanged to loadSubscribeList.
        presenter.loadSubscribeList(productType, size, productListCallback);
    }

    @Override
    public void payVip(@NonNull LifecycleOwner owner, @NonNull String orderId, @NonNull String channelId, @NonNull OrderStatusCallback callback) {
        app.order.callback.OrderStatusCallback orderCallback = app.account.callback.VipCallbacks.createOrderStatusCallback(callback, repository);
        VipModelPresenter presenter = new VipModelPresenter(owner);
        // Checks the order's status for the given order and channel through a fresh
        // VipModelPresenter.
        presenter.checkVipOrder(orderId, channelId, orderCallback);
    }

    /**
     * Each call builds a new VipManager. No instance is shared.
     */
    public static VipService create() {
        return new VipManager();
    }

    @Override
    public String getModuleName() {
        return app.account.api.VipNames.getName(this);
    }
}
