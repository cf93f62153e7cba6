/*
 * Builds one service proxy through the shared ApiClient and exposes each schedule, course, task
 * and server-time endpoint as a method that hands back the service's Observable. Most methods
 * forward their arguments unchanged and rely on the service interface's default query values for
 * any page index or page size they leave out. getCourseList also builds a cache key from its
 * endpoint URL and page index, and changeSchedule maps a numeric control code onto one of two POST
 * endpoints. The service proxy is the only state kept, so calls can come in any order.
 */
package app.jalrivel

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.network.RxCachePolicies
import com.ralbetec.ccc.ui.jalrivel.model.AddJalrivelScheduleReq
import com.ralbetec.ccc.ui.jalrivel.model.AddJalrivelScheduleRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseDetailRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelCourseListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleCalendarDataRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleDataRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListInfoRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleListRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleReq
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleRsp
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelScheduleTimeReq
import com.ralbetec.ccc.ui.jalrivel.model.JalrivelTaskReq
import com.ralbetec.ccc.ui.jalrivel.model.ServiceTimestampBean
import app.device2.CacheKeyGenerator
import cache.CacheMode
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.TreeMap

/**
 * Thin wrapper over JalrivelApiService. Each call returns the request stream without subscribing, and
 * only getCourseList adds caching.
 */
class JalrivelRepository {
    /**
     * Created when the repository is constructed, so each JalrivelRepository holds its own proxy
     * and every method below sends through it.
     */
    private val api: JalrivelApiService =
        ApiClient.getInstance().create(JalrivelApiService::class.java)

    /**
     * Sends the caller's pageIndex, while pageSize falls back to the service default of 20.
     */
    fun getScheduleManageList(
        deviceID: String,
        pageIndex: Int
    ): Observable<ApiResponse<JalrivelScheduleListRsp>> {
        return api.getScheduleManageList(deviceID, pageIndex)
    }

    fun getServerTimestamp(): Observable<ApiResponse<ServiceTimestampBean>> {
        return api.getServerTimestamp()
    }

    fun updateSchedule(jalrivelScheduleTimeReq: JalrivelScheduleTimeReq): Observable<ApiResponse<String>> {
        return api.updateSchedule(jalrivelScheduleTimeReq)
    }

    /**
     * The named argument skips pageIndex, so the service default 0 is used: getScheduleList(id,
     * 50) asks for page 0 with 50 items, and later pages cannot be requested through this method.
     */
    fun getScheduleList(deviceID: String, pageSize: Int): Observable<ApiResponse<JalrivelScheduleListRsp>> {
        return api.getScheduleList(deviceID, pageSize = pageSize)
    }

    fun getCourseList(pageIndex: Int = 0): Observable<ApiResponse<JalrivelCourseListRsp>> {
        // TreeMap holds its keys in sorted order, so any query parameters added later still enter
        // the cache key in a fixed order.
        val params = TreeMap<String, String>()
        params["pageIndex"] = pageIndex.toString()
        // The key combines the endpoint URL with the page index, giving each page its own cache
        // entry; for example, pageIndex 2 yields the params {pageIndex=2}. This URL string has to
        // stay equal to the one on JalrivelApiService.getCourseList, or the key will stop matching
        // the request it caches.
        val cacheKey = CacheKeyGenerator.generateCacheKey(
            "https://bookpointapi.example/app/JalrivelCourseList", params
        )
        // The TypeToken keeps the generic type so a cached response can be read back as
        // ApiResponse<JalrivelCourseListRsp>.
        val type = object : TypeToken<ApiResponse<JalrivelCourseListRsp>>() {}.getType()
        // The service stream is passed through applyDefaultCachePolicy in SPECIALCACHE mode with
        // the key and type built above, so the caller receives the composed stream and not the raw
        // request.
        return api.getCourseList(pageIndex).compose(
            RxCachePolicies.applyDefaultCachePolicy(
                CacheMode.SPECIALCACHE, cacheKey, type
            )
        )
    }

    fun addSchedule(addJalrivelScheduleReq: AddJalrivelScheduleReq): Observable<ApiResponse<AddJalrivelScheduleRsp>> {
        return api.addSchedule(addJalrivelScheduleReq)
    }

    /**
     * Goes to the schedule detail endpoint and always asks for page 0, since no page index is
     * passed.
     */
    fun getScheduleListInfo(deviceID: String): Observable<ApiResponse<JalrivelScheduleListInfoRsp>> {
        return api.getScheduleDetail(deviceID)
    }

    /**
     * The millisecond value is sent unchanged as the date query parameter, with no rounding to a
     * day here.
     */
    fun getScheduleDataList(deviceID: String, timeInMillis: Long): Observable<ApiResponse<JalrivelScheduleDataRsp>> {
        return api.getScheduleDataList(deviceID, timeInMillis)
    }

    fun getScheduleCalendar(
        deviceID: String,
        time: Long
    ): Observable<ApiResponse<JalrivelScheduleCalendarDataRsp>> {
        return api.getScheduleCalendar(deviceID, time)
    }

    /**
     * Hits the same endpoint, with the same header, as JalrivelCourseDetailApi.getCourseDetail,
     * but through this repository's proxy.
     */
    fun getCourseDetail(courseID: Int): Observable<ApiResponse<JalrivelCourseDetailRsp>> {
        return api.getCourseDetail(courseID)
    }

    fun executeTask(jalrivelTaskReq: JalrivelTaskReq): Observable<ApiResponse<Boolean>> {
        return api.executeTask(jalrivelTaskReq)
    }

    /**
     * 取消任务
     */
    fun cancelTask(jalrivelTaskReq: JalrivelTaskReq): Observable<ApiResponse<String>> {
        return api.cancelTask(jalrivelTaskReq)
    }

    /**
     * Control code 1 activates the schedule entry and 5 removes it. Any other code returns null
     * without building a request stream, so callers must handle null; for example, ctrType 3 gives
     * null.
     */
    fun changeSchedule(ctrType: Int, scheduleDataID: String, deviceID: String): Observable<ApiResponse<JalrivelScheduleRsp>>? {
        // Arguments are positional, with scheduleDataID first and deviceID second, and the same
        // request object serves both endpoints.
        val jalrivelScheduleReq = JalrivelScheduleReq(scheduleDataID, deviceID)
        return when (ctrType) {
            1 -> api.activateSchedule(jalrivelScheduleReq)
            5 -> api.removeSchedule(jalrivelScheduleReq)
            else -> null
        }
    }

    /**
     * Every endpoint carries an absolute URL and the same dynamic-header line. Kotlin fills in
     * parameters that have defaults here at the call site, which is where the repository's omitted
     * page index and page size come from.
     */
    interface JalrivelApiService {
        @GET("https://bookpointapi.example/app/JalrivelScheduleList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getScheduleList(
            @Query("deviceID") deviceID: String,
            @Query("pageIndex") pageIndex: Int = 0,
            @Query("pageSize") pageSize: Int = 20
        ): Observable<ApiResponse<JalrivelScheduleListRsp>>

        @GET("https://bookpointapi.example/app/JalrivelScheduleManageList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getScheduleManageList(
            @Query("deviceID") deviceID: String,
            @Query("pageIndex") pageIndex: Int = 0,
            @Query("pageSize") pageSize: Int = 20
        ): Observable<ApiResponse<JalrivelScheduleListRsp>>

        @GET("https://bookpointapi.example/app/GetServerTimestamp")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getServerTimestamp(): Observable<ApiResponse<ServiceTimestampBean>>

        @POST("https://bookpointapi.example/app/UpdateJalrivelSchedule")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun updateSchedule(@Body jalrivelTimeReq: JalrivelScheduleTimeReq): Observable<ApiResponse<String>>

        /**
         * activateSchedule and removeSchedule share request and response types, and the repository
         * reaches them through changeSchedule's control code.
         */
        @POST("https://bookpointapi.example/app/ActiveJalrivelSchedule")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun activateSchedule(@Body jalrivelScheduleReq: JalrivelScheduleReq): Observable<ApiResponse<JalrivelScheduleRsp>>

        @POST("https://bookpointapi.example/app/RemoveJalrivelSchedule")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun removeSchedule(@Body jalrivelScheduleReq: JalrivelScheduleReq): Observable<ApiResponse<JalrivelScheduleRsp>>

        /**
         * This method has no default for pageIndex, so the repository's own default of 0 supplies
         * it.
         */
        @GET("https://bookpointapi.example/app/JalrivelCourseList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getCourseList(@Query("pageIndex") pageIndex: Int): Observable<ApiResponse<JalrivelCourseListRsp>>

        @POST("https://bookpointapi.example/app/AddJalrivelSchedule")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun addSchedule(@Body addJalrivelScheduleReq: AddJalrivelScheduleReq): Observable<ApiResponse<AddJalrivelScheduleRsp>>

        @GET("https://bookpointapi.example/app/JalrivelScheduleDetail")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getScheduleDetail(
            @Query("deviceID") deviceID: String,
            @Query("pageIndex") pageIndex: Int = 0
        ): Observable<ApiResponse<JalrivelScheduleListInfoRsp>>

        @GET("https://bookpointapi.example/app/JalrivelScheduleDataList")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getScheduleDataList(
            @Query("deviceID") deviceID: String,
            @Query("date") date: Long
        ): Observable<ApiResponse<JalrivelScheduleDataRsp>>

        @GET("https://bookpointapi.example/app/JalrivelScheduleCalendarData")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getScheduleCalendar(
            @Query("deviceID") deviceID: String,
            @Query("date") date: Long
        ): Observable<ApiResponse<JalrivelScheduleCalendarDataRsp>>

        @GET("https://bookpointapi.example/app/JalrivelCourseDetail")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun getCourseDetail(
            @Query("courseID") courseID: Int
        ): Observable<ApiResponse<JalrivelCourseDetailRsp>>

        @POST("https://bookpointapi.example/app/ExecuteJalrivelTask")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun executeTask(@Body jalrivelTaskReq: JalrivelTaskReq): Observable<ApiResponse<Boolean>>

        @POST("https://bookpointapi.example/app/CancelJalrivelTask")
        @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
        fun cancelTask(@Body jalrivelTaskReq: JalrivelTaskReq): Observable<ApiResponse<String>>
    }

    companion object {

    }
}
