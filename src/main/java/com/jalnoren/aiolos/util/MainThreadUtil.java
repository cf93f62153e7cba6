package com.jalnoren.aiolos.util;

import android.os.Handler;
import android.os.Looper;

import com.jalnoren.aiolos.interfaces.Task;

/**
 * Runs tasks on the main thread by posting them to a Handler bound to the main looper.
 */
public class MainThreadUtil {

    /**
     * Posts the task to the main thread without delay.
     */
    public static void runOnMainThread(Task task) {
        // Even with a delay of 0 the task is posted, so it runs after the main thread's current
        // work and never inline.
        runOnMainThreadDelayed(task, 0);
    }

    public static void runOnMainThreadDelayed(final Task task, long delayMillis) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    task.run();
                }
            }, delayMillis);
        } catch (Exception e) {
            // If creating or posting with the Handler fails, the task runs at once on the calling
            // thread and any delay is ignored.
            e.printStackTrace();
            task.run();
        }
    }

}
