package sourceapi

import com.ralbetec.jalnoren.network.ApiClient
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.jalnoren.story.bean.AudioSourceBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import sourcemodel.AudioSourceRequest

/**
 * The server call for an audio's play source: its id, what the source is for, and the level
 * reached by the last request for it.
 */
interface AudioSourceApi {
    @GET("/v3/AudioInfo/GetAudioPlayUrl")
    fun getAudioSource(
        @Query("audioID") audioID: Long,
        @Query("type") type: String,
        @Query("level") level: Int
    ): Observable<ApiResponse<AudioSourceBean>>
}

/** Play sources (for playing now). */
class PlayAudioSourceProvider {
    private val api by lazy { ApiClient.getRetrofit().create(AudioSourceApi::class.java) }

    fun getAudioUrl(audioID: Long, request: AudioSourceRequest): Observable<ApiResponse<AudioSourceBean>> =
        api.getAudioSource(audioID, request.type, request.getLevel())
}

/** Download sources (for saving the file). */
class DownloadAudioSourceProvider {
    private val api by lazy { ApiClient.getRetrofit().create(AudioSourceApi::class.java) }

    fun getAudioUrl(audioID: Long, request: AudioSourceRequest): Observable<ApiResponse<AudioSourceBean>> =
        api.getAudioSource(audioID, request.type, request.getLevel())
}
