/*
 * Pins the Chinese display texts of AudioCountFormatter. Episode tips read either as complete or
 * as updated-to, with the counting unit chosen from the content type. Large counts switch to
 * ten-thousand and hundred-million units, and text that is not a number passes through unchanged.
 */
package com.ralbetec.jalnoren.base.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AudioCountFormatterTest {

    @Test
    public void episodeTipsSayCompleteOrGrowingInTheUnitOfTheContent() {
        assertEquals("12集全", AudioCountFormatter.formatAudioCount(true, 12, "故事"));
        // A null content type still yields the episode unit 集, the same unit that 故事 gets.
        assertEquals("更新至12集", AudioCountFormatter.formatAudioCount(false, 12, null));
        assertEquals("更新至30首", AudioCountFormatter.formatAudioCount(false, 30, "经典儿歌"));
        assertEquals("8本全", AudioCountFormatter.formatAudioCount(true, 8, "绘本"));
    }

    @Test
    public void largeCountsReadInTenThousandsAndHundredMillions() {
        assertEquals("9999", AudioCountFormatter.formatPlayCount(9999));
        // 123456 is 12.3456 ten-thousands; it shows as 12万, with the fraction dropped.
        assertEquals("12万", AudioCountFormatter.formatCommentCount(123456L));
        // Five billion is 50亿, but the output is capped at 10亿+ instead of giving the exact
        // figure.
        assertEquals("10亿+", AudioCountFormatter.formatCount(5_000_000_000L));
        assertEquals("abc", AudioCountFormatter.formatCountText("abc"));
    }
}
