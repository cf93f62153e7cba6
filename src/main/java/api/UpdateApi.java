package api;

import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateBean;
import com.ralbetec.jalnoren.base.net.ApiConfigUrl;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Asks for the download of a software package (softCode names it) at the config service, whose update config
 * names the softCode of the update dialog's buttons.
 */
public class UpdateApi {

    interface Service {
        @GET
        Observable<ApiResponse<SoftUpdateBean>> getSoftUpdate(@Url String url, @Query("softCode") String softCode);
    }

    public Observable<ApiResponse<SoftUpdateBean>> getSoftUpdate(String softCode) {
        return ApiClient.getInstance().create(Service.class).getSoftUpdate(ApiConfigUrl.getBaseUrl() + "/soft/update", softCode);
    }
}
