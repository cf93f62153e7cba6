package dialog;

import android.content.Context;

import check.ParentCheckCallback;

import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;

/**
 * Shows the parent check (a sum to answer) before a guarded setting or action, and reports the
 * outcome to a {@link DialogCallback}.
 */
public final class DialogCallbacks {

    /** Outcome of the parent check. */
    public interface DialogCallback {
        /** The answer was right; the guarded action may go ahead. */
        void onConfirm(boolean isVerify);

        /**
         * The dialog comes or goes: {@link #show} reports it as the dialog closes, whatever the outcome;
         * the mobile-data check before playback ({@code FlowNetCheck}) as its dialog comes up.
         */
        void onDismiss();

        /** The user gave up, or answered wrongly too often. */
        void cancel();
    }

    private DialogCallbacks() {
    }

    public static BaseParentCheckDialog show(Context context, boolean cancelableOnTouch, String warningMessage,
                                             String remarks, DialogCallback callback) {
        BaseParentCheckDialog dialog = new BaseParentCheckDialog(context, new ParentCheckCallback() {
            @Override
            public void checkEqual() {
            }

            @Override
            public void checkPass() {
                callback.onConfirm(true);
            }

            @Override
            public void checkFail() {
            }

            @Override
            public void cancel() {
                callback.cancel();
            }
        }, cancelableOnTouch, warningMessage, remarks);
        dialog.setOnDismissListener(d -> callback.onDismiss());
        dialog.show();
        return dialog;
    }

    /** The parent check before an account action. */
    public static BaseParentCheckDialog showParentVerify(Context context, boolean cancelableOnTouch, String warningMessage,
                                                         String remarks, DialogCallback callback) {
        return show(context, cancelableOnTouch, warningMessage, remarks, callback);
    }
}
