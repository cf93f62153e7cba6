/*
 * Bottom sheet that lists stop-timer labels read from a string array. The labels and
 * itemClickBlock go to a DeviceCountdownAdapter that is created in onCreate. The close text or a
 * tap on the outer layer dismisses the sheet, and taps on the list background are swallowed. On
 * tablets it enlarges the text and the close and title heights, and caps the list height. It has
 * no shadow and is destroyed on dismiss.
 */
package com.ralbetec.ccc.mall.player.common.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.recyclerview.widget.RecyclerView
import app.ui.intDpToPixels
import app.view.isTablet
import app.view.ViewStyleKt.strokeText
import com.ralbetec.ccc.mall.R
import com.ralbetec.ccc.mall.player.common.adapter.DeviceCountdownAdapter
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView
import com.lxj.xpopup.enums.PopupAnimation

@SuppressLint("ViewConstructor")
class DeviceCountDownPopup(
    context: Context,
    private val itemClickBlock: (Int) -> Unit
) : FixFullScreenPopupView(context), View.OnClickListener {
    /**
     * The labels are read lazily, on first use in onCreate.
     */
    private val countDownData: List<String> by lazy {
        context.resources.getStringArray(R.array.mall_player_stop_timer_type_label).toList()
    }

    override fun configPopup() {
        super.configPopup()
        popupInfo.apply {
            popupAnimation = PopupAnimation.TranslateFromBottom
            hasShadowBg = false
            isDestroyOnDismiss = true
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.mall_popup_bottom_list
    }

    override fun onCreate() {
        super.onCreate()
        findCachedView<TextView>(R.id.tv_close).setOnClickListener(this)
        // A null listener makes the background clickable, so taps on it do not fall through to the
        // outside layer.
        findCachedView<ConstraintLayout>(R.id.cl_list_bg).setOnClickListener(null)
        findCachedView<ConstraintLayout>(R.id.cl_popup_outside).setOnClickListener(this)

        strokeText(0.9f, findCachedView<TextView>(R.id.tv_player_list_title))
        findCachedView<TextView>(R.id.tv_player_list_title).setText(R.string.mall_player_device_countdown_title)
        // adapter is a lateinit property, so touching it before onCreate throws.
        adapter = DeviceCountdownAdapter(countDownData, itemClickBlock)
        adapter.bindToRecyclerView(findCachedView(R.id.rv_player_list))

        if (isTablet()) {
            findCachedView<TextView>(R.id.tv_close).setTextSize(16f)
            findCachedView<TextView>(R.id.tv_player_list_title).setTextSize(20f)
            ConstraintProperties(findCachedView<TextView>(R.id.tv_close)).apply {
                constrainHeight(68.intDpToPixels())
            }
            ConstraintProperties(findCachedView<TextView>(R.id.tv_player_list_title)).apply {
                constrainHeight(72.intDpToPixels())
                horizontalBias(0.5f)
            }
            ConstraintProperties(findCachedView<RecyclerView>(R.id.rv_player_list)).apply {
                constrainMaxHeight(596.intDpToPixels())
            }
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // The clicked view is matched by identity against the cached views. Clicks from any
            // other view are ignored.
            findCachedView<TextView>(R.id.tv_close), findCachedView<ConstraintLayout>(R.id.cl_popup_outside) -> dismiss()
        }
    }

    private lateinit var adapter: DeviceCountdownAdapter

    /**
     * The cache stores null for IDs that are missing, and the cast to T is unchecked.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    fun <T : View?> findCachedView(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }
}
