package com.ralbetec.ccc.ui.service

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.model.rec.RecStickerCollectionResponse
import com.ralbetec.ccc.ui.model.rec.RecStickerListResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * @Description   书点贴纸模板
 */
interface RecStickerApi {

    /**
     * 获取书点贴纸详情
     *
     * @param recordBookId String 书点贴纸ID
     */
    @GET("https://api.example/App/GetRecordBookDetail")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun getRecordBookDetail(
        @Query("recordBookID") recordBookId: String
    ): Observable<ApiResponse<RecStickerListResponse?>>

    /**
     * 获取书点贴纸列表
     *
     * @param pageIndex Int 页码
     */
    @GET("https://api.example/App/GetRecordBookList")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun getRecordBookList(
        @Query("pageIndex") pageIndex: Int
    ): Observable<ApiResponse<RecStickerCollectionResponse?>>
}
