/*
 * Wheel event callbacks whose methods all have empty defaults, so implementers override only the
 * events they need.
 */
package app.ui.wheel2;

public interface WheelListener {
    default void onValueSelected(String value) {}

    default void onIndexSelected(int itemIndex) {}

    default void onValueUpdated(String oldItem, int itemIndex) {}

    default void onScrollFinished(int scrollDistance) {}

    default void onCancel() {}
}
