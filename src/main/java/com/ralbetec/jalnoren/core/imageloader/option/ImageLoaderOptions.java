/*
 * Immutable options for one image load: a Builder collects the placeholder and error drawable ids,
 * the cross-fade flag and the GIF flag, and build copies them into final fields that the getters
 * read. Anything not set keeps Java's default, 0 for the ids and false for the flags.
 */
package com.ralbetec.jalnoren.core.imageloader.option;

import androidx.annotation.DrawableRes;

/** How an image is loaded: its placeholder and error images, a cross-fade, GIF decoding. */
public final class ImageLoaderOptions {

    private final int placeholder;
    private final int error;
    private final boolean crossFade;
    private final boolean gif;

    /**
     * Each value is copied here, so changing the builder afterwards leaves options already built
     * unchanged.
     */
    private ImageLoaderOptions(Builder builder) {
        placeholder = builder.placeholder;
        error = builder.error;
        crossFade = builder.crossFade;
        gif = builder.gif;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isGif() {
        return gif;
    }

    public static final class Builder {
        private int placeholder;
        private int error;
        private boolean crossFade;
        private boolean gif;

        public Builder placeholder(@DrawableRes int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder error(@DrawableRes int error) {
            this.error = error;
            return this;
        }

        public Builder crossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder gif(boolean gif) {
            this.gif = gif;
            return this;
        }

        /**
         * Each call makes a new snapshot, so one builder can be altered and built again for a
         * variant.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
