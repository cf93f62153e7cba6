/*
 * Sends a user's tag data to the server and copies the "userTag" value from the reply into the
 * stored user-info JSON. The update is sent only when user info is already stored; otherwise an
 * init error is reported. The entry being sent is kept in a field that each call replaces. The
 * reply is handled in an asynchronous callback that rewrites DataStore's user info.
 */
package com.jalnoren.aiolos.action;

import android.text.TextUtils;

import com.jalnoren.aiolos.action.UserTagAction;
import com.jalnoren.aiolos.data.DataStore;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.net.ResponseParser;
import com.jalnoren.aiolos.pojo.UserTagEntry;
import com.jalnoren.aiolos.report.Reporter;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.UrlConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class UserTagActionImpl implements UserTagAction {

    /**
     * Last entry built by updateUserTag; each call replaces it before uploading.
     */
    private UserTagEntry entry;

    @Override
    public void updateUserTag(long accountID, String firstUserTag, Map<String, String> secondUserTags) {
        if (TextUtils.isEmpty(DataStore.getInstance().getUserInfo())) {
            Reporter.getInstance().getEventReporter().reportInitError();
        } else {
            // The field is set before uploadUserTag runs, because that method reads the entry from
            // the field and not from its parameters.
            entry = new UserTagEntry(accountID, firstUserTag, secondUserTags);
            uploadUserTag();
        }
    }

    private void uploadUserTag() {
        // Guards against an upload before any entry was built.
        if (entry == null) {
            return;
        }
        String uploadData = new Gson().toJson(entry);
        LogUtil.info("UpdateUserTagImpl:提交数据:" + uploadData);
        HttpClient.getInstance().post(UrlConfig.getUserTagUrl(), uploadData, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.info("UpdateUserTagImpl:数据onError:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = ResponseParser.getInstance().parse("UpdateUserTagImpl:", response);
                        // Only a resultCode of "0" updates the stored info; any other code or a
                        // missing one is ignored.
                        if (jsonObject.optString("resultCode").equalsIgnoreCase("0")) {
                            // A missing "data" object makes this line throw; the catch below
                            // prints the stack trace and skips the update.
                            String userTag = jsonObject.optJSONObject("data").optString("userTag");
                            if (TextUtils.isEmpty(userTag)) {
                                return;
                            }
                            String userInfoString = DataStore.getInstance().getUserInfo();
                            // Without stored user info there is nothing to add the tag to, so the
                            // tag is dropped.
                            if (TextUtils.isEmpty(userInfoString)) {
                                return;
                            }
                            Map<String, String> userInfoMap = (Map<String, String>) new Gson().fromJson
                                    (userInfoString, new
                                            TypeToken<Map<String, String>>() {
                                            }.getType());
                            if (userInfoMap == null || userInfoMap.isEmpty()) {
                                return;
                            }
                            // Only the userTag key is set or replaced; every other stored field is
                            // kept as it was.
                            userInfoMap.put("userTag", userTag);
                            String jsonData = new Gson().toJson(userInfoMap);
                            if (TextUtils.isEmpty(jsonData)) {
                                return;
                            }
                            DataStore.getInstance().saveUserInfo(jsonData);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }
}
