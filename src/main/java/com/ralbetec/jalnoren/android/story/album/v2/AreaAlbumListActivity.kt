/*
 * Shows one area's album list, such as new arrivals or a ranking, from a fixed layout. It can
 * attach a bottom mini player when the launching intent asks for one. The companion object holds
 * the intent extra keys and the integer area codes, and AreaType pairs those codes with display
 * titles. The mini player is attached during initView, and this page returns false from needMqtt.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.os.Parcelable
import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity
import app.view.cachedProperty
import app.overlay.OverlayHost

/**
 * 分区的专辑列表页面，如新品上架、排行榜
 */
class AreaAlbumListActivity : BaseActivity() {

    companion object {

        /**
         * 入参：分区ID
         */
        const val EXTRA_AREA_ID = "areaID"

        /**
         * 分区标题
         */
        const val EXTRA_AREA_TITLE = "areaTitle"

        /**
         * 入参：页面ID
         */
        const val EXTRA_PAGE_ID = "pageID"

        /**
         * 入参：专辑类型
         */
        const val EXTRA_AREA_ALBUM_TYPE = "albumType"

        /**
         * 合集的ID
         */
        const val EXTRA_COLLECTION_ID = "collection_id"


        //
        //  区域类型
        //
        const val AREA_UNKNOWN = 0
        const val AREA_NEW_ARRIVALS = 1
        const val AREA_RANKING = 2
        const val AREA_AUDIO_LIST = 3
    }

    /**
     * Holds the attached bottom player, and stays null until initMiniPlayer attaches one.
     */
    private var miniPlayer: OverlayHost? = null

    // 从 Intent 中读取是否显示底部播放条，缺省为 false
    private val showMiniPlayer: Boolean by cachedProperty { activity, _ ->
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            // java.lang.Boolean does not implement Parcelable, so this branch is not taken and the
            // value is read by getSerializableExtra. A missing extra or one that is not a Boolean
            // gives false.
            activity?.intent?.getParcelableExtra<Parcelable>("show_player_bar") as? Boolean
        } else {
            activity?.intent?.getSerializableExtra("show_player_bar") as? Boolean
        }
        value ?: false
    }

    override fun getLayoutId() = R.layout.listen_v2_area_album_list_activity

    override fun initView() {
        super.initView()
        initMiniPlayer()
    }

    private fun initMiniPlayer() {
        // The null check stops a second player being attached if this method runs again.
        if (showMiniPlayer && miniPlayer == null) {
            miniPlayer =
                BottomPlayerAttacher.attachToBottomPlayer(this, supportFragmentManager, true)
        }
    }

    override fun needMqtt(): Boolean {
        return false
    }

    // 各自区域的类型
    enum class AreaType(val type: Int, val title: String) {
        /**
         * The literal 0 equals AREA_UNKNOWN, the one code here not given through its constant.
         */
        UNKNOWN(0, "未知"),
        NEW_ARRIVALS(AREA_NEW_ARRIVALS, "新品上架"),
        RANKING(AREA_RANKING, "排行榜"),
        /**
         * Audio lists have an empty title here, so their display text must come from somewhere
         * else.
         */
        AUDIO_LIST(AREA_AUDIO_LIST, ""),
    }
}
