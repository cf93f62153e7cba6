/*
 * Covers its area with one of three states (a loading GIF, a no-network panel, or hidden),
 * switched by showLoading, showNoNet and hide, all of which go through setStatus. The retry icon
 * runs whatever lambda setRetryListener last set, and the resolve text opens a route through
 * ARouter. status starts at -1, matching no state, so the first call always applies.
 */
package com.ralbetec.jalnoren.story.answer.widgets

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.alibaba.android.arouter.launcher.ARouter
import com.ralbetec.jalnoren.story.answer.R

class QuestionLoadingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    val parentView: View = inflate(context, R.layout.answer_question_loading, this)
    val ivLoading: ImageView
    val ivRetry: ImageView
    val noNetLayout: ConstraintLayout
    val noNetResolve: TextView
    /**
     * Last applied state; setStatus skips repeats, so the GIF is not reloaded on each showLoading
     * call.
     */
    private var status = -1

    init {
        ivLoading = parentView.findViewById(R.id.question_loading_iv_anim)
        ivRetry = parentView.findViewById(R.id.answer_iv_no_net_try)
        noNetLayout = parentView.findViewById(R.id.question_no_net_layout)
        noNetResolve = parentView.findViewById(R.id.answer_tv_no_net_resolve)
        noNetResolve.setOnClickListener { ARouter.getInstance().build("/qa/net").navigation() }
    }

    fun setRetryListener(retry: () -> Unit) {
        // Replaces any earlier retry listener.
        ivRetry.setOnClickListener { retry() }
    }

    /**
     * 显示加载
     */
    fun showLoading() {
        setStatus(LOADING)
    }

    /**
     * 取消加载状态
     */
    fun hide() {
        setStatus(NORMAL)
    }

    /**
     * 显示无网络状态
     */
    fun showNoNet() {
        setStatus(NO_NET)
    }

    private fun setStatus(newStatus: Int) {
        if (status == newStatus) {
            return
        }
        status = newStatus
        when (newStatus) {
            LOADING -> {
                visibility = View.VISIBLE
                noNetLayout.visibility = View.GONE
                ivLoading.visibility = View.VISIBLE
                // Glide loads the GIF again each time the state turns to LOADING.
                Glide.with(context).asGif().load(R.drawable.answer_loading).into(ivLoading)
            }
            NO_NET -> {
                visibility = View.VISIBLE
                // The spinner is hidden so only the no-network panel shows.
                ivLoading.visibility = View.GONE
                noNetLayout.visibility = View.VISIBLE
            }
            NORMAL -> {
                // ivLoading keeps its own visibility here; LOADING sets it visible again anyway.
                visibility = View.GONE
                noNetLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The values only need to differ from each other and from the initial -1.
     */
    companion object {
        private const val LOADING = 0
        private const val NO_NET = 1
        private const val NORMAL = 2
    }
}
