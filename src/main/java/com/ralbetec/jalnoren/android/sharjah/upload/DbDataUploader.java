package com.ralbetec.jalnoren.android.sharjah.upload;

import android.util.Log;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.sharjah.SharjahSDK;
import com.ralbetec.jalnoren.android.sharjah.entry.UserBehaviorEntry;
import com.ralbetec.jalnoren.android.sharjah.network.SharjahApi;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Uploads the recorded behaviours to the analytics host ("ActionData/EventData"), oldest first, as many per
 * request as the config allows, until the queue is empty; a batch leaves the queue once the host took it.
 * Runs on the upload worker's thread.
 */
public class DbDataUploader {
    private final Gson gson = new Gson();

    public void upload(int dataType) {
        int batchSize = SharjahSDK.getInstance().getSharjahConfigBuild().getAnalyticeOnceUploadMaxNum();
        List<ReportDataManager.Record> records;
        while (!(records = ReportDataManager.getInstance().getRecords(batchSize)).isEmpty()) {
            List<UserBehaviorEntry> behaviors = new ArrayList<>();
            for (ReportDataManager.Record record : records) {
                behaviors.add(gson.fromJson(record.data, UserBehaviorEntry.class));
            }
            try {
                Response<?> response = SharjahApi.service()
                        .postEvents(SharjahApi.baseUrl() + "ActionData/EventData", behaviors).execute();
                if (!response.isSuccessful()) {
                    Log.e("sharjah", "upload refused: " + response.code());
                    return;
                }
            } catch (IOException e) {
                Log.e("sharjah", "upload failed", e);
                return;
            }
            ReportDataManager.getInstance().delete(records);
        }
    }
}
