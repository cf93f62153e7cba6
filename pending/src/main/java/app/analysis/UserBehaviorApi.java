/*
 * Uploads a batch of user and ad behavior entries in one request. The constructor builds the
 * service from the shared network config, using the analysis module's client when one is set.
 * postUserBehaviors picks the endpoint host from the module's abroad flag on every call. It posts
 * the whole list with the headers named by the AES dynamic-header entry.
 */
package app.analysis;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.NetworkConfig;

import io.reactivex.l_2;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 用户行为
 *
 */
public class UserBehaviorApi extends BaseUrlProvider {

    private UserBehaviorService api;

    public UserBehaviorApi() {
        super();

        NetworkConfig networkConfig = ApiClient.getNetworkConfig();
        OkHttpClient client = null;
        if (BBSharjahAnalysis.getBuilder() != null) {
            client = BBSharjahAnalysis.getBuilder().build();
        }
        api = networkConfig.createWithClient(UserBehaviorService.class, client);
    }

    // 用户行为、广告行为上传
    public l_2<ApiResponse<UserBehaviorEntry>> postUserBehaviors(List<UserBehaviorEntry> behaviors) {
        // 设置上传路径
        String url;
        //验证外区模式
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isAbroad()) {
            // The config bean must be set before any upload, as isAbroad is read from it directly;
            // the inherited baseUrl plays no part in choosing the address.
            url = "https://global-event.example/ActionData/EventData";
        } else {
            url = "https://event.example/ActionData/EventData";
        }
        // An empty list is still sent as one request.
        return api.send(url, behaviors);
    }

    /**
     * api接口
     */
    public interface UserBehaviorService {
        // 采用 dynamic-header 动态请求头的方式
        @Headers({
                "dynamic-header:com.ralbetec.android.analysis.sharjah.network.head.SharjahAESHeader",
                "Content-Encoding:gzip",
                "Accept-Encoding:identity"
        })
        @POST
        l_2<ApiResponse<UserBehaviorEntry>> send(@Url String url,
                                                 @Body List<UserBehaviorEntry> behaviors);
    }
}
