package com.ralbetec.jalnoren.android.story.picbook

import android.os.Bundle
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.base.AppRouter

/**
 * 绘本页面的跳转：专辑详情页与阅读页
 */
class PicBookRouter {

    object PicBookRouterHolder {
        const val PATH_ALBUM_DETAIL = "/picBook/album/detail"
        const val PATH_BOOK_PLAY = "/picBook/book/play"

        /** bundle 中带 album_id、album_name */
        @JvmStatic
        fun openAlbum(bundle: Bundle) {
            AppRouter.navigateIfOnline(PATH_ALBUM_DETAIL, bundle)
        }

        /** 打开阅读页读这本绘本（book_id 与绘本音频信息） */
        @JvmStatic
        fun openBook(audioInfo: PicBookAudioInfo?) {
            if (audioInfo == null) return
            val bundle = Bundle()
            bundle.putParcelable("audio_info", audioInfo)
            bundle.putInt("book_id", audioInfo.audioID)
            AppRouter.navigate(PATH_BOOK_PLAY, bundle)
        }
    }
}
