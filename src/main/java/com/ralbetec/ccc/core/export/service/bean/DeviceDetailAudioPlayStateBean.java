/*
 * Keep-annotated bean that pairs an audio play state code with an audio name, defaulting to 0 and
 * an empty string.
 */
package com.ralbetec.ccc.core.export.service.bean;

import androidx.annotation.Keep;

@Keep
public class DeviceDetailAudioPlayStateBean {
    public int state = 0;
    public String audioName = "";
}
