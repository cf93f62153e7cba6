/*
 * Each state object shows at most one of the QrcodeView's loading, error and intercept containers,
 * hiding the others, puts its own message into the matching tip text, and reloads the QR image
 * blurred or unblurred. The caller picks a state and calls render with the agreement flag. Only
 * ReadyState reads that flag: when it is true, ReadyState hands off to InterceptState.
 */
package com.ralbetec.jalnoren.base.widget

import android.view.View

/**
 * The message defaults to empty; ReadyState keeps that default and never shows it, while every
 * other state writes its message into a tip TextView.
 */
sealed class QrcodeState(val message: String = "") {

    /**
     * 初始状态
     */
    object ReadyState : QrcodeState() {
        override fun render(agreed: Boolean, qrcodeView: QrcodeView) {
            if (agreed) {
                // The view then ends up exactly as InterceptState leaves it: intercept container
                // visible and image blurred.
                InterceptState.render(true, qrcodeView)
            } else {
                qrcodeView.apply {
                    loadingContainer.visibility = View.GONE
                    errorContainer.visibility = View.GONE
                    interceptContainer.visibility = View.GONE
                    // This is the only path that loads the image unblurred; every other state
                    // blurs it whatever agreed is.
                    loadQrcodeImage(isBlur = false)
                }
            }
        }
    }

    /**
     * 二维码加载中
     */
    object LoadingState : QrcodeState("加载中") {
        override fun render(agreed: Boolean, qrcodeView: QrcodeView) {
            qrcodeView.apply {
                // Only the loading container is shown, over a blurred image.
                tvLoadingTips.text = message
                loadingContainer.visibility = View.VISIBLE
                errorContainer.visibility = View.GONE
                interceptContainer.visibility = View.GONE
                loadQrcodeImage(isBlur = true)
            }
        }
    }

    /**
     * 二维码加载失败
     */
    object LoadFailedState : QrcodeState("加载失败，点击重试") {
        override fun render(agreed: Boolean, qrcodeView: QrcodeView) {
            qrcodeView.apply {
                // LoadFailedState and QrTimeoutState render identically apart from the text they
                // put into tvErrorTips.
                tvErrorTips.text = message
                loadingContainer.visibility = View.GONE
                errorContainer.visibility = View.VISIBLE // show error view ui.
                interceptContainer.visibility = View.GONE
                loadQrcodeImage(isBlur = true)
            }
        }
    }

    /**
     * 二维码超时
     */
    object QrTimeoutState : QrcodeState("二维码超时，点击重试") {
        override fun render(agreed: Boolean, qrcodeView: QrcodeView) {
            qrcodeView.apply {
                tvErrorTips.text = message
                loadingContainer.visibility = View.GONE
                errorContainer.visibility = View.VISIBLE // show error view ui.
                interceptContainer.visibility = View.GONE
                loadQrcodeImage(isBlur = true)
            }
        }
    }

    /**
     * 勾选隐私协议
     */
    object InterceptState : QrcodeState("扫码前请先勾选${"\n"}阅读并同意协议") {
        override fun render(agreed: Boolean, qrcodeView: QrcodeView) {
            qrcodeView.apply {
                // The message holds an embedded newline, so the intercept tip shows on two lines.
                tvIntercept.text = message
                loadingContainer.visibility = View.GONE
                errorContainer.visibility = View.GONE
                interceptContainer.visibility = View.VISIBLE
                loadQrcodeImage(isBlur = true)
            }
        }
    }

    /**
     * render[qrcodeView] with [agreed]
     */
    abstract fun render(agreed: Boolean, qrcodeView: QrcodeView)
}
