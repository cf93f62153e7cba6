/*
 * Routes launch requests and activity results to the module registered as "ScanGame" in
 * AppContextHolder. Both methods look the module up on every call and act only when it exists and
 * implements ActivityLauncher. Otherwise the call does nothing, and callers get no sign that the
 * module is absent.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.android.base.AppContextHolder;
import app.ui.activity.ActivityCallback;
import app.ui.activity.ActivityLauncher;

import core.playback.ModuleInitializer;

public class ScanGameBridge {

    /** Forward activity result to the ScanGame module */
    public static void forwardResult(Activity activity, int requestCode, int resultCode, Intent data, ActivityCallback callback) {
        ModuleInitializer module = (ModuleInitializer) AppContextHolder.getModule("ScanGame");
        if (module != null && module instanceof ActivityLauncher) {
            ((ActivityLauncher) module).handleResult(activity, requestCode, resultCode, data, callback);
        }
    }

    /** Launch the ScanGame module activity */
    public static void launch(Activity activity, ActivityCallback callback) {
        ModuleInitializer module = (ModuleInitializer) AppContextHolder.getModule("ScanGame");
        if (module != null && module instanceof ActivityLauncher) {
            ((ActivityLauncher) module).launch(activity, callback);
        }
    }
}
