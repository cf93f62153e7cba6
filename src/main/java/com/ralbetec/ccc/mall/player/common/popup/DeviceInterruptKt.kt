package com.ralbetec.ccc.mall.player.common.popup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.XPopup
import app.imageviewer.SimpleViewerListener

/**
 * 显示Mall设备中断提示的扩展函数
 *
 * @param style 图标样式：2000 为设备中断，1000 为设备没电，默认为 2000
 * @param title 标题文本，可选
 * @param message 消息内容，可选
 * @param btnCount 按钮数量，1-3，默认为1
 * @param firstBlock 第一个按钮的回调，可选
 * @param secondBlock 第二个按钮的回调，可选
 * @param thirdBlock 第三个按钮的回调，可选
 * @param firstButtonContent 第一个按钮文本，可选
 * @param secondButtonContent 第二个按钮文本，可选
 * @param thirdButtonContent 第三个按钮文本，可选
 */
fun Context.showDeviceInterrupt(
    style: Int = 2000,
    title: String? = null,
    message: String? = null,
    btnCount: Int = 1,
    firstBlock: ((BasePopupView) -> Unit)? = null,
    secondBlock: ((BasePopupView) -> Unit)? = null,
    thirdBlock: ((BasePopupView) -> Unit)? = null,
    firstButtonContent: String? = null,
    secondButtonContent: String? = null,
    thirdButtonContent: String? = null
) {
    // 如果已经有弹窗在显示，则不再显示新的弹窗
    if (isShowing()) return
    
    // currentPopup is set only here, so a request made while one is showing is dropped, not
    // queued.
    val info = InterruptInfo(
        title = title,
        message = message,
        style = style,
        btnCount = btnCount,
        firstBlock = firstBlock,
        secondBlock = secondBlock,
        thirdBlock = thirdBlock,
        firstButtonContent = firstButtonContent,
        secondButtonContent = secondButtonContent,
        thirdButtonContent = thirdButtonContent
    )
    
    // 标记是否是关闭设备操作
    isCloseDeviceFlag = (title == "关闭设备播放")
    
    // dismissOnBackPressed(false) and onDismiss are configured before the popup is added; onDismiss clears
    // currentPopup so later calls are not blocked.
    currentPopup = XPopup.Builder(this)
        .dismissOnBackPressed(false)
        .setPopupCallback(object : SimpleViewerListener() {
            // Runs however the popup closes, including from a button block, so the stored state is
            // always reset.
            override fun onDismiss() {
                super.onDismiss()
                dismissDeviceInterrupt()
            }
        })
        .asCustom(DeviceInterruptPopup(this, info))
        .show()
}

// 存储当前显示的弹窗实例
private var currentPopup: BasePopupView? = null

// 标记当前是否是关闭设备操作
private var isCloseDeviceFlag = false

/**
 * 检查是否有弹窗正在显示
 * @return true 表示有弹窗正在显示，false 表示没有
 */
fun isShowing(): Boolean {
    return currentPopup != null
}

/**
 * 移除设备中断提示
 * @param ignoreCloseDeviceFlag 如果为 true，且当前是关闭设备操作，则不移除弹窗
 */
fun dismissDeviceInterrupt(ignoreCloseDeviceFlag: Boolean = false) {
    // 如果忽略关闭设备标志且是关闭设备操作，则不移除弹窗
    if (ignoreCloseDeviceFlag && isCloseDeviceFlag) {
        // A caller passing true leaves a "关闭设备播放" popup open; a plain call always removes it.
        return
    }
    
    // The reference is cleared after dismiss, so isShowing() is false from this point on.
    currentPopup?.dismiss()
    currentPopup = null
    isCloseDeviceFlag = false
}

/**
 * 显示双按钮设备中断提示
 */
fun Context.showDoubleButtonInterrupt(
    title: String? = null,
    message: String? = null,
    firstBlock: ((BasePopupView) -> Unit)? = null,
    secondBlock: ((BasePopupView) -> Unit)? = null,
    firstButtonContent: String? = null,
    secondButtonContent: String? = null
) {
    // The three-button form needs showDeviceInterrupt with btnCount = 3.
    showDeviceInterrupt(
        title = title,
        message = message,
        btnCount = 2,
        firstBlock = firstBlock,
        secondBlock = secondBlock,
        firstButtonContent = firstButtonContent,
        secondButtonContent = secondButtonContent
    )
}

/**
 * 显示单按钮设备中断提示
 */
fun Context.showSingleButtonInterrupt(
    title: String? = null,
    message: String? = null,
    firstBlock: ((BasePopupView) -> Unit)? = null
) {
    showDeviceInterrupt(
        title = title,
        message = message,
        btnCount = 1,
        firstBlock = firstBlock
    )
}
