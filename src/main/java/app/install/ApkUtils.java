/*
 * Checks APK files and installed packages through the application-wide PackageManager.
 */
package app.install;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralbetec.jalnoren.core.BaseApplication;

import java.io.File;

import app.keys.FileUtil;

public class ApkUtils {
    /**
     * 根据检查apk路径是否有效
     */
    public static boolean isValidApk(String filePath) {
        File file = FileUtil.getFileByPath(filePath);
        // The file must exist, be non-empty and end in .apk; only then is it parsed, and a null
        // PackageInfo means it could not be read as a package.
        if (!FileUtil.isFileExists(file)
                || file.length() <= 0
                || !filePath.endsWith(".apk")) {
            return false;
        }
        //解析apk包
        PackageManager pManager = BaseApplication.getContext().getPackageManager();
        PackageInfo pkgInfo = pManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        return (pkgInfo != null);
    }

    public static PackageInfo getPackageInfo2(String packageName) {
        PackageInfo info = null;

        try {
            //当前应用程序的包管理者
            PackageManager pm = BaseApplication.getContext().getPackageManager();
            info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // Any lookup failure, such as the package not being installed, is swallowed and yields
            // null.
            return info;
        } catch (Exception e) {

        }
        return null;
    }
}
