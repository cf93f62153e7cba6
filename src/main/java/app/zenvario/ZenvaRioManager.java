/*
 * Singleton anti-addiction timer that alternates a play countdown and a rest countdown.
 * startPlayCheck counts play up to playLimit seconds, then marks it finished, also in
 * KeyValueStore, and calls showZenvaRioCheck on each listener. startSleepTimer then counts rest up
 * to sleepLimit seconds. When rest is done, it clears play progress and calls
 * antiAdditionCheckSleepPass. Pausing keeps the elapsed milliseconds, so a restart counts only
 * what is left, while starting play wipes any rest progress. The counting flags turn repeated
 * start calls into no-ops.
 */
package app.zenvario;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

import common.KeyValueStore;
import logging.Logger2;
import control.AntiAddictionTimer;
import control.DeviceSelectDialog;

public class ZenvaRioManager implements AntiAddictionTimer {
    private CountDownTimer playTimer;
    private CountDownTimer sleepTimer;
    /**
     * Elapsed milliseconds. It grows by tickInterval on each tick and is kept across pauses.
     */
    private long playTime;
    private long sleepTime;
    /**
     * Limits are in seconds and are multiplied by 1000: 1800 is 30 minutes of play and 300 is 5
     * minutes of rest.
     */
    private long playLimit = 1800L;
    private long sleepLimit = 300L;
    private boolean timeFinished;
    private boolean sleepFinished;
    private boolean playCounting;
    private boolean sleepCounting;
    private String sleepStartTime = "22:00";
    private String sleepEndTime = "8:00";
    private List<String[]> timeSlots = new ArrayList<>();
    /**
     * Notified in insertion order. addListener keeps out null and duplicates.
     */
    private final List<DeviceSelectDialog> listeners = new ArrayList<>();
    private long tickInterval = 1000L;

    private boolean sleepCheckEnabled = true;
    private boolean playCheckEnabled = true;

    /**
     * The holder class defers building the instance until the first getInstance call, and JVM
     * class initialisation makes that build thread-safe.
     */
    private static final class InstanceHolder {
        public static final ZenvaRioManager instance = new ZenvaRioManager();
    }

    public static ZenvaRioManager getInstance() {
        return InstanceHolder.instance;
    }

    private ZenvaRioManager() {

    }

    private void resetSleepTimer() {
        sleepTime = 0;
        sleepFinished = false;
        sleepCounting = false;
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    private void resetPlayTimer() {
        playTime = 0;
        saveTimeFinished(false);
        playCounting = false;
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }


    /**
     * Persists the flag, with a finish timestamp only when it is true. false stores 0 in place of
     * the timestamp.
     */
    private void saveTimeFinished(boolean isFinished) {
        timeFinished = isFinished;
        KeyValueStore.getInstance().putBoolean("sp_persist_anti_addiction_time_finish", isFinished);
        if (isFinished) {
            KeyValueStore.getInstance().putLong("sp_persist_anti_addiction_time_finish_current_time_millis", System.currentTimeMillis());
        } else {
            KeyValueStore.getInstance().putLong("sp_persist_anti_addiction_time_finish_current_time_millis", 0L);
        }
    }

    private void notifyZenvaRioCheck(String type) {
        for (DeviceSelectDialog listener : listeners) {
            listener.showZenvaRioCheck(type);
        }
    }

    private void startPlayTimer() {
        // A running countdown is not restarted.
        if (playCounting) {
            return;
        }
        if (timeFinished) {
            notifyZenvaRioCheck("ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }
        // Remaining milliseconds are the limit minus the time already played. After 600 s of play,
        // 1,800,000 − 600,000 leaves 1,200,000.
        long leftTimeTemp = getPlayLimit() * 1000;
        if (playTime > 0) {
            leftTimeTemp -= playTime;
            if (leftTimeTemp <= 0) {
                Logger2.d("ZenvaRioTimeManager", "到达使用时长");
                saveTimeFinished(true);
                playCounting = false;
                notifyZenvaRioCheck("ANTI_ADDICTION_LEFT_TIME_TYPE");
                return;
            }
        }
        // Starting play discards rest progress and also clears sleepFinished, so a full new rest
        // is needed after the next play limit.
        resetSleepTimer();
        Logger2.d("ZenvaRioTimeManager", "开始使用时长计时");
        // CountDownTimer posts its callbacks through a Handler on the thread that builds it, so
        // this call needs a thread with a Looper.
        playTimer = new CountDownTimer(leftTimeTemp, tickInterval) {
            @Override
            public void onFinish() {
                Logger2.d("ZenvaRioTimeManager", "使用时长计时结束，达到使用时长");
                saveTimeFinished(true);
                playCounting = false;
                notifyZenvaRioCheck("ANTI_ADDICTION_LEFT_TIME_TYPE");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                playTime += tickInterval;
                Logger2.v("ZenvaRioTimeManager", "playTime:" + playTime);
                playCounting = true;
                if (timeFinished) {
                    saveTimeFinished(false);
                }
            }
        }.start();
        // The flag is set here as well as in onTick, so a second call before the first tick still
        // returns early.
        playCounting = true;
    }

    @Override
    public void pausePlayTimer() {
        Logger2.d("ZenvaRioTimeManager", "使用时长计时暂停");
        // playTime is left as it is, so the next start resumes from the remaining time.
        if (playTimer != null) {
            playCounting = false;
            playTimer.cancel();
            playTimer = null;
        }
    }

    @Override
    public AntiAddictionTimer addListener(DeviceSelectDialog listener) {
        if (listener != null) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return this;
    }

    private void notifySleepCheckPass(String type) {
        for (DeviceSelectDialog listener : listeners) {
            listener.antiAdditionCheckSleepPass(type);
        }
    }

    @Override
    public void pauseSleepTimer() {
        Logger2.d("ZenvaRioTimeManager", "休息计时暂停");
        if (sleepTimer != null) {
            sleepCounting = false;
            sleepTimer.cancel();
            sleepTimer = null;
        }
    }

    @Override
    public void startSleepTimer(boolean force) {
        // Rest is only counted once play time is used up, unless force is set.
        if (!timeFinished && !force) {
            return;
        }
        if (sleepCounting) {
            return;
        }
        Logger2.d("ZenvaRioTimeManager", "开始休息计时,countDownTimerSleepFinish=" + sleepFinished);
        // A rest finished earlier ends at once: play progress is cleared and listeners are told
        // the check passed.
        if (sleepFinished) {
            resetPlayTimer();
            notifySleepCheckPass("ANTI_ADDICTION_LEFT_TIME_TYPE");
            return;
        }
        long leftTimeTemp = getSleepLimit() * 1000;
        if (sleepTime > 0) {
            leftTimeTemp -= sleepTime ;
            if (leftTimeTemp <= 0) {
                Logger2.d("ZenvaRioTimeManager", "休息计时结束");
                sleepFinished = true;
                sleepCounting = false;
                resetPlayTimer();
                notifySleepCheckPass("ANTI_ADDICTION_LEFT_TIME_TYPE");
                return;
            }
        }
        // The arithmetic matches play: with sleepTime at 120,000 ms, 180,000 ms of rest remain.
        sleepTimer = createSleepTimer(leftTimeTemp, tickInterval);
        sleepTimer.start();
        sleepCounting = true;
    }

    private CountDownTimer createSleepTimer(long leftTime, long tickInterval) {
        return new CountDownTimer(leftTime, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                sleepTime += tickInterval;
                Logger2.v("ZenvaRioTimeManager", "sleepLeftTime:" + sleepTime);
                sleepCounting = true;
                if (sleepFinished) {
                    sleepFinished = false;
                }
            }

            @Override
            public void onFinish() {
                Logger2.d("ZenvaRioTimeManager", "休息计时结束");
                sleepFinished = true;
                sleepCounting = false;
                // Ending rest resets play, which clears timeFinished in memory and in storage, so
                // the next startPlayTimer runs the full limit.
                resetPlayTimer();
                notifySleepCheckPass("ANTI_ADDICTION_LEFT_TIME_TYPE");
            }
        };
    }

    @Override
    public void resetCountDownTime() {
        Logger2.d("ZenvaRioTimeManager", "resetCountDownTime");
        resetPlayTimer();
        resetSleepTimer();
    }

    @Override
    public void enableSleepCheck() {
        setSleepCheckEnabled(true);
    }

    @Override
    public void startPlayCheck() {
        startPlayTimer();
    }

    @Override
    public void setPlayCheckEnabled(boolean enabled) {
        playCheckEnabled = enabled;
    }

    @Override
    public void enablePlayCheck() {
        setPlayCheckEnabled(true);
    }

    @Override
    public void setSleepCheckEnabled(boolean enabled) {
        sleepCheckEnabled = enabled;
    }

    public long getPlayLimit() {
        return playLimit;
    }

    public long getSleepLimit() {
        return sleepLimit;
    }
}
