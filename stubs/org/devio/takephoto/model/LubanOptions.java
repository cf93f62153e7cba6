// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): the limits a compressed photo
// keeps to: at most maxWidth x maxHeight pixels and maxSize bytes.
package org.devio.takephoto.model;

public class LubanOptions {
    int maxWidth;
    int maxHeight;
    int maxSize;

    public int getMaxWidth() { return maxWidth; }
    public int getMaxHeight() { return maxHeight; }
    public int getMaxSize() { return maxSize; }

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) { options.maxWidth = maxWidth; return this; }
        public Builder setMaxHeight(int maxHeight) { options.maxHeight = maxHeight; return this; }
        public Builder setMaxSize(int maxSize) { options.maxSize = maxSize; return this; }
        public LubanOptions create() { return options; }
    }
}
