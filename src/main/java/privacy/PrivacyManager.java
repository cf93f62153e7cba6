/*
 * Singleton implementation of the privacy API that decides whether app startup must be held for a
 * consent dialog and then runs that dialog ahead of the caller's tasks. Settings arrive through
 * chained setters or the nested Builder, and several setters forward their values to the shared
 * PrivacyVersionManager, which answers whether content must be shown. checkIntercept combines the
 * enabled switch, the current process, the version manager's answer and first-start status. The
 * intercepted field, set after caller tasks run or when no dialog is needed, makes later checks
 * return false until shouldIntercept resets it. A lazily created Handler carries delayed restarts
 * and is what cancelCallbacks clears.
 */
package privacy;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business2.taskchains.ITask;
import com.ralbetec.android.business2.taskchains.ITaskChain;
import com.ralbetec.android.business2.taskchains.TaskChain;
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogTaskProvider;
import com.ralbetec.android.productprivacy.base.http.converter.PrivacyGsonConverterFactory;
import com.ralbetec.android.productprivacy.base.http.converter.PrivacyHtmlConverterFactory;
import com.ralbetec.android.productprivacy.base.interfaces.Environment;
import com.ralbetec.android.productprivacy.base.ods.PrivacyVersionManager;
import com.ralbetec.android.productprivacy.base.web.UrlOpener;
import com.ralbetec.jalnoren.network.ApiClient;
import elladex.ProcessStats;
import com.ralbetec.android.util.ProcessUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 需要进行隐私合规info
 * 1、判断是否是第一次启动
 * 2、是否有已注册的协公告更新
 */

public final class PrivacyManager implements PrivacyApi {
    /**
     * Stored only so callers can fetch it through getWebHandler; nothing in this class invokes it.
     */
    private UrlOpener webHandler;
    private String channelCode;
    private String packageName;
    /**
     * Gates every logDebug call.
     */
    private boolean debug;
    /**
     * Both type lists become fixed-size Arrays.asList views of the caller's varargs, or empty
     * lists when null is passed.
     */
    private List<Integer> privacyTypes;
    private List<Integer> skipTypes;
    //是否是允许跳过
    private boolean skipDialog = false;
    private String userAgreementUrl;

    /**
     * Created on the first restartDelayed call and null until then, so cancelCallbacks does
     * nothing before a restart is scheduled.
     */
    private Handler handler;

    /**
     * Defaults to 100, the same as the Builder's default; it is only stored and returned here.
     */
    private int timeout = 100;
    /**
     * Names of non-main processes to hold; the main process is held without consulting this list.
     */
    private List<String> interceptProcesses = new ArrayList<>(4);
    private BaseDialogTaskProvider dialogProvider;
    /**
     * Once true, checkIntercept returns false even if the dialog is still needed; it is cleared
     * only by shouldIntercept with reset true or by setIntercepted.
     */
    private boolean intercepted = false;
    /**
     * Master switch, false by default and checked before anything else in checkIntercept.
     */
    private boolean enabled = false;


    /**
     * Private so the only instance is the one created by InstanceHolder.
     */
    private PrivacyManager() {
    }

    @Override
    public void cancelCallbacks(Object token) {
        // Passing a null token to removeCallbacksAndMessages removes every pending callback and
        // message, including any scheduled restart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(token);
        }
    }

    @Override
    public PrivacyApi setEnvironment(Environment environment) {
        // environment must be non-null because getValue is called first; a value matching none of
        // the three branches leaves the base URL unchanged.
        int env = environment.getValue();
        if (Environment.DEV.equalTo(env)) {
            PrivacyVersionManager.getInstance().setBaseUrl("http://udb.development.platform.example");
        } else if (Environment.TEST.equalTo(env)) {
            PrivacyVersionManager.getInstance().setBaseUrl("http://udb.staging.platform.example");
        } else if (Environment.RELEASE.equalTo(env)) {
            PrivacyVersionManager.getInstance().setBaseUrl("http://udb.example");
        }
        // The Gson and HTML converter factories are added to the shared ApiClient whatever the
        // environment is.
        ApiClient.getInstance().addConverterFactory(PrivacyGsonConverterFactory.create())
                .addConverterFactory(PrivacyHtmlConverterFactory.create());
        return this;
    }

    @Override
    public void clearData() {
        // Asks the version manager to fetch versions; any exception is printed and swallowed, so
        // callers never see a failure.
        try {
            PrivacyVersionManager.getInstance().fetchVersions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否拦截
     *
     * @param context
     * @param reset   重置当前拦截标识
     * @return
     */
    @Override
    public boolean shouldIntercept(Context context, boolean reset) {
        // Resetting first lets a new launch be held again after an earlier one was already marked.
        if (reset) {
            intercepted = false;
        }
        return checkIntercept(context);
    }

    @Override
    public boolean checkIntercept(Context context) {
        if (!enabled) {
            return false;
        }
        boolean isInterceptProcess = isInterceptProcess(context);
        if (!isInterceptProcess) {
            logDebug("isCanInterceptProcess: false");
            return false;
        }
        logDebug("isCanInterceptProcess: true");
        boolean isShowPrivacyDialog = isNeedShowPrivacy(context);
        logDebug("hasDlgNotShowed: " + isShowPrivacyDialog);
        // When no dialog is needed the launch is marked as intercepted here too, so a later change
        // in the answer does not hold startup until a reset.
        if (!isShowPrivacyDialog) {
            intercepted = true;
        }
        return isShowPrivacyDialog && !intercepted;
    }

    /**
     * The main process always passes; another process passes only if its name equals an entry of
     * the registered list.
     */
    private boolean isInterceptProcess(Context context) {
        if (ProcessUtils.isMainProcess(context)) {
            logDebug("isCanInterceptProcess: App包名进程默认拦截。");
            return true;
        }

        String process = ProcessUtils.getProcessName(context);
        if (interceptProcesses == null) {
            logDebug("isCanInterceptProcess: 拦截清单对象null");
            return false;
        }
        logDebug("isCanInterceptProcess: " + process);
        return interceptProcesses.contains(process);
    }

    @Override
    public void startWithTasks(@NonNull FragmentActivity activity, @NonNull ITask... tasks) {
        ITaskChain taskChain = new TaskChain();
        // Read once into a local so the null check and the use see the same provider.
        BaseDialogTaskProvider provider = dialogProvider;
        if (provider != null) {
            List<ITask> providerTasks = provider.getTasks(activity);
            if (providerTasks != null && !providerTasks.isEmpty()) {
                for (ITask task : providerTasks) {
                    taskChain.addTask(task);
                }
            }
        }
        for (ITask taskItem : tasks) {
            taskChain.addTask(new ITask() {
                @Override
                public void execute(ITaskChain taskChain, Object... args) {
                    // A null caller task is skipped but still sets the flag below; the wrapper
                    // forwards the chain to the caller task but not the args it received.
                    if (taskItem != null) {
                        taskItem.execute(taskChain);
                    }
                    // Set after the caller task's execute returns, so checkIntercept answers false
                    // from then on.
                    intercepted = true;
                }
            });
        }
        taskChain.start();
    }

    @Override
    public PrivacyApi setInterceptProcesses(@NonNull String... processes) {
        // Null gives an empty list; otherwise the list is backed by the caller's array, so later
        // writes to that array show up in the list.
        if (processes == null) {
            interceptProcesses = new ArrayList<>(4);
        } else {
            interceptProcesses = Arrays.asList(processes);
        }
        return this;
    }

    @Override
    public PrivacyApi setSkipTypes(Integer... privacyTypes) {
        if (privacyTypes == null) {
            skipTypes = new ArrayList<>(4);
        } else {
            skipTypes = Arrays.asList(privacyTypes);
        }
        // The skip list is handed to the version manager as its pending article types.
        PrivacyVersionManager.getInstance().setPendingArticleTypes(skipTypes);
        return this;
    }

    private void logDebug(String msg) {
        // Messages go out at error level under the tag ProductPrivacy, and only while debug is on.
        if (debug && msg != null) {
            Log.e("ProductPrivacy", msg);
        }
    }

    @Override
    public void restartDelayed(long delayMillis) {
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one.
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Restarts the application object obtained from ProcessUtils once the delay has
                // passed.
                ProcessUtils.restartApp(ProcessUtils.getApp());
            }
        }, delayMillis);
    }

    /**
     * 是否需要显示隐私合规弹框
     *
     * @param context 上下文
     * @return true：是，false：否
     */
    @Override
    public boolean isNeedShowPrivacy(@NonNull Context context) {
        boolean isShowPrivacy = PrivacyVersionManager.getInstance().shouldShowPrivacy(context);
        boolean isMainProcess = ProcessUtils.isMainProcess(context);
        boolean isPackageProcessFirst = ProcessStats.isProcessFirstStart();
        if (isMainProcess) {
            logDebug("isNeedShowPrivacy: " + isShowPrivacy);
            logDebug("isPackageProcessFirst: " + isPackageProcessFirst);
            return isShowPrivacy && isPackageProcessFirst;
        } else {
            logDebug("isNeedShowPrivacy: " + isShowPrivacy);
            return isShowPrivacy;
        }
    }

    @Override
    public PrivacyApi setPrivacyTypes(Integer... privacyTypes) {
        if (privacyTypes == null) {
            this.privacyTypes = new ArrayList<>(4);
        } else {
            this.privacyTypes = Arrays.asList(privacyTypes);
        }
        // The type list is handed to the version manager as its article types.
        PrivacyVersionManager.getInstance().setArticleTypes(this.privacyTypes);
        return this;
    }

    /**
     * The holder class delays creating the singleton until the first call, and class
     * initialisation by the JVM makes that creation happen once.
     */
    public static PrivacyApi getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Package-level way for same-package code to set the intercepted flag directly.
     */
    static void setIntercepted(PrivacyManager manager, boolean intercepted) {
        manager.intercepted = intercepted;
    }

    private static class InstanceHolder {
        private static PrivacyApi instance = new PrivacyManager();

        static PrivacyApi get() {
            return instance;
        }
    }

    @Override
    public PrivacyApi setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @Override
    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }


    @Override
    public UrlOpener getWebHandler() {
        return webHandler;
    }

    @Override
    public PrivacyApi setAllowSkip(boolean allowSkip) {
        this.skipDialog = allowSkip;
        return this;
    }

    /**
     * Returns the version manager's page URL for the type, not a title text.
     */
    @Override
    public String getTitle(int privacyType) {
        return PrivacyVersionManager.getInstance().getPageUrl(privacyType);
    }


    @Override
    public PrivacyApi setWebHandler(UrlOpener webHandler) {
        this.webHandler = webHandler;
        return this;
    }

    @Override
    public String getContent(int privacyType) {
        // Returns the version manager's remote URL for the type.
        return PrivacyVersionManager.getInstance().getRemoteUrl(privacyType);
    }


    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isAllowSkip() {
        return skipDialog;
    }

    @Override
    public PrivacyApi setDialogProvider(BaseDialogTaskProvider provider) {
        this.dialogProvider = provider;
        return this;
    }

    @Override
    public void release() {

    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public PrivacyApi setChannelCode(@NonNull String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    @Override
    public PrivacyApi setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public PrivacyApi setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    @Override
    public PrivacyApi init(Context context) {
        ProcessUtils.init(context);
        return this;
    }

    @Override
    public PrivacyApi setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
        return this;
    }

    @Override
    public PrivacyApi setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }


    /**
     * Singleton builder whose build pushes the collected settings into the manager. Only context,
     * intercept processes and debug have setters here, so the other fields keep their defaults
     * (timeout 100, nulls), and build writes those nulls over any package name, agreement URL or
     * web handler set directly on the manager.
     */
    public static class Builder {
        private Context context;
        private boolean debug;
        private String packageName;
        private String userAgreementUrl;
        private UrlOpener webHandler;
        private int timeout = 100;
        private String[] interceptProcesses;

        private Integer[] privacyTypes;
        private Integer[] skipTypes;

        /**
         * Debug is set first so that later calls can log. Init runs only when a context is given,
         * then ProcessStats is initialised, then the fixed setters run. The array-based setters
         * run only for non-null arrays, so lists set earlier survive.
         */
        public void build() {
            PrivacyManager.getInstance().setDebug(debug);
            if (context != null) {
                PrivacyManager.getInstance().init(context);
            }
            ProcessStats.init();

            PrivacyManager.getInstance()
                    .setTimeout(timeout)
                    .setPackageName(packageName)
                    .setUserAgreementUrl(userAgreementUrl)
                    .setWebHandler(webHandler);
            if (interceptProcesses != null) {
                PrivacyManager.getInstance().setInterceptProcesses(interceptProcesses);
            }
            if (privacyTypes != null) {
                PrivacyManager.getInstance().setPrivacyTypes(privacyTypes);
            }
            if (skipTypes != null) {
                PrivacyManager.getInstance().setSkipTypes(skipTypes);
            }
        }

        private Builder() {
        }

        /**
         * Returns the same Builder every time, so settings persist between build calls.
         */
        public static Builder getInstance() {
            return BuilderHolder.get();
        }

        private static class BuilderHolder {
            private static Builder instance = new Builder();

            static Builder get() {
                return instance;
            }
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setInterceptProcesses(String... interceptProcesses) {
            // The array is kept as given and handed to the manager only when build runs.
            this.interceptProcesses = interceptProcesses;
            return this;
        }

        public Builder setDebugEnabled(boolean debug) {
            this.debug = debug;
            return this;
        }

    }


}
