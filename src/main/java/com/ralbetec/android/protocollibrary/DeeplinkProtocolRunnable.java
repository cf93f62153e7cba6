package com.ralbetec.android.protocollibrary;

import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

/**
 * Asks for the parent check a protocol needs (on the UI thread); when it passes,
 * ParentCheckCallback runs the protocol.
 */
class DeeplinkProtocolRunnable implements Runnable {
    final IDeeplinkProtocolInterface idpi;
    final TurnToInfo info;
    final String url;
    final String source;

    DeeplinkProtocolRunnable(IDeeplinkProtocolInterface idpi, TurnToInfo info, String url, String source) {
        this.idpi = idpi;
        this.info = info;
        this.url = url;
        this.source = source;
    }

    @Override
    public void run() {
        idpi.parentCheck(info.title, new ParentCheckCallback(this), info.parentcheckmessage, info.parentchecktype);
    }
}
