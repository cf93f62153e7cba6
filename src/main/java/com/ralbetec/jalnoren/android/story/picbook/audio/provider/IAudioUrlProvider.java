/*
 * Declares an ARouter provider that turns a picture-book audio, given as a PicBookAudioInfo or as
 * audio ID, album ID and request count, into an Observable of its source data.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.provider;

import io.reactivex.Observable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo;
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookSourceServerBean;

public interface IAudioUrlProvider extends IProvider {

    Observable<PicBookSourceServerBean> getAudioUrl(PicBookAudioInfo audioInfo);

    Observable<PicBookSourceServerBean> getAudioUrl(long audioID, long albumID, int currentRequestCount);

}
