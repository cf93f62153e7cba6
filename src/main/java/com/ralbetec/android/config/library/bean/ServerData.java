package com.ralbetec.android.config.library.bean;

/**
 * Body of the config response: configData maps each config key to its item list (kept loosely
 * typed, as Gson reads it), statData names the keys to report, verData describes the app version.
 */
public class ServerData {
    private Object configData;
    private StatData statData;
    private VerData verData;

    public Object getConfigData() {
        return configData;
    }

    public StatData getStatData() {
        return statData;
    }

    public VerData getVerData() {
        return verData;
    }
}
