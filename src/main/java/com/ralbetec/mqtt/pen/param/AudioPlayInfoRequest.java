package com.ralbetec.mqtt.pen.param;

import androidx.annotation.Keep;

/**
 * 查听语音音频信息
 *
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
@Keep
public class AudioPlayInfoRequest {
    /**
     * 是否要获取音频列表
     */
    public  boolean withAudioList=true ;

}
