/*
 * Shows a bottom popup that asks for a Wi-Fi name and password and passes them to connectCallback.
 * Given a DeviceName, it shows that network's label, connects to its summary, and prefills a saved
 * password when that summary is the last connected SSID. Given null, the user types the name. The
 * connect button and the keyboard's send, done or enter action both run checkAndConnect, which
 * validates the input, dismisses the popup and calls back after a delay. The connect view's
 * selected state serves as the flag that a name is present.
 */
package com.ralbetec.ccc.ui.fragment.v2.widget.wifi

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.cache.store.AppCache
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.FixBottomPopupView
import com.ralbetec.ccc.ui.bean.DeviceName
import com.ralbetec.ccc.ui.util.PersistentStorage
import app.view.ViewStyleKt.strokeText
import app.toast.ClickThrottle
import app.toast.KeyboardUtils
import app.toast.ToastUtils
import java.nio.charset.StandardCharsets

class WifiConfigInfoPopup(
    context: Context,
    var wifiPointWrapper: DeviceName?,
    private val connectCallback: (wifiPoint: DeviceName, password: String) -> Unit
) : FixBottomPopupView(context), View.OnClickListener, TextWatcher {

    private lateinit var connectView: TextView
    private lateinit var cancelView: View
    private lateinit var wifiNameEdit: EditText
    private lateinit var wifiPwdEdit: EditText

    /**
     * Becomes true once the input passes validation and the popup closes to connect; setConnect
     * lets the owner clear it again.
     */
    private var connect = false

    /**
     * SSID of the last connected network, or empty when none is cached; it is only used to decide
     * whether to prefill the password.
     */
    private var lastSsid: String = AppCache.getString("key_last_connect_wifi_ssid") ?: ""

    override fun getImplLayoutId() = R.layout.selsaria_popup_bottom_wifi_info

    override fun onCreate() {
        super.onCreate()

        connectView = findViewById(R.id.tv_connect)
        connectView.setOnClickListener(this)
        strokeText(0.7f, connectView)

        cancelView = findViewById(R.id.tv_second)
        cancelView.setOnClickListener(this)

        wifiNameEdit = findViewById(R.id.et_wifi_name)
        wifiNameEdit.addTextChangedListener(this)

        wifiPwdEdit = findViewById(R.id.et_wifi_pwd)
        wifiPwdEdit.setOnEditorActionListener { _, actionId, event ->
            val wasConsumed = actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)

            // Returns what checkAndConnect returns: true when validation showed an error toast,
            // false once the connect is scheduled. Other actions return false.
            if (wasConsumed) checkAndConnect() else wasConsumed
        }

        val title = findViewById<TextView>(R.id.tv_popup_title)
        strokeText(0.7f, title)

        val customEditGroup = findViewById<Group>(R.id.gp_custom_wifi)
        val selectedGroup = findViewById<Group>(R.id.gp_select_wifi)

        wifiPointWrapper?.let { wifiPointWrapper ->

            selectedGroup.visibility = View.VISIBLE

            val tvSelectedName = findViewById<TextView>(R.id.tv_wifi_name)
            tvSelectedName.text = wifiPointWrapper.label

            title.text = context.getString(R.string.selsaria_config_wifi_popup_title_edit_pwd)

            // Preset here because in this mode nobody types into the name field, so its watcher
            // never sets it, and checkAndConnect rejects input while the view is unselected.
            connectView.isSelected = true

            // For example, a summary of Home that matches the cached SSID fills the password from
            // the key wifi_ssid_Home.
            if (lastSsid == wifiPointWrapper.summary) {

                wifiPwdEdit.setText(PersistentStorage.getString("wifi_ssid_" + wifiPointWrapper.summary))
                KeyboardUtils.moveCursorToEnd(wifiPwdEdit);
            }

        } ?: run {

            customEditGroup.visibility = View.VISIBLE

            title.text = context.getString(R.string.selsaria_config_wifi_popup_title_edit_custom_wifi)

        }

    }

    override fun onShow() {
        super.onShow()

        PopupHolder.shown = true
    }

    private fun checkAndConnect(): Boolean {

        val wifiName = wifiPointWrapper?.summary ?: wifiNameEdit.text.toString()
        val wifiPwd = wifiPwdEdit.text.toString()

        // In custom mode isSelected mirrors a non-empty name field, so both checks lead to the
        // same empty-name toast.
        if (wifiName.isBlank() || !connectView.isSelected) {

            ToastUtils.showShortToastRes(R.string.selsaria_config_wifi_error_wifi_name_empty)
            wifiNameEdit.requestFocus()
            return true
        }

        // Counts UTF-8 bytes, not characters: eleven CJK characters take three bytes each, 33 in
        // all, and are rejected.
        if (wifiName.toByteArray(StandardCharsets.UTF_8).size > 32) {

            ToastUtils.showShortToastRes(R.string.selsaria_config_wifi_error_wifi_name_too_long)
            return true
        }
        if (wifiPwd.toByteArray(StandardCharsets.UTF_8).size > 64) {

            ToastUtils.showShortToastRes(R.string.selsaria_config_wifi_error_wifi_pwd_too_long)
            return true
        }

        dismiss()
        connect = true

        // call back once the dismiss animation is over
        postDelayed(
            {
                // The delay is 1.5 times animationDuration, so 300 ms of animation gives 450 ms.
                // The callback gets a new DeviceName built from the name alone.
                connectCallback.invoke(DeviceName(wifiName), wifiPwd)
            },
            (animationDuration * 1.5f).toLong()
        )

        return false
    }

    fun isConnect(): Boolean {
        return connect
    }

    fun setConnect(b: Boolean) {
        connect = b
    }

    override fun onClick(v: View?) {

        if (ClickThrottle.isCalledTooQuickly())
            return

        if (v == connectView) checkAndConnect()

        if (v == cancelView) dismiss()

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Only the name field has this watcher, so the connect view is selected exactly while that
        // field holds text.
        connectView.isSelected = s?.isNotEmpty() == true

    }

}
