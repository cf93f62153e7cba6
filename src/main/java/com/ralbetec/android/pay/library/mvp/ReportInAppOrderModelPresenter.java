/*
 * Sends a purchase report built by ReportInAppOrderModel, retries it on failure and reports the
 * outcome to a callback. reportInAppOrder resets the retry counter and hands the request
 * observable to postCourseInAppOrderToServer, which delays, subscribes and, on failure, calls
 * itself again with the same observable. The counter is a field rather than a local, so every
 * report sent through the same presenter instance shares it.
 */
package com.ralbetec.android.pay.library.mvp;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.pay.library.bean.ReportInAppOrderBean;
import com.ralbetec.jalnoren.network.ResponseObserver;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import app.rx.scheduler.RxSchedulers;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import errors.ApiError;

/**
 * 应用内购买订单上报代理类
 */
public class ReportInAppOrderModelPresenter implements IReportInAppOrderModel {
    private ReportInAppOrderModel reportInAppOrderModel;

    public ReportInAppOrderModelPresenter() {
        reportInAppOrderModel = new ReportInAppOrderModel();
    }

    @Override
    public void reportInAppOrder(boolean isDebug, final ReportInAppOrderBean reportInAppOrderBean,
                                 final IReportInAppOrderCallback reportInAppOrderCallback) {
        // Each new report starts its retry budget from zero; without this, a later report would
        // inherit the previous report's count and get fewer retries or none.
        retryTime = 0;
        ReportInAppOrderModelPresenter.this.postCourseInAppOrderToServer(reportInAppOrderModel
                        .reportInAppOrder(isDebug,reportInAppOrderBean.getTradeNo(),
                                reportInAppOrderBean.getMerchantNo(), reportInAppOrderBean.getReceiptData(),
                                reportInAppOrderBean.getPackageName(), reportInAppOrderBean.getProductPID(),
                                reportInAppOrderBean.getProductType(), reportInAppOrderBean.getChannelID(),
                                reportInAppOrderBean.getSign())
                , reportInAppOrderBean, reportInAppOrderCallback);
    }

    /**
     * 重试次数
     */
    protected int retryTime;
    /**
     * 重试最大次数
     */
    protected static final int MAX_RETRY = 3;

    /**
     * Subscribing to the same observable again issues the request again, because a Retrofit
     * observable makes its call once per subscription. The first attempt waits 1000 ms and each
     * retry waits 2000 ms. With MAX_RETRY at 3, a report is sent at most four times, adding 1000 +
     * 3 × 2000 = 7000 ms of delay before the final failure.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    private void postCourseInAppOrderToServer(final Observable observable, final ReportInAppOrderBean reportInAppOrderBean,
                                           final IReportInAppOrderCallback reportInAppOrderCallback) {
        //首次上报延迟1s，重试延迟2s
        int time = retryTime == 0 ? 1000 : 2000;
        observable
                .delay(time, TimeUnit.MILLISECONDS)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new ResponseObserver() {

                    @Override
                    public void onData(ApiResponse response) {
                        // A response that arrives but is not successful is handled like a
                        // transient error: it retries while retryTime is below 3 and otherwise
                        // calls submitFail with false.
                        if (response.isSuccess()) {
                            if (reportInAppOrderCallback != null) {
                                reportInAppOrderCallback.submitSuccess(reportInAppOrderBean);
                            }
                        } else {
                            //判断是否在规定次数内重试
                            if (retryTime < MAX_RETRY) {
                                retryTime++;
                                postCourseInAppOrderToServer(observable, reportInAppOrderBean, reportInAppOrderCallback);
                            } else {
                                if (reportInAppOrderCallback != null) {
                                    reportInAppOrderCallback.submitFail(false, reportInAppOrderBean);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (error != null) {
                            // A Login error code ends the report at once with submitFail(false)
                            // and uses no retries.
                            if ("Login".equals(error.code)) {
                                //未登录
                                if (reportInAppOrderCallback != null) {
                                    reportInAppOrderCallback.submitFail(false, reportInAppOrderBean);
                                }
                                return;
                            }

                            // These seven codes also stop retrying and are the only path that
                            // calls submitFail with true. Any other code, or a null error, falls
                            // through to the retry logic below.
                            if ("NoProductPID".equals(error.code) ||
                                    "NoTrade".equals(error.code) ||
                                    "Verify_Fail".equals(error.code) ||
                                    "ProductPIDFail".equals(error.code) ||
                                    "PurchaseStateFail".equals(error.code) ||
                                    "PackageNameFail".equals(error.code) ||
                                    "ProductTypeFail".equals(error.code)) {
                                if (reportInAppOrderCallback != null) {
                                    reportInAppOrderCallback.submitFail(true, reportInAppOrderBean);
                                }
                                return;
                            }
                        }
                        //判断是否在规定次数内重试
                        if (retryTime < MAX_RETRY) {
                            retryTime = retryTime + 1;
                            postCourseInAppOrderToServer(observable, reportInAppOrderBean, reportInAppOrderCallback);
                        } else {
                            if (reportInAppOrderCallback != null) {
                                reportInAppOrderCallback.submitFail(false, reportInAppOrderBean);
                            }
                        }
                    }

                    // Nothing runs on completion; the outcome is delivered only through onData or
                    // onError above.
                    @Override
                    public void onAfter() {
                    }

                });
    }
}
