/*
 * Sets up the audio album screen: it supplies the layout, turns off the MQTT hook and sets a
 * transparent status bar with dark icons. When the launching Intent carries a true
 * "show_player_bar" extra, it attaches a bottom mini player once during initView. The companion's
 * TYPE_ constants give the type numbers of the AlbumType entries, and SCENE_RECOMMEND is the only
 * entry with an empty title and useNetPicture set to true.
 */
package com.ralbetec.jalnoren.android.story.album.v2

import android.app.Activity
import android.os.Parcelable
import app.overlay.OverlayHost
import app.view.cachedProperty
import com.gyf.immersionbar.ImmersionBar
import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity
import kotlin.reflect.KProperty

class AudioAlbumActivity : BaseActivity() {

    companion object{
        const val EXTRA_ALBUM_ID = "extra_album_id"
        const val EXTRA_ALBUM_TYPE = "extra_album_type"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_ALBUM_PIC_URL = "extra_album_pic_url"
        const val EXTRA_COLLECTION_ID = "extra_collection_id"
        const val EXTRA_IS_COLLECTION = "extra_is_collection"
        const val EXTRA_PAGE_INDEX = "extra_page_index"
        const val EXTRA_PAGE_SIZE = "extra_page_size"
        const val QUEUE_TYPE = "音频列表"
        const val PAGE_INFO = "功能专辑详情页-音频列表"
        /**
         * 未知类型（默认）
         */
        const val TYPE_UNKNOWN = 0
        /**
         * 每日推荐
         */
        const val TYPE_DAY_RECOMMEND = 1
        /**
         * 新品故事榜
         */
        const val TYPE_NEW_ARRIVAL_RANKING = 2
        /**
         * 场景推荐
         */
        const val TYPE_SCENE_RECOMMEND = 3
    }
    /**
     * Set by initMiniPlayer; the null check there stops a repeated initView from attaching a
     * second bottom player.
     */
    private var miniPlayerFragment: OverlayHost? = null
    /**
     * 专辑类型枚举
     */
    enum class AlbumType(val type: Int, val title: String, val useNetPicture: Boolean) {
        /**
         * 未知类型（默认）
         */
        UNKNOWN(TYPE_UNKNOWN, "未知", false),
        
        /**
         * 每日推荐
         */
        DAY_RECOMMEND(TYPE_DAY_RECOMMEND, "每日推荐", false),
        
        /**
         * 新品故事榜
         */
        NEW_ARRIVAL_RANKING(TYPE_NEW_ARRIVAL_RANKING, "新品故事榜", false),
        
        /**
         * 场景推荐
         */
        SCENE_RECOMMEND(TYPE_SCENE_RECOMMEND, "", true)
    }
    override fun getLayoutId(): Int = R.layout.listen_v2_activity_audio_album_module_list
    // 从 Intent 读取是否显示迷你播放条，缺省为 false
    private val showMiniPlayer: Boolean by cachedProperty { activity: Activity?, _: KProperty<*> ->
        val name = "show_player_bar"
        // java.lang.Boolean does not implement Parcelable, so this test is false and the flag is
        // read with getSerializableExtra; a null activity, a missing extra or a non-Boolean value
        // all end as false.
        val value = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            activity?.intent?.getParcelableExtra<Parcelable>(name) as? Boolean
        } else {
            activity?.intent?.getSerializableExtra(name) as? Boolean
        }
        value ?: false
    }

    override fun initView() {
        // The base setup runs first; the mini player is attached after it, and only when
        // showMiniPlayer is true.
        super.initView()
        initMiniPlayer()

    }
    override fun needMqtt(): Boolean = false
    override fun initImmersionBar() {
        // After the base bar setup, ImmersionBar is applied again to this activity, so the status
        // bar ends up transparent with dark icons.
        super.initImmersionBar()
              ImmersionBar.with(this)
                  .statusBarDarkFont(true)
                  .transparentStatusBar()
                  .init()

    }


    private fun initMiniPlayer() {
        // Both conditions must hold: the flag is read once through cachedProperty, and a non-null
        // host means the player is already attached.
        if (showMiniPlayer && miniPlayerFragment == null) {
            miniPlayerFragment = BottomPlayerAttacher.attachToBottomPlayer(this, supportFragmentManager, true)
        }
    }

}
