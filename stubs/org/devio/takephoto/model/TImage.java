// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): one taken photo: the file it
// was written to and, when compression is on, the compressed copy.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private String compressPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() { return originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }

    @Override
    public String toString() {
        return "TImage{" + originalPath + ", " + compressPath + '}';
    }
}
