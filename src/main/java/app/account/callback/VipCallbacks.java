/*
 * Builds adapters that turn view and order events into calls on the account callback interfaces:
 * each public factory wraps a caller callback, often with an optional LoginErrorCallback, in an
 * anonymous view whose unneeded methods are empty, and every call on the wrapped callback is
 * skipped when it is null. Errors mostly go through BaseCallback.intercept, whose default runs
 * ResultHandler. The two login factories and the user-info factory snapshot the Vip service's
 * expired and trial flags when built; once a user arrives, dispatchVipState compares them with the
 * current flags and posts a LoginEvent, while reLogin posts a fixed default state instead.
 */
package app.account.callback;

import android.text.TextUtils;

import app.account.api.VipService;
import app.view.base.ViewDispatcher;
import login.LoginEvent;
import login.LoginFlag;
import login.LoginResult;
import login.UserData;
import errors.ApiError;
import app.order.callback.CancelCallback;
import services.ServiceManagerImpl;
import account.view.BabyView;
import account.view.ErrorView;
import account.view.LoginHelper;
import account.view.LoginView;
import account.view.ParamsView;
import account.view.QrCodeView;
import account.view.QrLoginView;
import account.view.ResultView;
import account.view.SaveView;
import account.view.UserView;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.ordercenter.bean.AccountProductContract;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.android.account.ordercenter.bean.PayChannelInfo;

import java.util.List;
import java.util.Map;

public final class VipCallbacks {
    /**
     * Vip service shared by every factory in this class. ensureVipService fills it lazily, and it
     * stays null for as long as the service manager has no "Vip" service.
     */
    private static VipService vipService;

    // ================== 登录回调 ==================
    public  static LoginView createLoginCallback(UserCallback callback, LoginErrorCallback loginCallback) {
        // The flags are read now, when the view is built and before any user arrives, so that
        // dispatch can later compare them with the values after login; when the service is
        // missing, both stay false.
        boolean wasExpired = false;
        boolean wasTrial = false;
        if (ensureVipService()) {
            wasExpired = vipService.isVipExpired();
            wasTrial = vipService.isVipTrial();
        }

        // The locals above are reassigned inside the if, so they are not effectively final; the
        // anonymous class can capture only these final copies.
        final boolean snapshotExpired = wasExpired;
        final boolean snapshotTrial = wasTrial;

        // This LoginView reports the user and then posts the VIP change. Loading errors go through
        // intercept, and showAccountName passes this view itself to LoginHelper.
        return new LoginView() {
            @Override
            public void showUserInfo(UserBean user) {
                // The caller hears about the user before the LoginEvent is posted, so any listener
                // of that event runs after onUserLogin returns.
                if (callback != null) callback.onUserLogin(user);
                // Only this variant posts a LoginFlag built with true; the no-cache login view and
                // the user-info view pass null in this position.
                LoginFlag loginFlag = new LoginFlag(true);
                UserData userData = new UserData(user);
                dispatch(loginFlag, snapshotExpired, snapshotTrial, userData);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void showError(String msg) {
            }

            // With the default intercept, ResultHandler normalizes the error, and a "Login" code
            // also calls loginCallback when one was given.
            @Override
            public void showLoading(ApiError error) {
                if (callback != null) callback.intercept(error, loginCallback);
            }

            @Override
            public void onResult(ApiError error) {
            }

            @Override
            public void showAccountName(String accountName) {
                LoginHelper.handleLogin(this, accountName);
            }

            @Override
            public void showAvatar(String url) {
            }

            @Override
            public void showNickname(String nickname) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void clearInput() {
            }

            @Override
            public void finish() {
            }

            // reLogin ignores the snapshots and the user, and posts the default state through
            // sendDefaultVipState.
            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 登录回调（不带登录标记） ==================
    public  static LoginView createLoginCallbackNoCache(UserCallback callback, LoginErrorCallback loginCallback) {
        // Takes the same snapshot as createLoginCallback. The returned view has the same overrides
        // and differs only in the flag passed to dispatch.
        boolean wasExpired = false;
        boolean wasTrial = false;
        if (ensureVipService()) {
            wasExpired = vipService.isVipExpired();
            wasTrial = vipService.isVipTrial();
        }
        final boolean snapshotExpired = wasExpired;
        final boolean snapshotTrial = wasTrial;

        return new LoginView() {
            @Override
            public void showUserInfo(UserBean user) {
                if (callback != null) callback.onUserLogin(user);
                UserData userData = new UserData(user);
                // A null flag is posted here, in place of the LoginFlag(true) sent by
                // createLoginCallback.
                dispatch(null, snapshotExpired, snapshotTrial, userData);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void showError(String msg) {
            }

            @Override
            public void showLoading(ApiError error) {
                if (callback != null) callback.intercept(error, loginCallback);
            }

            @Override
            public void onResult(ApiError error) {
            }

            @Override
            public void showAccountName(String accountName) {
                LoginHelper.handleLogin(this, accountName);
            }

            @Override
            public void showAvatar(String url) {
            }

            @Override
            public void showNickname(String nickname) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void clearInput() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 用户信息回调 ==================
    public  static UserView createUserInfoCallback(UserCallback callback, LoginErrorCallback loginCallback) {
        // The snapshot is taken when the view is built, exactly as in the login factories.
        boolean wasExpired = false;
        boolean wasTrial = false;
        if (ensureVipService()) {
            wasExpired = vipService.isVipExpired();
            wasTrial = vipService.isVipTrial();
        }
        final boolean snapshotExpired = wasExpired;
        final boolean snapshotTrial = wasTrial;

        // UserView whose showUser acts like the no-cache login view's showUserInfo: the callback
        // first, then a dispatch with a null flag.
        return new UserView() {
            @Override
            public void showUser(UserBean user) {
                if (callback != null) callback.onUserLogin(user);
                UserData userData = new UserData(user);
                dispatch(null, snapshotExpired, snapshotTrial, userData);
            }

            @Override
            public void showLoading(ApiError error) {
                // Errors take the same intercept path as in the login views, including the "Login"
                // check.
                if (callback != null) callback.intercept(error, loginCallback);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void hideLoadingDialog() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
            }

            @Override
            public void finish() {
            }

        };
    }

    // 确保 VipService 已初始化
    private static boolean ensureVipService() {
        // The lookup repeats only while the field is null, so a missing service is retried on
        // every call, and a service once found is kept in the static field.
        if (vipService == null) {
            vipService = (VipService) ServiceManagerImpl.getInstance().getService("Vip");
        }
        return vipService != null;
    }

    // 调度事件
    private static void dispatchVipState(LoginFlag flag, boolean oldExpired, boolean oldTrial, UserData data) {
        // result stays null when no Vip service can be found; LoginEvent.post still runs with the
        // flag and the data.
        LoginResult result;

        if (ensureVipService()) {
            boolean newExpired = vipService.isVipExpired();
            boolean newTrial = vipService.isVipTrial();
            // A change means that the flag now differs from its snapshot, in either direction. If
            // the snapshot was taken while the service was missing, it is false/false, so any flag
            // that is true now counts as changed.
            boolean vipChanged = oldExpired != newExpired;
            boolean trialChanged = oldTrial != newTrial;
            boolean isActive = false;
            int newVipStatus = 0;

            // The status is 3 when both flags changed, 1 when only expired changed, and 2 when
            // only trial changed; if neither changed, it is 0 with isActive false. Example: a
            // snapshot of expired=true, trial=false against a current expired=false, trial=false
            // gives vipChanged only, so LoginResult(true, 1).
            if (vipChanged && trialChanged) {
                isActive = true;
                newVipStatus = 3;
            } else if (vipChanged) {
                isActive = true;
                newVipStatus = 1;
            } else if (trialChanged) {
                isActive = true;
                newVipStatus = 2;
            }
            result = new LoginResult(isActive, newVipStatus);
        } else {
            result = null;
        }

        // The event is posted in every case, even when nothing changed (isActive false, status 0)
        // or when result is null.
        LoginEvent.post(flag, result, data);
    }

    /**
     * Entry point for the anonymous user views; it forwards its arguments unchanged to
     * dispatchVipState.
     */
    static void dispatch(LoginFlag flag, boolean old, boolean trial, UserData data) {
        dispatchVipState(flag, old, trial, data);
    }

    /**
     * Shared body of the views whose reLogin is not empty; it posts the default state without
     * asking the Vip service.
     */
    static void reLoginAction() {
        sendDefaultVipState();
    }



    // ================== 错误类回调 ==================
    public  static ResultView createErrorCallback(ErrorCallback callback) {
        // This ResultView hands domain and code to onErrorCode. It sends ApiError results straight
        // to onFailure and skips intercept, so neither the message fallback nor the login check
        // applies.
        return new ResultView() {
            @Override
            public void onResult(String domain, int errorCode) {
                if (callback != null) callback.onErrorCode(domain, errorCode);
            }

            @Override
            public void onResult(ApiError error) {
                // The ApiError object itself is passed as the third argument. When a callback is
                // set, error must be non-null, because its fields are read directly.
                if (callback != null) callback.onFailure(error.code, error.message, error);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void showLoading(ApiError error) {
                // Loading events go to ViewDispatcher together with this view, not to the
                // callback.
                ViewDispatcher.dispatchEvent(this, error);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 宝宝信息回调 ==================
    public  static BabyView createBabyCallback(BabyCallback callback) {
        // This BabyView maps list, empty and retry events onto BabyCallback, and reports only a
        // single baby from each list.
        return new BabyView() {
            @Override
            public void showBabyList(List<BabyInfo> babyInfos) {
                if (callback != null) {
                    // A null or empty list still calls onBabyInfo, with null. For a list of three
                    // babies, only element 0 is delivered.
                    BabyInfo info = (babyInfos == null || babyInfos.isEmpty()) ? null : babyInfos.get(0);
                    callback.onBabyInfo(info);
                }
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                // Like the error view, this skips intercept, so the raw code and message reach
                // onFailure; error must be non-null when a callback is set.
                if (callback != null) callback.onFailure(error.code, error.message, error);
            }

            @Override
            public void showLoading(ApiError error) {
                ViewDispatcher.dispatchEvent(this, error);
            }

            @Override
            public void refresh() {
            }

            // The no-argument showLoading signals onEmpty, and hideLoading signals onRetry. The
            // ApiError overload above goes to ViewDispatcher instead.
            @Override
            public void showLoading() {
                if (callback != null) callback.onEmpty();
            }

            @Override
            public void hideLoading() {
                if (callback != null) callback.onRetry();
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 支付回调 ==================
    public  static app.order.callback.PayCallback createPayCallback(PayCallback callback, LoginErrorCallback loginCallback) {
        // Adapts the order-side PayCallback to the account PayCallback: a created order is
        // reported as payment success.
        return new app.order.callback.PayCallback() {
            @Override
            public void onOrderCreated(OrderBean order) {
                if (callback != null) callback.onPaySuccess(order);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                if (callback != null) {

                    // A new ApiError carrying only code and message is built, so ResultHandler's
                    // rewrite of message lands on the copy and not on the caller's error. error
                    // must be non-null when a callback is set.
                    ApiError apiError = new ApiError(error.code, error.message);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void onFailure(String msg) {
                // This path skips intercept. The fixed code ERROR_PAY_FINISH goes out with msg as
                // both the message and the third argument, so no login-error check is made.
                if (callback != null)
                    callback.onFailure("ERROR_PAY_FINISH", msg, msg);
            }

            @Override
            public void onPayResult(String domain, String picUrl) {
                if (callback != null) {
                    // picUrl fills the first constructor argument and domain the second, the same
                    // order the copies above use for code and message; the result then goes
                    // through intercept.
                    ApiError apiError = new ApiError(picUrl, domain);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            // showLoading is empty here, so the pay view's loading events reach neither
            // ViewDispatcher nor the callback.
            @Override
            public void showLoading(ApiError error) {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 商品列表回调 ==================
    public  static app.order.callback.ProductListCallback createProductCallback(ProductListCallback callback, LoginErrorCallback loginCallback) {
        // Uses the same copy-and-intercept error handling as the pay adapter, but loading events
        // are passed on to ViewDispatcher.
        return new app.order.callback.ProductListCallback() {
            @Override
            public void onProductsLoaded(List<AccountProductContract> products) {
                if (callback != null) callback.onSuccess(products);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                if (callback != null) {

                    // Only code and message are carried into the copy, as in the pay adapter.
                    ApiError apiError = new ApiError(error.code, error.message);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void showLoading(ApiError error) {
                ViewDispatcher.dispatchEvent(this, error);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 通用成功回调 ==================
    public  static ErrorView createEmptyCallback(SuccessCallback callback, LoginErrorCallback loginCallback) {
        // This ErrorView reports onCancel as success and sends loading errors through intercept.
        // onResult and onRetry do nothing.
        return new ErrorView() {
            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onCancel() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onResult(ApiError error) {
            }

            @Override
            public void showLoading(ApiError error) {
                if (callback != null) callback.intercept(error, loginCallback);
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void finish() {
                // finish clears the account's user info through updateUserInfo(null), and does so
                // whether or not a callback was given.
                ServiceManagerImpl.Services.getAccount().updateUserInfo(null);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    /**
     * This SaveView reports onSaveSuccess as onSuccess. onResult is empty, so only showLoading
     * errors reach the caller.
     */
    public  static SaveView createPayDoneCallback(SuccessCallback callback, LoginErrorCallback loginCallback) {
        return new SaveView() {
            @Override
            public void onSaveSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {

            }

            @Override
            public void showLoading(ApiError error) {
                if (callback != null) callback.intercept(error, loginCallback);

            }

            @Override
            public void refresh() {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void finish() {

            }

            @Override
            public void reLogin() {

            }

            @Override
            public void hideLoadingDialog() {

            }
        };
    }

    // ================== 支付通道回调 ==================
    public  static app.order.callback.PayChannelCallback createChannelCallback(PayChannelCallback callback, LoginErrorCallback loginCallback) {
        // Works like the product adapter, except that showLoading is empty, so loading events are
        // dropped.
        return new app.order.callback.PayChannelCallback() {
            @Override
            public void onChannelsLoaded(List<PayChannelInfo> channels) {
                if (callback != null) callback.onSuccess(channels);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                if (callback != null) {

                    // The copy keeps the caller's error unchanged while ResultHandler rewrites the
                    // copy's message.
                    ApiError apiError = new ApiError(error.code, error.message);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void showLoading(ApiError error) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }


        };
    }

    // ================== 订单状态回调 ==================
    public static app.order.callback.OrderStatusCallback createOrderStatusCallback(OrderStatusCallback callback, LoginErrorCallback loginCallback) {
        // This adapter forwards the status bean and its int unchanged; the view's payStatus lands
        // in the callback's second parameter.
        return new app.order.callback.OrderStatusCallback() {
            @Override
            public void onOrderStatus(OrderStatusBean orderStatus, int payStatus) {
                if (callback != null) callback.onOrderStatus(orderStatus, payStatus);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                if (callback != null) {

                    // Same code-and-message copy as the other order adapters; error must be
                    // non-null when a callback is set.
                    ApiError apiError = new ApiError(error.code, error.message);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void onQueryResult(String detail, String url, int payStatus) {
                if (callback != null) {

                    // Builds a three-argument ApiError from an empty string, url, and payStatus as
                    // decimal text (payStatus 2 becomes "2"), then routes it through intercept.
                    ApiError apiError = new ApiError("", url, payStatus + "");
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void showLoading(ApiError error) {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // ================== 提示信息回调 ==================
    public static QrCodeView createHintCallback(SuccessCallback callback, LoginErrorCallback loginCallback) {
        // This QrCodeView turns hint events into success or failure on a SuccessCallback. An
        // expired QR code counts as success.
        return new QrCodeView() {
            @Override
            public void showQrCodeExpired() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void showQrCode(String url) {
                if (callback != null) {
                    // TextUtils.isEmpty treats null and "" alike, so both count as success. Any
                    // other url is reported as a failure with code HintMessage, with url as both
                    // the message and the third argument, and without intercept.
                    if (TextUtils.isEmpty(url)) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure("HintMessage", url, url);
                    }
                }
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {

            }

            @Override
            public void showLoading(ApiError error) {
                // Loading errors take the intercept path, so a "Login" code also reaches
                // loginCallback.
                if (callback != null) callback.intercept(error, loginCallback);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {

            }
        };
    }

    // ================== 参数查询回调 ==================

    private static ParamsView createCompositeCallback(BaseCallback primaryCallback, MapCallback mapCallback, BaseCallback secondaryCallback, PayFlowCallback payFlowCallback, LoginErrorCallback loginCallback) {
        // This ParamsView delivers params only to mapCallback, while loading errors fan out to
        // every non-null callback.
        return new ParamsView() {
            @Override
            public void showParams(Map<String, String> params) {
                if (mapCallback != null) mapCallback.onMapResult(params);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
            }

            // The order is primary, map, secondary, payFlow. With the default intercept, each call
            // runs ResultHandler on the same error object, so later callbacks see the message
            // already rewritten, a null error is replaced separately for each one, and a "Login"
            // error calls loginCallback once for every non-null callback.
            @Override
            public void showLoading(ApiError error) {
                // 转发到按需传入的 listener
                if (primaryCallback != null) primaryCallback.intercept(error, loginCallback);
                if (mapCallback != null) mapCallback.intercept(error, loginCallback);
                if (secondaryCallback != null) secondaryCallback.intercept(error, loginCallback);
                if (payFlowCallback != null) payFlowCallback.intercept(error, loginCallback);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    /**
     * Only mapCallback is set, so both params and loading errors go to it alone.
     */
    public  static ParamsView createMapCallback(MapCallback mapCallback, LoginErrorCallback loginCallback) {
        return createCompositeCallback(null, mapCallback, null, null, loginCallback);
    }

    // ================== 通用成功回调 ==================
    public  static CancelCallback createSuccessCallback(SuccessCallback callback, LoginErrorCallback loginCallback) {
        // This CancelCallback reports onCancel as success. Errors from onResult are copied and
        // intercepted, and loading events go to ViewDispatcher.
        return new CancelCallback() {
            @Override
            public void onCancel() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void onResult(ApiError error) {
                if (callback != null) {

                    // The copy keeps only code and message, as in the order adapters; error must
                    // be non-null when a callback is set.
                    ApiError apiError = new ApiError(error.code, error.message);
                    callback.intercept(apiError, loginCallback);
                }
            }

            @Override
            public void showLoading(ApiError error) {
                ViewDispatcher.dispatchEvent(this, error);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
                reLoginAction();
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }


    // ================== 二维码登录回调 ==================
    public static QrLoginView createQrCallback(QrCallback callback) {
        // This QrLoginView passes the QR code bean on and reports hideQrCodeLoading as onCancel.
        // It takes no login callback, and its onResult is empty.
        return new QrLoginView() {
            @Override
            public void showQrCodeResult(LoginQRCodeBean qrCodeBean) {
                if (callback != null) callback.onQrCode(qrCodeBean);
            }

            @Override
            public void showToast(String msg) {
            }

            @Override
            public void hideQrCodeLoading() {
                if (callback != null) callback.onCancel();
            }

            @Override
            public void onResult(ApiError error) {

            }

            @Override
            public void showLoading(ApiError error) {
                // Loading events go to ViewDispatcher, since QrCallback has no error method.
                ViewDispatcher.dispatchEvent(this, error);
            }

            @Override
            public void refresh() {
            }

            @Override
            public void onBack() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void reLogin() {
            }

            @Override
            public void hideLoadingDialog() {
            }

        };
    }

    // 发送默认的 VIP 状态
    private static void sendDefaultVipState() {
        // Posts a LoginFlag built with false, a LoginResult from its one-argument constructor, and
        // a UserData wrapping null; the Vip service is not consulted.
        LoginEvent.post(new LoginFlag(false), new LoginResult(true), new UserData(null));
    }
}
