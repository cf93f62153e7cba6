/*
 * Stores one played-or-not flag for each of six cue tones (splash, no network, error, sleep by
 * day, sleep by night, watch time) as a LitePal record, since it extends DataSupport. The
 * constructor sets all six at once, and each flag has its own getter and setter.
 */
package com.ralbetec.jalnoren.core.service.common;

import org.litepal.crud.DataSupport;

public class CueToneBean extends DataSupport {

    private boolean isPlayedSplash;
    private boolean isPlayedNoNet;
    private boolean isPlayedError;
    private boolean isPlayedSleepDay;
    private boolean isPlayedSleepNight;
    private boolean isPlayedWatchTime;

    /**
     * Arguments follow the field order: splash, no network, error, sleep day, sleep night, watch
     * time. All six are booleans, so swapping two still compiles.
     */
    public CueToneBean(boolean isPlayedSplash, boolean isPlayedNoNet,
                       boolean isPlayedError, boolean isPlayedSleepDay,
                       boolean isPlayedSleepNight, boolean isPlayedWatchTime) {
        this.isPlayedSplash=isPlayedSplash;
        this.isPlayedNoNet=isPlayedNoNet;
        this.isPlayedError=isPlayedError;
        this.isPlayedSleepDay=isPlayedSleepDay;
        this.isPlayedSleepNight=isPlayedSleepNight;
        this.isPlayedWatchTime=isPlayedWatchTime;
    }

    public boolean isPlayedError() {
        return isPlayedError;
    }

    public boolean isPlayedNoNet() {
        return isPlayedNoNet;
    }

    public boolean isPlayedSleepDay() {
        return isPlayedSleepDay;
    }

    public boolean isPlayedSleepNight() {
        return isPlayedSleepNight;
    }

    public boolean isPlayedSplash() {
        return isPlayedSplash;
    }

    public boolean isPlayedWatchTime() {
        return isPlayedWatchTime;
    }

    /**
     * Setters change only the in-memory value; a stored row changes only when the caller saves
     * through DataSupport.
     */
    public void setPlayedError(boolean playedError) {
        isPlayedError = playedError;
    }

    public void setPlayedNoNet(boolean playedNoNet) {
        isPlayedNoNet = playedNoNet;
    }

    public void setPlayedSleepDay(boolean playedSleepDay) {
        isPlayedSleepDay = playedSleepDay;
    }

    public void setPlayedSleepNight(boolean playedSleepNight) {
        isPlayedSleepNight = playedSleepNight;
    }

    public void setPlayedSplash(boolean playedSplash) {
        isPlayedSplash = playedSplash;
    }

    public void setPlayedWatchTime(boolean playedWatchTime) {
        isPlayedWatchTime = playedWatchTime;
    }
}
