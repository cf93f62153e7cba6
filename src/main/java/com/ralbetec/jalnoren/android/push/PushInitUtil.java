package com.ralbetec.jalnoren.android.push;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.igexin.sdk.PushManager;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.jalnoren.android.push.service.PushJobService;

import logging.Logger2;

/**
 * Starts the push channel: from API 26 on through PushJobService (a job), before that at once.
 */
public final class PushInitUtil {
    private static final int JOB_ID = 0x7075;

    private PushInitUtil() {
    }

    /** The push set-up that the app runs once the user has agreed to the privacy terms. */
    public static void start(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (scheduler != null) {
                scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, PushJobService.class))
                        .setOverrideDeadline(0).build());
                return;
            }
        }
        initPush(PushDataHelper.getInstance().getPushTokenType());
    }

    /**
     * Initialises the push SDK. GeTui (token type 2) is the one push SDK the app holds, so it starts whatever
     * type was recorded; its receiver records the client id it is given and reports it.
     */
    public static void initPush(int pushTokenType) {
        Logger2.d("PushInitUtil", "initPush, recorded token type " + pushTokenType);
        PushManager.getInstance().initialize(AppContextHolder.getContext());
    }
}
