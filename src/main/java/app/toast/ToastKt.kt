package app.toast

import androidx.annotation.StringRes

/** Shows this string resource as a short toast. */
fun @receiver:StringRes Int.toast() {
    ToastUtils.showShortToastRes(this)
}
