/*
 * Read-only snapshot of the first settings version. VideoSettingHelper builds it from the stored
 * JSON, so there are no setters and each getter returns its field as parsed.
 */
package com.ralbetec.android.modulebase.library.bean;

/**
 * Video and sleep settings as the first settings version kept them; SettingHelper.updateToVersion1
 * copies them into the "setting" store.
 */
public class VideoSettingBean {
    private boolean canCache;
    private boolean canCacheForSDAvailSize;
    private boolean canSleepOnSingleUnLock;
    private boolean canSleepNight;
    /**
     * The four sleep times are kept as text; this class neither parses nor checks them.
     */
    private String sleepNightSleepTime;
    private String sleepNightRiseTime;
    /**
     * The day sleep settings mirror the night ones: a switch plus a sleep time and a rise time.
     */
    private boolean canSleepDay;
    private String sleepDaySleepTime;
    private String sleepDayRiseTime;
    /**
     * Both watch values are plain ints with no range check, so zero or negative values pass
     * through unchanged.
     */
    private int watchTime;
    private int watchTimer;
    /**
     * can4G is stored apart from the play and download flags; nothing here derives one from the
     * others.
     */
    private boolean can4G;
    private boolean can4GForPlay;
    private boolean can4GForDownload;
    private boolean canSDFirst;
    private boolean pushOrienteering;

    public boolean isCanCache() {
        return canCache;
    }

    public boolean isCanCacheForSDAvailSize() {
        return canCacheForSDAvailSize;
    }

    public boolean isCanSleepOnSingleUnLock() {
        return canSleepOnSingleUnLock;
    }

    public boolean isCanSleepNight() {
        return canSleepNight;
    }

    public String getSleepNightSleepTime() {
        return sleepNightSleepTime;
    }

    public String getSleepNightRiseTime() {
        return sleepNightRiseTime;
    }

    public boolean isCanSleepDay() {
        return canSleepDay;
    }

    public String getSleepDaySleepTime() {
        return sleepDaySleepTime;
    }

    public String getSleepDayRiseTime() {
        return sleepDayRiseTime;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public int getWatchTimer() {
        return watchTimer;
    }

    public boolean isCan4G() {
        return can4G;
    }

    public boolean isCan4GForPlay() {
        return can4GForPlay;
    }

    public boolean isCan4GForDownload() {
        return can4GForDownload;
    }

    public boolean isCanSDFirst() {
        return canSDFirst;
    }

    public boolean isPushOrienteering() {
        return pushOrienteering;
    }
}
