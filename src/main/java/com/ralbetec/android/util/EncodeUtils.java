package com.ralbetec.android.util;

import android.text.Html;

/** Encoding helpers. */
public final class EncodeUtils {

    private EncodeUtils() {
    }

    /** The HTML text as styled text; null or empty input gives an empty text. */
    public static CharSequence htmlDecode(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        return Html.fromHtml(input, Html.FROM_HTML_MODE_LEGACY);
    }
}
