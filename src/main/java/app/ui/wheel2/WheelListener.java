package app.ui.wheel2;

/**
 * Callbacks for wheel selection, value update, scroll end and cancel.
 */
public interface WheelListener {
    void onValueSelected(String value);

    void onIndexSelected(int itemIndex);

    void onValueUpdated(String oldItem, int itemIndex);

    void onScrollFinished(int scrollDistance);

    void onCancel();
}
