/*
 * Turns a name into thread factories. Each built factory copies the name when it is built and
 * keeps its own counter, so a later name() call leaves earlier factories unchanged.
 */
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds a ThreadFactory whose threads are named "name-1", "name-2", ...
 */
public class NamedThreadFactoryBuilder {
    private String name = "pool";

    public NamedThreadFactoryBuilder name(String name) {
        this.name = name;
        return this;
    }

    public ThreadFactory build() {
        final String prefix = name;
        final AtomicInteger count = new AtomicInteger();
        // The counter starts at 0 and incrementAndGet runs before the name is formed, so the first
        // thread is "<name>-1".
        return runnable -> new Thread(runnable, prefix + "-" + count.incrementAndGet());
    }
}
