package app.jalrivel

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailRsp
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * 课程详情请求接口
 *
 * 接口地址：GET /app/JalrivelCourseDetail?courseID=xxx
 */
interface JalrivelCourseDetailApi {

    /**
     * The same dynamic-header line is declared on every endpoint of
     * JalrivelRepository.JalrivelApiService.
     */
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    @GET("https://bookpointapi.example/app/JalrivelCourseDetail")
    fun getCourseDetail(
        @Query("courseID") courseID: Int,
    ): Observable<ApiResponse<JalrivelCourseDetailRsp>>
}
