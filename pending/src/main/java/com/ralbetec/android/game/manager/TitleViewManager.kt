/*
 * Builds and runs a mini-game title bar inside a given container. It inflates a phone or pad
 * layout and wires the back, close, menu and fast-download buttons to a
 * LayoutManager.IOnClickListener. Each tap is reported through BBGame's eventPortOperate, with a
 * page label taken from the current GameShowState. The constructor builds the bar once, and
 * setGameBean rebuilds it after choosing the enlightenment or common type. The menu button shows a
 * CapMenuDialog through the fragmentManager, which must be set from outside, and pauses the banner
 * ad while the dialog is open; destroy drops the dialog and its listener.
 */
package com.ralbetec.android.game.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.ralbetec.jalnoren.core.util.LogUtils
import com.ralbetec.android.game.BBGame
import com.ralbetec.android.game.bean.SimpleGameBean
import com.ralbetec.android.game.mode.GameShowState
import com.ralbetec.android.game.offline.OfflineModeHelper
import com.ralbetec.android.game.views.CapMenuDialog
import com.ralbetec.android.service.R
import com.ralbetec.android.util.PhoneOrPadCheckUtils

/**
 * 小游戏标题栏帮助类
 */
class TitleViewManager(private val mActivity: Activity, private val mTitleContainer: ViewGroup) {
    private var mTitleRootView: View? = null
    var capContainer: LinearLayout? = null
        private set/*包装了菜单、关闭等按钮的胶囊区域*/
    private var mBtnMenu: ImageButton? = null
    private var mBtnBack: ImageButton? = null
    private var mIvSplit: ImageView? = null//关闭按钮后面的分割线
    private var mIvBack: ImageView? = null//返回按钮，启蒙标题栏使用启蒙图片
    private var mIvSplit1: ImageView? = null//分割线
    private var mBtnFastDownload: ImageButton? = null//快速下载按钮

    var gameBean: SimpleGameBean? = null
        private set

    /**
     * Returns 0 while capContainer is null, for example when the layout has no btn_cap. Otherwise
     * it returns measuredHeight, which stays 0 until the view has been measured.
     */
    val capContainerMeasureHeight: Int
        get() = if (capContainer == null) 0 else capContainer!!.measuredHeight
    var fragmentManager: FragmentManager? = null
    private var menuDialog: CapMenuDialog? = null
    private var capMenuClickListener: CapMenuDialog.CapMenuClickListener? = null
    /**
     * Refreshed from BBGame each time the menu opens, so item 6 reports the collected state as it
     * was when the dialog was shown.
     */
    private var isCollected: Boolean = false
    /**
     * Read only by initView, so a change takes effect only when setGameBean rebuilds the bar.
     */
    private var mTitleViewType: Int = TYPE_TITLE_COMMON
    /**
     * Used only to derive the page label sent with each analytics event.
     */
    var status: GameShowState? = null
    var clickListener: LayoutManager.IOnClickListener? = null

    /**
     * Evaluated on every initView call, so each rebuild picks the pad or phone layout again.
     */
    private val titleViewLayout: Int
        get() = if (PhoneOrPadCheckUtils.isPad()) {
            R.layout.layout_title_hd
        } else {
            R.layout.layout_title_m
        }

    private val page: String
        get() {
            // Checks are made in order, loading first. A null status, or one that matches none of
            // the three states, yields the empty string as the page label.
            return if (status?.isLoading() == true) {
                "小程序启动页"
            } else if (status?.isFailure() == true) {
                "小程序启动失败页"
            } else if (status?.isSuccess() == true) {
                "小程序启动成功后内容页"
            } else {
                ""
            }
        }

    /**
     * Runs with the default common type, so the enlightenment back image can only appear after
     * setGameBean.
     */
    init {
        initView(mTitleContainer)
    }

    private fun initCapMenuDialogListener() {
        // The listener is built only once and reused across rebuilds. Its lambda reads menuDialog,
        // gameBean and isCollected from the fields when it runs, so it always acts on the dialog
        // created by the latest initView.
        if (capMenuClickListener == null) {
            capMenuClickListener =
                CapMenuDialog.CapMenuClickListener { itemName: Int, isClose: Boolean ->
                    if (clickListener == null) {
                        LogUtils.d(TAG, "layoutmanager 点击监听为空")
                    }
                    // The number identifies the tapped menu item. Every branch except 3 logs its
                    // event, dismisses the dialog, then calls the matching clickListener method,
                    // which is skipped when the listener is null.
                    when (itemName) {
                        1 -> {
                            BBGame.getInstance()
                                .eventPortOperate(gameBean, page, "菜单功能弹窗-意见反馈")
                            menuDialog?.dismiss()
                            clickListener?.onFeedBack(true)
                        }
                        2 -> {
                            BBGame.getInstance()
                                .eventPortOperate(gameBean, page, "菜单功能弹窗-重启小程序")
                            menuDialog?.dismiss()
                            clickListener?.onRestart()
                        }
                        // Item 3 logs an event only when isClose is true. It always resumes the
                        // banner ad that pauseAd stopped when the menu was shown.
                        3 -> {
                            if (isClose) {
                                //关闭弹窗
                                BBGame.getInstance()
                                    .eventPortOperate(gameBean, page, "菜单功能弹窗-关闭或遮罩")
                            }
                            resumeAd()
                        }
                        4 -> {
                            BBGame.getInstance()
                                .eventPortOperate(gameBean, page, "菜单功能弹窗-防沉迷设置")
                            menuDialog?.dismiss()
                            clickListener?.onZenvaRio()
                        }
                        5 -> {
                            BBGame.getInstance().eventPortOperate(gameBean, page, "菜单功能弹窗-下载")
                            menuDialog?.dismiss()
                            clickListener?.onDownload()
                        }
                        6 -> {
                            // The label follows isCollected as captured when the menu opened,
                            // before onCollectClick acts on it.
                            if (isCollected) {//已收藏,取消收藏
                                BBGame.getInstance()
                                    .eventPortOperate(gameBean, page, "菜单功能弹窗-点击取消收藏")
                            } else {//未收藏，点击收藏
                                BBGame.getInstance().eventPortOperate(gameBean, page, "菜单功能弹窗-点击收藏")
                            }
                            menuDialog?.dismiss()
                            clickListener?.onCollectClick()
                        }
                        7 -> {
                            BBGame.getInstance().eventPortOperate(gameBean, page, "菜单功能弹窗-点击禁玩")
                            menuDialog?.dismiss()
                            clickListener?.onForbiddenClick()
                        }
                        8 -> {
                            BBGame.getInstance().eventPortOperate(gameBean, page, "菜单功能弹窗-清除数据")
                            menuDialog?.dismiss()
                            clickListener?.onDeleteGame(true)
                        }
                        else -> {
                        }
                    }
                }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(titleContainer: ViewGroup) {
        // Clearing the container and all view references first means the constructor call and
        // later setGameBean calls never stack two title bars.
        resetView(titleContainer)
        val itemView: View =
            LayoutInflater.from(mActivity).inflate(titleViewLayout, titleContainer, true)
        mTitleRootView = itemView.findViewById(R.id.title_container)
        capContainer = itemView.findViewById(R.id.btn_cap)
        mBtnMenu = itemView.findViewById(R.id.btn_menu)
        mBtnBack = itemView.findViewById(R.id.btn_back)
        mIvSplit = itemView.findViewById(R.id.iv_split)
        mIvSplit1 = itemView.findViewById(R.id.iv_split_1)
        mIvBack = itemView.findViewById(R.id.iv_back)
        mBtnFastDownload = itemView.findViewById(R.id.btn_fast_download)

        // Every lookup is nullable, so each wiring block below is skipped when the inflated layout
        // lacks that view.
        mIvBack?.let {
            // Only the enlightenment type replaces the image; the common type keeps the drawable
            // set in the layout.
            if (mTitleViewType == TYPE_TITLE_ENLIGHTENMENT) {
                it.setImageResource(R.drawable.ic_back_enlightenment_hd)
            }

            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }

            // When clickListener is null, a tap does nothing at all, and no analytics event is
            // sent either.
            it.setOnClickListener {
                clickListener?.let {
                    it.onBack()
                    BBGame.getInstance().eventPortOperate(gameBean, page, "点击返回")
                }
            }
        }

        mBtnBack?.let {
            it.setOnClickListener {
                clickListener?.let {
                    it.onBack()//返回
                    BBGame.getInstance().eventPortOperate(gameBean, page, "胶囊功能-点击关闭")
                }
            }
        }

        //菜单栏弹窗Dialog
        menuDialog = CapMenuDialog()
        // A new dialog instance is created on every rebuild, while the existing click listener is
        // kept.
        initCapMenuDialogListener()
        LogUtils.d(TAG, "胶囊按钮弹窗初始化")

        mBtnMenu?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (menuDialog == null) {
                        LogUtils.d(TAG, "弹窗未初始化")
                        return
                    }
                    if (fragmentManager == null) {
                        LogUtils.d(TAG, "弹窗未初始化")
                        return
                    }
                    // mActivity is non-null by type, so this check only stops the dialog from
                    // showing on a finishing or destroyed activity.
                    if (mActivity != null && (mActivity.isFinishing || mActivity.isDestroyed)) {
                        LogUtils.d(TAG, "当前activity已销毁")
                        return
                    }
                    BBGame.getInstance().eventPortOperate(gameBean, page, "胶囊功能-点击菜单")
                    fragmentManager?.let { fm ->
                        var fragment = fm.findFragmentByTag(CapMenuDialog::class.java.name)
                        if (fragment != null) {
                            menuDialog?.dismissAllowingStateLoss()
                            LogUtils.d(TAG, IllegalStateException("弹窗点击太快"))
                        } else {
                            // 弹窗显示期间暂停banner广告
                            pauseAd()
                            isCollected =
                                BBGame.getInstance().isGameCollected(gameBean?.gameId ?: "")
                            fragment = menuDialog
                            val layoutParams = capContainer?.layoutParams
                            // Places the dialog below the capsule. With a top margin of 30 px the
                            // value is 30 plus getDp(46); without margin layout params, -1 is
                            // passed.
                            val bottomMargin = if (layoutParams is ViewGroup.MarginLayoutParams) {
                                layoutParams.topMargin + getDp(46)
                            } else {
                                -1
                            }
                            (fragment as? CapMenuDialog)?.apply {
                                setListener(capMenuClickListener)
                                setCollected(isCollected)
                                setTopMargin(bottomMargin)
                                show(fm, CapMenuDialog::class.java.name)
                            }
                        }
                        // Runs the show or dismiss transaction at once, so the tag lookup on the
                        // next tap sees its result.
                        fm.executePendingTransactions()
                    }
                }
            })
        }

        // The fast-download button and its divider are shown only when offline download is enabled
        // and offline mode is not active. This is recomputed on each rebuild.
        val offlineEnable =
            if (OfflineModeHelper.enableOfflineDownload() && !OfflineModeHelper.isIsOfflineMode()) View.VISIBLE else View.GONE
        mBtnFastDownload?.visibility = offlineEnable
        mIvSplit1?.visibility = offlineEnable
        // Unlike the back buttons, a tap with no listener is logged.
        mBtnFastDownload?.setOnClickListener {
            clickListener?.let {
                it.onDownload()
                BBGame.getInstance().eventPortOperate(gameBean, page, "胶囊功能-点击下载")
            } ?: LogUtils.d(TAG, "layoutmanager 点击监听为空")
        }
    }

    private fun pauseAd() {
        // When no ad service is available, only the log line runs.
        val adService = BBGame.getInstance().getiAdService()
        adService?.pauseBannerAd()
        LogUtils.d(TAG, "pauseBannerAd")
    }

    private fun resetView(titleContainer: ViewGroup) {
        if (titleContainer.childCount != 0) {
            titleContainer.removeAllViews()
        }
        mTitleRootView = null
        capContainer = null
        mBtnMenu = null
        mBtnBack = null
        mBtnFastDownload = null
        mIvSplit = null
        mIvBack = null
        mIvSplit1 = null
    }

    /**
     * Counterpart of pauseAd; it is reached only through menu item 3.
     */
    private fun resumeAd() {
        LogUtils.d(TAG, "resumeBannerAd")
        val adService = BBGame.getInstance().getiAdService()
        adService?.resumeBannerAd()
    }

    fun cancelDialog() {
        menuDialog?.let {
            // The isAdded check skips dismissing a dialog that was never shown or is already gone.
            if (it.isAdded) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 销毁
     */
    fun destroy() {
        // Clearing the listener here, and on the dialog below, means later item taps cannot reach
        // clickListener.
        capMenuClickListener = null
        menuDialog?.let {
            it.setListener(null)
            if (it.isAdded) {
                // The try block ensures destroy still clears menuDialog even if dismissing throws.
                try {
                    it.dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            menuDialog = null
            LogUtils.d(TAG, "胶囊按钮弹窗置空")
        }
    }

    /**
     * 设置游戏信息，并按是否启蒙重建标题栏
     */
    fun setGameBean(gameBean: SimpleGameBean) {
        // Stored before the rebuild so the new buttons report events against this bean.
        this.gameBean = gameBean
        mTitleViewType = if (gameBean.isEnlightenment) {
            TYPE_TITLE_ENLIGHTENMENT
        } else {
            TYPE_TITLE_COMMON
        }
        // The rebuild discards earlier view state. For example, a back image hidden by hideBackIv
        // becomes visible again, because initView forces it visible.
        initView(mTitleContainer)
    }

    //隐藏返回上一页按钮
    fun hideBackIv() {
        // Has no effect when the layout lacks iv_back, and is undone by the next setGameBean.
        mIvBack?.visibility = View.GONE
    }

    //显示返回上一页按钮
    fun showBackIv() {
        mIvBack?.visibility = View.VISIBLE
    }

    companion object {
        private const val TAG = "自研--TitleViewManager"

        //标准标题栏
        const val TYPE_TITLE_COMMON: Int = 0

        //启蒙标题栏
        const val TYPE_TITLE_ENLIGHTENMENT: Int = 1
    }
}
