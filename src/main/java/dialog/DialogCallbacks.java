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

        /** The dialog closed, whatever the outcome. */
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
}
