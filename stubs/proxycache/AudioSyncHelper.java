// Stand-in for the audio proxy cache library's cache listener (the app's proxycache package; the
// library is not served by any registry). Written from the app's callers.
package proxycache;

import java.io.File;

/**
 * Told how much of a cached file is available: the file being written (".download") while it
 * grows, the finished file at 100.
 */
public interface AudioSyncHelper {
    void onCacheProgress(File file, String cacheUrl, String url, int percentsAvailable);
}
