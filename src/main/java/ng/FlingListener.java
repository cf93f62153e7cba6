package ng;

/**
 * Told when a touch drag of an app bar starts (1) or stops (0).
 */
public interface FlingListener {

    void onDragStateChanged(int dragState, boolean byTouch);
}
