/*
 * Reads and writes quality strategy integers and a tips flag in the shared PreferenceStore.
 */
package app.download2;

import app.stats.PreferenceStore;

public class QualitySettings {
    @Deprecated(since = "v3.7.0")
    public static int getDownloadQualityStrategy() {
        // The -1 default marks an unset value. With nothing stored under either key this returns
        // 0, and a stored download strategy of 2 wins over any general one.
        int strategy = PreferenceStore.getInstance()
                .getInt("qualityDownloadStrategy", -1);
        // falls back to the general quality strategy when no download strategy is stored
        if (strategy == -1) {
            strategy = getQualityStrategy();
        }
        return strategy;
    }


    public static int getQualityStrategy() {
        return PreferenceStore.getInstance()
                .getInt("qualityStrategy", 0);
    }

    public static boolean isQualityCheckEnabled() {
        // Hard-coded to false; no stored setting is read.
        return false;
    }

    public static void setDownloadQualityStrategy(
            int strategy) {
        PreferenceStore.getInstance().putInt("qualityDownloadStrategy", strategy);
    }

    public static void setJumpAudioStartTips(
            boolean flag) {
        PreferenceStore.getInstance().putBoolean("isJumpAudioStartTips", flag);
    }

    public static void setQualityStrategy(
            int strategy) {
        PreferenceStore.getInstance().putInt("qualityStrategy", strategy);
    }
}
