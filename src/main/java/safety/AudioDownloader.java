package safety;

import android.content.Context;

import com.ralbetec.jalnoren.safe.SafeConfig;

/**
 * The safety module's start: init keeps the application context and the config; the checks that
 * read the device may run only after initAfterAgreePrivacy, once the user has agreed to privacy.
 */
public final class AudioDownloader {

    private static volatile Context appContext;
    private static volatile SafeConfig config;
    private static volatile boolean privacyAgreed;

    private AudioDownloader() {
    }

    public static void init(Context context, SafeConfig safeConfig) {
        appContext = context.getApplicationContext();
        config = safeConfig;
    }

    public static void initAfterAgreePrivacy(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        privacyAgreed = true;
    }
}
