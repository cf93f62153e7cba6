package com.ralbetec.jalnoren.story.bean;

/**
 * The badge of an album or audio; a bean's iconType holds its ordinal (0 none, 1 new).
 */
public enum AudioIconType {
    NONE,
    NEW
}
