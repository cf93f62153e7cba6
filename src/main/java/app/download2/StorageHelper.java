/*
 * Chooses and remembers the download storage location and measures its free and total bytes with
 * StatFs. getSelectedStorageCard reads the card saved as JSON under storageCardBean. When that
 * card is missing, points at the external download folder, or has a path that no longer exists,
 * selectStorage writes a fresh card back. The card list holds one internal entry, so every
 * fallback lands on the Download folder under the app's internal files directory.
 */
package app.download2;

import android.annotation.TargetApi;
import android.os.Environment;
import android.os.StatFs;

import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.bean.StorageCardBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.keys.JsonUtils;
import app.stats.PreferenceStore;

public class StorageHelper {
    /**
     * Built when the class loads, so BaseApplication.getContext() must already return a context by
     * then.
     */
    private static final String DOWNLOAD_PATH_SUFFIX =
            "/Android/data/"
                    + BaseApplication.getContext()
                    .getPackageName()
                    + "/files/Download";

    private static String getExternalDownloadDirectory() {
        File dir = BaseApplication.getContext()
                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        if (dir != null) {
            return dir.getAbsolutePath();
        }

        // Used only when getExternalFilesDir returns null.
        return "/storage/emulated/0" + DOWNLOAD_PATH_SUFFIX;
    }

    @TargetApi(18)
    public static long getAvailableSpace(String path) {
        // Internal paths are measured even when external storage is unmounted; a null path does
        // not count as internal.
        if (!isSdCardMounted() && !isInternalPath(path)) {
            // Reports 0 when external storage is not mounted, unless the path is on internal
            // storage.
            return 0L;
        }
        long available = 0L;
        try {
            StatFs stat = new StatFs(path);
            // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give
            // 4,096,000; if StatFs fails, the result stays 0.
            available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    public static List<StorageCardBean> getStorageCardList() {
        List<StorageCardBean> list = new ArrayList<>();
        // Holds a single internal-storage entry, which the fallbacks in getSelectedStorageCard
        // take as index 0.
        list.add(createStorageCard("内置存储", getDefaultDownloadPath()));
        return list;
    }

    public static long getTotalSpace(String path) {
        long totalSpace = 0;
        try {
            // Like getAvailableSpace, this reports 0 when external storage is not mounted for a
            // path outside internal storage, or StatFs throws.
            if (isSdCardMounted() || isInternalPath(path)) {
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSizeLong();
                long blockCount = statFs.getBlockCountLong();
                // For example, 2000 blocks of 4096 bytes give 8,192,000 bytes.
                totalSpace = blockSize * blockCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    public static StorageCardBean getSelectedStorageCard() {
        String path = getExternalDownloadDirectory();
        StorageCardBean cardBean = (StorageCardBean) PreferenceStore.getInstance()
                .getObject("storageCardBean", StorageCardBean.class);
        if (cardBean != null) {
            // A saved card on the external download folder is swapped for the internal folder, and
            // that choice is saved.
            if (path.equals(cardBean.getPath())) {
                cardBean = selectStorage("内置存储", getInternalDownloadDirectory());
            }
            File file = new File(cardBean.getPath());
            // The stored card is returned as read, without setSelected being called on it.
            if (file.exists()) {
                return cardBean;
            } else {
                List<StorageCardBean> cardList = getStorageCardList();
                // Falling back clears the SD-first setting.
                if (SettingHelper.getDefault().isCanSDFirst()) {
                    SettingHelper.getDefault().setCanSDFirst(false);
                }
                StorageCardBean bean = cardList.get(0);
                selectStorage(bean.getName(), bean.getPath());
                // The fallback card is saved as the new selection before it is returned marked
                // selected.
                return bean.setSelected(true);
            }
        } else {
            List<StorageCardBean> cardList = getStorageCardList();
            if (SettingHelper.getDefault().isCanSDFirst()) {
                SettingHelper.getDefault().setCanSDFirst(false);
            }
            StorageCardBean bean = cardList.get(0);
            selectStorage(bean.getName(), bean.getPath());
            return bean.setSelected(true);
        }
    }

    public static StorageCardBean selectStorage(String name, String path) {
        StorageCardBean card = createStorageCard(name, path);
        card.setFreeSpace(getAvailableSpace(path));
        card.setTotalSpace(getTotalSpace(path));
        // Replaces any earlier selection; getSelectedStorageCard reads this JSON back.
        PreferenceStore.getInstance().putString("storageCardBean", JsonUtils.toJson4(card));
        return card;
    }

    public static StorageCardBean createStorageCard(String name,
                                                    String path) {
        return new StorageCardBean(name, path, getAvailableSpace(path), getTotalSpace(path));
    }

    public static String getDefaultDownloadPath() {
        return getInternalDownloadDirectory();
    }

    private static String getInternalDownloadDirectory() {
        return BaseApplication.getContext()
                .getFilesDir()
                .getAbsolutePath()
                + File.separator + "Download";
    }

    public static boolean isSdCardMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    private static boolean isInternalPath(String path) {
        // A plain prefix test on the app's files directory, so the directory itself and any path
        // starting with it count.
        return path != null && path.startsWith(BaseApplication.getContext()
                .getFilesDir()
                .getAbsolutePath());
    }


}
