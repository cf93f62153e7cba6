/*
 * Declares one boolean entry in the "NotificationSharePreferences" file, with a getter and a
 * setter. Both carry the same key plus a PreferenceFileKey naming the aweme-app file and
 * enable_show_notice.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.preference.PreferenceFile;
import com.ss.android.ugc.aweme.base.preference.PreferenceFileKey;
import com.ss.android.ugc.aweme.base.preference.PreferenceGetter;
import com.ss.android.ugc.aweme.base.preference.PreferenceSetter;

@PreferenceFile(name = "NotificationSharePreferences")
public interface NotificationSharePreferences {
    @PreferenceFileKey(fileName = "aweme-app", key = "enable_show_notice")
    @PreferenceGetter(key = "noticeGuideShown")
    boolean hasNotificationGuideShown(boolean defaultValue);

    /**
     * These annotations must stay identical to the getter's so that reads and writes name the same
     * entry.
     */
    @PreferenceFileKey(fileName = "aweme-app", key = "enable_show_notice")
    @PreferenceSetter(key = "noticeGuideShown")
    void setNotificationGuideShown(boolean hasSet);
}
