package com.jalnoren.aiolos.util;

/**
 * Lazily builds one shared AlbumTipPlayer, starts it, and hands it out until release shuts it down
 * and clears it. Double-checked locking on the volatile field means only the first caller creates
 * and starts it. A later getInstance after release creates a new instance.
 */
public class ExecutorHolder {
    private static volatile AlbumTipPlayer instance;

    public static AlbumTipPlayer getInstance() {
        AlbumTipPlayer local = instance;
        if (local == null) {
            synchronized (AlbumTipPlayer.class) {
                local = instance;
                if (local == null) {
                    local = new AlbumTipPlayer(3, 3, 3000L);
                    local.start();
                    // The instance is started before it is published, so other threads never see
                    // an unstarted one.
                    instance = local;
                }
            }
        }
        return local;
    }

    public static void release() {
        synchronized (AlbumTipPlayer.class) {
            if (instance != null) {
                instance.shutdown();
                instance = null;
            }
        }
    }
}
