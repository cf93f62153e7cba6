package app.ui.activity;

import android.app.Activity;
import android.content.Intent;

import core.playback.ModuleInitializer;

/**
 * 领域：基本应用
 * Activity 结果启动器
 */
public interface ActivityLauncher extends ModuleInitializer {
    /** 启动Activity */
    void launch(Activity activity, ActivityCallback callback);
    /** 处理Activity结果 */
    void handleResult(Activity activity, int requestCode, int resultCode, Intent data, ActivityCallback callback);
}
