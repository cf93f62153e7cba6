/*
 * Runs the launch gate: when created, it decides whether the privacy task chain must run, and
 * either starts that chain or forwards straight to the subclass's target activity. The
 * PrivacyManager singleton is fetched lazily in isPrivacyAgreed and drives the chain. It shows the
 * dialog from createClickListener and reports back through onTaskChainCompleted, or through
 * onCancelClick when the dialog is rejected. requestPermissionsThenRun takes a chain, sets
 * chainRunning, and advances that chain once the permission result arrives. The chainRunning and
 * resumeChainPending flags let onStop, onResume, onNewIntent and onRequestPermissionsResult
 * cooperate, so a request cut off by a stop is issued again on resume.
 */
package com.ralbetec.android.productprivacy.ui.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import callback.PermissionCallback;
import callback.PermissionRequest;

import com.ralbetec.android.business2.taskchains.ITaskChain;
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogTaskProvider;

import permission.PermissionRequester;
import permission.PermissionRequesterImpl;

import privacy.PrivacyApi;
import privacy.PrivacyManager;

/**
 * 启动页基类：按需执行隐私政策与权限申请的任务链，完成后启动目标页面
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    /**
     * Extra that launchTarget adds to the target intent, telling the target whether this launcher
     * was the root of its task when it forwarded.
     */
    public static final String KEY_IS_TASK_ROOT_FROM_LAUNCHER = "IsTaskRootFromLauncher";
    /**
     * Extra read by isIgnorePrivacyRunning. When it is true, isPrivacyAgreed asks
     * shouldIntercept(appContext, true) instead of checkIntercept. isExceptionPackageProcessInit
     * is what sets it.
     */
    public static final String KEY_IGNORE_RUNNING_STATE = "IgnorePrivacyIsRunningAgreed";
    private static final String logTag = BaseLaunchActivity.class.getSimpleName();

    /**
     * Replaced by each requestPermissionsThenRun call. onRequestPermissionsResult forwards system
     * results to it whenever it is non-null.
     */
    private PermissionRequester permissionRequester;
    /**
     * Lazily set to the manager singleton by isPrivacyAgreed. startPrivacyChain and onStop rely on
     * that call having happened first.
     */
    private PrivacyApi privacyManager;
    private Context appContext;
    /**
     * Chain passed to the last requestPermissionsThenRun call, kept so that onResume can repeat
     * the request for the same chain.
     */
    private ITaskChain taskChain;
    /**
     * Cache filled by resolveChannelCode.
     */
    private String channelCode;

    /**
     * 为true时onCreate直接返回，不执行后续的启动流程
     */
    protected boolean shouldSkipLaunch() {
        return false;
    }

    /**
     * 需要申请的权限列表
     */
    protected abstract String[] getPermissions();

    /**
     * 是否debug模式
     */
    protected abstract boolean isDebugMode();

    /**
     * 统计渠道号
     */
    protected abstract String getChannelCode();

    /**
     * 返回隐私政策弹窗的任务提供者
     *
     * @return BaseDialogTaskProvider
     */
    protected abstract BaseDialogTaskProvider createClickListener();

    /**
     * 用户拒绝隐私政策时的回调
     */
    protected abstract void onPrivacyRejected();

    /**
     * 启动流程结束后要打开的目标Activity的Class值
     */
    protected abstract Class getTargetClass();

    /**
     * 检查当前是否需要拦截，需要时带上忽略运行状态的标记重新打开目标页面
     *
     * @param context     context
     * @param targetClass targetClass
     * @return 是否已重新打开目标页面
     */
    public static boolean isExceptionPackageProcessInit(@NonNull final Context context, @NonNull final Class targetClass) {
        // When interception is needed, the target is reopened with KEY_IGNORE_RUNNING_STATE set to
        // true. If that target is a BaseLaunchActivity, its isIgnorePrivacyRunning then returns
        // true.
        if (PrivacyManager.getInstance().checkIntercept(context)) {
            final Bundle data = new Bundle();
            data.putBoolean(KEY_IGNORE_RUNNING_STATE, true);
            openWith(context, targetClass, data);
            return true;
        }
        return false;
    }

    /**
     * 静态唤醒方法，可直接调用
     *
     * @param context     上下文环境
     * @param targetClass 目标Activity
     * @param data        Bundle
     */
    public static void openWith(@NonNull Context context, @NonNull Class targetClass, @NonNull final Bundle data) {
        final Intent openIntent = new Intent(context, targetClass);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        openIntent.putExtras(data);
        context.startActivity(openIntent);
    }

    /**
     * 通过uri跳转
     */
    public static void openWithDeepLink(@NonNull Context context, @NonNull Uri uri, @NonNull final Bundle data) {
        // Implicit VIEW intent, so whichever installed activity handles the uri is started.
        final Intent openIntent = new Intent(Intent.ACTION_VIEW, uri);
        if (data != null) {
            openIntent.putExtras(data);
        }
        if (!(context instanceof Activity)) {
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures are swallowed, for example when no activity resolves the uri, so the call then
        // simply does nothing.
        try {
            context.startActivity(openIntent);
        } catch (Exception exception) {
            //未知异常
        }
    }

    private String resolveChannelCode() {
        // An empty result is not cached, so getChannelCode is asked again on every call until it
        // returns a non-empty code.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = getChannelCode();
        }
        return channelCode;
    }

    private boolean isIgnorePrivacyRunning() {
        // Reads the current intent, which onNewIntent may have replaced through setIntent.
        return getIntent() != null && getIntent().getBooleanExtra(KEY_IGNORE_RUNNING_STATE, false);
    }

    /**
     * 点击了拒绝按钮，关闭当前页面
     */
    private void onCancelClick() {
        Log.e(logTag, "OnDlgClickCancelListener.onClickCancel");
        // Order: the subclass hears the rejection first, then the activity finishes, then
        // onAfterCancel runs, and last the manager is asked to restart after 3000 ms.
        onPrivacyRejected();
        finish();
        onAfterCancel();
        PrivacyManager.getInstance().restartDelayed(3000L);
    }

    /**
     * 开启申请权限和隐私策略的流程
     */
    private void startPrivacyChain() {
        // The dialog callback routes the cancel path to onCancelClick. privacyManager is non-null
        // here because checkPrivacyThenLaunch calls isPrivacyAgreed before this method.
        final BaseDialogTaskProvider dialogProvider = createClickListener().setDialogCallback(this::onCancelClick);
        // The chain runs with this activity as its host, and its completion goes to
        // onTaskChainCompleted.
        privacyManager.setChannelCode(resolveChannelCode())
                      .setDialogProvider(dialogProvider)
                      .startWithTasks(this, this::onTaskChainCompleted);
    }

    private void onTaskChainCompleted(@NonNull ITaskChain taskChain, Object... params) {
        Log.e(logTag, "TaskChain is execute completed.");
        // The subclass hook runs before launchTarget starts the target and finishes this activity.
        onChainCompleted();
        launchTarget();
    }

    /**
     * 任务链执行完毕、启动目标页面之前的回调
     */
    protected void onChainCompleted() {
    }

    /**
     * 在{@link #onPrivacyRejected()}并关闭启动界面之后的回调
     */
    protected void onAfterCancel() {
    }

    /**
     * 申请权限，结束后继续执行任务链
     */
    protected void requestPermissionsThenRun(ITaskChain taskChain) {
        // Stored so that onResume can repeat the request with the same chain if onStop interrupted
        // it.
        this.taskChain = taskChain;
        // While this is true, onNewIntent ignores new intents and onResume skips its own launch
        // check.
        chainRunning = true;
        // A new requester replaces any earlier one, so forwarded results reach only the latest
        // request.
        permissionRequester = new PermissionRequesterImpl.Builder(this).setUseVersionPrefix(true)
                                                                       .setRequestCode(1)
                                                                       .setCallback(new PermissionCallback() {
                                                                           @Override
                                                                           public void onResult(boolean isGranted, @NonNull PermissionRequest request) {
                                                                               Log.i(logTag, "requestPermission isAllGranted: " + isGranted);
                                                                               // The chain advances whether or not every permission
                                                                               // was granted; isGranted is only logged.
                                                                               chainRunning = false;
                                                                               if (taskChain != null) {
                                                                                   taskChain.next();
                                                                               }
                                                                           }
                                                                       })
                                                                       .build();
        permissionRequester.withRequestMode(0)
                           .withPermissions(getPermissions());
    }

    /**
     * 需要进入隐私政策流程时开启任务链，否则直接回调{@link #launchTarget()}
     */
    protected void checkPrivacyThenLaunch() {
        // A true result means interception is needed, so the privacy chain runs; otherwise the
        // target starts at once. This call also initialises privacyManager, which
        // startPrivacyChain needs.
        if (isPrivacyAgreed()) {
            startPrivacyChain();
        } else {
            launchTarget();
        }
    }

    /**
     * 启动目标Activity
     * <p>
     * 点击拒绝按钮，finish当前Activity，不会调用
     */
    protected void launchTarget() {
        // The target starts in a new task. It carries every extra of the launch intent, plus the
        // task-root flag and the launch data uri, so deep-link data passes through.
        final Intent target = new Intent(this, getTargetClass());
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        target.putExtras(getIntent());
        target.putExtra(KEY_IS_TASK_ROOT_FROM_LAUNCHER, isTaskRoot());
        if (getIntent() != null) {
            target.setData(getIntent().getData());
        }
        startActivity(target);
        // Zero resource ids turn off the transition for this switch.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void finish() {
        // Every finish, including those in launchTarget and onCancelClick, runs without a
        // transition animation.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "isTaskRoot: " + isTaskRoot());

        // A subclass returning true leaves the activity with no layout and no flow at all.
        if (shouldSkipLaunch()) {
            return;
        }

        PrivacyManager.getInstance().cancelCallbacks(null);

        //不是任务栈的根时直接启动目标页面
        if (!isTaskRoot()) {
            launchTarget();
            return;
        }

        // The launch layout is set only when the privacy flow will run; otherwise the activity
        // forwards without drawing anything.
        if (isPrivacyAgreed()) {
            setContentView(R.layout.privacy_replaceable_activity_launch);
        }

        checkPrivacyThenLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release goes to whatever provider createClickListener returns at this point.
        createClickListener().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(logTag, "onNewIntent: " + intent.getData());

        //如果引导正在执行中，不要重新处理Intent的问题
        if (chainRunning) {
            return;
        }
        // The new intent replaces the old one. launchTarget then forwards its extras and data, and
        // isIgnorePrivacyRunning reads its flag.
        setIntent(intent);
        checkPrivacyThenLaunch();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(logTag, "onRequestPermissionsResult");
        // 申请在页面停止时被打断，等待onResume重新申请
        if (resumeChainPending) {
            // Results that arrive after an interrupted request are dropped; onResume issues a
            // fresh request, and that request's result is the one forwarded.
            return;
        }
        if (permissionRequester != null) {
            permissionRequester.onRequestPermissionsResult(requestCode, permissions);
        }
    }

    /**
     * True from requestPermissionsThenRun until its permission callback fires.
     */
    private boolean chainRunning = false;
    /**
     * Copied from chainRunning in onStop, and cleared in onResume when the request is repeated.
     */
    private boolean resumeChainPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(logTag, "onResume");

        if (chainRunning) {
            // Example: the permission dialog is up and the user leaves the app. onStop sets
            // resumeChainPending, and on return this branch builds a new requester for the stored
            // chain.
            if (resumeChainPending) {
                resumeChainPending = false;
                requestPermissionsThenRun(taskChain);
            }
            return;
        }

        // When the activity comes back with no permission request running and no interception
        // needed, it forwards to the target; while the privacy flow is still needed, it stays.
        if (!isPrivacyAgreed()) {
            launchTarget();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 权限申请进行中时页面停止，记下以便onResume重新申请
        resumeChainPending = chainRunning;

        // The manager singleton is released only when this activity is really ending, not on an
        // ordinary stop.
        if (isFinishing() && privacyManager != null) {
            privacyManager.release();
        }
    }

    /**
     * 检查是否需要进入隐私政策流程
     *
     * @return true，需要进入隐私政策流程
     */
    protected boolean isPrivacyAgreed() {
        // Lazy setup on the first call: the application context, and the manager singleton
        // configured with the subclass's debug mode.
        if (appContext == null) {
            appContext = getApplicationContext();
        }
        if (privacyManager == null) {
            privacyManager = PrivacyManager.getInstance();
            privacyManager.setDebug(isDebugMode());
        }

        // True means interception is needed, and callers start the chain on true. With the ignore
        // flag, shouldIntercept(appContext, true) decides; without it, checkIntercept does.
        return isIgnorePrivacyRunning() ? privacyManager.shouldIntercept(appContext, true)
                                        : privacyManager.checkIntercept(appContext);
    }
}
