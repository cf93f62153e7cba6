/*
 * Reports a push click to the analysis server. The constructor first runs the base-URL resolution.
 * It then builds the service from the shared network config, using the analysis module's HTTP
 * client when one is set. postPushClick posts an entry holding the plan ID to a path under that
 * base URL.
 */
package app.analysis;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkConfig;

import io.reactivex.l_2;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送点击
 *
 */
public class PushClickApi extends BaseUrlProvider {

    private PushClickService api;

    public PushClickApi() {
        super();

        NetworkConfig networkConfig = ApiClient.getNetworkConfig();
        OkHttpClient client = null;
        // The builder is read twice. With no builder the client stays null and is passed on as-is.
        if (BBSharjahAnalysis.getBuilder() != null) {
            client = BBSharjahAnalysis.getBuilder().build();
        }
        api = networkConfig.createWithClient(PushClickService.class, client);
    }

    // 推送点击上传
    public l_2<ApiResponse<PushClickEntry>> postPushClick(String pushPlanID) {
        // 设置上传路径
        String url = baseUrl + "ActionData/PushClick";
        PushClickEntry entry = new PushClickEntry();
        entry.setPushPlanID(pushPlanID);
        // @Url replaces any base URL the service was built with, so the full address assembled
        // here is the one posted to.
        return api.send(url, entry);
    }

    /**
     * api接口
     */
    public interface PushClickService {
        // 采用 dynamic-header 动态请求头的方式
        @Headers({
                "dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahHeader",
                "Content-Encoding:gzip",
                "Accept-Encoding:identity"
        })
        @POST
        l_2<ApiResponse<PushClickEntry>> send(@Url String url,
                                              @Body PushClickEntry entry);
    }
}
