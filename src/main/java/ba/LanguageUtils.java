package ba;

import java.util.Locale;

/**
 * The user's language, as a request's Accept-Language value (e.g. "zh-CN").
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}
