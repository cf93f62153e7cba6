package tg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app update: SoftUpdateActivity downloads and installs the package at url. A
 * mandatory update cannot be skipped there.
 */
public final class UpdateHelper {
    private static final String SOFT_UPDATE_ACTIVITY = "com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity";

    private UpdateHelper() {
    }

    /**
     * Does nothing without a context (UpdateHandler drops its context once playback changes).
     */
    public static void handleUpdate(Context context, String url, String size, boolean isMandatoryUpdate) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent()
                .setClassName(context, SOFT_UPDATE_ACTIVITY)
                .putExtra("url", url)
                .putExtra("size", size)
                .putExtra("isMandatoryUpdate", isMandatoryUpdate);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
