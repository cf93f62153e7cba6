package com.ralbetec.jalnoren.android.audio.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Routes of the audio module.
 */
public class AudioRouter {
    /** Opens the player page, which plays on with what was passed before it opened. */
    public static void navigate(Activity activity) {
        ARouter.getInstance().build("/listen/audio/play").navigation(activity);
    }
}
