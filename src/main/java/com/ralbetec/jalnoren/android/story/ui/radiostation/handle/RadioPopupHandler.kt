/*
 * Binds each RadioCollect row of a radio list popup. It sizes a placeholder, a cover and a
 * play-status animation to fractions of the row width, and keeps the model's checked flag in step
 * with the adapter's checked callbacks. A click checks the row, then dismisses the popup and
 * reports the position to clickListener from the callback passed to dismissWith. Sizing and
 * loading are posted to the item view so the row width is known by then. Each loader resizes now
 * if the view is attached, otherwise on attach, and sets its path now if laid out, otherwise after
 * the next layout.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.handle

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.toast.ClickThrottle
import com.drake.brv.BindingAdapter
import com.ralbetec.jalnoren.android.audio.player.MediaManager
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioCollect
import com.ralbetec.jalnoren.android.story.ui.radiostation.applyTabBackground
import com.ralbetec.jalnoren.android.story.ui.radiostation.popup.RadioListPopup
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.page.BasePageItemHandler
import com.ralbetec.ccc.ui.base.widget.anim.FlexPagImageView
import com.ralbetec.ccc.ui.base.widget.anim.PagImageViewImpl
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith
import kotlin.reflect.KClass

/**
 * 电台弹窗列表条目的处理器
 */
class RadioPopupHandler(private val popup: RadioListPopup) :
    BasePageItemHandler<RadioCollect>() {
	// 是否正在点击中
	private var clickBusy: Boolean = false
	// 点击回调
	var clickListener: ((modelPosition: Int) -> Unit)? = null
	
	// 布局id
	override fun getViewType(): Int = R.layout.listen_item_radio_popup
	// 模型类型
	override fun getItemClass(): KClass<out RadioCollect> = RadioCollect::class

	// 绑定数据
	override fun BindingAdapter.BindingViewHolder.bindData(data: RadioCollect?) {
		// With no RadioCollect model on the holder, bindData returns and the row is left as
		// previously bound.
		val itemRadio = getModelOrNull<RadioCollect>() ?: return
		val isSelect = itemRadio.isChecked
		val spItemPlaceHolder = findView<View>(R.id.sp_item_placeholder)
		// Posted because itemView.width can still be 0 during binding; for a 500 px row the
		// placeholder becomes 500 px when selected and 471 px when not.
		itemView.post {
			applyPlaceholderWidth(spItemPlaceHolder, this, isSelect)
		}

		itemRadio.applyTabBackground(
			findView(R.id.radio_tab_select_bg),
			isSelect
		)
		findView<TextView>(R.id.tv_radio_name).text = itemRadio.showTitle()
		// 此处稍作延时，提升首屏体验
		loadRadioCoverSource(this, if (isSelect) 1F else 0.942F, itemRadio.coverImgUrl())

		// INVISIBLE rather than GONE keeps the animation's space in the row for items that are not
		// played.
		val animPlayerView = findView<PagImageViewImpl>(R.id.iv_radio_play_status)
		animPlayerView.visibility = if (itemRadio.isPlayed()) View.VISIBLE else View.INVISIBLE
		if (itemRadio.isPlayed()) {
			// Only played rows load the animation, at 0.228 or 0.214 of the row width; initAction
			// runs after the path is set and either loops it or pauses it on frame 0 according to
			// MediaManager.
			loadPageImageAssetSource(
				this,
				animPlayerView,
				if (isSelect) 0.228F else 0.214F,
				"listen_audio_play_status.pag"
			) { pagImageView ->
				if (MediaManager.getInstance().isPlayingOrRadio) {
					// 正在播放时循环播放动画
					pagImageView.playRepeated(-1)
				} else {
					// 没有播放时暂停并回到首帧
					pagImageView.pause()
					pagImageView.setCurrentFrame(0)
				}
			}
		}
		// 设置选中
		itemView.tag = isSelect
	}

	// 初始化条目事件
	override fun BindingAdapter.onAttachedAdapter() = initItemEvent(this)

	/**
	 * Called from onAttachedAdapter, so both handlers are registered on the adapter the handler is
	 * attached to.
	 */
	fun initItemEvent(adapter: BindingAdapter) {
		// 选中状态变化时刷新对应条目
		adapter.onChecked { modelPosition, isChecked, isSingle ->
			val itemData = when {
				// Positions are adapter positions spanning headers, models and footers; with 1
				// header and 10 models, position 11 maps to footers[0]. Missing or
				// non-RadioCollect items end the callback without a refresh.
				adapter.isHeader(modelPosition) -> // Header
					adapter.headers[modelPosition] as? RadioCollect

				adapter.isFooter(modelPosition) -> // Footer
					adapter.footers[modelPosition - adapter.headerCount - adapter.modelCount] as? RadioCollect

				else -> // Normal
					adapter.models?.getOrNull(modelPosition - adapter.headerCount) as? RadioCollect
			} ?: return@onChecked
			// Writing the flag into the model lets bindData read it; notifyItemChanged then
			// rebinds just this row.
			itemData.isChecked = isChecked
			adapter.notifyItemChanged(modelPosition)
		}

		// 点击回调
		adapter.onClick(R.id.item_container) {
			// Clicks that ClickThrottle reports as too quick are ignored entirely, before any
			// check or dismissal.
			if (ClickThrottle.isCalledTooQuickly()) {
				return@onClick
			}
			clickBusy = true
			// Goes through the adapter, so the onChecked handler above updates the model and
			// rebinds the row.
			adapter.setChecked(modelPosition, true)
			
			// 关闭盒子
			popup.dismissWith {
				clickListener?.invoke(modelPosition)
			}
		}
	}

	// 设置宽度
	private fun applyPlaceholderWidth(
		targetView: View,
		viewHolder: BindingAdapter.BindingViewHolder,
		isSelect: Boolean,
	) {
		// Width is the row width times the ratio, truncated by toInt.
		val layoutParams = targetView.layoutParams
		layoutParams.width =
			(viewHolder.itemView.width * if (isSelect) 1F else 0.942F).toInt()
		targetView.layoutParams = layoutParams
	}

	// 加载PAG资源
	private fun loadPageImageAssetSource(
		viewHolder: BindingAdapter.BindingViewHolder,
		targetView: PagImageViewImpl,
		targetWidthRatio: Float,
		assetName: String,
		initAction: (PagImageViewImpl) -> Unit
	) {
		viewHolder.itemView.post {
			loadPageImageAssetSourceNow(viewHolder, targetView, targetWidthRatio, assetName, initAction)
		}
	}

	// 加载PAG资源(立即)
	private fun loadPageImageAssetSourceNow(
		viewHolder: BindingAdapter.BindingViewHolder,
		targetView: PagImageViewImpl,
		targetWidthRatio: Float,
		assetName: String,
		initAction: (PagImageViewImpl) -> Unit
	) {
		// The sizing and loading steps all sit inside the block passed to isActivityAvailableWith.
		viewHolder.context.isActivityAvailableWith {
			// 视图被添加到窗口时或已被添加修改LayoutParams属性
			if (ViewCompat.isAttachedToWindow(targetView)) {
				val cPlayerViewLayoutParams = targetView.layoutParams
				cPlayerViewLayoutParams.width =
					(viewHolder.itemView.width * targetWidthRatio).toInt()
				targetView.layoutParams = cPlayerViewLayoutParams
			} else {
				// The listener removes itself on its first attach, so the width is applied once
				// per registration.
				targetView.addOnAttachStateChangeListener(object :
					View.OnAttachStateChangeListener {
					override fun onViewAttachedToWindow(v: View) {
						targetView.removeOnAttachStateChangeListener(this)
						val cPlayerViewLayoutParams = v.layoutParams
						cPlayerViewLayoutParams.width =
							(viewHolder.itemView.width * targetWidthRatio).toInt()
						v.layoutParams = cPlayerViewLayoutParams
					}
					
					override fun onViewDetachedFromWindow(v: View) {}
				})
			}
			// A view not yet laid out, or with a layout pending, waits for its next layout change
			// before the PAG path is set and initAction runs; the listener removes itself so this
			// happens once.
			if (!ViewCompat.isLaidOut(targetView) || targetView.isLayoutRequested) {
				targetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						v.removeOnLayoutChangeListener(this)
						targetView.setPath(assetName)
						initAction(targetView)
					}
				})
			} else {
				targetView.setPath(assetName)
				initAction(targetView)
			}
		}
	}
	
	// 加载电台封面资源
	private fun loadRadioCoverSource(
		viewHolder: BindingAdapter.BindingViewHolder,
		targetWidthRatio: Float,
		imageUrl: String
	) {
		viewHolder.itemView.post {
			loadRadioCoverSourceNow(viewHolder, imageUrl, targetWidthRatio)
		}
	}

	// 加载电台封面资源(立即)
	private fun loadRadioCoverSourceNow(
		viewHolder: BindingAdapter.BindingViewHolder,
		imageUrl: String,
		targetWidthRatio: Float
	) {
		viewHolder.context.isActivityAvailableWith {
			// The cover view is looked up from the holder at run time, since the posted call may
			// run after rebinding.
			val targetView = viewHolder.findView<FlexPagImageView>(R.id.cover_radio_station)
			// 连续点击打开关闭盒子时，未重拉pag资源，可复用
			if (targetView.getLoadModel() == imageUrl && imageUrl.isNotEmpty()) {
				// Reached when the cover already holds this same non-empty URL: only the width and
				// frame are reset and the load is skipped.
				val coverLayoutParams = targetView.layoutParams
				coverLayoutParams.width =
					(viewHolder.itemView.width * targetWidthRatio).toInt()
				targetView.layoutParams = coverLayoutParams
				targetView.setCurrentFrame(0)
				return@isActivityAvailableWith
			}
			
			// 视图被添加到窗口时或已被添加修改LayoutParams属性
			if (ViewCompat.isAttachedToWindow(targetView)) {
				val cPlayerViewLayoutParams = targetView.layoutParams
				cPlayerViewLayoutParams.width =
					(viewHolder.itemView.width * targetWidthRatio).toInt()
				targetView.layoutParams = cPlayerViewLayoutParams
			} else {
				targetView.addOnAttachStateChangeListener(object :
					View.OnAttachStateChangeListener {
					override fun onViewAttachedToWindow(v: View) {
						targetView.removeOnAttachStateChangeListener(this)
						val cPlayerViewLayoutParams = v.layoutParams
						cPlayerViewLayoutParams.width =
							(viewHolder.itemView.width * targetWidthRatio).toInt()
						v.layoutParams = cPlayerViewLayoutParams
					}
					
					override fun onViewDetachedFromWindow(v: View) {}
				})
			}
			if (!ViewCompat.isLaidOut(targetView) || targetView.isLayoutRequested) {
				targetView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
					override fun onLayoutChange(
						v: View,
						left: Int,
						top: Int,
						right: Int,
						bottom: Int,
						oldLeft: Int,
						oldTop: Int,
						oldRight: Int,
						oldBottom: Int
					) {
						v.removeOnLayoutChangeListener(this)
						
						// Delay is modelPosition × 10 ms, e.g. 50 ms for position 5, spreading
						// cover loads across rows; the activity check is repeated because the load
						// runs later.
						targetView.postDelayed({
							viewHolder.context.isActivityAvailableWith {
								targetView.setPath(imageUrl) {}
							}
						}, viewHolder.modelPosition.toLong() * 10L)
					}
				})
			} else {
				// Same staggered, rechecked load when the cover is already laid out.
				targetView.postDelayed({
					viewHolder.context.isActivityAvailableWith {
						targetView.setPath(imageUrl) {}
					}
				}, viewHolder.modelPosition.toLong() * 10L)
			}
		}
	}
}
