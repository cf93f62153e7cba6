/*
 * Builds the JSON body for reporting an in-app purchase receipt and posts it through a Retrofit
 * service whose full URL is chosen per call. The constructor creates the service from the shared
 * ApiClient Retrofit instance, and reportInAppOrder returns the request as an Observable that
 * sends nothing until it is subscribed.
 */
package com.ralbetec.android.pay.library.mvp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 应用内购买订单上报
 */
public class ReportInAppOrderModel {

    private ReportInAppOrderServer reportInAppOrderServer;

    public ReportInAppOrderModel() {
        reportInAppOrderServer = ApiClient.getRetrofit().create(ReportInAppOrderServer.class);
    }

    public Observable<ApiResponse> reportInAppOrder(boolean isDebug, String tradeNo, String merchantNo,
                                                    String receiptData, String packageName, String productPID,
                                                    int productType, int channelID, String sign) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("TradeNo", tradeNo);
        jsonObject.addProperty("MerchantNo", merchantNo);
        jsonObject.addProperty("ReceiptData", receiptData);
        jsonObject.addProperty("PackageName", packageName);
        jsonObject.addProperty("Product_ID", productPID);
        jsonObject.addProperty("ProductType", productType);
        jsonObject.addProperty("ChannelID", channelID);
        // TextUtils.isEmpty covers both null and the empty string, so an unsigned report carries
        // no Sign key at all rather than an empty one.
        if (!TextUtils.isEmpty(sign)) {
            jsonObject.addProperty("Sign", sign);
        }

        String baseUrl = "https://payapi.example";
        // The debug flag swaps only the host; the same path is appended to either host below.
        if (isDebug) {
            baseUrl = "https://payapi.development.platform.example";
        }
        baseUrl += "/PayClient/CreateInAppReceiptData";
        return reportInAppOrderServer.reportInAppOrder(baseUrl, jsonObject);
    }

    public interface ReportInAppOrderServer {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse> reportInAppOrder(@Url String url, @Body JsonObject jsonObject);
    }
}
