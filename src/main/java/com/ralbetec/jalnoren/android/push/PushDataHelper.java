/*
 * Keeps push data in the key-value store named by PREFS. Each getter and setter reads or writes
 * one key there at the time of the call. The singleton holds no values of its own, so every value
 * lasts only as long as the store keeps it.
 */
package com.ralbetec.jalnoren.android.push;

import common.KeyValueStore;

/**
 * What the push channel registered (its token type and registration ids) and the push message
 * that was not handled yet, kept across starts.
 */
public final class PushDataHelper {
    /**
     * Every key below lives in this one named store.
     */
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
        // Reads 0 when no type has been stored yet.
        return KeyValueStore.getInstance(PREFS).getInt(KEY_TOKEN_TYPE, 0);
    }

    public void setPushTokenType(int type) {
        KeyValueStore.getInstance(PREFS).putInt(KEY_TOKEN_TYPE, type);
    }

    public String getPushRegId() {
        // A key that was never written reads as the default that getString passes.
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

    /**
     * The message is stored as the text it is given.
     */
    public void setPushMsgNoDeal(String msgJson) {
        putString(KEY_MSG_NO_DEAL, msgJson);
    }

    private String getString(String key) {
        // Looks the store up by PREFS on every call instead of keeping a reference to it.
        return KeyValueStore.getInstance(PREFS).getString(key, "");
    }

    private void putString(String key, String value) {
        KeyValueStore.getInstance(PREFS).putString(key, value);
    }
}
