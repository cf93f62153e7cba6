package check;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the signature module's native protector check (a native library, not available):
 * what Java can see of the same threats. checkFailed(Context) fails a release build that a
 * debugger is attached to; checkFailed() fails a process that another process traces.
 */
public final class AudioDownloader {

    private AudioDownloader() {
    }

    public static boolean checkFailed(Context context) {
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return !debuggable && Debug.isDebuggerConnected();
    }

    public static boolean checkFailed() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return !"0".equals(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        return false;
    }
}
