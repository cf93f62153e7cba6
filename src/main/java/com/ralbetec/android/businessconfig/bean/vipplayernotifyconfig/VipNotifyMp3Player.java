/*
 * Plays a VIP notification MP3 from its local cache, or hands the bean to a downloader when the
 * cache can't be used. One lazily created instance owns a single VipNotifyMp3Downloader. The
 * video, audio and app entry points each read their bean from GlobalConfigDataProvider and pass it
 * to playVipTip. playVipTip checks, in order, the stored path, the downloader's isDifferent result
 * and whether the file exists.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.util.FileUtils;

import java.io.File;

public class VipNotifyMp3Player {

    /**
     * Shared by every call through the single instance; both the change check and the downloads go
     * through it.
     */
    private VipNotifyMp3Downloader vipNotifyMp3Downloader = new VipNotifyMp3Downloader();

    private VipNotifyMp3Player() {
    }

    public static VipNotifyMp3Player getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily, and JVM class initialization makes that creation happen once.
     */
    private static class Holder {
        private static final VipNotifyMp3Player instance = new VipNotifyMp3Player();
    }

    /**
     * Returns null when the file is absent, so callers must check before using the result.
     */
    private File getCacheFile(String path) {
        File file = new File(path);
        if (FileUtils.isFileExists(file)) {
            return file;
        } else {
            return null;
        }
    }

    private void playVipTip(Context context, VipPlayerNotifyBean vipPlayerNotifyBean) {
        if (vipPlayerNotifyBean == null) {
            return;
        }

        String filePath = vipPlayerNotifyBean.getMp3FilePath();

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File cacheFile = getCacheFile(filePath);

        // A bean the downloader reports as changed is downloaded again even if an old file exists,
        // so the cached copy isn't played for it.
        if (vipNotifyMp3Downloader.isDifferent(vipPlayerNotifyBean)) {
            vipNotifyMp3Downloader.downloadTip(vipPlayerNotifyBean, null, true);
        } else {
            // The cached file plays only when it exists. A missing file also falls back to a
            // download, and nothing plays during this call.
            if (FileUtils.isFileExists(cacheFile)) {
                TipMp3Player.playFileMp3(context, cacheFile.getAbsolutePath());
            } else {
                vipNotifyMp3Downloader.downloadTip(vipPlayerNotifyBean, null, true);
            }
        }
    }

    /**
     * Does nothing when the provider has no VipPlayerNotifyBean. The audio and app variants below
     * follow the same pattern with their own bean.
     */
    public void playVideoVipTip(Context context) {
        if (GlobalConfigDataProvider.getInstance().getVipPlayerNotifyBean() != null) {
            playVipTip(context,
                    GlobalConfigDataProvider.getInstance()
                            .getVipNotifyConfigBean()
                            .getVideoNotifyBean());
        }

    }

    public void playAudioVipTip(Context context) {
        if (GlobalConfigDataProvider.getInstance().getVipPlayerNotifyBean() != null) {
            playVipTip(context,
                    GlobalConfigDataProvider.getInstance()
                            .getVipNotifyConfigBean()
                            .getAudioNotifyBean());
        }

    }

    public void playAppVipTip(Context context) {
        if (GlobalConfigDataProvider.getInstance().getVipPlayerNotifyBean() != null) {
            playVipTip(context,
                    GlobalConfigDataProvider.getInstance()
                            .getVipNotifyConfigBean()
                            .getAppNotifyBean());
        }

    }

    /**
     * Callback shape for a download: success with the file, progress values while downloading, and
     * failure with the exception.
     */
    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

}
