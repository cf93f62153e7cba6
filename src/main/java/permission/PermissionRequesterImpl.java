/*
 * Runs runtime permission requests for one activity through a process-wide singleton that the
 * Builder reconfigures before each use. request sorts the permissions by the ask counts kept for
 * each permission in a PermissionCache. It then either asks the activity directly (mode 0,
 * answered through onRequestPermissionsResult with code 100) or hands the permissions to a
 * delegate created by reflection (modes 1 and 2). When results arrive, onPermissionsResolved bumps
 * the counts, sorts refusals into denied or permanently denied, and notifyCallback reports a
 * PermissionRequest. Every report ends with release, which drops the activity, callback and lists,
 * so build must run again before the next request.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.PermissionRequests;

import callback.GrantedCallback;
import callback.PermissionRequest;
import callback.PermissionCallback;
import callback.RequestStartCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequesterImpl implements PermissionRequester {

    /**
     * Delegates for modes 1 and 2 are created on first use and kept across release, so later
     * requests reuse them.
     */
    private @Nullable PermissionRequests rxPermissions;
    private @Nullable PermissionRequests utilPermissions;

    /**
     * Returns true when there is no usable activity (null, finishing or destroyed) or when the
     * permission is already granted, so no prompt is needed.
     */
    public static boolean shouldSkipRequest(FragmentActivity activity, String resPermission) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }

        if (ContextCompat.checkSelfPermission(activity, resPermission)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * build returns the shared singleton, not a new object, so every field set here overwrites the
     * previous request's state. The context only matters for the first build, which creates the
     * instance.
     */
    public static class Builder {

        private boolean useVersionPrefix = false;
        /**
         * Defaults to 1. build copies it into maxRetries, where it caps how many recorded asks
         * still allow a new system prompt.
         */
        private int requestCode = 1;
        private Context context;
        private PermissionCallback callback;
        /**
         * Held weakly so the singleton does not keep a finished activity alive.
         */
        private WeakReference<FragmentActivity> activityRef;

        public Builder(FragmentActivity activity) {
            this.context = activity.getApplicationContext();
            this.activityRef = new WeakReference<>(activity);
        }

        public Builder setUseVersionPrefix(boolean useVersionPrefix) {
            this.useVersionPrefix = useVersionPrefix;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionRequester build() {
            // requestMode is not set here and release does not reset it, so a mode chosen earlier
            // with withRequestMode stays in force.
            PermissionRequesterImpl i = PermissionRequesterImpl.getInstance(context);
            i.activityRef = activityRef;
            i.useVersionPrefix = useVersionPrefix;
            i.maxRetries = requestCode;
            i.callback = callback;
            return i;
        }
    }

    private PermissionCache cache;
    /**
     * 0 asks the activity directly, 1 and 2 pick the rx and util delegates, and any other value
     * finds no delegate.
     */
    private int requestMode = 0;
    private int maxRetries;
    private boolean useVersionPrefix;
    /**
     * These result lists are created by initLists and nulled by release. grantedPermissions
     * collects the permissions still to be requested, not ones already granted.
     */
    private List<String> deniedPermissions;
    private List<String> needAskPermissions;
    private List<String> grantedPermissions;
    private List<String> permanentlyDenied;
    private PermissionCallback callback;
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Volatile so the double-checked getInstance publishes a fully constructed object.
     */
    private static volatile PermissionRequesterImpl instance;
    private Context context;

    private static PermissionRequesterImpl getInstance(Context cx) {
        if (instance == null) {
            synchronized (PermissionRequesterImpl.class) {
                if (instance == null) {
                    instance = new PermissionRequesterImpl(cx);
                }
            }
        }
        return instance;
    }

    private PermissionRequesterImpl(Context context) {
        this.context = context;
        // Ask counts persist in the "permissions" preferences file, with one entry per permission
        // name.
        cache = PermissionCache.getDefault("permissions");
    }

    private boolean isGranted(String resPermission) {
        return checkPermission(resPermission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions) {
        // Only code 100 is handled, which is the code request uses in mode 0.
        if (100 != requestCode) return;
        onPermissionsResolved(permissions);
    }

    private int getVersionCode() {
        if (context == null) return 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** Stored value has the form "versionCode_count"; the version part is 0 without prefix. */
    private String buildVersionValue(int count) {

        if (useVersionPrefix) {
            return getVersionCode() + "_" + count;
        }

        return "0_" + count;
    }

    /**
     * Splits "version_count" on underscores: for "42_3", index 0 gives 42 and index 1 gives 3. A
     * missing part or non-numeric text ends in the catch and yields 0.
     */
    private int parseVersionPart(String value, int index) {
        String[] parts = value.split("_");
        if (index > parts.length && index < 0) return 0;
        try {
            return Integer.parseInt(parts[index]);
        } catch (Exception ignored) {
        }
        return 0;
    }

    private int getRequestCount(String resPermission) {
        if (cache == null) {
            return 0;
        }
        // A permission that was never recorded reads as "0_0", which means count 0.
        String storedValue = cache.getString(resPermission, "0_0");
        int savedVersion = parseVersionPart(storedValue, 0);
        int requestCount = parseVersionPart(storedValue, 1);

        // With the prefix on, counts from another app version are ignored. Stored "41_3" while the
        // current version is 42 returns 0, so asks start over after an update.
        if (useVersionPrefix) {
            if (savedVersion == getVersionCode()) {
                return requestCount;
            }
            return 0;
        }
        return requestCount;
    }

    private int incrementRequestCount(@NonNull String resPermission) {
        if (cache == null) {
            return 0;
        }

        // Reading through getRequestCount applies the version reset first, so "41_3" under version
        // 42 becomes "42_1", not "42_4".
        int currentCount = getRequestCount(resPermission);
        int newCount = currentCount + 1;

        String newValue = buildVersionValue(newCount);
        cache.put(resPermission, newValue);
        return newCount;
    }

    /**
     * initLists must have run since the last release, because refused permissions go straight into
     * the lists. Permissions that are now granted enter no list.
     */
    private void onPermissionsResolved(String[] resultsPermissions) {
        FragmentActivity activity = getActivity();
        // With no live activity the method returns without calling back or releasing.
        if (activity == null) return;

        // Counts are bumped before sorting, so the request just made is included in requestCount
        // below.
        for (String resPermission : resultsPermissions) {
            incrementRequestCount(resPermission);
        }

        for (String resPermission : resultsPermissions) {
            if (!isGranted(resPermission)) {
                boolean shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                getActivity(), resPermission);
                int requestCount = getRequestCount(resPermission);

                // Example: one refusal leaves the count at 1, so it is reported as denied. A
                // second refusal without a rationale moves it to permanently denied.
                if (!shouldShowRationale && requestCount > 1) {
                    // 一次性拒绝，无法弹窗了，不要再问了，去设置中开启权限吧
                    permanentlyDenied.add(resPermission);
                }else {
                    deniedPermissions.add(resPermission);
                }
            }
        }
        notifyCallback();
    }

    /**
     * With no live activity every permission reads as granted, so isGranted is true and the
     * permission is skipped in both sorting passes.
     */
    private int checkPermission(String resPermission) {
        if (getActivity() == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(getActivity(), resPermission);
    }

    /**
     * Returns null when no reference was set, the activity was collected, or it is finishing;
     * destroyed is not checked here.
     */
    private @Nullable FragmentActivity getActivity() {
        if (activityRef == null) {
            return null;
        }

        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * Loads the class by name and calls its no-argument constructor. Returns null if the class is
     * absent or cannot be instantiated.
     */
    private PermissionRequests createInstance(String className) {
        try {
            Class<?> rxPermissionsClass = Class.forName(className);
            return (PermissionRequests) rxPermissionsClass.newInstance();
        } catch (ClassNotFoundException
                | IllegalAccessException
                | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Created lazily under the class lock. A failed creation leaves the field null, so the next
     * call tries again.
     */
    private PermissionRequests getUtilPermissions() {
        if (utilPermissions == null) {
            synchronized (PermissionRequesterImpl.class) {
                if (utilPermissions == null) {
                    utilPermissions =
                            createInstance("com.ralbetec.android.permissions.utils.BbUtilPermissions");
                }
            }
        }
        return utilPermissions;
    }

    private PermissionRequests getRxPermissions() {
        if (rxPermissions == null) {
            synchronized (PermissionRequesterImpl.class) {
                if (rxPermissions == null) {
                    rxPermissions =
                            createInstance("com.ralbetec.android.permissions.rx.BbRxPermissions");
                }
            }
        }
        return rxPermissions;
    }

    /**
     * Only null lists are replaced, so lists left from sorting survive until release nulls them.
     */
    private void initLists() {
        if (grantedPermissions == null) {
            grantedPermissions = new ArrayList<>(8);
        }

        if (needAskPermissions == null) {
            needAskPermissions = new ArrayList<>(8);
        }

        if (permanentlyDenied == null) {
            permanentlyDenied = new ArrayList<>(8);
        }

        if (deniedPermissions == null) {
            deniedPermissions = new ArrayList<>(8);
        }
    }

    /**
     * grantedPermissions is not copied into the result; it only feeds the pending request.
     */
    private PermissionRequest buildResult() {
        PermissionRequest result = new PermissionRequest();
        result.setNeedAskPermissions(needAskPermissions);

        result.setPermanentlyDenied(permanentlyDenied);

        result.setDeniedPermissions(deniedPermissions);

        // allGranted is true only when needAskPermissions, denied and permanently denied entries
        // are all empty.
        result.setAllGranted(result.getNeedAskPermissions().isEmpty()
                && permanentlyDenied.isEmpty()
                && deniedPermissions.isEmpty());
        return result;
    }

    /**
     * Runs after every report. The delegates are released but kept, and the singleton's mode,
     * retry limit and cache stay as they are. Any exception is caught and printed.
     */
    public void release() {
        try {
            activityRef.clear();
            activityRef = null;
            callback = null;
            grantedPermissions = null;
            needAskPermissions = null;
            permanentlyDenied = null;
            deniedPermissions = null;
            if (rxPermissions != null) {
                rxPermissions.release();
            }
            if (utilPermissions != null) {
                utilPermissions.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void classifyPermissions(@NonNull String[] permissions) {
        initLists();
        for (String resPermission : permissions) {
            int requestCount = getRequestCount(resPermission);

            if (requestCount == 0) {
                grantedPermissions.add(resPermission);
                continue;
            }

            if (isGranted(resPermission)) {
                continue;
            }

            if (maxRetries <= requestCount) {
                needAskPermissions.add(resPermission);
                continue;
            }

            boolean showRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            getActivity(), resPermission);
            if (!showRationale) {
                permanentlyDenied.add(resPermission);
            }else {
                grantedPermissions.add(resPermission);
            }
        }
    }

    /**
     * Ends a request that cannot run. The lists are created so buildResult has something to read,
     * then the callback is told and the state is released.
     */
    private void cleanUpNoAsk() {
        initLists();
        notifyCallback();
    }

    /**
     * release runs even without a callback, so each request finishes with its state cleared.
     */
    private void notifyCallback() {
        if (callback != null) {
            PermissionRequest result = buildResult();
            callback.onResult(result.isAllGranted(), result);
        }
        release();
    }

    /**
     * Returns the permissions to prompt for. It returns null after reporting at once when there is
     * no live activity, the array is null, or sorting leaves nothing to ask.
     */
    private String[] filterPending(String... permissions) {
        if (getActivity() == null || getActivity().isFinishing()) {
            cleanUpNoAsk();
            return null;
        }

        if (permissions == null) {
            cleanUpNoAsk();
            return null;
        }

        classifyPermissions(permissions);

        if (grantedPermissions.isEmpty()) {
            notifyCallback();
            return null;
        }

        String[] pendingPermissions = new String[grantedPermissions.size()];
        grantedPermissions.toArray(pendingPermissions);
        return pendingPermissions;
    }

    @Override
    public PermissionRequester request(
            RequestStartCallback callback, @NonNull String... pendingPermissions) {

        // The local array holds the pending permissions from filterPending, not the field of the
        // same name.
        String[] grantedPermissions = filterPending(pendingPermissions);
        if (grantedPermissions == null) {
            return this;
        }

        // Mode 0 uses the activity's own permission request with request code 100
        if (0 == requestMode) {
            // The activity is checked again because it may have started finishing since filtering.
            if (getActivity() == null || getActivity().isFinishing()) {
                cleanUpNoAsk();
            }else {
                // The caller must forward the resulting callback to onRequestPermissionsResult.
                // The start callback is not called in this mode.
                getActivity().requestPermissions(grantedPermissions, 100);
            }
            return this;
        }

        // If no delegate is found, request returns without calling back or releasing.
        PermissionRequests permissions = getPermissionsImpl();
        if (permissions != null) {
            if (callback != null) {
                callback.onStart();
            }
            permissions.setGrantedInnerCallback(
                            new GrantedCallback() {
                                @Override
                                public void onGranted() {
                                    // The whole pending array is passed, and onPermissionsResolved
                                    // rechecks each permission, so refusals are still sorted.
                                    onPermissionsResolved(grantedPermissions);
                                }
                            })
                    .requests(getActivity(), grantedPermissions);
        }
        return this;
    }

    /**
     * Mode 2 maps to the util delegate and mode 1 to the rx delegate; mode 0 and unknown modes
     * give null.
     */
    private PermissionRequests getPermissionsImpl() {
        if (0 == requestMode) {
            return null;
        } else if (2 == requestMode) {
            return getUtilPermissions();
        } else if (1 == requestMode) {
            return getRxPermissions();
        }
        return null;
    }

    @Override
    public PermissionRequester withPermissions(@NonNull String... permissions) {
        // Starts a request at once with no start callback, so the mode must already be chosen.
        request(null, permissions);
        return this;
    }

    @Override
    public PermissionRequester withRequestMode(int requestMode) {
        // Stays in force on the singleton across later requests until it is changed again.
        this.requestMode = requestMode;
        return this;
    }
}
