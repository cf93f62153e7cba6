/*
 * Holds one shared configuration for a privacy dialog and turns it into a dialog task when asked.
 * Setters store URLs, style and a dismiss callback on the singleton and return it for chaining.
 * getTasks then reads that state at call time to build a single PrivacyDlgFragment task. Setters
 * therefore have to run before getTasks. release clears the callbacks and listeners but keeps the
 * other settings.
 */
package privacy.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business2.taskchains.ITask;
import com.ralbetec.android.productprivacy.base.dialog.BaseDialogTaskProvider;
import com.ralbetec.android.productprivacy.ui.v3.dialog.PrivacyDlgFragment;

import dialogs.DialogCallback;
import dialogs.DialogCreatedCallback;

import dialoglistener.DlgClickListener;

import privacy.PrivacyApi;
import privacy.PrivacyManager;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialogBuilder implements BaseDialogTaskProvider{
    private @Nullable
    DialogCreatedCallback callback;
    private @Nullable
    DlgClickListener dialogListener;
    private @Nullable
    DialogCallback dismissListener;
    private @Nullable
    String title;

    private @Nullable String privacyUrl;

    private @Nullable String agreementUrl;
    /**
     * In buildTask, cancelable is passed to setHtmlBodySyncUiModeEnable and dismissable to
     * setFullScreen, so it is these flags that decide those builder options.
     */
    private boolean cancelable = false;

    private boolean dismissable = true;

    /**
     * Set by setStyle and passed as the layout id. It stays 0 until setStyle is called.
     */
    private int themeId;

    @Override
    public List<ITask> getTasks(FragmentActivity activity) {
        // The list is given room for four entries but only ever receives the one task built below.
        List<ITask> list = new ArrayList<>(4);
        list.add(buildTask(activity));
        return list;
    }

    private ITask buildTask(FragmentActivity activity){
        // isNeedShowPrivacy is checked when the task is built, and the result decides whether the
        // fragment is enabled.
        PrivacyApi api = PrivacyManager.getInstance();

        // With a dismiss callback set, the listener is wrapped. A cancel click forwards to
        // dialogListener, if there is one, and then calls onConfirmed. A confirm click only
        // forwards. Without a dismiss callback, dialogListener is passed as is, null included.
        DlgClickListener finalDialogListener = null;
        if(dismissListener != null){
            finalDialogListener = new DlgClickListener() {
                @Override
                public void onConfirm() {
                    if(dialogListener != null){
                        dialogListener.onConfirm();
                    }
                }

                @Override
                public void onCancel() {
                    if(dialogListener != null){
                        dialogListener.onCancel();
                    }
                    dismissListener.onConfirmed();
                }

            };
        }else{
            finalDialogListener = dialogListener;
        }

        return new PrivacyDlgFragment.DlgFragmentBuilder()
                .setLayoutId(themeId)
                .setEnabled(api.isNeedShowPrivacy(activity))
                .setHtmlBodySyncUiModeEnable(cancelable)
                .setFullScreen(dismissable)
                .setPrivacyInfo(agreementUrl,privacyUrl)
                .setDlgClickListener(finalDialogListener)
                .setDlgCreatedCallback(callback)
                .setFragmentActivity(activity).build();

    }

    private PrivacyDialogBuilder() {
    }

    /**
     * The JVM creates the singleton once, on first access to this holder class, which happens
     * through getInstance.
     */
    private static class InstanceHolder {
        private static PrivacyDialogBuilder instance = new PrivacyDialogBuilder();

        public static PrivacyDialogBuilder getInstance() {
            return instance;
        }
    }

    public static PrivacyDialogBuilder getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public BaseDialogTaskProvider setDialogCallback(DialogCallback dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PrivacyDialogBuilder setAgreement(@NonNull String agreementUrl,@NonNull String privacyUrl) {

        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;

        return this;
    }

    public PrivacyDialogBuilder setTitle(@NonNull String title) {
        this.title = title;
        return this;
    }

    @Override
    public void release() {
        callback = null;
        dialogListener = null;
        dismissListener = null;
    }

    public PrivacyDialogBuilder setStyle(int styleId) {
        this.themeId = styleId;
        return this;
    }
}
