/*
 * Opens links through an implicit ACTION_VIEW intent. One entry point fires it directly. The other
 * fires it only after AppUtils reports the Taobao package as installed, and shows a short toast
 * when it is missing.
 */
package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.toast.ToastUtils
import com.ralbetec.android.util.AppUtils
import com.ralbetec.ccc.core.R

/**
 * 淘宝
 *
 */
object TaobaoHelper {

    /**
     * 使用系统浏览器打开
     *
     * @param ctx 上下文
     * @param url 要打开的链接
     */
    fun openInBrowser(ctx: Context, url: String) {
        with(Intent()) {
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
            ctx.startActivity(this)
        }
    }

    /**
     * 使用淘宝打开
     *
     * @param ctx 上下文
     * @param url 要打开的链接
     */
    fun openInTaobao(ctx: Context, url: String) {
        // The install check gates the same generic view intent, so Android resolves which app
        // handles the URL.
        if (isAppInstalled("com.taobao.taobao")) {
            openInBrowser(ctx, url)
        } else {
            ToastUtils.showShortToast(ctx.getString(R.string.ui_3c_taobao_no_installed))
        }
    }

    fun isAppInstalled(pkgName: String): Boolean {
        return AppUtils.isAppInstalled(pkgName)
    }
}
