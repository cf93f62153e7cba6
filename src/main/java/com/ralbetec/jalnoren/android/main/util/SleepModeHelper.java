/*
 * Works out the current playback-restriction status from stored settings and the clock: 1 for the
 * night window, 2 for the day window, 3 when the single-session watch limit is used up, and 0
 * otherwise.
 */
package com.ralbetec.jalnoren.android.main.util;

import android.text.format.DateFormat;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;

/**
 * @Description : 休眠模式助手类
 */
public class SleepModeHelper {

    /**
     * 获取状态
     * 1、夜间休眠；2、日间休眠;3、单次观看；0、正常播放;
     *
     * @return 休眠状态
     */
    public static int getSleepStatus() {
        //当前时间 hh:mm
        //策略：1.夜间休眠，2.日间休眠，3.单次时长到了,直接拦截本次播放
        // 0.正常播放；...

        String currTime = DateFormat.format("HH:mm", System.currentTimeMillis()).toString();
        SettingHelper helper = SettingHelper.getDefault();
        boolean canSleepNight = helper.isCanSleepNight();
        int status = 0;
        // The night window wraps past midnight, and zero-padded HH:mm strings compare in time
        // order. Example: sleep 21:00, rise 07:00: 23:30 and 06:59 give 1, 12:00 gives 0.
        if (canSleepNight) {
            //1.夜间模式
            if (currTime.compareTo(helper.getSleepNightSleepTime()) >= 0 || currTime.compareTo(helper.getSleepNightRiseTime()) < 0) {
                status = 1;
            } else {
                status = 0;
            }
        }

        if (status == 0) {
            if (helper.isCanSleepDay()) {
                // The day window does not wrap: sleep time inclusive, rise time exclusive.
                if (currTime.compareTo(helper.getSleepDaySleepTime()) >= 0 && currTime.compareTo(helper.getSleepDayRiseTime()) < 0) {
                    status = 2;
                } else {
                    status = 0;
                }
            }
        }

        // This setting overrides any night or day result back to 0 before the watch-limit check.
        if (helper.isCanSleepOnSingleUnLock()) {
            status = 0;
        }

        if (status == 0 && 1 == helper.getLastWatchTimer()) {//3.单次视频观看时长
            //条件同时满足，播放时长大于等于设置限制的时长
            if (helper.getWatchTime() != 0 && helper.getWatchTimer() >= helper.getWatchTime()) {
                status = 3;
            } else {
                status = 0;
            }
        }
        return status;
    }


}
