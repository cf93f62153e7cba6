package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 切换音频列表、修改播放模式
 *
 */
@Keep
public class AudioChangeAudioListRequest {
    /**
     * 控制类型，默认：1-设置
     */
    public int changeType=1 ;
    /**
     * 音频路径列表
     */
    public List<String> audios;

    /**
     * 播放模式，0-顺序 1-乱序
     */
    public int switchMode;
    /**
     * 音频名称列表，用于标记 {@link #audios} 中的播放路径对应的音频名称。
     */
    public List<String> audioNames;
}
