/*
 * Copies a zip bundled in the APK assets into the app's files directory, then unzips it into a
 * hybrid directory. The extracted asset name is recorded in a KeyValueStore so later runs can skip
 * work. doInBackground does the copy and returns the copied path to onPostExecute on the main
 * thread. onPostExecute either reports success straight away or starts an UnzipFile4JTask, whose
 * result reaches the ExtractCallback. The hybrid directory and the store key both depend on
 * whether DevelopService forces internal storage or external storage is unavailable, so each
 * location keeps its own version record.
 */
package com.ralbetec.jalnoren.story.hybridapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.util.Logger;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.game.interfaces.IUnZipListener;
import com.ralbetec.android.game.tasks.UnzipFile4JTask;
import com.ralbetec.ccc.servicerouter.ServiceRouterHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;

public class HybridAssetExtractTask extends AsyncTask<Void, Integer, String> {
    private ExtractCallback listener;

    public HybridAssetExtractTask(ExtractCallback listener) {
        this.listener = listener;
    }

    private static boolean isExtractToInternalStore() {
        return ServiceRouterHelper.ServiceRouterHelperCompanion.getService("DevelopService").queryAction("isExtractHybridInternalStore").execute(null)
                .castData(Boolean.TRUE, Boolean.class).booleanValue();
    }

    /**
     * Each location has its own key, so switching between internal and external storage reads a
     * different, possibly empty, version. The new location is then extracted instead of skipped.
     */
    private static String versionKey() {
        return isExtractToInternalStore() || !isExternalStorageMounted() ? "version" : "version" + "_sdcard";
    }
    /**
     * Internal storage is chosen under the same condition as in versionKey. Keep the two in step,
     * or the stored version would describe the wrong directory.
     */
    public static File getHybridDir(Context context) {
        if (isExtractToInternalStore() || !isExternalStorageMounted()) {
            return new File(context.getFilesDir(), "hybrid");
        }
        return context.getExternalFilesDir("hybrid");
    }

    /**
     * Any exception from the storage state query counts as not mounted, which sends extraction to
     * internal storage.
     */
    private static boolean isExternalStorageMounted() {
        try {
            if (Objects.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Logger.info("ExtractHybridAssetsTask", "复制开始");
        Context context = AppContextHolder.getContext();
        String filesDirPath = context.getFilesDir().getPath();
        File toFile = new File(filesDirPath, "mini-program-202410161434");
        // A file under the final name is only produced by the rename below, so it is a complete
        // copy and is reused as is.
        if (toFile.exists()) {
            Logger.info("ExtractHybridAssetsTask", "已存在，无需重复复制");
            return toFile.getAbsolutePath();
        }
        String installVersion = getInstalledVersion();
        // Deletes the archive copied under the previously installed name so old bundles do not
        // pile up. If that name equals the current asset, the exists check above has already
        // returned.
        if (!TextUtils.isEmpty(installVersion)){
            File installVersionFile = new File(filesDirPath, installVersion);
            if (installVersionFile.exists()) {
                installVersionFile.delete();
            }
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open("mini-program-202410161434");
            // The copy is written to a .tmp name and renamed only after it is complete, so an
            // interrupted copy never leaves a partial file under the final name. A tmp file left
            // by an earlier attempt is deleted first.
            File tmpFile = new File(filesDirPath, "mini-program-202410161434.tmp");
            if (tmpFile.exists()) tmpFile.delete();
            outputStream = new FileOutputStream(tmpFile);

            int length;
            byte[] bytes = new byte[1024];
            while ((length = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, length);
            }
            outputStream.flush();

            if (tmpFile.renameTo(toFile)) {
                Logger.info("ExtractHybridAssetsTask", "复制完成");
                return toFile.getAbsolutePath();
            } else {
                Logger.error("ExtractHybridAssetsTask", "重命名临时文件失败");
                AnalyticsTracker.INSTANCE.trackRuntimeError("拷贝失败");
            }
        } catch (Exception e) {
            Logger.error("ExtractHybridAssetsTask", "复制失败");
            AnalyticsTracker.INSTANCE.trackRuntimeError("拷贝失败");
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null tells onPostExecute that copying failed, and it then reports false.
        return null;
    }

    @Override
    protected void onPostExecute(String pathname) {
        super.onPostExecute(pathname);
        if (pathname == null) {
            if (listener != null) listener.onExtracted(false);
            return;
        }
        if (isCancelled()) {
            Logger.error("ExtractHybridAssetsTask", "任务已取消");
            if (listener != null) listener.onExtracted(false);
            return;
        }
        File targetFile = getHybridDir(AppContextHolder.getContext());
        // Unzipping is skipped only when the hybrid directory exists and the store records this
        // exact asset name. A missing directory or a different stored name forces a fresh unzip.
        if (targetFile.exists() && "mini-program-202410161434".equals(getInstalledVersion())) {
            Log.d("ExtractHybridAssetsTask", "混合应用目录已存在且版本相同，无需重复解压");
            if (listener != null) listener.onExtracted(true);
            return;
        }

        Log.d("ExtractHybridAssetsTask", "开始解压");
        UnzipFile4JTask unzipFile4JTask = new UnzipFile4JTask(new IUnZipListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void result(boolean isSuccess, String zipFilePath, String filePath, Map<String, Long> unzipFileListReport, boolean isCopyFile) {
                if (isSuccess) {
                    Log.d("ExtractHybridAssetsTask", "混合应用解压成功");
                    // The version is saved only after a successful unzip, so a failed unzip is
                    // retried the next time this task runs.
                    getStoreInstance().putString(versionKey(), "mini-program-202410161434");
                } else {
                    Log.e("ExtractHybridAssetsTask", "混合应用解压失败");
                    AnalyticsTracker.INSTANCE.trackRuntimeError("解压失败");
                }
                if (listener != null) listener.onExtracted(isSuccess);
            }
        });
        unzipFile4JTask.execute(pathname, targetFile.getAbsolutePath());
    }

    public static String getInstalledVersion() {
        return getStoreInstance().getString(versionKey(), "");
    }

    private static KeyValueStore getStoreInstance() {
        return KeyValueStore.getInstance("hybrid");
    }

    public interface ExtractCallback {
        void onExtracted(boolean result);
    }
}
