/*
 * Button that switches an audio list between manage and edit modes, swapping its icon and label
 * and posting an EventBus event that says whether page switching is enabled. A click is ignored
 * when it is throttled or when enableEditBlock returns false. Otherwise, mode 1 moves to 3 and
 * calls listManagerBlock, and mode 3 moves to 2 and calls listSaveBlock with true.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.toast.ClickThrottle
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonConstrainLayout
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import com.ralbetec.ccc.ui.event.PageChangeEnableEvent
import app.eventbus.EventBusHelper

/**
 * defStyleAttr is forced non-null, so passing null explicitly throws.
 */
internal class AudioManageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int? = 0
) : CommonConstrainLayout(context, attrs, defStyleAttr!!),
    View.OnClickListener {


    init {
        LayoutInflater.from(context).inflate(R.layout.selsaria_view_audio_manage, this)
        setOnClickListener(this)
    }

    /**
     * 控件状态变化block
     */
    var listManagerBlock: (() -> Unit)? = null

    /**
     * 保存变化block
     */
    var listSaveBlock: ((Boolean) -> Unit)? = null

    /**
     * 编辑模式：1 管理，3 编辑中，2 保存中
     */
    private var mode = 1

    /**
     * Must be assigned before the first click, because onClick reads it on every click that passes
     * the throttle.
     */
    lateinit var enableEditBlock: () -> Boolean

    /**
     * 更新状态
     */
    private fun updateState() {
        when (mode) {
            2, 3 -> {
                findViewById<ImageFilterView>(R.id.iv_manage_audio).setImageResource(R.drawable.selsaria_icon_save_audio)
                findViewById<CommonTextView>(R.id.tv_manage_audio).text = "完成"
            }

            1 -> {
                findViewById<ImageFilterView>(R.id.iv_manage_audio).setImageResource(R.drawable.selsaria_icon_manage_audio)
                findViewById<CommonTextView>(R.id.tv_manage_audio).text = "管理"
            }
        }
        // Page changes are enabled only in mode 1; modes 2 and 3 disable them.
        EventBusHelper.post(PageChangeEnableEvent(!isEditing()))
    }

    fun setEditing(isEditing: Boolean) {
        // True maps to mode 1 (manage) and false to mode 3 (editing); the view and event are then
        // refreshed.
        this.mode = if (isEditing) 1 else 3
        updateState()
    }


    fun isEditing(): Boolean {
        return mode != 1
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isCalledTooQuickly()) return
        if (!enableEditBlock.invoke()) return
        // In mode 2 no branch matches, so a click only re-posts the current state.
        when (mode) {
            3 -> {
                mode = 2
                listSaveBlock?.invoke(true)
            }
            1 -> {
                mode = 3
                listManagerBlock?.invoke()
            }
        }
        updateState()
    }
}
