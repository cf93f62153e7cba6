/*
 * Sends and checks SMS or account verification codes and reports each outcome to a QrCodeView.
 * sendSmsCode uses its own observer. verifySmsCode and requestCode build a CaptchaRepository
 * request and hand it to executeSmsRequest, which calls showLoading, subscribes the request and
 * routes the result. A HintMessage error code becomes a showQrCode call carrying text instead of a
 * showError call.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.BaseResponseObserver;

import io.reactivex.Observable;

import errors.ApiError;

import account.view.QrCodeView;

import app.account.api2.CaptchaRepository;

public class SmsCodePersonalCenterPresenter extends BasePersonalCenterPresenter {
    private CaptchaRepository model;

    public SmsCodePersonalCenterPresenter(LifecycleOwner owner) {
        super(owner);
        model = new CaptchaRepository();
    }

    /**
     * Success calls showQrCode with an empty string. This is the same call that carries hint text
     * for HintMessage errors.
     */
    private void executeSmsRequest(Observable request, QrCodeView view) {
        showLoading(view);
        addSubscription(request, new BaseResponseObserver<ApiResponse>() {
            @Override
            public void onData(ApiResponse response) {
                if (response.isSuccess()) {
                    if (view != null) {
                        view.showQrCode("");
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                //错误码为HintMessage时，把提示内容回调给view
                if (error.code.equalsIgnoreCase("HintMessage")) {
                    if (view != null) {
                        // The match on the code ignores case. The hint prefers error.message,
                        // falls back to error.detail, and stays empty if both are empty. For
                        // example, an empty message with a set detail yields the detail text.
                        String hintMessage = "";
                        if (!TextUtils.isEmpty(error.message)) {
                            hintMessage = error.message;
                        } else if (!TextUtils.isEmpty(error.detail)) {
                            hintMessage = error.detail;
                        }
                        view.showQrCode(hintMessage);
                    }
                } else {
                    // Any other error code takes the usual showError path.
                    showError(error, view);
                }
            }

            @Override
            public void onAfter() {
                finishRequest(view);
            }
        });
    }

    /**
     * @param phone    手机号
     * @param qrCodeView QrCodeView
     */
    public void sendSmsCode(final String phone, final QrCodeView qrCodeView) {
        if (!TextUtils.isEmpty(phone)) {
            showLoading(qrCodeView);
            addSubscription(model.checkAccountCaptcha(phone), new BaseResponseObserver<ApiResponse>() {
                @Override
                public void onData(ApiResponse response) {
                    if (response.isSuccess()) {
                        if (qrCodeView != null) {
                            // Success here is signalled through showQrCodeExpired, not showQrCode.
                            qrCodeView.showQrCodeExpired();
                        }
                    } else {
                        // A response whose isSuccess is false is turned into ApiError code 1002,
                        // carrying the response message.
                        ApiError error = new ApiError("1002", response.getMessage());
                        showError(error, qrCodeView);
                    }
                }

                @Override
                public void onAfter() {
                    finishRequest(qrCodeView);
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, qrCodeView);
                }
            });
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), qrCodeView);
        }
    }

    /**
     * @param phone 手机号
     * @param qrCodeView QrCodeView
     */
    public void verifySmsCode(String phone, int smsCode, QrCodeView qrCodeView){
        if (!TextUtils.isEmpty(phone)) {
            // Only phone is checked; the int smsCode is forwarded unchecked.
            Observable request = model.sendSmsCaptcha(phone,smsCode);
            executeSmsRequest(request, qrCodeView);
        } else {
            showError(new ApiError("3001", "\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5", ""), qrCodeView);
        }
    }

    /**
     * 获取验证码
     *
     * @param qrCodeView QrCodeView
     */
    public void requestCode(QrCodeView qrCodeView) {
        // There is no input to check, so the request is built and executed directly.
        Observable request = model.sendAccountCaptcha();
        executeSmsRequest(request, qrCodeView);
    }

}
