package app.keys;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the user can see the app's messages now: false while the lock screen is shown.
 */
public final class KeyGuard {

    private KeyGuard() {
    }

    public static boolean check(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager == null || !keyguardManager.isKeyguardLocked();
    }
}
