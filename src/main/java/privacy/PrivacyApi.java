/*
 * Declares the privacy-consent facade: chained setters configure content types, skip types,
 * intercepted processes, environment, dialog provider, timeout and related values, while query
 * methods decide whether startup should be held for the consent dialog. Most setters return the
 * API itself so calls can be chained. startWithTasks runs the dialog tasks ahead of caller tasks,
 * and restartDelayed and cancelCallbacks share one delayed-callback mechanism.
 */
package privacy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business2.taskchains.ITask;
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogTaskProvider;
import com.ralbetec.android.productprivacy.base.interfaces.Environment;
import com.ralbetec.android.productprivacy.base.web.UrlOpener;

public interface PrivacyApi {

    /**
     * 是否需要显示隐私合规弹窗
     *
     * @param context 上下文
     * @return true：需要显示，false：无需显示
     */
    boolean isNeedShowPrivacy(@NonNull Context context);

    /**
     * 依次执行弹窗任务与传入的任务
     *
     * @param activity
     * @param tasks
     */
    void startWithTasks(@NonNull FragmentActivity activity, @NonNull ITask... tasks);

    void release();

    /**
     * 额外【清理】数据
     */
    void clearData();

    /**
     * Clears the remembered intercepted state first when reset is true, then answers exactly as
     * checkIntercept does.
     */
    boolean shouldIntercept(Context context, boolean reset);

    /**
     * In the shown implementation this is true only when interception is enabled, the current
     * process is intercepted, the dialog is needed and the launch has not already been marked as
     * intercepted.
     */
    boolean checkIntercept(Context context);

    /**
     * 在特定进程注册启动需要使用的相关信息，若不注册则该进程默认不会被拦截。
     *
     * @param processes 待拦截的进程名
     */
    PrivacyApi setInterceptProcesses(@NonNull String... processes);

    PrivacyApi setWebHandler(UrlOpener urlOpener);

    UrlOpener getWebHandler();

    /**
     * In the shown implementation this returns the version manager's remote URL for the given
     * type.
     */
    String getContent(int type);

    /**
     * In the shown implementation this returns the version manager's page URL for the given type.
     */
    String getTitle(int type);

    /**
     * 设置用户协议的URL
     */
    PrivacyApi setUserAgreementUrl(String userAgreementUrl);

    String getUserAgreementUrl();

    /**
     * 设置隐私合规明细的类型
     */
    PrivacyApi setPrivacyTypes(Integer... privacyTypes);

    /**
     * 设置跳过的隐私类型
     */
    PrivacyApi setSkipTypes(Integer... privacyTypes);

    PrivacyApi setChannelCode(@NonNull String channelCode);

    PrivacyApi setEnvironment(Environment environment);

    /**
     * Interception is off until the app turns it on; while off, checkIntercept answers false.
     */
    PrivacyApi setEnabled(boolean enabled);

    /**
     * Debug mode makes each interception decision get logged.
     */
    PrivacyApi setDebug(boolean debug);

    PrivacyApi setPackageName(String packageName);

    String getPackageName();

    /**
     * Allowing skip also makes PrivacyPages append a sort-version query to every page path.
     */
    PrivacyApi setAllowSkip(boolean allowSkip);

    boolean isAllowSkip();

    /**
     * 设置弹窗视图的提供者
     */
    PrivacyApi setDialogProvider(BaseDialogTaskProvider provider);

    /**
     * 设置操作超时时长
     */
    PrivacyApi setTimeout(int timeout);

    int getTimeout();

    /**
     * Initialises process utilities with the context and returns the API for chaining.
     */
    PrivacyApi init(Context context);

    /**
     * Schedules an app restart after the delay on the same handler that cancelCallbacks clears.
     */
    void restartDelayed(long millis);

    /**
     * 移除掉所有对应token标识的延时回调、事件回调等
     *
     * @param token Handler.removeCallbacksAndMessages(token);
     */
    void cancelCallbacks(Object token);
}
