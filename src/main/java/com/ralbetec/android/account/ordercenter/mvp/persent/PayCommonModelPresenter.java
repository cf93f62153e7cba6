/*
 * Presenter for subscription contracts and pay channels: each public method takes its observable
 * from a ContractClient, shows loading through the base class and reports to the callback, with
 * errors going to the base showError. Pay channel loading reuses the base fetchPayChannels, while
 * the contract list and unsigning are handled here.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.ordercenter.bean.AccountProductContractList;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import app.order.callback.CancelCallback;
import app.order.callback.PayChannelCallback;
import app.order.callback.ProductListCallback;

import network.response.BaseResponseObserver;

import errors.ApiError;

import payment.api.ContractClient;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter {
    /**
     * Created once in the constructor; every request method gets its observable from it.
     */
    private ContractClient payApi;

    public PayCommonModelPresenter(LifecycleOwner provider) {
        super(provider);
        payApi = new ContractClient();
    }

    /**
     * Requests one page of contracts with the given page number and size and passes
     * getSubscribeList of the response data to onProductsLoaded; an unsuccessful response reaches
     * no callback method.
     */
    public void loadSubscribeList(int pageNo, int pageSize, ProductListCallback callback) {
        showLoading(callback);
        BaseResponseObserver searchObserver = new BaseResponseObserver<AccountProductContractList>() {

            @Override
            public void onData(ApiResponse<AccountProductContractList> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onProductsLoaded(response.getData().getSubscribeList());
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
        addSubscription(payApi.queryContract(pageNo, pageSize), searchObserver);
    }

    /**
     * Unsigns the contract with the given number; the response body is ignored, success is
     * reported only as onCancel, and an unsuccessful response reaches no callback method.
     */
    public void unsubscribe(String contractNo, CancelCallback callback) {
        showLoading(callback);
        BaseResponseObserver preOrderObserver = new BaseResponseObserver<Object>() {
            @Override
            public void onData(ApiResponse<Object> response) {
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onCancel();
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
        addSubscription(payApi.unsignContract(contractNo), preOrderObserver);
    }

    public void loadPayChannels(int pageSize, PayChannelCallback callback) {
        fetchPayChannels(payApi.queryPayChannels(pageSize), callback);
    }
}
