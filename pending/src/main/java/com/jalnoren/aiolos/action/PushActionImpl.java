/*
 * Uploads a push token and its type to the server, but only when the pair is valid and differs
 * from the one DataStore already records. The new pair is recorded before the request is sent. If
 * the request fails, the failure callback asks DataStore to clear the token and mark a retry. If
 * no user info is stored yet, the pair is only recorded and nothing is sent. The getters read the
 * recorded pair straight from DataStore.
 */
package com.jalnoren.aiolos.action;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.action.PushAction;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.pojo.PushTokenBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.UrlConfig;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PushActionImpl implements PushAction {
    /**
     * The context argument is accepted but not kept.
     */
    public PushActionImpl(Context context) {
    }

    /**
     * 判断是否是新的token
     */
    private boolean isNewToken(String token, int tokenType) {
        // When user info is not stored yet, the pair is saved for later and false stops the
        // upload.
        if (TextUtils.isEmpty(DataStore.getInstance().getUserInfo())) {
            LogUtil.info("推送:设备未初始化，延时处理,记录数据");
            DataStore.getInstance().setToken(token);
            DataStore.getInstance().setTokenType(tokenType);
            return false;
        }
        String localToken = DataStore.getInstance().getToken();
        int localTokenType = DataStore.getInstance().getTokenType();
        // The pair counts as new if either the token text or its type differs; the new pair is
        // stored at once, before the upload runs.
        if (!token.equals(localToken) || tokenType != localTokenType) {
            DataStore.getInstance().setToken(token);
            DataStore.getInstance().setTokenType(tokenType);
            return true;
        }
        return false;
    }

    @Override
    public void uploadToken(String token, int tokenType) {
        // Validation runs before isNewToken, so an invalid pair is never recorded and token is
        // non-null when equals is called there.
        if (isInvalidToken(token, tokenType)) {
            LogUtil.infoTag("推送:", "数据异常");
            return;
        }

        if (!isNewToken(token, tokenType)) {
            return;
        }

        PushTokenBean bean = new PushTokenBean();
        bean.setToken(token);
        bean.setTokenType(tokenType);
        String uploadData = new Gson().toJson(bean);
        // The post is asynchronous; uploadToken returns before the server answers.
        HttpClient.getInstance().post(UrlConfig.getPushUrl(), uploadData, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.info("推送:数据onError:" + e.getMessage());
                // isNewToken recorded this token before the request, so on failure DataStore is
                // asked to clear it and flag a retry.
                DataStore.getInstance().clearToken();
                DataStore.getInstance().markRetryNeeded();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A successful response is only logged; its body is not read.
                    if (response.isSuccessful()) {
                        LogUtil.info("推送:数据提交完成");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });


    }

    @Override
    public String getToken() {
        String token = DataStore.getInstance().getToken();
        return token;
    }

    @Override
    public int getTokenType() {
        int tokenType = DataStore.getInstance().getTokenType();
        return tokenType;
    }


    /**
     * 检查token是否异常
     */
    private boolean isInvalidToken(String token, int tokenType) {
        // An empty or null token, or a type of -1, makes the pair invalid.
        return TextUtils.isEmpty(token) || tokenType == -1;
    }
}
