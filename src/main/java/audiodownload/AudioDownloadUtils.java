/*
 * Shared helpers for the download manager: they build the .mp3 save path under the selected
 * storage card and show the low-storage dialog.
 */
package audiodownload;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.jalnoren.android.audio.cache.CacheFileNameGenerator;
import com.ralbetec.jalnoren.core.service.widget.HintDialog;
import com.ralbetec.jalnoren.story.audio.R;

import java.io.File;

import app.keys.StorageUtils;
import logging.Logger2;
import app.download2.StorageHelper;

public abstract class AudioDownloadUtils extends AudioDownloadBase {

    /*************************************
     * 下载
     **********************************/
    protected static String getAudioFilePath(String audioName, String audioID) {
        return buildFilePath(getStorageDownloadPath(), CacheFileNameGenerator.buildName(audioName, audioID));
    }

    public static String buildFilePath(String path, String fileName) {
        // An empty path falls back to the app files directory, and a separator is added only when
        // missing. So "/x/audio_download" and "/x/audio_download/" with name "n" both give
        // "/x/audio_download/n.mp3".
        if (TextUtils.isEmpty(path)) {
            path = StorageUtils.getFilesDirPath();
        }

        StringBuffer sb = new StringBuffer();
        sb.append(path);
        if (!path.endsWith("/")) {
            sb.append(File.separator);
        }
        sb.append(fileName);
        sb.append(".mp3");
        return sb.toString();
    }

    /*** 存储 ***/
    public static String getStorageDownloadPath() {
        // Creates the audio_download folder under the selected card on any call where it is
        // absent, before returning its path.
        String tempDir = StorageHelper.getSelectedStorageCard().getPath() + "/audio_download";
        File file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        Logger2.d("test", "getStorageDownloadPath=" + tempDir);
        return tempDir;
    }

    /*** 窗口 ***/
    protected static void showMemoryWarning(Context context) {
        String hintMessage = context.getString(R.string.base_video_memory_dialog_title);
        // Information-only dialog: both callbacks are empty, so closing it changes nothing and the
        // download stays refused.
        HintDialog hintDialog = new HintDialog(context, hintMessage, false, false, new HintDialog.HintDialogCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.show();
    }

}
