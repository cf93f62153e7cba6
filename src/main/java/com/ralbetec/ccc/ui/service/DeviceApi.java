package com.ralbetec.ccc.ui.service;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.ccc.ui.device.fragment.update.model.FirmwareAutoUpgrade;
import com.ralbetec.ccc.ui.model.BookListResp;
import com.ralbetec.ccc.ui.model.BookPackageListResp;
import com.ralbetec.ccc.ui.model.DeviceAlbumListReq;
import com.ralbetec.ccc.ui.model.DeviceBindResp;
import com.ralbetec.ccc.ui.model.DeviceDetailResp;
import com.ralbetec.ccc.ui.model.DeviceNameResp;
import com.ralbetec.ccc.ui.model.DeviceNetWorkResp;
import com.ralbetec.ccc.ui.model.DeviceProductInfoResp;
import com.ralbetec.ccc.ui.model.DeviceProductResp;
import com.ralbetec.ccc.ui.model.DeviceStatusResp;
import com.ralbetec.ccc.ui.model.DeviceUpdateInfoResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for device and album endpoints. Each URL is absolute, so it replaces any base
 * URL set on the Retrofit instance. Every call carries the same dynamic-header entry, which names
 * a header class for whatever reads that header to apply. Each call returns an ApiResponse wrapped
 * in Observable. The int and long arguments of GET calls are sent as query parameters, with their values
 * written in decimal. getDeviceOnlineStatus sends every device ID inside one deviceIDList string,
 * so the caller must join the IDs before the call. modifyDeviceCustomName posts a raw JsonObject,
 * so its field names are not checked at compile time.
 */
public interface DeviceApi {
    /**
     * 製品種別の取得
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetProductList")
    Observable<ApiResponse<DeviceProductResp>> getProductList();

    /**
     * デバイス一覧取得
     *
     * @param pageIndex ページインデックス
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetDeviceList")
    Observable<ApiResponse<DeviceBindResp>> getDeviceList(@Query("pageIndex") int pageIndex);

    /**
     * 自動ファームウェア更新の設定
     *
     * @param upgrade 更新したいかどうかのパラメータ
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @POST("https://api.example/Device/SetFirmwareAutoUpgrade")
    Observable<ApiResponse<Object>> setFirmwareAutoUpgrade(@Body FirmwareAutoUpgrade upgrade);

    /**
     * ファームウェア更新の確認
     *
     * @param model    デバイスのモデル
     * @param deviceID デバイスID
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/CheckFirmware")
    Observable<ApiResponse<DeviceUpdateInfoResp>> checkFirmware(@Query("model") String model, @Query("deviceID") String deviceID);

    /**
     * 製品情報一覧の取得
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetProductInfoList")
    Observable<ApiResponse<DeviceProductInfoResp>> getProductInfoList();

    /**
     * デバイス名の変更
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @POST("https://api.example/Device/ModifyDeviceCustomName")
    Observable<ApiResponse<DeviceNameResp>> modifyDeviceCustomName(@Body JsonObject nameReq);


    /**
     * Posts the request object as the body. It returns the same BookPackageListResp type as the
     * paged getAlbumList.
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @POST("https://api.example/App/GetDeviceAlbumList")
    Observable<ApiResponse<BookPackageListResp>> getDeviceAlbumList(@Body DeviceAlbumListReq albumListReq);

    /**
     * 書籍パッケージのリスト取得
     *
     * @param pageIndex ページインデックス
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/App/GetAlbumList")
    Observable<ApiResponse<BookPackageListResp>> getAlbumList(@Query("pageIndex") int pageIndex);

    /**
     * デバイス情報の取得
     *
     * @param deviceId 端末id
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetDeviceDetail")
    Observable<ApiResponse<DeviceDetailResp>> getDeviceDetail(@Query("deviceID") String deviceId);

    /**
     * デバイスコンフィグレーションネットワークの取得
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetDeviceNetwork")
    Observable<ApiResponse<DeviceNetWorkResp>> getDeviceNetwork(
            @Query("deviceProductID") long deviceProductID,
            @Query("deviceModelID") long deviceModelID,
            @Query("deviceProductKey") String deviceProductKey
    );

    /**
     * 書籍パッケージ情報の取得
     *
     * @param albumID 書籍パッケージID
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/App/GetAlbumDetail")
    Observable<ApiResponse<BookListResp>> getAlbumDetail(@Query("albumID") String albumID);

    /**
     * デバイスの削除
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/App/RemoveDevice")
    Observable<ApiResponse<Object>> removeDevice(@Query("deviceID") String deviceId, @Query("model") String model);


    /**
     * デバイスの状態取得
     *
     * @param deviceIdList 複数のデバイスのidリスト
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://api.example/Device/GetDeviceOnlineStatus")
    Observable<ApiResponse<DeviceStatusResp>> getDeviceOnlineStatus(@Query("deviceIDList") String deviceIdList);
}
