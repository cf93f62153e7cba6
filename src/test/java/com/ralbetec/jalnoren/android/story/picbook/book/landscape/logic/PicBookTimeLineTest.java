package com.ralbetec.jalnoren.android.story.picbook.book.landscape.logic;

import static org.junit.Assert.assertEquals;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.LrcBean;
import com.ralbetec.jalnoren.android.story.picbook.book.util.LrcParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the reader turns its pages by: a time on the sound to its page, and a lyric to its timed words. */
public class PicBookTimeLineTest {

    @Test
    public void timeGivesThePageWhoseStartItHasReached() {
        List<Integer> starts = Arrays.asList(0, 2, 4);
        assertEquals(1, PicPlayLogicLrcManager.pageForTime(0, starts));
        assertEquals(1, PicPlayLogicLrcManager.pageForTime(1999, starts));
        assertEquals(2, PicPlayLogicLrcManager.pageForTime(2000, starts));
        assertEquals(3, PicPlayLogicLrcManager.pageForTime(60_000, starts));
        // before the first picture starts the first page is read; a book without pictures stays on its cover
        assertEquals(1, PicPlayLogicLrcManager.pageForTime(500, Arrays.asList(1, 3)));
        assertEquals(0, PicPlayLogicLrcManager.pageForTime(500, Collections.emptyList()));
    }

    @Test
    public void lyricLinesBecomeTimedWordsInTimeOrder() {
        List<LrcBean> words = LrcParser.parseText("\uFEFF[ti:小兔]\n[00:02.50]妈妈\r\n[00:00.00][01:00.123]小兔\n[00:03]\nno tag\n");
        assertEquals(3, words.size());
        assertEquals("小兔", words.get(0).getWords());
        assertEquals(0, words.get(0).getStartTime());
        assertEquals("妈妈", words.get(1).getWords());
        assertEquals(2500, words.get(1).getStartTime());
        assertEquals("00:02.50", words.get(1).getStartTimeStr());
        assertEquals(60_123, words.get(2).getStartTime());
        assertEquals(0, LrcParser.parse("/no/such/file.lrc").size());
    }
}
