/*
 * Drives one-tap phone login through PrivacySettings and the account backend, and records the init
 * outcome in sdkInitialized. oneKeyLogin asks PrivacySettings for an authorization result, pulls
 * its token and hands it to requestLogin, which exchanges it through LoginApi and stores the
 * returned user in AccountManager. Every failure path goes through notifyError, which shares
 * retryCount with requestLogin: failures count it down and a successful login restores it to
 * three.
 */
package app.login;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.shanyan_nopage.R;
import com.ralbetec.android.account.shanyan_nopage.bean.PhoneInfoBean;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.ApiResponse;

import account.AccountManager;
import app.account2.LoginApi;
import logging.Logger2;
import auth.AuthConfig;
import app.login.callback.LoginCallback;
import app.login.callback.PhoneInfoCallback;
import app.onekey.PrivacySettings;
import app.onekey.listener.InitListener;
import app.onekey.listener.LoginAuthListener;
import app.onekey.listener.PhoneInfoListener;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShanYanLogin {


    /**
     * Set by the init callback: true only when the SDK reports code 1022.
     */
    private boolean sdkInitialized;
    /**
     * Failures left before notifyError switches to code 6; decremented only when a callback is
     * present, and reset to 3 after a successful login.
     */
    private int retryCount = 3;

    /**
     * Reports a failure with the caller's code unless overridden: starting from 3, failures leave
     * 2, 1, then 0, so the third consecutive one, and each after it until a success, reports code
     * 6; before that, no network turns the code into 5. A non-empty message replaces the chosen
     * text but keeps the code.
     */
    private void notifyError(int code, LoginCallback callback,String message,String errCode,String token,String result) {
        if (callback != null) {
            retryCount--;
            String msg = AppContextHolder.getContext().getResources().getString(R.string.replaceable_shanyan_login_error);
            if (retryCount <= 0) {
                msg = AppContextHolder.getContext().getResources().getString(R.string.replaceable_shanyan_change_login_type);
                code = 6;
            } else if (!NetworkUtils.isConnected(AppContextHolder.getContext())) {
                code = 5;
                msg = AppContextHolder.getContext().getResources().getString(R.string.replaceable_shanyan_no_net);
            }
            if(!TextUtils.isEmpty(message)){
                msg=message;
            }
            callback.onResult(code, null,
                    msg,errCode,token,result);
        }
    }

    /**
     * Refuses with code -1 and no data while a user is stored, without reaching the SDK.
     */
    public void fetchPhoneInfo(PhoneInfoCallback callback) {
        if (isLoggedIn()){
            Logger2.info("ShanYan", "已登录，不得反复调用");
            if (null != callback) {
                callback.onResult(-1, null);
            }
            return;
        }
        PrivacySettings.getInstance().getPhoneInfo(new PhoneInfoListener() {
            @Override
            public void onResult(int code, String result) {
                Logger2.info("ShanYan", "getPhoneInfo: " + code + "_" + result);
                PhoneInfoBean phoneInfo = null;
                // An empty result yields a null PhoneInfoBean, which is still passed along with
                // the SDK's code.
                if (!TextUtils.isEmpty(result)) {
                    phoneInfo = GsonUtils.fromJson(result, PhoneInfoBean.class);
                }
                if (null != callback) {
                    callback.onResult(code, phoneInfo);
                }
            }
        });

    }

    public void init(String appId, AuthConfig authConfig) {
        // An empty or null appId is rejected with NullPointerException before anything reaches the
        // SDK.
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("请使用正确appId，appId不能为空");
        }
        // Debug mode is copied from AccountManager before init is called.
        PrivacySettings.getInstance().setDebug(AccountManager.getInstance().isDebug());
        PrivacySettings.getInstance().init(AppContextHolder.getContext(), appId, new InitListener() {
            @Override
            public void onResult(int code, String result) {
                boolean isInit = false;
                if (code == 1022) {
                    isInit = true;
                }
                sdkInitialized = isInit;
                Logger2.info("ShanYan", "初始化SDK" + (isInit ? "成功" : "失败"));
                if (authConfig != null) {
                    authConfig.onResult(isInit, code, result);
                }
            }
        });
    }

    /**
     * token is the SDK access token and is echoed back in every callback, while token2 is passed
     * through to oauthLogin only. The observer runs on RxSchedulers.io() and nothing posts back,
     * so resultCallback is invoked on that scheduler's thread.
     */
    public void requestLogin(String token, int loginType, String token2, LoginCallback resultCallback) {
        new LoginApi().oauthLogin(token,loginType,token2)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new Observer<ApiResponse<UserBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiResponse<UserBean> resp) {
                        if(resp.isSuccess()){
                            resetRetryCount();
                            UserBean userBean = resp.data;
                            // A successful response with null data still reports code 1, with a
                            // null user.
                            if (userBean!=null){
                                AccountManager.getInstance().setUser(userBean);
                            }
                            if (resultCallback != null) {
                                String msg = AppContextHolder.getContext().getResources().getString(R.string.replaceable_shanyan_login_success);
                                if(!TextUtils.isEmpty(resp.getMessage())){
                                    msg=resp.getMessage();
                                }
                                resultCallback.onResult(1, userBean, msg ,resp.getCode(),token,"");
                            }
                        }else {
                            notifyError(2, resultCallback,resp.getMessage(),resp.getCode(),token,"");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the observable report errCode "-1" and consume a retry, just
                        // like a rejected response.
                        notifyError(2, resultCallback,e.getMessage(), String.valueOf(-1),token,"");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void resetRetryCount() {
        retryCount = 3;
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().getUser() != null;
    }


    public void oneKeyLogin(int loginType, String token, LoginCallback resultCallback) {
        PrivacySettings.getInstance().oneKeyLogin(new LoginAuthListener() {
            @Override
            public void onResult(int code, String result) {
                Log.e("BBShanYanNoPage", "result code: " + code);
                // Code 1000 is the only path that goes on to the server, and the token field of
                // the JSON result must be non-empty to continue.
                if (code == 1000) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String accessCode = jsonObject.optString("token");
                                    if (!TextUtils.isEmpty(accessCode)) {
                                        requestLogin(accessCode, loginType,token,resultCallback);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                }else if (code == 1011) {
                    // Auth code 1011 maps to caller code 3 and any other non-1000 code to 4; the
                    // raw SDK code and result travel along as errCode and result.
                    notifyError(3, resultCallback,"",String.valueOf(code),"",result);
                }else {
                    notifyError(4, resultCallback,"",String.valueOf(code),"",result);
                }
            }
        });
    }

}
