package api;

import com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Asks the business server for the download of a software package (softCode names it). */
public class UpdateApi {

    interface Service {
        @GET("soft/update")
        Observable<ApiResponse<SoftUpdateBean>> getSoftUpdate(@Query("softCode") String softCode);
    }

    public Observable<ApiResponse<SoftUpdateBean>> getSoftUpdate(String softCode) {
        return ApiClient.getInstance().create(Service.class).getSoftUpdate(softCode);
    }
}
