package com.jalnoren.aiolos.util;

public class ExecutorHolder {
    private static AlbumTipPlayer instance;

    /**
     * Created on first use and started once, under a lock on AlbumTipPlayer.class.
     */
    public static AlbumTipPlayer getInstance() {
        if (instance == null) {
            synchronized (AlbumTipPlayer.class) {
                if (instance == null) {
                    instance = new AlbumTipPlayer(3, 3, 3000L);
                    instance.start();
                }
            }
        }
        return instance;
    }

    /**
     * After release, the next getInstance call creates and starts a new instance.
     */
    public static void release() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }
}
