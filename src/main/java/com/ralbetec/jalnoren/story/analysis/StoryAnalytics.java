/*
 * A singleton facade whose methods each forward their varargs unchanged to AnalysisManager.send.
 * Each call is tagged with a string key. The class keeps no state and checks nothing, so the
 * count, order and types of the arguments are entirely up to the caller and the receiving side of
 * send.
 */
package com.ralbetec.jalnoren.story.analysis;

import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;

/** The legacy story screens' analytics calls; each is an event of the app's analytics (see {@link AnalysisManager#send}). */
public final class StoryAnalytics {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final StoryAnalytics INSTANCE = new StoryAnalytics();

    private StoryAnalytics() {
    }

    public static StoryAnalytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(Object... args) {
        // The key is a string literal separate from the method name. Renaming a method leaves the
        // sent key unchanged, and every method below follows this same pattern, so a new event
        // needs a new literal.
        AnalysisManager.send("logEvent", args);
    }

    public void recordClick(Object... args) {
        AnalysisManager.send("recordClick", args);
    }

    public void setUserTags(Object... args) {
        AnalysisManager.send("setUserTags", args);
    }

    public void track(Object... args) {
        AnalysisManager.send("track", args);
    }

    public void trackAlbumEvent(Object... args) {
        AnalysisManager.send("trackAlbumEvent", args);
    }

    public void trackAudio(Object... args) {
        AnalysisManager.send("trackAudio", args);
    }

    public void trackAudioPlay(Object... args) {
        AnalysisManager.send("trackAudioPlay", args);
    }

    public void trackBannerClick(Object... args) {
        AnalysisManager.send("trackBannerClick", args);
    }

    public void trackClick(Object... args) {
        AnalysisManager.send("trackClick", args);
    }

    public void trackColumn(Object... args) {
        AnalysisManager.send("trackColumn", args);
    }

    public void trackEvent(Object... args) {
        AnalysisManager.send("trackEvent", args);
    }

    public void trackPage(Object... args) {
        AnalysisManager.send("trackPage", args);
    }

    public void trackPlayDuration(Object... args) {
        AnalysisManager.send("trackPlayDuration", args);
    }

    public void trackPlaySuccess(Object... args) {
        AnalysisManager.send("trackPlaySuccess", args);
    }

    public void trackScene(Object... args) {
        AnalysisManager.send("trackScene", args);
    }

    public void trackSearch(Object... args) {
        AnalysisManager.send("trackSearch", args);
    }

    public void trackSearchClick(Object... args) {
        AnalysisManager.send("trackSearchClick", args);
    }
}
