/*
 * Hosts the login pages inside one fragment. It inflates the layout, wires the close button, the
 * protocol toggle and the two page switches, and then shows the phone page. Page swaps go through
 * the child fragment manager, and current always names the one visible page. The protocol flag
 * lives only in this instance, and pages read it through isEnabled.
 */
package com.ralbetec.jalnoren.story.account.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.story.account.R

/**
 * The host of [LoginClientActivity]'s login-type pages: one page at a time in fl_login_container (the
 * phone page first; iv_phone_login and iv_qrcode_login switch), and the protocol row, whose acceptance
 * the pages read through [isEnabled]. The trigger anchor handed in is the pages' [provideId].
 */
class LoginFragment : Fragment(), ParentProvider {

    /**
     * Empty until setTriggerAnchor is called; provideId returns it unchanged.
     */
    private var triggerAnchor = ""
    /**
     * Starts false, so isEnabled() is false until the protocol row is tapped once. Each later tap
     * flips it.
     */
    private var protocolAccepted = false
    /**
     * Each page type is created once and reused, so switching back shows the same object again.
     */
    private val phoneLogin = PhoneLoginType()
    private val scanQrLogin = ScanQrLoginType()
    private var current: LoginType? = null

    fun setTriggerAnchor(anchor: String) {
        triggerAnchor = anchor
    }

    override fun provideId(): String = triggerAnchor

    override fun isEnabled(): Boolean = protocolAccepted

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.account_fragment_login_client, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_login_close).setOnClickListener { activity?.finish() }
        val accept = view.findViewById<View>(R.id.iv_protocol_accept)
        view.findViewById<View>(R.id.cl_protocol).setOnClickListener {
            protocolAccepted = !protocolAccepted
            // The checkmark's selected state mirrors the flag, so the view and isEnabled() never
            // disagree.
            accept.isSelected = protocolAccepted
        }
        view.findViewById<View>(R.id.iv_phone_login).setOnClickListener { show(phoneLogin) }
        view.findViewById<View>(R.id.iv_qrcode_login).setOnClickListener { show(scanQrLogin) }
        show(phoneLogin)
    }

    private fun show(type: LoginType) {
        // Tapping the button of the page already shown does nothing, so no hide/show pair fires.
        if (current === type) return
        current?.let {
            it.hideFragment(childFragmentManager)
            // The visibility callback is skipped while the page's fragment has no view yet.
            if (it.fragment.view != null) it.fragment.onUserVisibleChanged(false)
        }
        // Set before showing, so the next switch hides this page.
        current = type
        type.showFragment(childFragmentManager, R.id.fl_login_container)
        if (type.fragment.view != null) type.fragment.onUserVisibleChanged(true)
    }
}
