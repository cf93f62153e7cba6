package com.ralbetec.jalnoren.core.util;

import logging.Logger2;

/** The app's logger under its older name; see {@link Logger2}. */
public final class Logger extends Logger2 {

    private Logger() {
    }
}
