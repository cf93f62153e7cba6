package protocol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.AppContextHolder;

/**
 * Turns a page's jump command (an app route path and its JSON arguments) into an Intent for the
 * activity registered at that path, and answers the page's permission checks.
 */
public final class ProtocolIntentResolver {

    private static final ProtocolIntentResolver INSTANCE = new ProtocolIntentResolver();

    private ProtocolIntentResolver() {
    }

    public static ProtocolIntentResolver getInstance() {
        return INSTANCE;
    }

    /** The Intent for the activity at {@code path} with {@code json} as its "json" extra; null when no activity is routed there. */
    public Intent createIntent(String path, String json) {
        Context context = AppContextHolder.getAppContext();
        try {
            Postcard postcard = ARouter.getInstance().build(path);
            LogisticsCenter.completion(postcard);
            if (postcard.getDestination() == null) {
                return null;
            }
            Intent intent = new Intent(context, postcard.getDestination());
            intent.putExtras(postcard.getExtras());
            intent.putExtra("json", json);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
