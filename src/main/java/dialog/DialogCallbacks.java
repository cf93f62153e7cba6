package dialog;

import android.content.Context;

import com.ralbetec.jalnoren.core.service.widget.parent.BaseParentCheckDialog;

import app.audio4.AudioPlayer;
import check.ParentCheckCallback;

/**
 * The parent check (a sum to answer) that guards a setting, an account action or playback on mobile
 * data, and the callback its callers get.
 */
public final class DialogCallbacks {

    private DialogCallbacks() {
    }

    /** Answers of a parent check. */
    public interface DialogCallback {

        /** The check dialog is about to show. */
        void onStart();

        /** The action may go on: true after a passed check, false when no check was needed. */
        void onResult(boolean verified);

        /** The dialog was closed without a passed check. */
        void cancel();
    }

    /** Shows the parent check; a passed check reports onResult(true). */
    public static void show(Context context, boolean cancelableOnTouch, String title, String message,
                            DialogCallback callback) {
        callback.onStart();
        BaseParentCheckDialog dialog = new BaseParentCheckDialog(context, new ParentCheckCallback() {
            @Override
            public void checkEqual() {
            }

            @Override
            public void checkPass() {
                callback.onResult(true);
            }

            @Override
            public void checkFail() {
            }

            @Override
            public void cancel() {
                callback.cancel();
            }
        }, cancelableOnTouch, title, message);
        dialog.setOnPauseTask(AudioPlayer::stop);
        dialog.show();
    }

    /** The parent check before an account action. */
    public static void showParentVerify(Context context, boolean cancelableOnTouch, String title, String message,
                                        DialogCallback callback) {
        show(context, cancelableOnTouch, title, message, callback);
    }
}
