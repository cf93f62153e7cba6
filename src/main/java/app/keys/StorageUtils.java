/*
 * Picks the app's cache and files directories and reads free or total space through StatFs. Both
 * directory getters prefer the external app directory when storage is mounted and that directory
 * has at least 5 MB free. Otherwise they fall back to internal storage, so each returns a path.
 * The space readers return 0 instead of throwing when StatFs fails.
 */
package app.keys;

import android.os.Environment;
import android.os.StatFs;

import com.ralbetec.jalnoren.core.BaseApplication;

import java.io.File;

/**
 * 描述：SD卡工具类（外部存储）
 */
public final class StorageUtils {
    public static String getCacheDirPath() {
        File cacheDir = null;
        // getExternalCacheDir can return null; getAvailableSpace then returns 0, so the size check
        // fails and the internal directory is used.
        boolean externalStorageAvailable =
                "mounted".equals(Environment.getExternalStorageState());
        if (externalStorageAvailable) {
            File externalDir =
                    BaseApplication.getContext().getExternalCacheDir();
            // 5L * 1024 * 1024 is 5,242,880 bytes.
            if (getAvailableSpace(externalDir) >= 5L * 1024 * 1024) {
                cacheDir = externalDir;
            }
        }
        if (cacheDir == null) {
            cacheDir = BaseApplication.getContext().getCacheDir();
        }
        return cacheDir.getAbsolutePath();
    }

    public static String getFilesDirPath() {
        File filesDir = null;
        boolean externalStorageAvailable =
                "mounted".equals(Environment.getExternalStorageState());
        if (externalStorageAvailable) {
            File externalDir =
                    BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (getAvailableSpace(externalDir) >= 5L * 1024 * 1024) {
                filesDir = externalDir;
            }
        }
        if (filesDir == null) {
            filesDir = BaseApplication.getContext().getFilesDir();
        }
        return filesDir.getAbsolutePath();
    }

    /**
     * 获取文件目录下所有剩余空间存储大小
     */
    public static long getAvailableSpace(File pathFile) {
        long ret = 0;
        if (pathFile != null) {
            try {
                StatFs stat = new StatFs(pathFile.getPath());
                // The int block values widen to long before multiplying, so 4096-byte blocks times
                // 3,000,000 blocks gives 12,288,000,000 without overflow.
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();

                ret = blockSize * availableBlocks;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 获取SD卡可用存储空间大小
     */
    public static long getExternalAvailableBytes() {
        try {
            // Measures the shared external storage root rather than an app directory, and does not
            // check the mount state first; a StatFs error gives 0.
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            return blockSize * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取SD卡总的存储空间大小, 单位为字节
     */
    public static long getExternalTotalBytes() {
        long total = 0L;

        try {
            String state = Environment.getExternalStorageState();
            // Unmounted storage gives 0; this counts all blocks, not only the free ones.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs sf = new StatFs(sdcardDir.getPath());
                long blockSize = sf.getBlockSizeLong();
                long availCount = sf.getBlockCountLong();
                total = availCount * blockSize;
            }

            return total;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 判断外部可用存储空间是否不超过给定值，单位为MB
     */

    public static boolean hasEnoughExternalSpace(long threshold) {
        // Integer division truncates to whole MB, and the result is true when that count is at
        // most threshold. For example, 1,572,864 bytes is 1 MB, so a threshold of 1 gives true and
        // 0 gives false.
        return getExternalAvailableBytes() / 1024 / 1024 <= threshold;

    }
}
