package com.ralbetec.jalnoren.android.story.picbook.book.album.mvp

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAlbumBean
import com.ralbetec.jalnoren.base.response.ResponseWrapper

/**
 * Description: 专辑详情响应的类型
 */
internal class AlbumDetailTypeToken : TypeToken<ResponseWrapper<PicBookAlbumBean>>()
