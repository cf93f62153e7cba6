package safety;

/** The safety module's debug switch: set from SafeConfig when the module starts. */
public final class PlaybackController {

    private static volatile boolean debug;

    private PlaybackController() {
    }

    public static void setDebug(boolean debug) {
        PlaybackController.debug = debug;
    }
}
