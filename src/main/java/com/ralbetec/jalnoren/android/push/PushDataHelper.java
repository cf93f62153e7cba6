package com.ralbetec.jalnoren.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.android.base.AppContextHolder;

/**
 * What the push channel registered (its token type and registration ids) and the push message
 * that was not handled yet, kept across starts.
 */
public final class PushDataHelper {
    private static final String PREFS = "push_data";
    private static final String KEY_TOKEN_TYPE = "push_token_type";
    private static final String KEY_REG_ID = "push_reg_id";
    private static final String KEY_GETUI_REG_ID = "getui_reg_id";
    private static final String KEY_MSG_NO_DEAL = "push_msg_no_deal";
    private static final PushDataHelper INSTANCE = new PushDataHelper();

    private PushDataHelper() {
    }

    public static PushDataHelper getInstance() {
        return INSTANCE;
    }

    public int getPushTokenType() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(KEY_TOKEN_TYPE, 0);
    }

    public void setPushTokenType(int type) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_TOKEN_TYPE, type).apply();
        }
    }

    public String getPushRegId() {
        return getString(KEY_REG_ID);
    }

    public void setPushRegId(String regId) {
        putString(KEY_REG_ID, regId);
    }

    public String getGeTuiRegId() {
        return getString(KEY_GETUI_REG_ID);
    }

    public void setGeTuiRegId(String regId) {
        putString(KEY_GETUI_REG_ID, regId);
    }

    public void setPushMsgNoDeal(String msgJson) {
        putString(KEY_MSG_NO_DEAL, msgJson);
    }

    private String getString(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
