package ba;

import java.util.Locale;

/** The language that requests ask the server for (Accept-Language). */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /** The device's language tag, such as "zh-CN"; empty when the locale names no language. */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage().isEmpty() ? "" : locale.toLanguageTag();
    }
}
