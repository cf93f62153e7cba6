/*
 * A full-screen-width, looping, snap-to-centre list of radio stations that keeps one RadioCollect
 * checked and reports which station is chosen. A swipe ends with LinearSnapHelper centring an
 * item, and the idle callback checks that centred position. A click checks the item directly and
 * then scrolls it to the centre. onChecked writes isChecked into the model, rebinds the row,
 * stores selectPos and fires onSelectRadioCallback. smoothScrolling is set before each check and
 * consumed by the checked row's onBind. initBlock decides both whether analytics is reported and
 * whether the flag is set.
 */
package com.ralbetec.jalnoren.android.story.ui.radiostation.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.toast.ClickThrottle
import app.view.isTablet
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.ralbetec.android.util.ScreenUtils
import com.ralbetec.jalnoren.android.story.analytics.StoryAnalytics
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioCollect
import com.ralbetec.jalnoren.android.story.ui.radiostation.player.PlayerHelper as RadioPlayerBridge
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.util.ktx.isActivityAvailableWith

class RadioStationRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    // 屏幕大小 总是给自己占满屏幕长宽
    private val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    /**
     * Fixed height applied in onMeasure and computed once in onFinishInflate; stays 0 in edit
     * mode.
     */
    private var measuredHeight = 0

    /**
     * 当前选中的adapterPosition
     */
    var selectPos = RecyclerView.NO_POSITION
        private set

    /**
     * 返回true时才上报切换并标记自动播放
     */
    var initBlock: (() -> Boolean) = { false }

    /**
     * 下一次绑定选中项时传给bindSelectState的标记，绑定选中项后复原为false
     */
    private var smoothScrolling = false

    /**
     * 是否由点击触发的切换，用于区分上报点击或滑动切换
     */
    private var clickSelected = false

    // 选中电台时回调
    var onSelectRadioCallback: ((RadioCollect) -> Unit)? = null

    //获取当前居中item的位置
    val centerItemPosition: Int
        get() = if (layoutManager is LooperCenterLayoutManager) (layoutManager as LooperCenterLayoutManager).findCenterPosition() else -1


    /**
     * 该位置的电台是不是当前正在播的，不是则返回true
     */
    fun isNotCurrentPlaying(position: Int): Boolean {
        // The album currently playing is read once and compared with the album id of the model at
        // the given adapter position.
        val id = RadioPlayerBridge.defaultInstance.currentAlbumId
        return bindingAdapter.run {
            val collect = when {
                isHeader(position) -> headers[position]
                isFooter(position) -> footers[position - headerCount - modelCount]
                else -> models?.getOrNull(position - headerCount)
            } as? RadioCollect

            // Returns true when the position holds no RadioCollect or another album than the one playing.
            collect?.getRadioAlbumID()?.let { id != it } ?: true
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode.not()) {
            // Height is a fraction of screen width: for example, 1080 px on a phone gives 1080 ×
            // 0.18666667 = 201 px, and on a tablet the 0.109375 factor is used instead.
            measuredHeight = (screenWidth * if (isTablet()) 0.109375f else 0.18666667f).toInt()
            //设置滑动的监听
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == SCROLL_STATE_IDLE) {
                        // -1 comes back when the layout manager is not a
                        // LooperCenterLayoutManager, so nothing is checked or reported.
                        val centerItemPosition = centerItemPosition
                        if (centerItemPosition == -1) { //说明没有获取到
                            return
                        }
                        context.isActivityAvailableWith {
                            // A switch is reported only when initBlock allows it and either a click
                            // picked a station that was not playing or the centred item is not
                            // already playing. clickSelected is cleared on every idle.
                            if (initBlock() && (clickSelected || isNotCurrentPlaying(centerItemPosition))) {
                                if (clickSelected) {
                                    StoryAnalytics.reportPageClick("点击切换电台")
                                } else if (centerItemPosition != selectPos) {
                                    StoryAnalytics.reportPageClick("滑动切换电台")
                                }
                            }
                            clickSelected = false
                            // The flag must be set before setChecked, because the resulting rebind
                            // of the checked row is what reads and clears it.
                            if (initBlock()) {
                                smoothScrolling = true
                            }
                            this@RadioStationRecyclerView.bindingAdapter
                                .setChecked(centerItemPosition, true)
                        }
                    }
                }
            })
            //循环居中的layoutManager
            layoutManager = LooperCenterLayoutManager(this)
            //系统自带的吸附方式，LinearLayoutManager支持，这里通过onScrollStateChanged() 在回调中判断那个item吸附到中间
            val snapHelper: SnapHelper = LinearSnapHelper()
            //将RecyclerView与SnapHelper绑定，通过SnapHelper实现item滑动居中效果
            snapHelper.attachToRecyclerView(this)
            setup {
                // When a range changes, only the holder at positionStart is rebound, and only if
                // that holder is currently attached; notifyItemChanged from onChecked reaches this
                // path.
                registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                        super.onItemRangeChanged(positionStart, itemCount)
                        val holder =
                            findViewHolderForAdapterPosition(positionStart) ?: return
                        if (holder is BindingAdapter.BindingViewHolder) {
                            onBindViewHolder(holder, positionStart)
                        }
                    }
                })
                // Single mode lets only one item stay checked, so checking a new station unchecks
                // the previous one through onChecked.
                singleMode = true
                addType<RadioCollect>(R.layout.listen_item_radio_station)
                onBind {
                    val itemModel = _data as? RadioCollect ?: return@onBind
                    val checked = itemModel.isChecked
                    // Every bound row receives the current flag. It is cleared only after a
                    // checked row binds, so an unchecked row rebinding first still sees true.
                    bindSelectState(smoothScrolling)
                    if (checked && smoothScrolling) {
                        smoothScrolling = false
                    }
                }
                onChecked { position, checked, _ ->
                    val itemModel = when {
                        isHeader(position) -> headers[position]
                        isFooter(position) -> footers[position - headerCount - modelCount]
                        else -> models?.getOrNull(position - headerCount)
                    } as? RadioCollect ?: return@onChecked
                    itemModel.isChecked = checked
                    notifyItemChanged(position)
                    if (checked) {
                        // selectPos moves only on a check, never on an uncheck, so it always names
                        // the last station picked.
                        selectPos = position
                        onSelectRadioCallback?.invoke(itemModel)
                    }
                }
                onClick(R.id.item_container) {
                    // Clicks that come too quickly are dropped before any state changes.
                    if (ClickThrottle.isCalledTooQuickly()) return@onClick
                    // A click on the station already playing leaves clickSelected false, so it is
                    // not reported as a click switch.
                    clickSelected = isNotCurrentPlaying(modelPosition)
                    smoothScrolling = true
                    setChecked(modelPosition, true)
                    smoothScrollToPosition(modelPosition)
                }
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode.not()) {
            // The view always takes the full screen width and the precomputed height, whatever the
            // parent's measure specs allow.
            setMeasuredDimension(screenWidth, measuredHeight)
        }
    }

    override fun scrollToPosition(position: Int) {
        // Asking for the already selected position does nothing: it neither scrolls nor checks the
        // item again.
        if (selectPos == position) {
            return
        }
        if (selectPos != RecyclerView.NO_POSITION) {
            // The old selection is unchecked explicitly before the jump; with NO_POSITION there is
            // nothing to uncheck.
            bindingAdapter.setChecked(selectPos, false)
        }
        super.scrollToPosition(position)
        if (initBlock()) {
            smoothScrolling = true
        }
        bindingAdapter.setChecked(position, true)
    }


    fun submitData(data: List<RadioCollect>) {
        // The models are replaced, but selectPos and the checked state kept in earlier models are
        // left unchanged.
        bindingAdapter.models = data
    }

    companion object

}
