/*
 * Saves a user's login state (account id, signature, VIP type and VIP start and end times) in
 * key-value storage through SpUtil, then asks the server for login data and merges it into the
 * stored user-info JSON. The setters run before any check, so the state is saved even when the
 * device is offline or has no stored user info. The server request is made only when both checks
 * pass. Its asynchronous callback reads and rewrites the user info held by DataStore. The getters
 * read the same keys back and return 0 or "" when a key is absent.
 */
package com.jalnoren.aiolos.action;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AppConfig;
import com.jalnoren.aiolos.action.LoginAction;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.net.ResponseParser;
import com.jalnoren.aiolos.report.Reporter;
import com.jalnoren.aiolos.util.LogUtil;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.jalnoren.aiolos.util.SpUtil;
import com.jalnoren.aiolos.util.UrlConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActionImpl implements LoginAction {
    /**
     * Context passed to the SpUtil calls that take one; it is kept for the object's lifetime.
     */
    private Context context;

    public LoginActionImpl(Context context) {
        this.context = context;
    }

    @Override
    public void login(long accountID, String token, int vipType, long vipStartTime, long
            vipEndDate) {
        // Local state is written first, so the early returns below never leave it unsaved.
        setAccountId(accountID);
        setLoginSignature(token);
        setVipType(vipType);
        setVipStartTime(vipStartTime);
        setVipEndTime(vipEndDate);
        // When offline, the call ends after saving local state, with no request and no error
        // report.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        // Stored user info is required before the server can be asked; without it an init error is
        // reported instead.
        if (TextUtils.isEmpty(DataStore.getInstance().getUserInfo())) {
            Reporter.getInstance().getEventReporter().reportInitError();
        } else {
            // The request is asynchronous; the callback below runs later on an OkHttp thread,
            // after login has returned.
            HttpClient.getInstance().get(UrlConfig.getLoginUrl(), null, new
                    Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.info("LoginActionImpl:数据onError:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // A non-2xx response is ignored apart from closing it in finally.
                                if (response.isSuccessful()) {
                                    JSONObject jsonObject = ResponseParser.getInstance().parse
                                            ("LoginActionImpl:", response);
                                    // optString returns an empty string when resultCode is
                                    // missing, so a missing code never matches "0".
                                    if (jsonObject.optString("resultCode").equalsIgnoreCase("0")) {
                                        // When "data" is absent, optJSONObject returns null and
                                        // toString throws; the catch below prints the stack trace
                                        // and the stored info stays unchanged.
                                        String newUserInfoString = jsonObject.optJSONObject("data")
                                                .toString();
                                        if (TextUtils.isEmpty(newUserInfoString)) {
                                            return;
                                        }
                                        Map<String, String> newUerInfoMap = (Map<String, String>)
                                                new Gson().fromJson
                                                        (newUserInfoString, new
                                                                TypeToken<Map<String, String>>() {
                                                                }.getType());
                                        // A data object with no fields, such as {}, leaves the
                                        // stored info untouched.
                                        if (newUerInfoMap.isEmpty()) {
                                            return;
                                        }
                                        String oldUserInfoString = DataStore.getInstance()
                                                .getUserInfo();
                                        // The merge only happens when user info is already stored;
                                        // with none stored, the new data is dropped rather than
                                        // saved alone.
                                        if (!TextUtils.isEmpty(oldUserInfoString)) {
                                            Map<String, String> oldUerInfoMap = (Map<String,
                                                    String>) new Gson().fromJson
                                                    (oldUserInfoString, new TypeToken<Map<String,
                                                            String>>() {
                                                    }.getType());
                                            if (oldUerInfoMap == null || oldUerInfoMap.isEmpty()) {
                                                return;
                                            }
                                            // Old entries are copied first and new ones put over
                                            // them, so server values win on shared keys. Example:
                                            // old {"a":"1","b":"2"} and new {"b":"3"} give
                                            // {"a":"1","b":"3"}.
                                            Map<String, String> map = new HashMap<>();
                                            map.putAll(oldUerInfoMap);
                                            map.putAll(newUerInfoMap);
                                            String jsonData = new Gson().toJson(map);
                                            DataStore.getInstance().saveUserInfo(jsonData);
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            } finally {
                                // Closing in finally frees the response body on every path,
                                // including the early returns above.
                                response.close();
                            }
                        }
                    });
        }
    }

    /**
     * vip开始时间
     */
    public void setVipStartTime(long vipStartTime) {
        // A zero time removes the key instead of storing 0; getVipStartTime's default of 0 then
        // reads the same either way.
        if (vipStartTime == 0) {
            SpUtil.remove("spf_key_vip_start_time");
        } else {
            SpUtil.putLong("spf_key_vip_start_time", vipStartTime);
        }
        LogUtil.info("LoginActionImpl:设置VipStartTime = " + vipStartTime);
    }


    /**
     * vip到期时间
     */
    public void setVipEndTime(long vipEndTime) {
        // Same rule as the start time: 0 clears the stored end time.
        if (vipEndTime == 0) {
            SpUtil.remove("spf_key_vip_end_time");
        } else {
            SpUtil.putLong("spf_key_vip_end_time", vipEndTime);
        }
        LogUtil.info("LoginActionImpl:设置VipEndTime = " + vipEndTime);
    }


    /**
     * 账号id
     */
    public void setAccountId(long accountId) {
        // The in-memory AppConfig copy is set even for 0, so it stays in step with the stored
        // value.
        AppConfig.accountId = accountId;
        if (accountId == 0) {
            SpUtil.remove("spf_key_account_id");
        } else {
            SpUtil.putLong(context, "spf_key_account_id", accountId);
        }
        LogUtil.info("LoginActionImpl:设置accountid = " + accountId);
    }

    /**
     * loginSignature
     */
    public void setLoginSignature(String loginSignature) {
        // A null or empty signature removes the key, so getLoginSignature then returns its default
        // "".
        if (TextUtils.isEmpty(loginSignature)) {
            SpUtil.remove("spf_key_login_signature");
        } else {
            SpUtil.putString(context, "spf_key_login_signature", loginSignature);
        }
        // Only whether a signature was set is logged; its value is replaced by asterisks.
        LogUtil.info("LoginActionImpl:设置loginSignature = " + (TextUtils.isEmpty(loginSignature) ? "" : "***"));
    }


    /**
     * 设置VipType
     */
    public void setVipType(int vipType) {
        // A VIP type of 0 is not stored; reading it back gives the default 0.
        if (vipType == 0) {
            SpUtil.remove("spf_key_vip_type");
        } else {
            SpUtil.putInt(context, "spf_key_vip_type", vipType);
        }
        LogUtil.info("LoginActionImpl:设置vipType = " + vipType);
    }

    /**
     * 获取VipStartTime
     */
    public long getVipStartTime() {
        // Each getter's default (0 or "") equals the value its setter treats as "clear", so a
        // removed key and a cleared value read alike.
        return SpUtil.getLong(context, "spf_key_vip_start_time", 0);
    }

    /**
     * 获取vipType
     */
    public int getVipType() {
        return SpUtil.getInt(context, "spf_key_vip_type", 0);
    }

    /**
     * 获取accountid
     */
    public long getAccountId() {
        return SpUtil.getLong(context, "spf_key_account_id", 0);
    }

    /**
     * 获取loginSignature
     */
    public String getLoginSignature() {
        return SpUtil.getString("spf_key_login_signature", "");

    }

    /**
     * 获取vipEndtime
     */
    public long getVipEndTime() {
        return SpUtil.getLong("spf_key_vip_end_time", 0);
    }
}
