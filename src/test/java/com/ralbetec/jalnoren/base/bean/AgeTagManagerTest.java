/*
 * Checks how AgeTagManager settles the age group from two stored sources: the group saved through
 * saveAgeTag, and a segment tag string kept in PreferenceStore under baby_age_segment_tag. setUp
 * initialises AppContextHolder with the Robolectric application before each test, because both
 * tests write to the preference store. A saved group other than unselected wins over the tag. When
 * the saved group is unselected the tag decides, with TWO_FOUR used for a tag that resolves to no
 * group.
 */
package com.ralbetec.jalnoren.base.bean;

import static org.junit.Assert.assertEquals;

import com.ralbetec.android.base.AppContextHolder;

import app.stats.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgeTagManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedAgeGroupWinsOverTheSegmentTag() {
        // The second test shows that this tag alone resolves to FOUR_ABOVE, so the ZERO_TWO result
        // below can only come from the saved value.
        PreferenceStore.getInstance().putString("baby_age_segment_tag", "7\u5c81+");
        AgeTagManager.INSTANCE.saveAgeTag(AgeGroup.ZERO_TWO.getValue());

        assertEquals(AgeGroup.ZERO_TWO, AgeTagManager.getAgeTag());
        // getAgeValue gives the numeric value of the settled group, 2 for ZERO_TWO. Numbers of
        // this kind are what mapTag takes as input below.
        assertEquals(2, AgeTagManager.getAgeValue());
        // The gradient of a group is the next group's value, the oldest group keeps its own.
        assertEquals(4, AgeTagManager.INSTANCE.mapTag(2));
        assertEquals(8, AgeTagManager.INSTANCE.mapTag(8));
        // A value of no group maps to unselected.
        assertEquals(1, AgeTagManager.INSTANCE.mapTag(3));
    }

    @Test
    public void unselectedFollowsTheSegmentTagAndFallsBackToTheMiddleGroup() {
        AgeTagManager.INSTANCE.saveAgeTag(AgeGroup.UNSELECTED.getValue());

        PreferenceStore.getInstance().putString("baby_age_segment_tag", "7\u5c81+");
        // Once unselected is saved, the same tag that lost in the first test decides the result.
        assertEquals(AgeGroup.FOUR_ABOVE, AgeTagManager.getAgeTag());

        PreferenceStore.getInstance().putString("baby_age_segment_tag", "\u5e74\u9f84\u6bb5");
        // This tag string resolves to no group, so the lookup falls back to TWO_FOUR.
        assertEquals(AgeGroup.TWO_FOUR, AgeTagManager.getAgeTag());

        // A stored value of no group reads as unselected.
        AgeTagManager.INSTANCE.saveAgeTag(3);
        PreferenceStore.getInstance().putString("baby_age_segment_tag", "0-3\u5c81");
        // Because the stored 3 counts as unselected, the segment tag written just before decides
        // the group here.
        assertEquals(AgeGroup.ZERO_TWO, AgeTagManager.getAgeTag());
    }
}
