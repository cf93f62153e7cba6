package com.ralbetec.android.base;

/** A module could not be registered or used. */
public class ModuleException extends RuntimeException {
    public ModuleException(String message) {
        super(message);
    }
}
