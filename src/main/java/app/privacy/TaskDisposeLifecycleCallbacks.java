/*
 * Application lifecycle callbacks that keep a single instance of three activity classes, matched
 * by simple class name. onActivityCreated compares each new activity with currentActivity, then
 * records the new one. onActivityStarted finishes any other listed activity with the same name
 * found in ActivityUtils' list. onActivityDestroyed resets currentActivity to the top activity.
 * Separately, on API 34 and above, activities other than LaunchActivity started by the NFC
 * NDEF_DISCOVERED action are finished at once.
 */
package app.privacy;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.album.AlbumListActivity;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2;
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保证部分页面只存在一个实例
 */
public class TaskDisposeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Matching is by simple name only, so a same-named class in another package also counts.
     */
    private final List<String> singleInstanceActivityNames = new ArrayList<>();
    /**
     * Holds the last activity seen by onActivityCreated, or the top activity after any destroy,
     * and may be null.
     */
    private Activity currentActivity = null;

    public TaskDisposeLifecycleCallbacks() {
        super();
        singleInstanceActivityNames.add(AlbumDetailHybridActivity.class.getSimpleName());
        singleInstanceActivityNames.add(AlbumListActivity.class.getSimpleName());
        singleInstanceActivityNames.add(AudioPlayActivityV2.class.getSimpleName());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        try {
            String activityName = activity.getClass().getSimpleName();
            String action = activity.getIntent().getAction();
            if (Build.VERSION.SDK_INT >= 34 && !(activity instanceof LaunchActivity) && action != null && action.equals("android.nfc.action.NDEF_DISCOVERED")) {
                //快捷启动时，防止非首页面重复创建，直接退出。
                activity.finish();
                // Returning here skips the assignment at the end, so a finished NFC launch never
                // becomes currentActivity.
                return;
            }

            // 如果是单例的页面
            if (currentActivity != null && singleInstanceActivityNames.contains(activityName)
                    && currentActivity.getClass().getSimpleName().equals(activityName)) {
                // 专辑详情页：专辑ID相同时关闭新页面，不同时关闭旧页面
                boolean bOk = true;
                // bOk starts true, so for the other two listed classes a repeated creation always
                // finishes the new page. For album detail, a missing albumID extra reads as -1.
                // For example, current album 12 and new 34 set bOk false, which closes the old
                // page and keeps the new one.
                if (AlbumDetailHybridActivity.class.getSimpleName().equals(activityName)) {
                    if (currentActivity.getIntent() != null && activity.getIntent() != null){
                        AlbumDetailHybridActivity albumDetailHybridActivity = (AlbumDetailHybridActivity) currentActivity;
                        long currentAlbumID = albumDetailHybridActivity.getAlbumID();

                        long newijgetAlbumID = activity.getIntent().getLongExtra("albumID", -1);
                        if (currentAlbumID != newijgetAlbumID) {
                            bOk = false;
                        } else {
                            bOk = true;
                        }
                    }
                }
                if (bOk) {
                    activity.finish();
                    Logger2.d("TaskDisposeLifecycleCallbacks", "只让启动一个相同activity,防止启动多个界面");
                    return;
                }

                Logger2.d("TaskDisposeLifecycleCallbacks", "关闭旧页面：" + activityName);
                // The new activity then becomes currentActivity through the assignment below.
                this.currentActivity.finish();
            }
        } catch (Exception e) {
            // Any exception, such as one from a null intent, is only printed, and the activity is
            // still recorded as current.
            e.printStackTrace();
        }

        this.currentActivity = activity;

    }


    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // currentActivity follows ActivityUtils' top activity, no matter which activity was
        // destroyed.
        this.currentActivity = ActivityUtils.getTopActivity();
    }

    /**
     * 单例页面启动时，关闭其他同名的页面
     */
    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        if (singleInstanceActivityNames.contains(activityName)) {
            Activity tmpActivity;
            List<Activity> list = ActivityUtils.getActivityList();
            for (Activity value : list) {
                tmpActivity = value;
                // This also runs when an existing page returns to the foreground, so that page
                // closes every other same-named instance still in the list.
                if (tmpActivity != activity) {
                    String currentActivityName = tmpActivity.getClass().getSimpleName();
                    if (currentActivityName.equals(activity.getClass().getSimpleName()) && singleInstanceActivityNames.contains(currentActivityName)) {
                        tmpActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * The remaining callbacks exist only to satisfy the interface and do nothing.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}



}
