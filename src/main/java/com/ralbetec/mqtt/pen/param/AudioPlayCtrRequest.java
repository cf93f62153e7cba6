package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 设置音频播放参数
 *
 */
@Keep
public class AudioPlayCtrRequest {

    /**
     * 播放控制操作，0：恢复播放，1：暂停播放。默认0
     */
    public int operation;
    /**
     * 当前播放的音频下标, 用二进制位标记。用于实现多音频叠加播放，第n位为 0 表示该音频被停止播放，反之表示该音频需要播放。
     * 如：15 的二进制是 1111，表示第 1、2、3、4 首音频都要播放；12 的二进制是 1100，表示第 3-4 首音频要播放，1-2 音频要被停止播放。
     */
    public int currentIndex;
    /**
     * 循环模式，0x01-列表循环，0x10-单曲循环。默认列表循环
     */
    public int loopMode = 0x01;

    /**
     * Non-static inner class, so creating one in code needs an enclosing request instance, e.g.
     * request.new AutoStopConfig().
     */
    @Keep
    public class AutoStopConfig {
        /**
         * 自动停止的类型
         */
        public int type;
        /**
         * 自动停止的配置值
         */
        public int valueSet;
    }

    /**
     * 自动停止配置，若为null表示保持之前的配置。
     */
    public AutoStopConfig autoStop;

}
