package com.ralbetec.ccc.mall.player.v3.cache

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoRequestBean
import com.ralbetec.ccc.mall.player.v3.cache.bean.AudioInfoResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 音频列表接口
 */
interface AudioInfoApi {
    //音频列表：获取音频资源信息
    @POST
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun fetchAudioList(@Url url: String,
                       @Body audioIDs: AudioInfoRequestBean): Observable<ApiResponse<AudioInfoResponse>>?
}
