package com.ralbetec.android.modulebase.library.interfaces;

/** Told the version of the stored settings when a listener is set on SettingHelper. */
public interface SettingUpdateListener {
    void onUpdate(int version);
}
