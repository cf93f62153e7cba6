package com.ss.android.ugc.aweme.base.api;

/** A response model that checks itself before use; a subclass adds its own checks and calls this one. */
public class ModelChecker {
    @SuppressWarnings("unchecked")
    public <T> T checkValid() {
        return (T) this;
    }
}
