/*
 * Decides whether the app-update dialog or the gray-release dialog may be shown for an activity
 * and, if so, asks a listener to show it, using type 1 for update and 2 for gray. Each show call
 * first asks the matching helper whether remote config and stored state allow the dialog. The
 * activity can then veto it: its public annotated boolean methods are invoked once per activity
 * class and their results are cached by class name. One process-wide instance holds this cache and
 * creates both helpers lazily; clearCache makes the next show call rescan.
 */
package dialog2;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import app.config3.OnDialogListener;

import logging.Logger2;

import com.ralbetec.android.config.library.bean.SubscribeMethod;

import annotation.methodtype.MethodTypeAnnotation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description：弹框管理类，该类负责弹出、拦截、配置维护等操作
 */
public class DialogManager {

    private DialogManager() {
        subscribeMethods = new ArrayMap<>();
    }

    public static DialogManager getInstance() {
        return DialogManager.SingletonHolder.INSTANCE;
    }

    // region private field

    private Map<String, List<SubscribeMethod>> subscribeMethods;
    /**
     * Created lazily by canShowUpdateDialog, so it may still be null when the gray helper is
     * built; in that case the gray helper creates its own.
     */
    private UpdateDialogHelper updateHelper;
    private GrayReleaseDialogHelper grayHelper;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialization ensures it is constructed once.
     */
    private static class SingletonHolder {
        @SuppressWarnings("all")
        public static final DialogManager INSTANCE = new DialogManager();
    }

    // endregion private field

    // region public method

    public boolean canShowGrayDialog() {
        if (grayHelper == null) {
            grayHelper = new GrayReleaseDialogHelper(updateHelper);
        }
        return grayHelper.shouldShowGrayDialog();
    }

    public boolean canShowUpdateDialog() {
        if (updateHelper == null) {
            updateHelper = new UpdateDialogHelper();
        }
        return updateHelper.shouldShowUpdateDialog();
    }

    public void clearCache() {
        if (subscribeMethods.size() != 0) {
            subscribeMethods.clear();
        }
    }

    public void showGrayDialog(FragmentActivity activity, OnDialogListener listener) {
        if (activity == null) {
            return;
        }
        if (grayHelper == null) {
            grayHelper = new GrayReleaseDialogHelper(updateHelper);
        }
        if (!canShowGrayDialog()) {
            Logger2.log("DialogFactory", " [showGrayDialog] gray dialog has intercepted ");
            return;
        }
        // Scanning happens only after config allows the dialog, so the activity's annotated
        // methods are not invoked when the dialog would be blocked anyway.
        scanSubscribeMethods(activity);
        // check gray dialog has intercepted by user
        if (isIntercepted(activity.getClass().getName(), 2)) {
            Logger2.log("DialogFactory", " [showGrayDialog] gray dialog intercept by user ");
            return;
        }
        Logger2.log("DialogFactory", " [showGrayDialog] gray dialog show");
        // Without a listener nothing is shown and the remind count is not raised, so the count
        // tracks only dialogs actually requested.
        if (listener != null) {
            listener.onShowDialog(2);
            // dialog show, gray remind times increased once
            grayHelper.increaseRemindTimes();
        }
    }

    public void showUpdateDialog(FragmentActivity activity, OnDialogListener listener) {
        if (activity == null) {
            return;
        }
        // check update dialog whether can show
        if (!canShowUpdateDialog()) {
            Logger2.log("DialogFactory", " [showUpdateDialog] update dialog has intercepted ");
            return;
        }
        scanSubscribeMethods(activity);
        // check update dialog has intercepted by user
        if (isIntercepted(activity.getClass().getName(), 1)) {
            Logger2.log("DialogFactory", " [showUpdateDialog] update dialog intercept by user ");
            return;
        }
        Logger2.log("DialogFactory", " [showUpdateDialog] update dialog show");
        if (listener != null) {
            listener.onShowDialog(1);
        }
    }

    // endregion public method

    // region private method

    /**
     * scan the activity's public methods annotated with {@link MethodTypeAnnotation},
     * invoke them and cache the returned intercept values as a {@link SubscribeMethod} list
     * keyed by the activity class name
     *
     * @param activity fragment activity
     */
    private void scanSubscribeMethods(FragmentActivity activity) {
        // Results are cached per class name, so a later instance of the same activity class reuses
        // the first instance's answers until clearCache. An empty list also counts as cached.
        if (subscribeMethods.get(activity.getClass().getName()) != null) {
            return;
        }
        List<SubscribeMethod> subscribeMethodList = new ArrayList<>();
        // getMethods covers public methods only, inherited ones included, in no guaranteed order.
        for (Method method : activity.getClass().getMethods()) {
            MethodTypeAnnotation annotation = method.getAnnotation(MethodTypeAnnotation.class);
            if (annotation != null) {
                // Only primitive boolean passes this check, because a Boolean wrapper return type
                // has a different type string.
                if (!method.getGenericReturnType().toString().equals("boolean")) {
                    Logger2.log("DialogFactory", " [getAnnotation] method return type must boolean ");
                    // Returning here drops the entries already collected and caches nothing, so
                    // this class is scanned again on every later call.
                    return;
                }
                SubscribeMethod subscribeMethod = new SubscribeMethod();
                int type = annotation.type();
                boolean temp = false;
                try {
                    method.setAccessible(true);
                    // The method is invoked with no arguments. If it needs parameters or throws,
                    // temp stays false and the dialog counts as not intercepted.
                    temp = (Boolean) method.invoke(activity);
                    Logger2.log("DialogFactory", " [getAnnotation] return type = " + type + " return value = " + temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscribeMethod.setType(type);
                subscribeMethod.setIntercept(temp);
                subscribeMethodList.add(subscribeMethod);
            }
        }
        subscribeMethods.put(activity.getClass().getName(), subscribeMethodList);
    }

    private boolean isIntercepted(String classPath, int type) {
        for (Map.Entry<String, List<SubscribeMethod>> entry : subscribeMethods.entrySet()) {
            if (entry.getKey().equals(classPath)) {
                for (SubscribeMethod subscribeMethod : entry.getValue()) {
                    if (subscribeMethod.getType() == type) {
                        // The first entry of a matching type decides. If several methods share a
                        // type, which one wins depends on the getMethods order.
                        return subscribeMethod.isIntercept();
                    }
                }
            }
        }
        // No cached list, or no method of this type, means the dialog is allowed.
        return false;
    }

    // endregion private method

}
