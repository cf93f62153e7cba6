// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): how a picked photo is cropped:
// to the aspect ratio aspectX:aspectY, then scaled to outputX x outputY pixels.
package org.devio.takephoto.model;

public class CropOptions {
    int aspectX;
    int aspectY;
    int outputX;
    int outputY;
    boolean withOwnCrop;

    public int getAspectX() { return aspectX; }
    public int getAspectY() { return aspectY; }
    public int getOutputX() { return outputX; }
    public int getOutputY() { return outputY; }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) { options.aspectX = aspectX; return this; }
        public Builder setAspectY(int aspectY) { options.aspectY = aspectY; return this; }
        public Builder setOutputX(int outputX) { options.outputX = outputX; return this; }
        public Builder setOutputY(int outputY) { options.outputY = outputY; return this; }
        /** Crop in this library's code rather than in another app; the stand-in always does. */
        public Builder setWithOwnCrop(boolean withOwnCrop) { options.withOwnCrop = withOwnCrop; return this; }
        public CropOptions create() { return options; }
    }
}
