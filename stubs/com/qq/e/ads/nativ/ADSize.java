package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's size of a native template ad (the SDK is not served): a width and a
 * height in dp, or one of the marks below.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
