/*
 * Parses LRC lyric text into LrcEntry lists and can attach a translation to each line as a second
 * label. parseLrc splits the text into lines and feeds each one to parseLine, which yields one
 * entry per time tag. The combined list is then sorted by LrcEntry's own ordering.
 * mergeTranslation parses the original and the translation separately, then copies a translation
 * label onto every original entry whose time matches it exactly.
 */
package com.ralbetec.jalnoren.android.story.audiocontent.lrc;

import android.text.TextUtils;

import lyrics.LrcEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {
    // [01:47.59]
    private static final Pattern LINE_PATTERN = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d{2,3}\\])+)(.+)");
    /**
     * Captures minutes, seconds and a 2- or 3-digit fraction from one tag. It is run over group 1
     * of LINE_PATTERN to pull out each repeated leading tag.
     */
    private static final Pattern TIME_TAG_PATTERN = Pattern.compile("\\[(\\d\\d):(\\d\\d)\\.(\\d{2,3})\\]");

    /**
     * Returns null for empty lines and for lines without leading tags. Tags followed by no text
     * also give null, because LINE_PATTERN needs at least one character after them.
     */
    private static List<LrcEntry> parseLine(String line) {
        if (TextUtils.isEmpty(line))
            return null;
        line = line.trim();
        Matcher lineMather = LINE_PATTERN.matcher(line);
        if (!lineMather.matches())
            return null;
        String times = lineMather.group(1); //时间
        String text = lineMather.group(3); //文本
        List<LrcEntry> entryList = new ArrayList<>();

        Matcher timeMacher = TIME_TAG_PATTERN.matcher(times);
        while (timeMacher.find()) {
            long min = Long.parseLong(timeMacher.group(1));
            long sec = Long.parseLong(timeMacher.group(2));
            String milText = timeMacher.group(3);
            long mil = Long.parseLong(milText);
            // 两位为百分之一秒，三位为毫秒
            long time = min * 60 * 1000 + sec * 1000 + (milText.length() == 3 ? mil : mil * 10);
            // Each tag gets its own entry with the same text. [01:47.59]Hi gives 60000 + 47000 +
            // 59*10 = 107590 ms, and [00:01.00][00:05.00]Hi gives two entries, at 1000 and 5000
            // ms.
            LrcEntry entry = new LrcEntry(time, text);
            entryList.add(entry);
        }
        return entryList;
    }

    static List<LrcEntry> parseLrc(String lrcText) {
        if (TextUtils.isEmpty(lrcText))
            return null;

        // A leading byte-order mark would keep the first line from matching LINE_PATTERN. replace
        // removes every occurrence in the text, not only the first one.
        if (lrcText.startsWith("\uFEFF")) {
            lrcText = lrcText.replace("\uFEFF", "");
        }
        List<LrcEntry> entryList = new ArrayList<>();
        // Splits on \n only; a trailing \r from Windows line endings is removed by the trim in
        // parseLine.
        String[] lines = lrcText.split("\\n");
        for (String line : lines) {
            List<LrcEntry> list = parseLine(line);
            if (list != null && !list.isEmpty())
                entryList.addAll(list);
        }
        Collections.sort(entryList);
        return entryList;
    }
    static List<LrcEntry> mergeTranslation(String... content){
        // Expects exactly two strings, the original and then the translation. Returns null for any
        // other count or when the original is empty.
        if (content == null || content.length != 2 || TextUtils.isEmpty(content[0]))
            return null;
        String lrcText = content[0];
        String translateText = content[1];
        List<LrcEntry> lrcEntries = parseLrc(lrcText);
        List<LrcEntry> translateEntries = parseLrc(translateText);
        // If the translation is empty or absent, the original entries come back with no second
        // labels.
        if (lrcEntries == null || translateEntries == null)
            return lrcEntries;
        // Times must be equal to the millisecond. When several translation entries share one time,
        // the last one set wins. The nested scan costs lines × translation lines comparisons.
        for (LrcEntry entry : lrcEntries) {
            for (LrcEntry transEntry : translateEntries) {
                if (entry.getTime() == transEntry.getTime()) {
                    entry.setSecondLabel(transEntry.getLabel());
                }
            }
        }
        return lrcEntries;
    }
}
