package dialoglistener;

/**
 * The two buttons of the privacy dialog.
 */
public interface DlgClickListener {
    void onConfirm();

    void onCancel();
}
