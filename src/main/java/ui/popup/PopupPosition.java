/*
 * Lists the placement modes a popup can use.
 */
package ui.popup;

public enum PopupPosition {
    Center,
    Bottom,
    AttachView,
    ImageViewer,
    Position,
}
