/*
 * Exposes the business protocol as a singleton that forwards every call to an implementation
 * resolved through ARouter at the route /business/business_protocol. Each method calls getService
 * when it is invoked and passes its arguments through unchanged, so the provider keeps no state of
 * its own. If the route resolves to nothing, the non-null assertion throws a NullPointerException.
 * If it resolves to an object of another type, the cast throws a ClassCastException.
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
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 业务服务提供者
 *
 */
object BusinessProtocolProvider : BusinessProtocol {

    /** The provider itself, for callers that reach it as an instance. */
    @JvmField
    val instance: BusinessProtocolProvider = this

    /** 获取协议实现类 **/
    private fun getService(): BusinessProtocol {
        // 获取业务协议实现类
        return ARouter.getInstance().build("/business/business_protocol").navigation()!! as BusinessProtocol
    }

    /**
     * Each nullable service getter returns whatever the implementation returns, including null.
     */
    override fun getAlbumService(): AlbumDetailProvider?
        = getService().getAlbumService()

    override fun getLikeService(): LikeService?
        = getService().getLikeService()

    override fun getShareUserInfo(): ShareUserInfoWrapper?
        = getService().getShareUserInfo()

    override fun getAudioService(): AlbumPlayer?
        = getService().getAudioService()

    override fun openProtocol(path: String)
        = getService().openProtocol(path)

    override fun toast(msg: String, isLong: Boolean)
        = getService().toast(msg, isLong)

    override fun isVip(): Boolean
        = getService().isVip()

    override fun shareBitmap(bitmap: Bitmap)
        = getService().shareBitmap(bitmap)

    override fun pause()
        = getService().pause()

    override fun openSoftUpdate()
        = getService().openSoftUpdate()

    override fun onLogin(param: Bundle)
        = getService().onLogin(param)

    /**
     * The Observable comes straight from the implementation, so its scheduling and retry behaviour
     * are the implementation's.
     */
    override fun getPlayUrl(albumID: Long, audioID: Long, retryCount: Int): Observable<SimpleAudioPlayInfo>
        = getService().getPlayUrl(albumID, audioID, retryCount)

    override fun getAnalyticsParams(): HashMap<String, String>?
        = getService().getAnalyticsParams()

}
