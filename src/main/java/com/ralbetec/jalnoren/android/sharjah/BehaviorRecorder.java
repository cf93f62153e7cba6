package com.ralbetec.jalnoren.android.sharjah;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.sharjah.entry.UserBehaviorEntry;
import com.ralbetec.jalnoren.android.sharjah.report.ReportDataManager;
import com.ralbetec.jalnoren.android.sharjah.work.WorkScheduler;

/**
 * Records the user's behaviours in the upload queue; once the queue holds as many as the config's record
 * limit, it asks for an upload of the queue.
 */
public class BehaviorRecorder {
    private final Gson gson = new Gson();

    public void record(UserBehaviorEntry behavior, String eventType) {
        ReportDataManager.getInstance().add(eventType, gson.toJson(behavior));
        if (ReportDataManager.getInstance().getRecordCount()
                >= SharjahSDK.getInstance().getSharjahConfigBuild().getAnalyticsRecordMaxNum()) {
            WorkScheduler.startWork(1);
        }
    }
}
