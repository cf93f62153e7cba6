package com.ralbetec.jalnoren.core.service.setting;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;

import common.KeyValueStore;

/**
 * The settings under the names the player and story screens use. The user's settings are those of
 * {@link SettingHelper}: mobile data for playing (for the whole app, or for this once), for downloading,
 * the blue-light filter, the sleep-lock and watch-time state. The HiCar screen's own switches are kept here.
 */
public final class SettingManager {

    private static final SettingManager INSTANCE = new SettingManager();
    private static final String STORE = "setting_manager";

    private boolean hiCarMode;
    private boolean autoPlay;

    private SettingManager() {
        refresh();
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    public static SettingManager getDefault() {
        return INSTANCE;
    }

    private static SettingHelper settings() {
        return SettingHelper.getDefault();
    }

    public boolean isBlueFilterOn() {
        return settings().isBlueFilter();
    }

    public void setBlueFilterOn(boolean on) {
        settings().setBlueFilter(on);
    }

    /** Playing on mobile data is allowed for the whole app. */
    public boolean isMobileNetworkPlayEnabled() {
        return settings().isCan4GOnPlayWholeApp();
    }

    /** Playing on mobile data is allowed this once. */
    public boolean isMobileNetworkCacheEnabled() {
        return settings().isCan4GOnPlaySingle();
    }

    public boolean isMobilePlayAllowed() {
        return settings().isCan4GOnPlaySingle();
    }

    public void setMobilePlayAllowed(boolean allowed) {
        settings().setCan4GOnPlaySingle(allowed);
    }

    /** The parent check for playing on mobile data was passed: playing on mobile data is allowed this once. */
    public void setNetCheckPassed(boolean passed) {
        settings().setCan4GOnPlaySingle(passed);
    }

    public boolean isMobileDownloadAllowed() {
        return settings().isCan4GOnDownloadWholeApp();
    }

    /** Playing on mobile data is allowed this once. */
    public boolean isMobilePlayOnceAllowed() {
        return settings().isCan4GOnPlaySingle();
    }

    /** Audio may be cached while it plays (on any network). */
    public boolean isMobileCacheAllowed() {
        return settings().isCanCache();
    }

    public void setSleepModeUnlocked(boolean unlocked) {
        settings().setCanSleepOnSingleUnLock(unlocked);
    }

    /** The watch-time state (0 when it is cleared). */
    public void setWatchTimeStatus(int status) {
        settings().setLastWatchTimer(status);
    }

    /** Reads the HiCar switches again from storage. */
    public void refresh() {
        KeyValueStore store = KeyValueStore.getInstance(STORE);
        hiCarMode = store.getBoolean("hiCarMode", false);
        autoPlay = store.getBoolean("autoPlay", false);
    }

    public boolean getHiCarMode() {
        return hiCarMode;
    }

    public void setHiCarMode(boolean hiCarMode) {
        this.hiCarMode = hiCarMode;
        KeyValueStore.getInstance(STORE).putBoolean("hiCarMode", hiCarMode);
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        KeyValueStore.getInstance(STORE).putBoolean("autoPlay", autoPlay);
    }
}
