package com.ralbetec.jalnoren.android.sharjah.work;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.ralbetec.jalnoren.core.util.CoreManager;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the upload worker (SharjahUploadWork) with WorkManager: once now for a data type (1 the
 * recorded behaviours, 0 the activity, 3 both; a request while one of that type is pending or running is
 * dropped, as that one sends the whole queue), or periodically at the config's interval for both.
 */
public final class WorkScheduler {
    private static final String PERIODIC_WORK = "sharjah_upload";

    private WorkScheduler() {
    }

    public static void startWork(int dataType) {
        workManager().enqueueUniqueWork("sharjah_upload_" + dataType, ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(SharjahUploadWork.class).setInputData(input(dataType)).build());
    }

    public static void startPeriodicWork(long intervalMillis) {
        workManager().enqueueUniquePeriodicWork(PERIODIC_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(SharjahUploadWork.class, intervalMillis, TimeUnit.MILLISECONDS)
                        .setInputData(input(3)).build());
    }

    private static Data input(int dataType) {
        return new Data.Builder().putString("dataAction", "upload_user_active_data").putInt("dataType", dataType).build();
    }

    /**
     * WorkManager, initialised on first use where the app did not do so: with its default configuration, its work
     * run in the app's own process (the one named after the package).
     */
    private static WorkManager workManager() {
        Context context = CoreManager.getContext();
        try {
            return WorkManager.getInstance(context);
        } catch (IllegalStateException notInitialised) {
            WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
            return WorkManager.getInstance(context);
        }
    }
}
