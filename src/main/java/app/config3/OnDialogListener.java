package app.config3;

/**
 * Told when the dialog manager lets a dialog show: type 1 is the update dialog, 2 the gray-release one.
 */
public interface OnDialogListener {
    void onShowDialog(int type);
}
