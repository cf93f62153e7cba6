package com.ralbetec.jalnoren.android.story.audio.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * Model of the audio list screen; its presenter creates it and calls nothing on it.
 */
public class AudioListModel extends BaseModel {
}
