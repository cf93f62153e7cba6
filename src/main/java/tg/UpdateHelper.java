package tg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralbetec.android.base.AppContextHolder;

/**
 * Starts the app update: SoftUpdateActivity downloads and installs the package at url. A
 * mandatory update cannot be skipped there.
 */
public final class UpdateHelper {
    private static final String SOFT_UPDATE_ACTIVITY = "com.ralbetec.jalnoren.android.main.softupdate.SoftUpdateActivity";

    private UpdateHelper() {
    }

    /**
     * Without a context it starts from the application's: the update handlers drop theirs once the update
     * dialog closes, which a soft update's button does before the download address that it asked for arrives.
     * That address arrives on an io thread, and an activity's start touches its views: it starts from the main
     * thread.
     */
    public static void handleUpdate(Context context, String url, String size, boolean isMandatoryUpdate) {
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (context == null) {
            return;
        }
        Context starter = context;
        Intent intent = new Intent()
                .setClassName(context, SOFT_UPDATE_ACTIVITY)
                .putExtra("url", url)
                .putExtra("size", size)
                .putExtra("isMandatoryUpdate", isMandatoryUpdate);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        new Handler(Looper.getMainLooper()).post(() -> starter.startActivity(intent));
    }
}
