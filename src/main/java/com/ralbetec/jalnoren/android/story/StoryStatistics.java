package com.ralbetec.jalnoren.android.story;

import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;

/** The story screens' analytics calls; each is an event of the app's analytics (see {@link AnalysisManager#send}). */
public final class StoryStatistics {

    private StoryStatistics() {
    }

    public static void logClick(Object... args) {
        AnalysisManager.send("logClick", args);
    }

    public static void onAlbumEvent(Object... args) {
        AnalysisManager.send("onAlbumEvent", args);
    }

    public static void onBannerClick(Object... args) {
        AnalysisManager.send("onBannerClick", args);
    }

    public static void onEvent(Object... args) {
        AnalysisManager.send("onEvent", args);
    }

    public static void onPageEvent(Object... args) {
        AnalysisManager.send("onPageEvent", args);
    }

    public static void onPlaylistItemClick(Object... args) {
        AnalysisManager.send("onPlaylistItemClick", args);
    }

    public static void recordAlbumEvent(Object... args) {
        AnalysisManager.send("recordAlbumEvent", args);
    }

    public static void recordAudioEvent(Object... args) {
        AnalysisManager.send("recordAudioEvent", args);
    }

    public static void recordEvent(Object... args) {
        AnalysisManager.send("recordEvent", args);
    }

    public static void report(Object... args) {
        AnalysisManager.send("report", args);
    }

    public static void track(Object... args) {
        AnalysisManager.send("track", args);
    }

    public static void trackAlbumClick(Object... args) {
        AnalysisManager.send("trackAlbumClick", args);
    }

    public static void trackAudioClick(Object... args) {
        AnalysisManager.send("trackAudioClick", args);
    }

    public static void trackBabyAgeChange(Object... args) {
        AnalysisManager.send("trackBabyAgeChange", args);
    }

    public static void trackClick(Object... args) {
        AnalysisManager.send("trackClick", args);
    }

    public static void trackColumnClick(Object... args) {
        AnalysisManager.send("trackColumnClick", args);
    }

    public static void trackEvent(Object... args) {
        AnalysisManager.send("trackEvent", args);
    }

    public static void trackSceneClick(Object... args) {
        AnalysisManager.send("trackSceneClick", args);
    }

    public static void trackSearch(Object... args) {
        AnalysisManager.send("trackSearch", args);
    }

    public static void trackSearchClick(Object... args) {
        AnalysisManager.send("trackSearchClick", args);
    }
}
