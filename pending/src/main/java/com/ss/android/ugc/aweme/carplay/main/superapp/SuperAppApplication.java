/*
 * Connects the app to a car host's media center and GPS preference at startup; init() installs a
 * location callback, a media controller with foreground/background listeners, and a playback-state
 * observer, in that order. The location callback reads a permission flag from a content provider
 * and either locates at once or shows a dialog whose positive button writes the GPS flag back and
 * posts a tab-switch event. The controller, of type 1, is registered with MediaCenter only while
 * the app is in the foreground. Play and pause commands go to VoiceController, and codes 101
 * (playing) and 102 (paused) are reported back to MediaCenter.
 */
package com.ss.android.ugc.aweme.carplay.main.superapp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.common.utility.Logger;
import com.ralbetec.android.util.NetworkUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.bytedance.mediacenter.IMediaController;
import com.bytedance.mediacenter.MediaCenter;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.AppForegroundState;
import com.ss.android.ugc.aweme.carplay.CarPlayRegistry;
import com.ss.android.ugc.aweme.carplay.main.superapp.listener.AppEventListener;
import com.ss.android.ugc.aweme.carplay.main.superapp.listener.CarPlayListener;
import com.ss.android.ugc.aweme.carplay.voicecontrol.TabSwitchEvent;
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceController;
import com.ss.android.ugc.aweme.player.state.PlaybackEventListener;
import com.ss.android.ugc.aweme.player.state.PlaybackStatus;
import com.ss.android.ugc.aweme.location.LocationHelper;
import com.ss.android.ugc.aweme.utils.AppEventDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SuperAppApplication {
    public static final String TAG = "SuperAppApplication";
    /**
     * Column read from the GPS provider's query result; a value above zero means location access
     * is allowed.
     */
    protected static final String ALLOW_ACCESS_LOCATION_FIELD = "result";
    protected static final String UPDATE_LOCATION_FIELD = "enable";
    protected static final String LOCATION_URI = "content://com.bytedance.auto.lite.preference/gps";
    protected PlaybackEventListener observer;

    public static void initLocation() {
        // Replaces the LocationHelper singleton's callback, so the last assignment wins.
        LocationHelper.getInstance().locateCallback = new LocationHelper.LocateCallback() {
            @Override
            public final boolean tryLocate(final Activity activity, final Context context) {
                Cursor cursor = context.getContentResolver().query(Uri.parse(LOCATION_URI), null, null, null, null);
                // Without the preference provider, report success without locating
                if (cursor == null) {
                    return true;
                }
                int result = 0;
                // Every row is read and only the last row's value is kept; an empty cursor leaves
                // result at 0, which counts as not allowed and leads to the dialog.
                while (cursor.moveToNext()) {
                    result = cursor.getInt(cursor.getColumnIndex(ALLOW_ACCESS_LOCATION_FIELD));
                }
                boolean allowAccessLocation = result > 0;
                cursor.close();
                if (allowAccessLocation) {
                    // The callback's result is whatever LocationHelper.locate reports for this
                    // activity.
                    return LocationHelper.getInstance().locate(activity);
                }
                // The dialog title and button labels are literal strings, not string resources.
                DmtDialog gpsDialog = new DmtDialog.Builder(context).setTitle("是否打开GPS定位接收功能使用抖音同城推荐").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, true).setPositiveButton("打开GPS开关", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a network the dialog stays open after the toast, so the user can
                        // try again.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            UIUtils.displayToast(context, R.string.network_unavailable);
                            return;
                        }
                        // The provider is updated before the tab event is posted, so the GPS flag
                        // is already written when subscribers react.
                        updateSuperAppGpsStatus(true);
                        // Subscribers on the default EventBus receive a switch_tab action with
                        // params {tab: nearby}.
                        TabSwitchEvent tabSwitchEvent = new TabSwitchEvent();
                        tabSwitchEvent.setAction("switch_tab");
                        Map<String, String> map = new HashMap<>();
                        map.put("tab", "nearby");
                        tabSwitchEvent.params = map;
                        EventBus.getDefault().post(tabSwitchEvent);
                        dialog.dismiss();
                    }
                }).create();
                gpsDialog.showDmtDialog();
                // False tells LocationHelper that no location was attempted; the dialog is shown
                // without waiting for the user.
                return false;
            }
        };
    }


    /**
     * A failure of update() itself is caught by the inner handler, so the method still returns
     * true; false comes only from an exception elsewhere in the outer block.
     */
    private static boolean updateSuperAppGpsStatus(boolean status) {
        try {
            Logger.i(TAG, "updateSuperAppGpsStatus");
            Logger.i(TAG, "updateSuperAppGpsStatus to true");
            ContentValues values = new ContentValues();
            // This literal key matches the value of UPDATE_LOCATION_FIELD.
            values.put("enable", status);

            // -100 stays in the logged value when update() throws, which sets it apart from a real
            // row count of zero or more.
            int stateStatus = -100;
            try {
                stateStatus = AwemeApplication.getApplication().getApplicationContext().getContentResolver().update(Uri.parse(LOCATION_URI),
                        values, null, null);
                Logger.i("stateStatus", String.valueOf(stateStatus));
            } catch (Exception e) {
                Logger.e("stateStatus", String.valueOf(stateStatus));
            }

            Logger.i(TAG, "updateSuperAppGpsStatus to true success");
        } catch (Exception e) {
            Logger.i(TAG, "updateSuperAppGpsStatus error");
            return false;
        }
        return true;
    }


    public void addReportStatusObserver() {
        // Each state change reports code 101 when playing and 102 otherwise, the same codes
        // play() and pause() send.
        this.observer = event -> {
            Object data = event.data;
            if (data instanceof PlaybackStatus.Event.StateChanged) {
                MediaCenter.getInstance().updateVideoPlaybackState(PlaybackStatus.isPlaying() ? 101 : 102);
            }
        };
        PlaybackStatus.instance.addListener(this.observer);
    }

    public void init() {
        // Each call creates and registers new listeners and a new controller.
        initLocation();
        initMediaCenter();
        addReportStatusObserver();
    }

    protected void initMediaCenter() {
        AppEventDispatcher.getInstance().register(new AppEventListener());
        CarPlayRegistry.register(new CarPlayListener());

        IMediaController mediaController = new IMediaController() {
            @Override
            public int getType() {
                // Type 1 matches the 1 later passed to setDrivingLimitListener and
                // unregisterController, which is how this controller is found again.
                return 1;
            }

            @Override
            public void play() {
                Logger.i(TAG, "onPlay");
                PlaybackStatus playbackStatus = PlaybackStatus.instance;
                // Only a paused player is started, so a repeated play command does not report 101
                // again.
                if (!PlaybackStatus.isPlaying()) {
                    Logger.i(TAG, "to play");
                    VoiceController.getInstance().play();
                    Logger.i(TAG, "播放：更新视频播放状态");
                    MediaCenter.getInstance().updateVideoPlaybackState(101);
                }
                Logger.i(TAG, "is already playing");
            }

            @Override
            public void pause()  {
                Logger.i(TAG, "onPause");
                try {
                    // Blocks the calling thread for 500 ms before the playback state is read; an
                    // interrupt cuts the wait short and is ignored.
                    Thread.sleep(500);
                } catch (Exception e) {
                }

                PlaybackStatus playbackStatus = PlaybackStatus.instance;
                // Pauses when video is playing, or whenever the app is not in the foreground even
                // if the player already reports paused; either way 102 is reported.
                if (PlaybackStatus.isPlaying() || !AppEventDispatcher.getInstance().foreground) {
                    Logger.i(TAG, "to pause");
                    VoiceController.getInstance().pause();
                    Logger.i(TAG, "暂停：更新视频播放状态");
                    MediaCenter.getInstance().updateVideoPlaybackState(102);
                }
                Logger.i(TAG, "is not playing ");
            }

            @Override
            public void next() {
                Logger.i(TAG, "onNext");
                VoiceController.getInstance().next();
            }

            @Override
            public void previous()  {
                Logger.i(TAG, "onPrevious");
                VoiceController.getInstance().previous();
            }
        };

        AppForegroundState appState = AppForegroundState.getInstance();
        // The controller is registered on each foreground entry, and on background the
        // driving-limit activity is cleared with null before type 1 is unregistered.
        appState.listeners.add(new AppForegroundState.AppStateListener() {
            @Override
            public void onMainActivityResumed() {

            }

            @Override
            public void onAppEnterForeground(Activity activity) {
                MediaCenter.getInstance().registerController(mediaController);
                MediaCenter.getInstance().setDrivingLimitListener(activity, 1);
            }

            @Override
            public void onAppEnterBackGround(Activity activity) {
                Logger.d(TAG, "MediaCenter unregisterController");
                MediaCenter.getInstance().setDrivingLimitListener(null, 1);
                MediaCenter.getInstance().unregisterController(1);
            }
        });
    }
}
