/*
 * Opens the system installer for an APK file and launches other installed apps by package name.
 * installApk returns false for a missing or empty file, or if starting the install activity
 * throws. A true result only means the installer screen was started.
 */
package app.install;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ralbetec.jalnoren.story.modulebase.R;

import java.io.File;

import app.toast.ToastUtils;

import app.keys.FileUtil;

public class ApkInstaller {
    /**
     * 安装指定路径的apk
     */
    public static boolean installApk(Context context, String filePath) {
        File file = FileUtil.getFileByPath(filePath);
        //如果文件不存在，则直接返回安装失败
        if (!FileUtil.isFileExists(file) || file.length() <= 0) {
            return false;
        }
        //修改文件权限为可读可执行

        try {
            // A chmod failure is printed and ignored, and the install is still attempted.
            Runtime.getRuntime().exec(new String[]{"chmod", "755", filePath});
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // From API 24, file URIs can't be shared with other apps, so a content URI is made
            // through FileProvider and read permission is granted. The authority must match a
            // provider declared as the package name plus ".fileprovider".
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Needed when the context is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void launchApp(Context context,String packageName){
        // Launching this app's own package is skipped without any message.
        if(packageName.equals(context.getPackageName())){
            return;
        }

        try{
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }catch (Exception e){
            // Any failure, including a missing launch intent for an uninstalled package, shows the
            // not-installed toast.
            ToastUtils.showToast(context, context.getString(R.string.common_no_install));
        }
    }
}
