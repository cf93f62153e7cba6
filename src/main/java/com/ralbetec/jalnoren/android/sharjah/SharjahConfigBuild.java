/*
 * Holds the analytics reporting settings, with defaults in the field initializers: scheduler
 * interval, record and upload limits, sync-call ban, encryption, three network timeouts and debug
 * mode. SharjahSDK checks the two limits, stores the whole object as Gson JSON and reads it back
 * on a later init. It also picks the request encryption type from the encryption flag. Debug mode
 * can only be set through setDebug, which also sets encryption to the opposite value.
 */
package com.ralbetec.jalnoren.android.sharjah;

/**
 * @Desc:  数据分析上报配置Builder
 */
public class SharjahConfigBuild {


    /**
     * 定时器调度间隔
     */
    private long schedulerTime = 60 * 60 * 3 * 1000;


    /**
     * app累计行为记录条数上限
     * <p>
     * 默认20条
     */
    private int analyticsRecordMaxNum = 20;

    /**
     * 一次上传行为条数上限
     * <p>
     * 默认最多50条
     */
    private int analyticeOnceUploadMaxNum = 50;


    /**
     * 不支持同步调用 执行api
     */
    private boolean banSyncOperation = true;

    /**
     * 加密开关
     */
    private boolean encryptionSwtich = true;

    /**
     * 读取超时 默认3
     */
    private long readTimeout = 3;

    /**
     * 写超时 默认3
     */
    private long writeTimeout = 3;


    /**
     * 连接超时  默认3
     */
    private long connectTimeout = 3;

    /**
     * 调试模式
     */
    private boolean debugMode;

    /**
     * Gson can build a saved config through this no-argument constructor, so fields missing from
     * the JSON keep their initializer defaults. Field names act as the JSON keys, so renaming a
     * field stops saved configs from filling it.
     */
    public SharjahConfigBuild() {
    }

    /**
     * Gives the same values as the constructor: 20 records, 50 per upload, encryption on and debug
     * off.
     */
    public static SharjahConfigBuild defaultBuild(){
        return new SharjahConfigBuild();
    }

    public long getSchedulerTime() {
        return schedulerTime;
    }

    /**
     * Not range-checked. The default is 60*60*3*1000 = 10,800,000.
     */
    public void setSchedulerTime(long schedulerTime) {
        this.schedulerTime = schedulerTime;
    }


    public int getAnalyticsRecordMaxNum() {
        return analyticsRecordMaxNum;
    }

    /**
     * Not checked here. SharjahSDK.newBuilder replaces zero or negative values with 20 when this
     * config is passed to init.
     */
    public void setAnalyticsRecordMaxNum(int analyticsRecordMaxNum) {
        this.analyticsRecordMaxNum = analyticsRecordMaxNum;
    }

    public int getAnalyticeOnceUploadMaxNum() {
        return analyticeOnceUploadMaxNum;
    }

    /**
     * Not checked here. SharjahSDK.newBuilder replaces zero or negative values with 50.
     */
    public void setAnalyticeOnceUploadMaxNum(int analyticeOnceUploadMaxNum) {
        this.analyticeOnceUploadMaxNum = analyticeOnceUploadMaxNum;
    }


    public boolean isBanSyncOperation() {
        return banSyncOperation;
    }

    public void setBanSyncOperation(boolean banSyncOperation) {
        this.banSyncOperation = banSyncOperation;
    }

    public boolean isEncryptionSwtich() {
        return encryptionSwtich;
    }

    public void setEncryptionSwtich(boolean encryptionSwtich) {
        this.encryptionSwtich = encryptionSwtich;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    private void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * setDebug(true) gives debugMode true and encryption false, and setDebug(false) sets
     * encryption back to true. Either call overrides an earlier setEncryptionSwtich, so call order
     * matters.
     */
    public void setDebug(boolean debug) {
        setDebugMode(debug);
        if (debug){
            setEncryptionSwtich(false);
        }else{
            setEncryptionSwtich(true);
        }
    }
}
