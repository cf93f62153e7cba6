/*
 * Swaps a newly built Application instance into ActivityThread's internal state by reflection.
 * This happens only when the process is running a plain android.app.Application and neither app
 * singleton is set yet. patchNougatApplication orders the steps: createRealApplication stores the
 * new instance in the static realApplication. replaceRealApplication then repoints
 * mInitialApplication, mAllApplications and each LoadedApk whose mApplication is the old instance,
 * and startRealApplication attaches the new instance to the old base context and runs onCreate.
 * The framework members are hidden fields reached by name, so missing ones show up as reflection
 * exceptions.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NougatApplicationPatch {
    private static final String TAG = NougatApplicationPatch.class.getSimpleName();
    /**
     * Shared between the three steps. If construction fails it stays null: replaceRealApplication
     * then changes no references, and startRealApplication does nothing.
     */
    private static Application realApplication = null;

    private static void createRealApplication(Context baseContext) {
        // The class named in the manifest's ApplicationInfo is built with its public no-arg
        // constructor. Any failure is printed, and realApplication keeps its previous value.
        String applicationClassName = baseContext.getApplicationInfo().className;
        try {
            realApplication = (Application) Class.forName(applicationClassName).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Object getActivityThread(Context base, Class activityThreadClass) {
        try {
            if (activityThreadClass == null) {
                activityThreadClass = Class.forName("android.app.ActivityThread");
            }
            // currentActivityThread is static, so it is invoked with a null receiver.
            Method m = activityThreadClass.getMethod("currentActivityThread", new Class[0]);
            m.setAccessible(true);
            Object activityThread = m.invoke(null, new Object[0]);
            // Fallback when the static lookup gives null: read the base context's mLoadedApk
            // field, then that object's mActivityThread. Any Throwable on either path returns
            // null.
            if (activityThread == null && base != null) {
                Field mLoadedApk = base.getClass().getField("mLoadedApk");
                mLoadedApk.setAccessible(true);
                Object apk = mLoadedApk.get(base);
                Field mActivityThreadField = apk.getClass().getDeclaredField("mActivityThread");
                mActivityThreadField.setAccessible(true);
                activityThread = mActivityThreadField.get(apk);
            }
            return activityThread;
        } catch (Throwable th) {
            return null;
        }
    }

    private static Object invokeMethod(Class cls, Object instance, String methodName, Class[] argsType, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getDeclaredMethod finds only methods declared on cls itself, not inherited ones. A null
        // argsType or args means a no-arg call.
        Method methodHolder = argsType == null ? cls.getDeclaredMethod(methodName, new Class[0]) : cls.getDeclaredMethod(methodName, argsType);
        methodHolder.setAccessible(true);
        return args == null ? methodHolder.invoke(instance, new Object[0]) : methodHolder.invoke(instance, args);
    }

    public static void patchNougatApplication(Context awemeApplication) {
        Log.i(TAG, "patchNougatApplication() called with: context = [" + awemeApplication + "]");
        // Runs only when both app singletons are still null, the context and its ApplicationInfo
        // exist, and the manifest class name is exactly android.app.Application.
        if (BaseMediaApplication.getInst() == null && AwemeApplication.getApplication() == null && awemeApplication != null && awemeApplication.getApplicationContext() != null && awemeApplication.getApplicationInfo() != null && TextUtils.equals(Application.class.getName(), awemeApplication.getApplicationInfo().className)) {
            // The current application context is the old instance that gets replaced.
            Application application = (Application) awemeApplication.getApplicationContext();
            try {
                Log.i(TAG, "patchNougatApplication()  replaceRealApplication ");
                createRealApplication(awemeApplication);
                // The old application serves as both the base context and the instance to replace.
                // A null apk leaves resource dirs untouched.
                replaceRealApplication(application, application, realApplication, null);
                // The old application's base context is handed over, so the new instance shares
                // it. This step is skipped if replaceRealApplication throws, because its
                // IllegalStateException lands in the catch below.
                startRealApplication(application.getBaseContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void replaceLoadedApkApplication(Application oldApplication, Application realApplication, String apk, Class activityThreadClass, Object activityThread) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class loadedApkClass;

        // loadedApkClass = "android.app.LoadedApk"
        try {
            loadedApkClass = Class.forName("android.app.LoadedApk");
        } catch (ClassNotFoundException e) {
            // When android.app.LoadedApk is not found, the older ActivityThread$PackageInfo class
            // name is tried.
            loadedApkClass = Class.forName("android.app.ActivityThread$PackageInfo");
        }

        // LoadedApk.mApplication
        Field mApplication = loadedApkClass.getDeclaredField("mApplication");
        mApplication.setAccessible(true);
        Field mResDir = loadedApkClass.getDeclaredField("mResDir");
        mResDir.setAccessible(true);

        Field mLoadedApk;
        try {
            // Application may lack mLoadedApk. In that case the new instance's back-link to its
            // LoadedApk is simply not set.
            mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
        } catch (NoSuchFieldException e) {
            mLoadedApk = null;
        }

        // Both fields are maps whose values are WeakReferences to LoadedApk objects. Cleared
        // references are skipped.
        String[] fields = new String[]{"mPackages", "mResourcePackages"};

        for (int i = 0; i < fields.length; i++) {
            Field f = activityThreadClass.getDeclaredField(fields[i]);
            f.setAccessible(true);
            Map packages = (Map) f.get(activityThread);
            Iterator iterator = packages.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                WeakReference loadedApkWeakRef = (WeakReference) entry.getValue();
                Object loadedApk = loadedApkWeakRef.get();

                if (loadedApk != null) {
                    Application mApplicationValue = (Application) mApplication.get(loadedApk);
                    // Identity comparison, so only entries owned by the old instance are changed.
                    if (mApplicationValue == oldApplication) {
                        if (realApplication != null) {
                            mApplication.set(loadedApk, realApplication);
                        }

                        if (apk != null) {
                            // The only caller passes null, so mResDir is not written on that path.
                            mResDir.set(loadedApk, apk);
                        }

                        if (realApplication != null && mLoadedApk != null) {
                            mLoadedApk.set(realApplication, loadedApk);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the old application in ActivityThread and its LoadedApk entries.
     *
     * @param base           baseContext
     * @param oldApplication old application
     * @param realApplication   new application
     * @param apk            resource directory to set, or null
     */
    private static void replaceRealApplication(Context base, Application oldApplication, Application realApplication, String apk) {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = getActivityThread(base, activityThreadClass);

            // mInitialApplication is replaced only if it still holds the old instance.
            Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            Application application = (Application) mInitialApplication.get(activityThread);
            if (realApplication != null && application == oldApplication) {
                mInitialApplication.set(activityThread, realApplication);
            }

            if (realApplication != null) {
                Field mAllApplications = activityThreadClass.getDeclaredField("mAllApplications");
                mAllApplications.setAccessible(true);
                List allApplications = (List) mAllApplications.get(activityThread);

                // Replacing by index keeps the list order and updates every occurrence of the old
                // instance.
                for (int i = 0; i < allApplications.size(); ++i) {
                    if (allApplications.get(i) == oldApplication) {
                        allApplications.set(i, realApplication);
                    }
                }
            }

            replaceLoadedApkApplication(oldApplication, realApplication, apk, activityThreadClass, activityThread);

        } catch (Throwable t) {
            // Any reflection failure, from this method or from replaceLoadedApkApplication, is
            // rethrown as IllegalStateException wrapping the cause.
            throw new IllegalStateException(t);
        }
    }


    private static void startRealApplication(Context context) {
        if (realApplication != null) {
            try {
                // attach is not public on Application, hence the reflective call with
                // setAccessible. If it fails, the stack trace is printed and onCreate still runs.
                invokeMethod(Application.class, realApplication, "attach", new Class[]{Context.class}, new Object[]{context});
            } catch (Exception e) {
                e.printStackTrace();
            }
            realApplication.onCreate();
        }
    }
}
