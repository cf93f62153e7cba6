// Stand-in for the old support library's ActivityCompat, which ARouter 1.5.2 (served) calls to start an
// activity route. ARouter's classes name the pre-androidx support types (an Android build rewrites them to
// androidx with Jetifier, which this build has no step for); the support library itself can't join the
// androidx build. The two members ARouter calls hand on to androidx's ActivityCompat / ContextCompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
