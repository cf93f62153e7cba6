package dialogs;

/**
 * Called when the privacy dialog is dismissed by its cancel button (see PrivacyDialogBuilder).
 */
public interface DialogCallback {
    void onConfirmed();
}
