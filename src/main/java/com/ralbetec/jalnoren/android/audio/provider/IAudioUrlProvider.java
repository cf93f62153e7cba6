package com.ralbetec.jalnoren.android.audio.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.story.bean.AudioSourceBean;

import io.reactivex.Observable;

/**
 * Service (route "/audio/source/url") that fetches the play or download source of an audio.
 * type is "play" or "download"; isClearRequestHistory drops what was fetched for the audio before.
 */
public interface IAudioUrlProvider extends IProvider {
    Observable<AudioSourceBean> requestAudioUrl(long audioID, boolean isClearRequestHistory, String type);
}
