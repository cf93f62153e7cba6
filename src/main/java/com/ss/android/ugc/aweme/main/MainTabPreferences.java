/*
 * An annotated interface that declares boolean preference entries, by key, in the
 * "MainTabPreferences" file. Each setter has a getter using the identical key string. Changing a
 * key on only one side would make the getter read a different entry than the setter writes. Most
 * getters take a default value for when nothing is stored. Two entries also carry a
 * PreferenceFileKey naming the aweme_app file and a separate key.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.preference.PreferenceFile;
import com.ss.android.ugc.aweme.base.preference.PreferenceFileKey;
import com.ss.android.ugc.aweme.base.preference.PreferenceGetter;
import com.ss.android.ugc.aweme.base.preference.PreferenceSetter;

@PreferenceFile(name = "MainTabPreferences")
public interface MainTabPreferences {

    @PreferenceSetter(key = "shouldShowSearchGuide")
    void setShouldShowSearchGuide(boolean shouldShowSearchGuide);

    @PreferenceSetter(key = "shouldShowSwipeUpGuide1")
    void setShouldShowSwipeUpGuide1(boolean shouldShowGuide);

    @PreferenceSetter(key = "shouldShowSwipeUpGuide2")
    void setShouldShowSwipeUpGuide2(boolean shouldShowGuide);

    @PreferenceSetter(key = "hasClickSearch")
    void setClickSearch(boolean clickSearch);

    @PreferenceSetter(key = "hasReadPhoneStateRequested")
    void setReadPhoneStateRequested(boolean requestedReadPhoneState);

    @PreferenceSetter(key = "hasAccessLocationRequested")
    void setAccessLocationRequested(boolean requestedAccessLocation);

    /**
     * The PreferenceFileKey here must match the one on hasFollowGuideShown so that both methods
     * name the same file and key.
     */
    @PreferenceFileKey(fileName = "aweme_app", key = "follow_guide_shown")
    @PreferenceSetter(key = "hasFollowGuideShown")
    void setFollowGuideShown(boolean followGuideShown);

    /**
     * This must stay paired with the annotations on hasDoubleClickLikeGuideShown. The method name
     * differs from the key string "doubleClickLikeGuideShown".
     */
    @PreferenceFileKey(fileName = "aweme_app", key = "click_guide_shown")
    @PreferenceSetter(key = "doubleClickLikeGuideShown")
    void setDoubleClickLikeGuideShown(boolean doubleClickLikeGuideShown);

    @PreferenceGetter(key = "shouldShowSearchGuide")
    boolean shouldShowSearchGuide(boolean defaultValue);

    @PreferenceGetter(key = "shouldShowSwipeUpGuide1")
    boolean shouldShowSwipeUpGuide1(boolean defaultValue);

    @PreferenceGetter(key = "shouldShowSwipeUpGuide2")
    boolean shouldShowSwipeUpGuide2(boolean defaultValue);

    @PreferenceGetter(key = "hasClickSearch")
    boolean hasClickSearch(boolean defaultValue);

    /**
     * Unlike the other getters, this one and hasAccessLocationRequested take no default-value
     * argument.
     */
    @PreferenceGetter(key = "hasReadPhoneStateRequested")
    boolean hasReadPhoneStateRequested();

    @PreferenceGetter(key = "hasAccessLocationRequested")
    boolean hasAccessLocationRequested();

    @PreferenceFileKey(fileName = "aweme_app", key = "follow_guide_shown")
    @PreferenceGetter(key = "hasFollowGuideShown")
    boolean hasFollowGuideShown(boolean defaultValue);

    @PreferenceFileKey(fileName = "aweme_app", key = "click_guide_shown")
    @PreferenceGetter(key = "doubleClickLikeGuideShown")
    boolean hasDoubleClickLikeGuideShown(boolean defaultValue);
}
