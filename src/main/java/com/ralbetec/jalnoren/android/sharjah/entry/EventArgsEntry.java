package com.ralbetec.jalnoren.android.sharjah.entry;

import java.util.Map;

/** An event's arguments (Arg1, Arg2, ... or named ones). */
public class EventArgsEntry {
    private Map<String, String> args;

    public void setArgs(Map<String, String> args) {
        this.args = args;
    }
}
