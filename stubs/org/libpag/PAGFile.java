// Stand-in for libpag 4.3 (org.libpag, Tencent's PAG animation renderer). The served AAR's views load
// the native renderer as they are built, which the JVM host cannot load, so no view of it can be made.
// No renderer is rebuilt: a PAG file is never decoded.
package org.libpag;

/** A decoded PAG file. The stand-in decodes none, so loaders hand on null. */
public class PAGFile {
    private PAGFile() {
    }

    public interface LoadListener {
        void onLoad(PAGFile file);
    }
}
