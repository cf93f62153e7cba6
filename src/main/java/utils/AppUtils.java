package utils;

import android.content.Context;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.util.ProcessUtils;

/**
 * The privacy pages' view of the app: its context, whether the pages come only from the bundled assets
 * (no download), and whether the user has agreed to the privacy terms in this run.
 */
public final class AppUtils {

    private static volatile boolean privacyAgreed;

    private AppUtils() {
    }

    /** Before the app sets up AppContextHolder, the context that PrivacyManager was given. */
    public static Context getContext() {
        Context context = AppContextHolder.getContext();
        return context != null ? context : ProcessUtils.getAppContext();
    }

    /** The pages are downloaded when they can be; the bundled ones are the fallback. */
    public static boolean isAssetOnly() {
        return false;
    }

    public static void onPrivacyAgreed() {
        privacyAgreed = true;
    }
}
