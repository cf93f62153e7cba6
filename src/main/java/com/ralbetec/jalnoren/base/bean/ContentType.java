/*
 * Maps a class name to one of four content types (nursery rhyme 儿歌, story 故事, picture book 绘本,
 * radio 电台) by substring match. getSeriesLabel turns a type into its measure word, and isRadio
 * tests a name for the radio keyword directly.
 */
package com.ralbetec.jalnoren.base.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 内容类型工具类
 */
public class ContentType {

    /**
     * 所有的数据类型
     */
    private static final ArrayList<String> CONTENT_TYPES = new ArrayList<>();

    static {
        // List order settles ties in matchContentType, because the first entry that the name
        // contains wins.
        CONTENT_TYPES.add("儿歌");
        CONTENT_TYPES.add("故事");
        CONTENT_TYPES.add("绘本");
        CONTENT_TYPES.add("电台");
    }

    /**
     * 匹配内容类型，没精确匹配的默认是儿歌
     *
     * @param className 类名
     * @return String
     */
    public static String matchContentType(String className) {
        // A null or empty name returns story, not the nursery-rhyme fallback used below.
        if (TextUtils.isEmpty(className)) {
            return "故事";
        }
        // Example: a name containing both 故事 and 电台 returns 故事, since 故事 is checked first. A name
        // containing none of the four returns 儿歌.
        for (String type : CONTENT_TYPES) {
            if (className.contains(type)) {
                return type;
            }
        }
        return "儿歌";
    }

    /**
     * 获取系列信息：目前只有绘本是 本， 儿歌是 首
     *
     * @param contentType 类型
     * @return String
     */
    public static String getSeriesLabel(String contentType) {
        // Picture books get 本 and nursery rhymes get 首. Any other value, null included, gets 集.
        return "绘本".equals(contentType) ? "本" : (("儿歌".equals(contentType)) ? "首" : "集");
    }

    /**
     * 是否是电台类型
     *
     * @param className 类型
     * @return boolean
     */
    public static boolean isRadio(String className) {
        return !TextUtils.isEmpty(className) && className.contains("电台");
    }
}
