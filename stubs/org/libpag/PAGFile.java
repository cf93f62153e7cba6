// Stand-in for libpag 4.3 (org.libpag): the PAG renderer runs in native code that this host (a plain
// JVM under Robolectric) cannot load, so no renderer is rebuilt. A PAG file is never decoded here:
// every load reports failure, and the views that would show it stay still.
package org.libpag;

public class PAGFile {

    /** Told when an asynchronous load ends; the file is null when nothing could be decoded. */
    public interface LoadListener {
        void onLoad(PAGFile file);
    }

    private PAGFile() {
    }
}
