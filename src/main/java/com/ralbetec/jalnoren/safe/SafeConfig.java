package com.ralbetec.jalnoren.safe;

/** How the safety module starts: in debug mode or not. */
public class SafeConfig {

    private final boolean debug;

    public SafeConfig(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
