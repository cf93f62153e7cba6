/*
 * Opens the picture-book screens. The album detail and reader screens are reached by route path
 * through AppRouter. The reader path gets the bundle from bookBundle, both from openBook and from
 * the startPlay overload with animations. The end page is started as a plain Activity for a
 * result, so the reader that opened it gets an answer under REQUEST_PLAY_END. Both startPlay
 * overloads lead to the same reader path.
 */
package com.ralbetec.jalnoren.android.story.picbook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralbetec.jalnoren.android.story.picbook.book.beans.PicBookAudioInfo
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayEndActivity
import com.ralbetec.jalnoren.base.AppRouter

/**
 * 绘本页面的跳转：专辑详情页、阅读页、完播页与首页
 */
class PicBookRouter {

    /**
     * Route paths and the two entry points that Java callers reach as statics on this object.
     */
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
            // A null audio info opens nothing and reports nothing.
            if (audioInfo == null) return
            AppRouter.navigate(PATH_BOOK_PLAY, bookBundle(audioInfo))
        }
    }

    companion object {
        /** 完播页的请求码：从完播页返回（RESULT_OK）时阅读页回到封面 */
        const val REQUEST_PLAY_END = 1001

        /**
         * book_id repeats audioInfo.audioID, so a screen that reads only the id and one that
         * unpacks the whole Parcelable see the same book.
         */
        private fun bookBundle(audioInfo: PicBookAudioInfo) = Bundle().apply {
            putParcelable("audio_info", audioInfo)
            putInt("book_id", audioInfo.audioID)
        }

        @JvmStatic
        fun openHome() {
            AppRouter.navigate("/main/main", Bundle())
        }

        /** 读完一本（或在封面上往前翻）时打开完播页：这本书的封面、重读、下一本 */
        @JvmStatic
        fun openBookCover(activity: Activity, audioInfo: PicBookAudioInfo) {
            val intent = Intent(activity, PicBookPlayEndActivity::class.java).putExtras(bookBundle(audioInfo))
            // The answer arrives in this activity's onActivityResult with request code
            // REQUEST_PLAY_END.
            activity.startActivityForResult(intent, REQUEST_PLAY_END)
        }

        /** 阅读这本绘本 */
        @JvmStatic
        fun startPlay(audioInfo: PicBookAudioInfo) {
            PicBookRouterHolder.openBook(audioInfo)
        }

        /** 阅读这本绘本，页面以 enterAnim / exitAnim 切换 */
        @JvmStatic
        fun startPlay(audioInfo: PicBookAudioInfo, enterAnim: Int, exitAnim: Int) {
            val bundle = bookBundle(audioInfo)
            // Built with ARouter directly so that withTransition can apply enterAnim and exitAnim;
            // the path and bundle match openBook.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(PicBookRouterHolder.PATH_BOOK_PLAY)
                .with(bundle).withTransition(enterAnim, exitAnim).navigation()
        }
    }
}
