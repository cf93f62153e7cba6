/*
 * Wraps two GET endpoints: loading an activity's welfare data and claiming all of its awards. A
 * Retrofit service interface declares the calls. The repository passes each call a full URL built
 * from StoryUrls.storyUrl plus the activity ID, then composes the shared scheduler transformer
 * onto the returned Observable. One instance is held by the companion and reached through
 * getInstance.
 */
package app.campaign.welfare

import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.story.account.campaign.mvp.CampaignWelfareRsp
import com.ralbetec.jalnoren.story.account.model.StoryUrls
import app.network.NetworkResponseData
import rx.SchedulerTransformer
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 管理活动福利数据的网络请求
 * 单例模式
 */
class ActivityWelfareRepository private constructor() {

    /**
     * Created once, from the shared ApiClient, when the single instance is constructed.
     */
    private val apiService: ActivityWelfareService = ApiClient.getInstance().create(ActivityWelfareService::class.java)

    // ============================
    // 公开 API
    // ============================

    /**
     * 获取活动福利数据
     */
    fun fetchActivityData(activityId: String): Observable<NetworkResponseData<CampaignWelfareRsp>> {
        // The @Url argument supplies the full endpoint, and activityId goes out as the activityID
        // query parameter.
        return apiService.queryActivityData(activityDataUrl, activityId)
            .compose(SchedulerTransformer.switchSchedulers<NetworkResponseData<CampaignWelfareRsp>>())
    }

    /**
     * 领取全部福利
     */
    fun receiveAllWelfare(activityId: String): Observable<NetworkResponseData<Any>> {
        // Same path as fetchActivityData, but the response payload is left untyped as Any.
        return apiService.receiveAllAwards(receiveAllUrl, activityId)
            .compose(SchedulerTransformer.switchSchedulers<NetworkResponseData<Any>>())
    }

    // ============================
    // API 接口定义
    // ============================

    interface ActivityWelfareService {

        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun queryActivityData(
            @Url url: String,
            @Query("activityID") activityId: String
        ): Observable<NetworkResponseData<CampaignWelfareRsp>>

        /**
         * Sends the same dynamic-header entry as queryActivityData.
         */
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        @GET
        fun receiveAllAwards(
            @Url url: String,
            @Query("activityID") activityId: String
        ): Observable<NetworkResponseData<Any>>
    }

    // ============================
    // 单例 + URL 配置
    // ============================

    companion object ActivityWelfareCompanion {
        /**
         * Initialised before baseUrl and the endpoint URLs, so the constructor must not read them;
         * the public methods read them only after the companion has finished initialising.
         */
        private val INSTANCE = ActivityWelfareRepository()

        fun getInstance(): ActivityWelfareRepository = INSTANCE

        // 缓存的URL基址
        private val baseUrl: String = StoryUrls.storyUrl

        // 活动福利相关API端点
        private val activityDataUrl: String = baseUrl + "/v2/activity/GetActivityData"
        /**
         * Both URLs are fixed from StoryUrls.storyUrl when the companion is initialised. Any
         * later change to that base is not picked up.
         */
        private val receiveAllUrl: String = baseUrl + "/v2/activity/ReceiveActivityAwardAll"
    }
}
