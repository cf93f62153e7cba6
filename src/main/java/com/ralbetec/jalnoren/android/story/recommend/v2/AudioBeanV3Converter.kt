package com.ralbetec.jalnoren.android.story.recommend.v2

import app.download2.AudioListConverter
import com.ralbetec.jalnoren.story.bean.AudioInfo
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import com.ralbetec.jalnoren.story.beanV3.Album
import com.ralbetec.jalnoren.story.beanV3.AudioBeanV3

/** This audio of [album] as the player's AudioInfo, through the same bean the album lists use. */
fun AudioBeanV3.toAudioInfo(album: Album): AudioInfo =
    BeanConverter.audioFromBean(AudioListConverter.audioBeanFromV3(this, album))
