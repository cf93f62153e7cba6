/*
 * Holds the playback state a device reports back: the audio list, the current track, the switch
 * and loop modes, the play state, failure and stop reasons, and nested auto-stop figures. audios
 * starts as an empty list and deviceID as an empty string, while every other field starts at zero,
 * false or null.
 */
package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * 查听语音音频信息响应
 *
 */
@Keep
@SuppressWarnings("UnusedDeclaration")
public class AudioPlayInfoResponse {
    /**
     * 总时长，单位s
     */
    public long duration;

    /**
     * 音频地址列表
     */
    public List<String> audios = new ArrayList<String>();
    /**
     * 当前播放的音频下标
     */
    public int currentIndex;
    /**
     * - 切换模式。0-顺序切换 1-乱序切换
     */
    public int switchMode;
    /**
     * 当前播放音频
     */
    public String currentAudio;
    /**
     * 设备ID
     */
    public String deviceID="";
    /**
     * 当前版本
     */
    public int sdkVer;
    /**
     * - 0 表示播放成功; 1 表示播放失败; 2 表示播放暂停中; 3 表示播放完成
     */
    public int state;
    /**
     * - 播放失败的原因ID
     */
    public int failedReason;
    /**
     * 播放停止的原因ID
     */
    public int stoppedReason;

    /**
     * 当前的循环模式。0x01-列表循环，0x10-单曲循环
     */
    public int loopMode;

    /**
     * 自动停止配置信息
     */
    public AutoStopInfo autoStop;

    /**
     * Declared static, so an instance can be created without an enclosing AudioPlayInfoResponse;
     * autoStop stays null until one is assigned.
     */
    @Keep
    public static class AutoStopInfo {
        /**
         * 自动停止的类型
         */
        public int type;
        /**
         * 当前配置的自动停止的值
         */
        public int valueSet;
        /**
         * 距离自动停止剩余的值
         */
        public int valueRemain;
    }
}
