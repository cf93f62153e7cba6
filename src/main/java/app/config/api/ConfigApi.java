package app.config.api;

import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Fetches the server config from the config host (the base URL the config module was initialised
 * with). A null key asks for the default config, a key for that one item; statScope tags the
 * request for statistics. Null values are left out of the query.
 */
public class ConfigApi {

    interface Service {
        @GET
        Observable<ApiResponse<ServerData>> request(@Url String url, @Query("key") String key, @Query("statScope") String statScope);
    }

    public Observable<ApiResponse<ServerData>> request(String baseUrl, String key, String statScope) {
        return ApiClient.getInstance().create(Service.class).request(baseUrl, key, statScope);
    }

    /**
     * The older request of LegacyConfigRepository: always the default config, the tag going out
     * as the statistics scope ("" for none).
     */
    public Observable<ApiResponse<ServerData>> requestByKey(String baseUrl, String tag) {
        return request(baseUrl, null, tag.isEmpty() ? null : tag);
    }
}
