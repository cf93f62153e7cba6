package permission2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils2 {

    /**
     * permission 是否已授权
     *
     * @param permission 权限
     * @return true 有权限，false 权限拒绝
     */
    public static boolean checkPermission(Context context, String permission) {
        // Any result other than PERMISSION_GRANTED, including denied, makes this return false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }


}
