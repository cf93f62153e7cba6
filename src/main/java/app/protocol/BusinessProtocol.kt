/*
 * Declares the business operations reached through one interface: album, audio and like services,
 * opening pages by path, toasts, VIP status, sharing a bitmap, login, the software update screen,
 * play URL lookup and analytics parameters.
 */
package app.protocol

import android.graphics.Bitmap
import android.os.Bundle
import app.album.AlbumDetailProvider
import like.LikeService
import com.ralbetec.ccc.businessprotocol.model.ShareUserInfoWrapper
import com.ralbetec.ccc.businessprotocol.model.SimpleAudioPlayInfo
import io.reactivex.Observable
import java.util.HashMap
import player.AlbumPlayer

interface BusinessProtocol {

    fun getAlbumService(): AlbumDetailProvider?

    fun getAudioService(): AlbumPlayer?

    fun getLikeService(): LikeService?

    fun openProtocol(path: String)

    fun toast(msg: String, isLong: Boolean)

    fun isVip(): Boolean

    fun shareBitmap(bitmap: Bitmap)

    fun getShareUserInfo(): ShareUserInfoWrapper?

    fun pause()

    fun openSoftUpdate()

    fun onLogin(param: Bundle)

    /**
     * Returns an RxJava Observable of play info for the given album and audio IDs, with retryCount
     * passed to the implementation.
     */
    fun getPlayUrl(albumID: Long, audioID: Long, retryCount: Int) : Observable<SimpleAudioPlayInfo>

    fun  getAnalyticsParams(): HashMap<String, String>?

}
