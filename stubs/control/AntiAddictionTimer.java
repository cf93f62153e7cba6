/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game and its renamed packages), which no registry serves: the anti-addiction timer that the host app implements (ZenvaRioManager) and hands the SDK through SdkConfig.
 */
package control;

public interface AntiAddictionTimer {

    AntiAddictionTimer addListener(DeviceSelectDialog listener);

    void pausePlayTimer();

    void pauseSleepTimer();

    void startSleepTimer(boolean force);

    void resetCountDownTime();

    void enableSleepCheck();

    void startPlayCheck();

    void setPlayCheckEnabled(boolean enabled);

    void enablePlayCheck();

    void setSleepCheckEnabled(boolean enabled);
}
