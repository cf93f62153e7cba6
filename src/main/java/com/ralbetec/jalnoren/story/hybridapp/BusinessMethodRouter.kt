/*
 * Routes named calls from the web page's JS bridge to BusinessMethod handlers. The constructor
 * registers every handler into a name-keyed map, passing the host activity to those that take it
 * and the bridge itself to UpdateAlbumCollectionStatusMethod. onMethodCall looks a handler up by
 * name and runs it either directly or on the activity's UI thread, depending on what the handler
 * asks for. onDestroy tears every registered handler down and empties the map, after which every
 * call gets an empty reply.
 */
package com.ralbetec.jalnoren.story.hybridapp

import app.webframework.JsBridge
import app.webframework.JsCallback
import app.webframework.ServiceHandler
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.BusinessMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.ClearCacheMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.GetAlbumInfoMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.GetDeviceInfoMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.GetNetworkStatusMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.GetPlayStateMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.NotifyAlbumChangedMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.OpenAlbumDetailMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.OpenLoginMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.PlayAlbumMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.ReportPageMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.SetPlayBarVisibilityMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.SetStatusBarStyleMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.ShowAlbumShareMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.ShowDownloadHintMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.ShowPurchaseMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.UpdateAlbumCollectionStatusMethod
import com.ralbetec.jalnoren.story.hybridapp.businessmethod.media.AudioFocusMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.method.GetPackageListMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.method.InnerPayMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.method.IsReleaseVersionMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.method.ResumePurchaseMethod
import com.ralbetec.jalnoren.story.hybridapp.vip.method.UserInfoMethod
import hybrid.CopyToClipboardMethod
import hybrid.OnStartPageMethod
import localfile.LocalFileMethod
import app.bridge.GetAppMqttStatusMethod
import app.bridge.GetRemoteDeviceInfoMethod
import app.bridge.GetRemoteDeviceOnlineStatusMethod
import app.bridge.PublishMqttMessageMethod
import app.hybrid.store.StoreProductInfoBridge

class BusinessMethodRouter(
    private val host: HybridJianMuActivity,
    channel: JsBridge
) : ServiceHandler {

    /**
     * Keyed by each handler's getMethodName(); LinkedHashMap keeps registration order, which is
     * also the order in which handlers are destroyed.
     */
    private val routes = LinkedHashMap<String, BusinessMethod>()

    /**
     * Registration happens once, here. If two handlers report the same name, the later one
     * replaces the earlier, which then receives neither calls nor onDestroy.
     */
    init {
        register(OpenAlbumDetailMethod(host))
        register(GetAlbumInfoMethod(host))
        register(ShowDownloadHintMethod(host))
        register(SetStatusBarStyleMethod(host))
        register(GetDeviceInfoMethod())
        register(ShowAlbumShareMethod(host))
        register(ReportPageMethod())
        register(ClearCacheMethod())
        register(UpdateAlbumCollectionStatusMethod(host, channel))
        register(ShowPurchaseMethod(host))
        register(OpenLoginMethod(host))
        register(PlayAlbumMethod(host))
        register(SetPlayBarVisibilityMethod())
        register(GetPlayStateMethod(host))
        register(GetNetworkStatusMethod())
        register(IsReleaseVersionMethod())
        register(UserInfoMethod(host))
        register(InnerPayMethod(host))
        register(GetPackageListMethod(host))
        register(NotifyAlbumChangedMethod(host))
        register(OnStartPageMethod(host))
        register(LocalFileMethod(host))
        register(AudioFocusMethod(host))
        register(PublishMqttMessageMethod())
        register(GetRemoteDeviceOnlineStatusMethod())
        register(GetAppMqttStatusMethod())
        register(CopyToClipboardMethod(host))
        register(GetRemoteDeviceInfoMethod())
        register(StoreProductInfoBridge())
        register(ResumePurchaseMethod(host))
    }

    /**
     * Called by the bridge for each JS invocation. The parameter string is passed through
     * unparsed, and the handler receives the callback to answer with.
     */
    override fun onMethodCall(methodName: String, parameter: String?, callback: JsCallback?) {
        // An unknown name, including any name after onDestroy has cleared the map, is answered
        // with an empty reply; with a null callback nothing is sent.
        val method = routes[methodName] ?: run {
            callback?.replyEmpty()
            return
        }

        // runOnUiThread runs the block at once if the caller is already on the UI thread and
        // otherwise posts it. In the posted case the handler runs later, after onMethodCall has
        // returned.
        if (method.requiresMainThread()) {
            host.runOnUiThread { invokeHandler(method, parameter, callback) }
            return
        }

        invokeHandler(method, parameter, callback)
    }

    /**
     * Calls each handler's onDestroy in registration order, then clears the map so later calls
     * fall through to the empty reply.
     */
    override fun onDestroy() {
        routes.values.forEach { it.onDestroy() }
        routes.clear()
    }

    private fun register(handler: BusinessMethod) {
        routes[handler.getMethodName()] = handler
    }

    /**
     * Single hand-off point shared by the direct path and the UI-thread path.
     */
    private fun invokeHandler(handler: BusinessMethod, parameter: String?, callback: JsCallback?) {
        handler.onMethodCall(parameter, callback)
    }
}
