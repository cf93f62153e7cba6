package com.ralbetec.jalnoren.core.util;

import logging.Logger2;

/** The app's logger under the name of the story screens; see {@link Logger2}. */
public final class LogUtils extends Logger2 {

    private LogUtils() {
    }
}
