/*
 * Prepares app-wide state while the splash screen shows. preload first registers a settings-update
 * listener that reloads settings and re-applies the playback and cache flags. It then runs a
 * one-off Observable on the io scheduler. That Observable stores the download database and path
 * settings in the "video" store and initialises the download manager with the same values and this
 * presenter's two listener fields. Those fields are set at construction, so they are in place
 * before preload runs.
 */
package com.ralbetec.jalnoren.android.main.mvp;

import android.content.Context;

import app.keys.CacheStore;

import common.KeyValueStore;
import logging.Logger2;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.android.modulebase.library.interfaces.SettingUpdateListener;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.audio.record.AudioRecordManager;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import org.xutils.DbManager;

import app.rx.scheduler.RxSchedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.download2.StorageHelper;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    /**
     * Kept in a field because the anonymous listener and the Observable read it later, possibly
     * after preload returns.
     */
    private Context appContext;

    @Override
    public void preload() {
        this.appContext = BaseApplication.getContext();
        SettingHelper.getDefault().setUpdateListener(new SettingUpdateListener() {
            @Override
            public void onUpdate(int type) {
                SettingHelper.getDefault().initDataOnSingleUse();
                // Releases the recorder only when the media player has no current audio.
                if (MediaManager.Companion.getInstance().getCurrentAudio() == null) {
                    AudioRecordManager.getInstance().release(0L);
                }
                // Defaults to true, so 4G playback stays allowed until "isCan4G" is stored as
                // false.
                boolean can4gAudioOnDeviceSetting = new CacheStore(SplashPresenter.this.appContext, "setting").getBoolean("isCan4G", true);
                SettingHelper.getDefault().setCan4GOnPlayWholeApp(can4gAudioOnDeviceSetting);
                // Passes the current cache flag back into its own setter, re-applying it after the
                // reload above.
                SettingHelper.getDefault().setCanCache(SettingHelper.getDefault().isCanCache());
            }
        });
        emptyHook();
        // subscribeOn moves subscribeActual, including the storage lookup and download setup, off
        // the main thread; subscribe() with no observer ignores any result.
        new Observable<Object>() {
            @Override
            protected void subscribeActual(Observer<? super Object> observer) {
                KeyValueStore prefsKeySuffix = KeyValueStore.open("video");
                // These entries mirror the DownloadConfig values below: version 1, "video.db", the
                // selected storage path, and a thread limit of 2.
                prefsKeySuffix.putInt("DB_CONFIG_DB_VERSION", 1);
                prefsKeySuffix.putString("DB_CONFIG_DB_NAME", "video.db");
                String audioDownloadPath = StorageHelper.getSelectedStorageCard().getPath();
                Logger2.info("audioDownloadPath >>> " + audioDownloadPath);
                prefsKeySuffix.putString("DB_CONFIG_AUDIO_PATH", audioDownloadPath);
                prefsKeySuffix.putInt("DB_CONFIG_AUDIO_MAX_THREAD", 2);
                DownloadManager.DownloadConfig.getInstance(SplashPresenter.this.appContext).setDbName("video.db").setDbVersion(1).setAudioPath(audioDownloadPath).setMaxThreads(0, 0, 2).setTaskListener(SplashPresenter.this.upgradeListener).setCallback(SplashPresenter.this.downloadListener).init();
            }
        }.subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void emptyHook() {
    }

    /**
     * Registered as the task listener; on a database upgrade it only logs the old version, and it
     * swallows any failure while logging.
     */
    public DbManager.DbUpgradeListener upgradeListener = new DbManager.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbManager low, int oldVersion, int newVersion) {
            try {
                Logger2.debug("test", "oldVersion=" + oldVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Status callback passed to the download config; onStatusChanged receives the waiting,
     * downloading and paused lists and leaves them untouched.
     */
    private DownloadManager.DownloadStatusCallback downloadListener = new DownloadManager.DownloadStatusCallback() {
        @Override
        public void onStatusChanged(DbManager status, List<DownloadInfo> waitingList, List<DownloadInfo> downingList, List<DownloadInfo> pausedList) {
        }
    };
}
