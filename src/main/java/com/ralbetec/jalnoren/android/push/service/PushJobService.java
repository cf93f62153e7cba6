/*
 * A JobScheduler job that starts push initialization on Android 8.0 and above, using the token
 * type stored by PushDataHelper.
 */
package com.ralbetec.jalnoren.android.push.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.ralbetec.jalnoren.android.push.PushDataHelper;
import com.ralbetec.jalnoren.android.push.PushInitUtil;
import com.ralbetec.jalnoren.core.util.Logger;

/**
 * Describe： 运行在大于等于Android API 26 以上的系统，使用该JobService启动推送服务
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class PushJobService extends JobService {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.v("PushJobService", "PushJobService onCreate: ");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Logger.v("PushJobService", "PushJobService onStartJob: ");
        //初始化推送
        PushInitUtil.initPush(PushDataHelper.getInstance().getPushTokenType());
        // Returning false tells JobScheduler the work is already finished, so jobFinished need not
        // be called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Logger.v("PushJobService", "PushJobService onStopJob: ");
        // Returning true asks JobScheduler to reschedule the job if it is stopped early.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v("PushJobService", "PushJobService onStartCommand: ");
        // START_STICKY applies only if this service is also started with startService; the system
        // then recreates it after killing it.
        return JobService.START_STICKY;
    }
}
