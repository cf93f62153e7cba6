/*
 * Builds the Retrofit calls for favorite data. setLike picks the add or remove endpoint under the
 * base URL and sends either one through the single GET method postLike. getUserLikeData fetches
 * all of the user's favorites for a source type. Requests carry a dynamic-header entry naming a
 * header class, and the Retrofit service is created from ApiClient's Retrofit instance on first
 * use.
 */
package com.ralbetec.jalnoren.android.audio.like

import api.ApiUrls
import com.ralbetec.jalnoren.base.http.SimpleResponse
import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

class LikeApiClient {

    companion object

    interface LikeService {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun postLike(
            @Url url: String,
            @Query("SourceID") sourceID: Long,
            @Query("LikeSourceType") likeSourceType: Int,
            @Query("RefSourceID") refSourceId: String?
        ): Observable<ApiResponse<SimpleResponse>>

        /**
         * The response maps each type key, held as a string, to a list of resource ID strings.
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader")
        fun getUserLikeData(
            @Url url: String = ApiUrls.getBaseUrl() + "/v3/UserData/GetUserLikeData",
            @Query("SourceType") sourceType: Int
        ): Observable<ApiResponse<LinkedHashMap<String, ArrayList<String>>>>

    }

    private val serviceLazy = lazy {
        ApiClient.getRetrofit().create(LikeService::class.java)
    }

    private fun getService() = serviceLazy.value

    fun setLike(isLike: Boolean, sourceID: Long, likeSourceType: Int, refResourceID: String? = null)
            : Observable<ApiResponse<SimpleResponse>> {

        // For isLike true the path is /v3/UserData/AddFavorite, otherwise
        // /v3/UserData/RemoveFavorite; a null refResourceID leaves RefSourceID out of the query,
        // since Retrofit skips null query values.
        val url = ApiUrls.getBaseUrl() + if (isLike) "/v3/UserData/AddFavorite" else "/v3/UserData/RemoveFavorite"
        return getService().postLike(url, sourceID, likeSourceType, refResourceID)

    }

    fun getUserLikeData(sourceType: Int) =
        getService().getUserLikeData(sourceType = sourceType)

}
