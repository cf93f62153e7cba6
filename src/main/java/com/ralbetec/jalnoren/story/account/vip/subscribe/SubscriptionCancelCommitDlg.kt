/*
 * Shows a bottom-anchored, full-screen confirmation dialog for cancelling automatic renewal. The
 * title, content and an optional rights image come from the global remain config. Callers open it
 * only through show(), which removes any earlier dialog with the same tag, attaches the listener
 * and runs the show at once. The commit button calls onCommit, while the cancel button and taps on
 * the outer area call onCancel. The two buttons first pass an 800 ms repeat-click guard, and the
 * listener is held only until the view is destroyed.
 */
package com.ralbetec.jalnoren.story.account.vip.subscribe

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.CollectionUtils
import com.ralbetec.jalnoren.base.config.GlobalConfigDataHelper
import com.ralbetec.jalnoren.story.account.R

class SubscriptionCancelCommitDlg : BaseDialogFragment() {
    interface CancelCommitListener {
        fun onCancel()
        fun onCommit()
    }

    /**
     * Set only by show() and cleared in onDestroyView, so a dialog restored by the system after
     * recreation has no listener and its buttons only dismiss.
     */
    private var listener: CancelCommitListener? = null
    /**
     * Time of the last accepted click in ms; it starts at 0, so the first click is always
     * accepted.
     */
    private var lastClickTime = 0L

    /**
     * Handles taps on the outer area: unlike the two buttons it has no repeat guard, and it
     * notifies before dismissing.
     */
    private fun onCancelClick(view: View) {
        listener?.onCancel()
        dismissAllowingStateLoss()
    }

    /**
     * Dismisses first and then notifies, so the caller's cancel request starts with the dialog
     * already leaving.
     */
    private fun onCommitClick(view: View) {
        if (isRepeatClick()) return
        dismissAllowingStateLoss()
        listener?.onCommit()
    }

    private fun onContentClick(view: View) {
        // 内容区域消费点击，不触发外层的取消
    }

    private fun onCancelBtnClick(view: View) {
        if (isRepeatClick()) return

        dismissAllowingStateLoss()
        listener?.onCancel()
    }

    /**
     * Returns true when the gap since the last accepted click is 1 to 799 ms. Rejected clicks
     * leave lastClickTime unchanged, so the window counts from the last accepted click. For
     * example, if a click is accepted at 1000, a click at 1500 (gap 500) is rejected. A click at
     * 1900 (gap 900) is accepted and becomes the new reference. A gap of 0 or less counts as a
     * fresh click.
     */
    private fun isRepeatClick(): Boolean {
        // 两次点击间隔不小于800毫秒，才有效
        val currentClickTime = System.currentTimeMillis()
        val diffTime = currentClickTime - lastClickTime
        val delime = 800L
        if (diffTime in 1L until delime) return true

        lastClickTime = currentClickTime
        return false
    }

    /**
     * The rights image starts hidden and is shown only after a Glide load starts for the first
     * rights entry; when the config is null, title and content keep whatever the layout sets.
     */
    private fun initView(view: View) {
        // 标题和描述
        val tvDlgTitle = view.findViewById<TextView>(R.id.tvDlgTitle)
        val tvDlgContent = view.findViewById<TextView>(R.id.tvDlgContent)
        // 添加一张图
        val ivRights = view.findViewById<ImageView>(R.id.ivDlgRights)
        ivRights.visibility = View.GONE

        // 读取全局配置
        val config = GlobalConfigDataHelper.getInstance().vipAutoPayRemainConfig
        config?.run {
            tvDlgTitle.text = title
            tvDlgContent.text = content
            try {
                // A null or out-of-range access in this block is printed and swallowed, and the
                // image stays hidden if it happens before the visibility change.
                if (!CollectionUtils.isEmpty(vipRightList)) {
                    val url = vipRightList!![0].rightPicUrl
                    // Loads at the image's original size in RGB_565, using the same default
                    // drawable as placeholder and on error.
                    val options = RequestOptions()
                        .override(
                            Target.SIZE_ORIGINAL,
                            Target.SIZE_ORIGINAL
                        )
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.drawable.account_remain_dialog_item_default)
                        .error(R.drawable.account_remain_dialog_item_default)

                    // Bound to this dialog fragment, so the request follows the dialog's
                    // lifecycle.
                    Glide.with(this@SubscriptionCancelCommitDlg)
                        .load(url)
                        .apply(options)
                        .into(ivRights)

                    ivRights.visibility = View.VISIBLE
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }

        // Wires four tap targets: the outer area cancels, the content panel swallows taps, and the
        // commit and cancel buttons go through the repeat guard.
        view.findViewById<View>(R.id.clDialog).setOnClickListener { onCancelClick(it) }
        view.findViewById<View>(R.id.llDlgContent).setOnClickListener { onContentClick(it) }
        view.findViewById<View>(R.id.tvDlgBtnCommit).setOnClickListener { onCommitClick(it) }
        view.findViewById<View>(R.id.tvDlgBtnCancel).setOnClickListener { onCancelBtnClick(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The no-title feature has to be requested before content is set on the window; inflating
        // with a null parent means the root's layout params are not taken from a container.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val v = LayoutInflater.from(context)
                .inflate(R.layout.account_subscription_manager_cancel, null)

        initView(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }

    /**
     * Sizes the window in onStart, once the dialog window exists. The background is made
     * transparent so only the layout draws, and the window fills the display and is anchored to
     * the bottom.
     */
    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(
                ColorDrawable(resources.getColor(android.R.color.transparent))
            )
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

            window.setLayout(metrics.widthPixels, metrics.heightPixels)
            val attributes = window.attributes
            if (attributes != null) {
                attributes.gravity = Gravity.BOTTOM
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT

                // When the window flags equal 66816 exactly, the height is the display's pixel
                // height; otherwise it is MATCH_PARENT.
                if (window.attributes.flags == 66816) {
                    attributes.height = metrics.heightPixels
                } else {
                    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            window.attributes = attributes
        }
    }

    companion object {
        private val TAG = SubscriptionCancelCommitDlg::class.java.simpleName

        /**
         * Does nothing if the activity is not alive. A previous dialog under the same tag is
         * removed in its own transaction first, so a second call replaces the earlier dialog
         * rather than stacking on it.
         */
        fun show(activity: FragmentActivity, listener: CancelCommitListener?) {
            if (!ActivityUtils.isActivityAlive(activity)) return
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            // 根据 tag 找到 fragment
            val prev = manager.findFragmentByTag(TAG)

            // 如果找到了，就移除它
            if (prev != null) {
                transaction.remove(prev).commitAllowingStateLoss()
            }
            val dlg = SubscriptionCancelCommitDlg()
            dlg.listener = listener
            dlg.show(manager, TAG)
            // 立即执行挂起的事务
            manager.executePendingTransactions()
        }
    }
}
