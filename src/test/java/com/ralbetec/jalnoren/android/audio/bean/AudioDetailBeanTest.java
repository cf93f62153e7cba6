/*
 * Builds beans that carry only an audio id. It checks that Collections.sort orders them by that
 * id, and that a TreeSet, which compares elements rather than calling equals, finds a new bean
 * with an equal id.
 */
package com.ralbetec.jalnoren.android.audio.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/** Beans sort and are found in sorted sets by audio id. */
public class AudioDetailBeanTest {

    private static AudioDetailBean bean(int audioId) {
        AudioDetailBean bean = new AudioDetailBean();
        bean.setAudioId(audioId);
        return bean;
    }

    @Test
    public void sortsByAudioId() {
        // Input ids 3, 1, 2 must sort to 1, 2, 3.
        List<AudioDetailBean> beans = new ArrayList<>(Arrays.asList(bean(3), bean(1), bean(2)));
        Collections.sort(beans);
        assertEquals(1, beans.get(0).getAudioId());
        assertEquals(2, beans.get(1).getAudioId());
        assertEquals(3, beans.get(2).getAudioId());
    }

    @Test
    public void sortedSetFindsBeanByAudioId() {
        TreeSet<AudioDetailBean> set = new TreeSet<>(Arrays.asList(bean(1), bean(2), bean(3)));
        // bean(1) is a new object. It is found only because comparing equal ids gives 0.
        assertTrue(set.contains(bean(1)));
    }
}
