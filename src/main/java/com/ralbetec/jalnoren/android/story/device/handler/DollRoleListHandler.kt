/*
 * Shows a page item built around a horizontal carousel of dolls: each doll has a cover and a lock
 * or unlock icon, with indicator dots, an NFC tip line and an intro animation below it, and its
 * layout switches between a wide-screen set and a phone set. The outer adapter calls
 * onViewHolderCreated once per holder to set up the inner carousel, then calls bindData on each
 * bind to feed the doll list and refresh the indicators after layout. Unbinding goes from a
 * long-press animation to a confirm dialog and then to the view model. Both the view model's
 * unbind signal and the EventBus bind event re-bind every DollRoleItem row. The unbind dialog is
 * shared with a DollRoleFragment host through its interceptCondition.
 */
package com.ralbetec.jalnoren.android.story.device.handler

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintProperties
import com.bumptech.glide.Glide
import com.drake.brv.BindingAdapter
import com.drake.brv.listener.ItemDifferCallback
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.AudioPlayHelper.AudioRouter
import com.ralbetec.jalnoren.android.story.device.DollRoleFragment
import com.ralbetec.jalnoren.android.story.device.DollRoleViewModel
import com.ralbetec.jalnoren.android.story.device.widget.DeviceDollsRecyclerView
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageFragment
import com.ralbetec.jalnoren.android.story.recommend.v2.DeviceDollRoleAreaData
import com.ralbetec.jalnoren.base.widget.reportNetworkUnavailable
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.nfc.NfcAlbumTagBinder
import com.ralbetec.ccc.nfc.NfcManager
import com.ralbetec.ccc.nfc.doll.DollRoleCache
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.textview.CommonTextView
import recommend.area.DollRoleItem
import app.ui.intDpToPixels
import app.doll.DollInfoHolder
import app.toast.ClickThrottle
import app.toast.ToastUtils
import uiutil.hapticTap
import app.view.disableChangeAnimations
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.reflect.KClass

/**
 * 切换公仔列表
 */
class DollRoleListHandler(
    private val hostFragment: BasePageFragment<*>,
) : BasePageItemHandler<DollRoleItem>() {

    /**
     * When the host is a DollRoleFragment, its interceptCondition is true while the unbind dialog
     * is showing; hosts of any other type get no hook.
     */
    init {
        (hostFragment as? DollRoleFragment)?.interceptCondition = {
            unbindDialog?.isShowing() == true
        }
    }

    /**
     * Null when the page's viewModel is not a DollRoleViewModel, and then the unbind observer and
     * unbind calls do nothing.
     */
    private val roleViewModel: DollRoleViewModel? by lazy {
        viewModel as? DollRoleViewModel
    }

    /**
     * The layout resource is also the value returned as the view type.
     */
    private val layoutRes: Int = R.layout.listen_item_device_doll_list

    private val targetClass: KClass<DollRoleItem> = DollRoleItem::class

    /**
     * Returned by isUseEventBus; nothing in this class changes it, so the EventBus subscription
     * stays requested.
     */
    private var isEnable: Boolean = true

    private val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth()
    }

    private val screenHeight: Int by lazy {
        ScreenUtils.getScreenHeight()
    }

    /**
     * Width over height, computed once, for example 1080 x 2340 gives about 0.46 and selects the
     * phone set, while 1600 x 2560 gives 0.625 and selects the wide set.
     */
    private val aspectRatio: Float by lazy {
        screenWidth.toFloat() / screenHeight
    }

    /**
     * Holds the last dialog built by showUnbindDialog and is never cleared, so interceptCondition
     * checks isShowing rather than null.
     */
    private var unbindDialog: BaseDialog? = null

    override fun onReset() {
        super.onReset()
        // Each reset registers an observer on the unbind signal; a false value is ignored.
        roleViewModel?.observerUnbindLiveData?.observe(this) {
            if (!it) return@observe
            // A true value rebinds every DollRoleItem row, because notifyItemChanged leads back
            // into bindData, and the carousels then redraw their lock icons.
            bindingAdapter?.models?.forEachIndexed { index, any ->
                if (any !is DollRoleItem) return@forEachIndexed
                bindingAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * Runs once per new outer view holder, so the inner adapter, differ and click handlers are
     * created here and not on every bind.
     */
    override fun BindingAdapter.BindingViewHolder.onViewHolderCreated() {
        val holder = this
        holder.findView<DeviceDollsRecyclerView>(R.id.doll_rv).run {
            // The carousel's height is constrained to the value from its own getItemWidth().
            ConstraintProperties(this).constrainHeight(getItemWidth()).apply()
            disableChangeAnimations()
            setup {
                this.addType<DeviceDollRoleAreaData>(R.layout.listen_item_device_doll_item)
                this.onBind {
                    val model: DeviceDollRoleAreaData =
                        this.getModel()
                    val ivDollCover = this.findView<ImageFilterView>(R.id.iv_doll_cover)
                    Glide.with(ivDollCover.context)
                        .load(model.picUrl)
                        .into(ivDollCover)
                    val ivDollStatus = this.findView<ImageView>(R.id.iv_doll_locked)
                    if (model.isBind) {
                        ivDollStatus.setImageResource(R.drawable.listener_icon_device_doll_unlock)
                    } else {
                        ivDollStatus.setImageResource(R.drawable.listener_icon_device_doll_lock)
                    }
                    // Clears the flag that listenDollBind set, so the next bindData finds no
                    // pending doll and goes back to replacing the whole list.
                    if (model.isNeedUpdate) {
                        model.isNeedUpdate = false
                    }
                }
                // Items match only when both are DeviceDollRoleAreaData and isSame agrees; any
                // other type pairing counts as different.
                this.itemDifferCallback = object : ItemDifferCallback {
                    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                        return if (oldItem !is DeviceDollRoleAreaData) {
                            false
                        } else if (newItem !is DeviceDollRoleAreaData) {
                            false
                        } else {
                            oldItem.isSame(newItem)
                        }
                    }
                }

                this.onClick(
                    R.id.doll_item
                ) {
                    if (ClickThrottle.isCalledTooQuickly()) return@onClick
                    val position: Int = this.modelPosition
                    // A tap on the centred doll acts on it: a bound doll opens its album detail,
                    // and an unbound one shows a toast asking for an NFC scan. A tap on any other
                    // doll only scrolls that doll to the centre.
                    if (this@run.getCenterItemPosition() == position) {
                        // Returns quietly when the position holds no model or holds one of another
                        // type.
                        val model = this.getModelOrNull<Any>() as? DeviceDollRoleAreaData ?: return@onClick
                        if (model.isBind) {
                            AudioRouter.openAlbumDetail(model.albumInfo.albumID)
                        } else {
                            ToastUtils.showShortToast("点击NFC扫描\n解锁公仔播单“${model.summary}”")
                        }
                    } else {
                        this@run.smoothScrollToPosition(position)
                    }
                }

                onLongClick(
                    R.id.doll_item,
                ) {
                    val model: DeviceDollRoleAreaData =
                        this.getModel()
                    // A long press does nothing for dolls that are not bound.
                    if (!model.isBind) return@onLongClick
                    val itemView = this.itemView
                    // Scales the item from 80% of its current scale back up to it over 200 ms, and
                    // the haptic tap and unbind dialog wait for the animation to end.
                    val scaleX: PropertyValuesHolder =
                        PropertyValuesHolder.ofFloat(
                            "scaleX",
                            itemView.scaleX * 0.8f,
                            itemView.scaleX
                        )
                    val scaleY: PropertyValuesHolder =
                        PropertyValuesHolder.ofFloat(
                            "scaleY",
                            itemView.scaleX * 0.8f,
                            itemView.scaleX
                        )
                    ObjectAnimator.ofPropertyValuesHolder(itemView, scaleX, scaleY).apply {
                        this.duration = 200L
                        this.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                itemView.hapticTap()
                                showUnbindDialog(this@onLongClick.context, model)
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}

                        })
                        this.start()
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touches. The confirm button passes
     * unbindDoll to dismissWith, and the other button only dismisses.
     */
    private fun showUnbindDialog(context: Context, model: DeviceDollRoleAreaData) {
        unbindDialog = CommonDialog.CommonDialogBuilder(context)
            .useStoryCommonStyle()
            .setCancelable(false)
            .setTitle("解绑公仔")
            .setMessage(
                "解绑后，需要重新NFC扫描才能听公仔播单哦"
            )
            .setSecondButton(
                "解绑"
            ) { it.dismissWith { unbindDoll(context, model) } }
            .setFirstButton(
                "取消"
            ) { it.dismiss() }
            .display()
    }

    private fun unbindDoll(context: Context, model: DeviceDollRoleAreaData) {
        // Stops when reportNetworkUnavailable returns true. Otherwise it hands the doll to the
        // view model, whose unbind signal later reaches the observer registered in onReset.
        if (context.reportNetworkUnavailable()) return
        roleViewModel?.unbindDollRole(model)
    }

    /**
     * Attached once to the outer adapter. A click on the info block always starts NFC binding, and
     * the tag set after it records which entry started the bind.
     */
    override fun BindingAdapter.onAttachedAdapter() {
        onClick(R.id.cl_doll_info, R.id.tv_nfc_role_tips) { modelId ->
            when (modelId) {
                R.id.cl_doll_info -> {
                    NfcManager.instance.startNfcBind(hostFragment.requireActivity())
                    NfcAlbumTagBinder.setTag("NFC识别引导图")
                }

                R.id.tv_nfc_role_tips -> {
                    // Reads the doll at the carousel's centre from this row's list; a position
                    // outside the list does nothing. A bound doll opens its album, and an unbound
                    // one starts NFC binding.
                    val position: Int =
                        this.findView<DeviceDollsRecyclerView>(R.id.doll_rv).getCenterItemPosition()
                    val dollItem: DollRoleItem? = this.getModelOrNull<Any>() as? DollRoleItem
                    dollItem?.dollList?.getOrNull(position)?.let {
                        if (it.isBind) {
                            AudioRouter.openAlbumDetail(it.albumInfo.albumID)
                        } else {
                            NfcManager.instance.startNfcBind(hostFragment.requireActivity())
                            NfcAlbumTagBinder.setTag("公仔提示语")
                        }
                    }
                }
            }
        }
    }

    /**
     * 视图类型
     */
    override fun getViewType(): Int {
        return layoutRes
    }

    override fun getItemClass(): KClass<out DollRoleItem> {
        return targetClass
    }

    override fun BindingAdapter.BindingViewHolder.bindData(
        data: DollRoleItem?
    ) {
        val holder = this
        // A null item leaves the holder as it was last bound.
        if (data == null) return
        val dollList = data.dollList
        val dollSize = dollList.size
        val indicator = holder.findView<LinearLayoutCompat>(R.id.indicator_container)
        // Dots show only for two or more dolls; an empty list or a single doll hides them.
        indicator.visibility = if (dollList.isNotEmpty() && dollSize != 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val doll: DeviceDollsRecyclerView = holder.findView<DeviceDollsRecyclerView>(R.id.doll_rv)
        // Highlights the dot at index and clears the others; an index with no dot leaves all of
        // them unselected.
        fun updateIndicator(index: Int) {
            val childCount = indicator.childCount
            for (i in 0 until childCount) {
                val child = indicator.getChildAt(i)
                setIndicatorSelected(child ?: continue, i == index)
            }
        }

        doll.disableChangeAnimations()
        // Invoked through updateIndicatorOnScroll after layout. It moves the highlighted dot and
        // shows the NFC tip for the doll at that position.
        doll.setSelectBlock { position: Int ->
            updateIndicator(position)
            dollList.getOrNull(position)?.let { bindNfcTips(holder, it) }
        }
        // With four dolls and the flag set on index 2, only inner item 2 is rebound and the scroll
        // position is kept. With no flag set, the layout state is reset and the whole list is
        // replaced.
        val updatePosition = dollList.indexOfFirst { it.isNeedUpdate }
        if (updatePosition == -1) {
            doll.resetLayoutCompleted()
            doll.models = dollList
        } else {
            doll.bindingAdapter.notifyItemChanged(updatePosition)
        }
        // Posted so the centre position is read after the carousel has laid out the new models.
        doll.post {
            updateIndicatorOnScroll(doll, indicator, dollList)
        }
        applyResponsiveLayout(holder)
    }

    /**
     * 适配平板
     */
    private fun applyResponsiveLayout(holder: BindingAdapter.BindingViewHolder) {
        // Aspect ratios above 0.6 use the wide-screen ratios, backgrounds and widths, and anything
        // else uses the phone set.
        val isPad = aspectRatio > 0.6f

        holder.findView<ConstraintLayout>(R.id.cl_select_doll_info).run {
            ConstraintProperties(this).dimensionRatio(
                if (isPad) {
                    "768:567"
                } else {
                    "375:420"
                }
            )
            setBackgroundResource(
                if (isPad) {
                    R.drawable.listen_bg_doll_info_container_pad
                } else {
                    R.drawable.listen_bg_doll_info_container
                }
            )
        }

        ConstraintProperties(holder.findView<View>(R.id.sp_top)).dimensionRatio(
            if (isPad) {
                "768:80"
            } else {
                "375:56"
            }
        )
        ConstraintProperties(holder.findView<View>(R.id.sp_bottom)).dimensionRatio(
            if (isPad) {
                "768:81"
            } else {
                "375:46"
            }
        )
        // A 1080-pixel-wide phone gives a 324-pixel label, and a 1600-pixel-wide wide screen gives
        // 240 pixels.
        ConstraintProperties(holder.findView<View>(R.id.iv_nfc_label)).constrainWidth(
            (screenWidth * if (isPad) 0.15f else 0.3f).toInt()
        )
        ConstraintProperties(holder.findView<CommonTextView>(R.id.tv_immediate_use_nfc)).dimensionRatio(
            if (isPad) {
                "192:52"
            } else {
                "131:36"
            }
        )

        // The intro animation takes 70% of the screen width on phones and 37% on wide screens, and
        // the named asset is loaded on every bind.
        holder.findView<MagicImageView>(R.id.anim_nfc_introduction).run {
            ConstraintProperties(this).dimensionRatio(
                if (isPad) {
                    "282:260"
                } else {
                    "235:216"
                }
            ).constrainWidth((screenWidth * if (isPad) 0.37f else 0.7f).toInt())
            loadImage("listen_svga_nfc_use_guide.svga")
        }
    }

    /**
     * Runs on the main thread. The doll is added to the shared simpleRoleList only when no entry
     * matches both dollIPID and dollRoleCode, so repeated events add no duplicates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenDollBind(
        event: DollInfoHolder
    ) {
        val model = event.getDollInfo()
        val simpleRoleList = DollRoleCache.simpleRoleList
        val isExists: Boolean =
            simpleRoleList.firstOrNull { it.dollIPID == model.dollIPID && it.dollRoleCode == model.dollRoleCode } != null
        if (!isExists) {
            simpleRoleList.add(model)
        }
        val items = bindingAdapter?.models ?: return
        items.forEachIndexed { index, any ->
            if (any !is DollRoleItem) return@forEachIndexed
            // Each row's matching doll is marked bound and flagged, so bindData rebinds just that
            // carousel item.
            any.dollList.firstOrNull { it.dollIPID == model.dollIPID && it.dollRoleCode == model.dollRoleCode }
                ?.let {
                    it.isNeedUpdate = true
                    it.isBind = true
                }
            // Every DollRoleItem row is notified even when none of its dolls matched, and such
            // rows take bindData's full-replacement path.
            bindingAdapter?.notifyItemChanged(index)
        }
    }

    fun getHostFragment(): BasePageFragment<*> {
        return hostFragment
    }

    override fun isUseEventBus(): Boolean {
        return isEnable
    }

    private fun updateIndicatorOnScroll(
        mRv: DeviceDollsRecyclerView,
        indicatorContainer: LinearLayoutCompat,
        dollList: ArrayList<DeviceDollRoleAreaData>,
    ) {
        // The select block runs first, so the NFC tip and any existing dots are updated even when
        // the dots are hidden.
        val position = mRv.getCenterItemPosition()
        mRv.getSelectBlock()?.invoke(position)
        if (indicatorContainer.visibility != View.VISIBLE) return
        // Existing dots are reused when their count equals the list size. Otherwise they are
        // rebuilt, so three dots for five dolls become five, with the centre one selected.
        if (indicatorContainer.childCount == dollList.size) {
            for (i in 0 until indicatorContainer.childCount) {
                val child = indicatorContainer.getChildAt(i) ?: continue
                setIndicatorSelected(child, i == position)
            }
        } else {
            populateIndicators(indicatorContainer, dollList.size, position)
        }
    }

    private fun bindNfcTips(
        holder: BindingAdapter.BindingViewHolder,
        model: DeviceDollRoleAreaData,
    ) {
        val nfcTipsText = model.getNfcTips()
        val tvNfcRoleTips = holder.findView<TextView>(R.id.tv_nfc_role_tips)
        // A blank or whitespace-only tip hides the tip view, and hidden tips take up no layout
        // space.
        if (!nfcTipsText.isBlank()) {
            tvNfcRoleTips.visibility = View.VISIBLE
            tvNfcRoleTips.text = nfcTipsText
        } else {
            tvNfcRoleTips.visibility = View.GONE
        }
    }


    private fun populateIndicators(
        container: LinearLayoutCompat,
        totalCount: Int,
        activePosition: Int,
    ) {
        // Clears the old dots first so that the count always equals totalCount. roundPercent 1.0
        // fully rounds each new dot.
        container.removeAllViews()
        for (i in 0 until totalCount) {
            val isSelected = i == activePosition
            val indicatorView = ImageFilterView(container.context).apply {
                roundPercent = 1.0f
                setIndicatorSelected(this, isSelected)
            }
            container.addView(indicatorView)
        }
    }


    private fun setIndicatorSelected(view: View, selected: Boolean) {
        view.setBackgroundResource(
            if (selected) R.color.selsaria_color_2ED15F
            else R.color.ui_3c_color_b8c2cc
        )

        // The selected dot is 10 dp by 6 dp and the others are 6 dp by 6 dp, each with 3 dp side
        // margins, so with full rounding the selected dot is a pill and the rest are circles.
        // Fresh layout params replace the old ones on every call.
        val width = if (selected) 10.intDpToPixels() else 6.intDpToPixels()
        val height = 6.intDpToPixels()
        val horizontalMargin = 3.intDpToPixels()

        view.layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        }
    }


}
