package com.ralbetec.jalnoren.base.utils;

/**
 * Cleans names that come from search results: the highlight tags ("&lt;em&gt;", "&lt;/em&gt;") are
 * removed. Null stays null.
 */
public final class NameSanitizer {

    private NameSanitizer() {
    }

    public static String sanitize(String name) {
        if (name == null) {
            return null;
        }
        return name.replace("<em>", "").replace("</em>", "");
    }
}
