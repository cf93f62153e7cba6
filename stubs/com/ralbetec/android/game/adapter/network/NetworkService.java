/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the page's NetworkService.
 * Its one call here, "request" (params {"url"}), GETs a URL of the app's servers for the page through the app's own
 * client (ApiClient, so a host that a setting points elsewhere goes there), signed as the signed-in user whom the
 * host's account service names (AccountID and its login signatures), and answers the server's reply as it came; a
 * request that fails answers the error "network_error". Any other call answers 404, as the other services do.
 */
package com.ralbetec.android.game.adapter.network;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.UnsupportedService;
import com.ralbetec.android.game.adapter.account.AccountServiceReceive;
import com.ralbetec.android.game.adapter.account.LoginStateBean;
import com.ralbetec.jalnoren.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import app.webframework.JsCallback;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

public class NetworkService extends UnsupportedService {

    interface Requests {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);
    }

    @Override
    public void onMethodCall(String method, String params, JsCallback callback) {
        if (!"request".equals(method)) {
            super.onMethodCall(method, params, callback);
            return;
        }
        try {
            String url = new JSONObject(params).getString("url");
            Response<ResponseBody> response = ApiClient.getInstance().create(Requests.class).get(url, signed()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            callback.replyWith(response.body().string());
        } catch (Exception e) {
            callback.reply("network_error", String.valueOf(e.getMessage()), method);
        }
    }

    /** The headers of the signed-in user's requests, none when no one is signed in. */
    private static Map<String, String> signed() {
        AccountServiceReceive receive = new AccountServiceReceive();
        BBGame.getInstance().getServiceCallback().getAccountServiceSend().setLoginState(receive);
        LoginStateBean state = receive.getResult();
        Map<String, String> headers = new HashMap<>();
        if (state != null && state.isLogin) {
            headers.put("AccountID", state.accountId);
            headers.put("AccountIDSignature", String.valueOf(state.header.accountIDSignature));
            headers.put("LoginStamp", String.valueOf(state.header.loginStamp));
            headers.put("LoginSignature", String.valueOf(state.header.loginSignature));
        }
        return headers;
    }
}
