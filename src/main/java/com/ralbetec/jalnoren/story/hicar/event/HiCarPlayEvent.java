package com.ralbetec.jalnoren.story.hicar.event;

/**
 * Posted by a HiCar list when its audio starts or stops: the list's page name and whether it plays.
 */
public class HiCarPlayEvent {
    private final String pageName;
    private final boolean playing;

    public HiCarPlayEvent(String pageName, boolean playing) {
        this.pageName = pageName;
        this.playing = playing;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isPlaying() {
        return playing;
    }
}
