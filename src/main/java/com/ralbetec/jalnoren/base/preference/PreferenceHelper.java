package com.ralbetec.jalnoren.base.preference;

import common.KeyValueStore;

/** The story screens' stored preferences: the app's default store, a named one, and the guides' store. */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static KeyValueStore getInstance() {
        return KeyValueStore.getInstance("story_preferences");
    }

    public static KeyValueStore getInstance(String name) {
        return KeyValueStore.getInstance(name);
    }

    /** Whether a guide has been shown, by guide key. */
    public static final class GuidePreferences {

        private GuidePreferences() {
        }

        public static KeyValueStore getInstance() {
            return KeyValueStore.getInstance("story_guide_preferences");
        }
    }
}
