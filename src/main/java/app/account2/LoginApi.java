/*
 * Posts an OAuth login to the configured host through a Retrofit service that is created once for
 * each LoginApi instance.
 */
package app.account2;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import config.HostConfig;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LoginApi {
    private OAuthService api = ApiClient.getRetrofit().create(OAuthService.class);

    public interface OAuthService {
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        @POST
        Observable<ApiResponse<UserBean>> postOAuthLogin(@Url String url, @Body JsonObject jsonObject);
    }

    public Observable<ApiResponse<UserBean>> oauthLogin(String token, int provider, String userCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Token", token);
        // The body keys are Token, OAuthProvider (a JSON number) and UserCode. The URL is the base
        // URL with the path appended directly, so the base URL must end with a slash.
        jsonObject.addProperty("OAuthProvider", Integer.valueOf(provider));
        jsonObject.addProperty("UserCode", userCode);
        return this.api.postOAuthLogin(HostConfig.getInstance().getBaseUrl() + "OAuthApi/OpenOne235Login", jsonObject);
    }
}
