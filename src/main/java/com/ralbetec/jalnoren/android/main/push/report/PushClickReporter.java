package com.ralbetec.jalnoren.android.main.push.report;

import com.ralbetec.jalnoren.android.sharjah.network.SharjahApi;
import com.ralbetec.jalnoren.network.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Reports a tap on a push message, by its push plan id, to the analytics host ("ActionData/PushClick").
 */
public class PushClickReporter {

    public Observable<ApiResponse<Object>> reportClick(int pushPlanId) {
        Map<String, String> click = new HashMap<>();
        click.put("PushPlanID", String.valueOf(pushPlanId));
        return SharjahApi.service().postPushClick(SharjahApi.baseUrl() + "ActionData/PushClick", click);
    }
}
