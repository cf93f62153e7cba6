/*
 * Shows a login QR code in a QrcodeView and reacts to the view model's results. initView sets the
 * retry block and puts the widget into its loading state. loadData then asks the view model for a
 * code with getParentId(). Two LiveData observers send QR code results to the widget and failed
 * login queries to a toast.
 */
package com.ralbetec.jalnoren.story.account.login.scan

import android.os.Bundle
import android.view.View
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.jalnoren.base.widget.QrcodeView
import com.ralbetec.jalnoren.story.account.R
import com.ralbetec.jalnoren.story.account.login.BaseLoginTypeFragment
import com.ralbetec.jalnoren.story.account.login.LoginClientViewModel
import java.util.concurrent.TimeoutException

class LoginWithScanQrFragment :
    BaseLoginTypeFragment<LoginClientViewModel>() {

    override fun getStatusLayoutId(): Int =
        R.layout.account_fragment_login_scan

    override fun getHeaderTitle() = null

    override fun onViewModelReady() {
        // Observing with the fragment as owner ties delivery to the fragment's lifecycle.
        viewModel.qrcodeLiveData.observe(this) {
            onQrcodeResult(it)
        }

        viewModel.queryLoginResultLiveData.observe(this) {
            onQueryLoginResult(it)
        }
    }

    override fun initView(root: View?, savedInstanceState: Bundle?) {
        super.initView(root, savedInstanceState)
        // A retry asks for a new code only when the device is connected; otherwise it shows only a
        // toast.
        getQrcodeView().reloadBlock = {
            if (NetworkUtils.isConnected(requireActivity())) {
                showLoadingState()
                viewModel.getLoginQrcode(getParentId())
            } else {
                showToastResource(R.string.common_no_net)
            }
        }
        showLoadingState()
    }

    override fun loadData() {
        super.loadData()
        showContent()
        viewModel.getLoginQrcode(getParentId())
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        // The widget gets the inverse of visibility, so becoming hidden passes true.
        getQrcodeView().refreshStatus(isVisibleToUser.not())
    }

    override fun showLoadingState() {
        // Only the QR widget shows loading; the page itself is switched to content.
        super.showContent()
        getQrcodeView().showLoading()
    }

    private fun onQrcodeResult(result: Result<String?>) {
        if (result.isSuccess) {
            // A success carrying null or an empty string is treated like an error.
            val qrcodeUrl = result.getOrNull()?.takeIf { it.isNotEmpty() }
            if (qrcodeUrl == null) {
                getQrcodeView().showError()
            } else {
                getQrcodeView().showQrcode(!isParentEnabled(), qrcodeUrl)
            }
        } else {
            // A TimeoutException shows the intercept state; any other failure, including a null
            // exception, shows the error state.
            when (result.exceptionOrNull()) {
                is TimeoutException -> {
                    getQrcodeView().showIntercept()
                }
                else -> {
                    getQrcodeView().showError()
                }
            }
        }
    }

    private fun onQueryLoginResult(result: Result<String>) {
        // Successful results are ignored; a failure toasts its message, which may be null.
        if (result.isFailure) {
            showToast(result.exceptionOrNull()?.message)
        }
    }

    /**
     * The view is looked up on every call, and requireView throws if the fragment has no view yet.
     */
    private fun getQrcodeView(): QrcodeView = requireView().findViewById(R.id.qrcode_login)
}
