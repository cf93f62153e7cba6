/*
 * Retrofit interface for QR-code authorization: one form-encoded POST obtains a QR code and
 * another checks its status. Both take their fields from a caller-built map and return RxJava
 * Observables, and DOMAIN is the host the relative paths resolve against.
 */
package com.bytedance.auto.lite.account.api;

import com.bytedance.auto.lite.dataentity.account.BaseResponse3;
import com.bytedance.auto.lite.dataentity.account.QrCode;
import com.bytedance.auto.lite.dataentity.account.QrCodeStatus;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.Map;

public interface TouTiaoApi {
    String DOMAIN = "https://open.snssdk.com";
    @POST("/oauth/get_qrcode")
    @FormUrlEncoded
    Observable<BaseResponse3<QrCode>> getQrCode(@FieldMap Map<String, Object> map);

    @POST("/oauth/check_qrcode")
    @FormUrlEncoded
    Observable<BaseResponse3<QrCodeStatus>> checkQrCode(@FieldMap Map<String, Object> map);
}
