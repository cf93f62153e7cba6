/*
 * Turns one AudioInfo into the audio module's AudioDetailBean. It copies the AudioInfo's display,
 * counting and payment fields and tags the bean with the caller's queue string, source type and
 * belong page.
 */
package com.ralbetec.jalnoren.story.provider;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import app.keys.JsonUtils;

public class AudioDetailMapper {
    public static AudioDetailBean toAudioDetail(String audioBelongPlayQueueBeanString, String audioSourceType, String flag, AudioInfo audioalbum) {
        AudioDetailBean audioDetailBean = new AudioDetailBean();
        audioDetailBean.setAudioAlbumId(audioalbum.getAlbumId());//音频专辑ID
        audioDetailBean.setAudioAlbumName(audioalbum.getAlbumName());
        // The long id is cast to int, so ids outside int range keep only their low 32 bits.
        audioDetailBean.setAudioId((int) audioalbum.getId());//音频ID
        audioDetailBean.setAudioName(audioalbum.getName());//音频名字
        audioDetailBean.setAudioSecondName(audioalbum.getSubName());
        audioDetailBean.setAudioImage(audioalbum.getImg());//音频image
        audioDetailBean.setAudioPlayLen(audioalbum.getTime() + "");//音频时长
        audioDetailBean.setAudioSourceType(audioSourceType);
        audioDetailBean.setAudioBelongPage(flag);
        audioDetailBean.setAudioBelongPlayQueueBeanString(audioBelongPlayQueueBeanString);
        audioDetailBean.setCategoryId(audioalbum.getCateId());
        // A skip above 1000 is taken as milliseconds and divided by 1000; smaller values are used
        // as seconds. A result beyond the audio's time becomes 0. Example: skip 45000 with time
        // 300 gives 45, and skip 900 with time 300 gives 0.
        float skipTime = audioalbum.getSkip();
        if (skipTime > 1000) {
            float skipSec = skipTime / 1000;
            audioDetailBean.setSkipTime(skipSec > audioalbum.getTime() ? 0 : skipSec);
        } else {
            audioDetailBean.setSkipTime(skipTime > audioalbum.getTime() ? 0 : skipTime);
        }

        audioDetailBean.setPlayCount(audioalbum.getPlayCount());//音频播放次数
        audioDetailBean.setCommentCount(audioalbum.getCommentCount());//音频评论数
        audioDetailBean.setPaymentType(audioalbum.getPaymentType());
        audioDetailBean.setAuditionType(audioalbum.getAuditionType());
        audioDetailBean.setPriceType(audioalbum.getPriceType());
        audioDetailBean.setContentProviders(audioalbum.getContentProviders());
        audioDetailBean.setSourceId(audioalbum.getSourceID());
        audioDetailBean.setPublishType(audioalbum.getPublishType());
        audioDetailBean.setPublishDate(audioalbum.getPublishTime());

        // The complete AudioInfo is stored here as JSON text.
        audioDetailBean.setAudioContentUrl(JsonUtils.toJson(audioalbum));
        return audioDetailBean;
    }
}
