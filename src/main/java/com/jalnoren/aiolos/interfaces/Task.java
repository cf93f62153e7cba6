package com.jalnoren.aiolos.interfaces;

/** A unit of work the SDK runs later or on another thread. */
public interface Task {
    void run();
}
