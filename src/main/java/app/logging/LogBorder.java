package app.logging;

import android.util.Log;

/** The frame lines that LogUtils2's formatted (JSON, XML) output is printed between. */
final class LogBorder {

    private static final String LINE = "════════════════════════════════════════════════════════════";

    private LogBorder() {
    }

    /** Prints the frame's top line (isTop) or its bottom line under tag. */
    static void printBorder(String tag, boolean isTop) {
        Log.d(tag, (isTop ? "╔" : "╚") + LINE);
    }
}
