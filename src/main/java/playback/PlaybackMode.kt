/*
 * Gives the play and download modes each their own stored quality strategy, read and written
 * through QualitySettings according to the mode's type. It derives the quality to use from that
 * stored value, the account's VIP state and, when the stored value is 0, the network category.
 */
package playback

import navigation.AccountHelper
import app.download2.QualitySettings
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.core.BaseApplication

enum class PlaybackMode( val type : Int, val message: String ) {
    /***播放********************************** */
    PLAY(0, ""),
    /***缓存********************************** */
    DOWNLOAD(1, "");

    fun setQuality( value: Int ) {
        saveQuality( value )
    }
    fun getQuality(): Int {
        return loadQuality()
    }
    /**
     * A non-VIP user always gets 1. For a VIP, a stored 0 yields 1 when the network category is
     * found in "2345" and the limit otherwise, while any other stored value is capped, so a stored
     * 5 with limit 3 gives 3.
     */
    fun getQualityByLimit( limit: Int ) : Int{
        val vip = AccountHelper.AccountState.isVipUser()

        return if( vip ) {
            if( this.getQuality() == 0 ) {
                val category = NetworkUtils.getNetworkCategory( BaseApplication.getContext() )
                if( "2345".contains( category ) ) {
                    1
                } else {
                    limit
                }
            } else {
                this.getQuality().coerceAtMost(limit)
            }
        } else {
            1
        }
    }
    fun getSupportMaxQuality(): Int {
        return this.getQualityByLimit( 3 )
    }
    private fun loadQuality(): Int {
        return when( this.type ) {
            PlaybackMode.PLAY.type -> {
                QualitySettings.getQualityStrategy()
            }
            PlaybackMode.DOWNLOAD.type -> {
                QualitySettings.getDownloadQualityStrategy()
            }
            else -> {
                QualitySettings.getQualityStrategy()
            }
        }
    }
    private fun saveQuality( quality: Int ) {
        // Skips the write when the stored value already matches.
        if( this.loadQuality() == quality ) return

        when( this.type ) {
            PlaybackMode.PLAY.type -> {
                QualitySettings.setQualityStrategy(quality )
            }
            PlaybackMode.DOWNLOAD.type -> {
                QualitySettings.setDownloadQualityStrategy(quality )
            }
            else -> {
                QualitySettings.setQualityStrategy(quality )
            }
        }
    }
}
