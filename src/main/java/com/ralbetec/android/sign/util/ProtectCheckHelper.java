/*
 * Runs a check on a background thread every tenth call and kills its own process when the check
 * fails; it does nothing while IS_DEBUG is set.
 */
package com.ralbetec.android.sign.util;

import androidx.annotation.Keep;

import check.AudioDownloader;

import com.ralbetec.android.base.AppContextHolder;

@Keep
public class ProtectCheckHelper {

    public static final int PROTECTOR_CHECK = 10;
    //是否debug模式下，不做签名校验
    public static boolean IS_DEBUG;
    public static int protectorCheckCount = -1;

    public void protectCheck() {
        if (IS_DEBUG) {
            return;
        }

        // 每PROTECTOR_CHECK次调用才真正校验一次
        if (++protectorCheckCount % PROTECTOR_CHECK != 0) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check without a context runs only when the check with the context passes.
                if (AudioDownloader.checkFailed(AppContextHolder.getContext())) {
                    killAppProcess();
                } else {
                    if (AudioDownloader.checkFailed()) {
                        killAppProcess();
                    }
                }
            }
        }).start();
    }

    private void killAppProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
