package com.ralbetec.jalnoren.android.sharjah.upload;

import android.util.Log;

import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.android.sharjah.network.SharjahApi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports that the user is active: the current session and the time, to the analytics host
 * ("ActionData/ActiveData"). Runs on the upload worker's thread.
 */
public class ActiveDataUploader {

    public void upload(int dataType) {
        Map<String, String> active = new HashMap<>();
        active.put("SessionID", SharjahSDK.getInstance().getCurrentSessionId());
        active.put("ActiveDate", String.valueOf(System.currentTimeMillis()));
        try {
            SharjahApi.service().postActive(SharjahApi.baseUrl() + "ActionData/ActiveData", active).execute();
        } catch (IOException e) {
            Log.e("sharjah", "active upload failed", e);
        }
    }
}
