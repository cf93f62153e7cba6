/*
 * Shows a device's playlists in a list, lets the user reorder or delete the editable ones, and
 * sends the result back through the view model. Results from the view model arrive on three
 * LiveData observers set up in onViewModelReady: the playlist response splits entries into fixed
 * and editable lists, the edit result confirms a save, and the sync result updates the sync tip.
 * Entering manage mode copies the editable list into cachedPlaylists and shows only the editable
 * rows in drag mode. Saving compares that copy with the edited list to pick between confirming
 * deletions, submitting, or restoring.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.tab

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.listener.DefaultItemTouchCallback
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.base.utils.loadImageRes
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AudioMineModel
import com.ralbetec.ccc.ui.device.model.DeviceRepository as DeviceControlModel2
import com.ralbetec.ccc.ui.device.startDetailLocal
import com.ralbetec.ccc.ui.device.startDetailOnline
import com.ralbetec.ccc.ui.event.AddAudioEvent
import com.ralbetec.ccc.ui.event.SavePlayListEvent
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.model.page.UserAudioPlayListResp
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.getNetworkErrorMessage
import com.ralbetec.ccc.ui.util.ktx.isDeviceConnected
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import kn.PlaylistChangeEvent
import kotlinx.android.synthetic.main.blufi_fragment_dev_audio_mine.*
import app.toast.ClickThrottle
import org.greenrobot.eventbus.ThreadMode
import app.route4.RouteNavigator
import app.view.disableChangeAnimations
import app.view.lazyField

class AudioTabMineFragment : BaseFragment<AudioMineModel>(), View.OnClickListener {

    /**
     * 加载完成后滚动到底部
     */
    private var scrollOnLoad = false


    /**
     * 是否正在拖拽
     */
    private var dragging = false

    /**
     * 获取设备ID
     */
    private val deviceID: String? by lazyField<Fragment?, String?> {
        // String does not implement Parcelable, so the check below is false and the ID is read
        // with getSerializable; a missing argument or a value of another type gives null.
        val key = KEY_DEVICE_ID
        if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            this?.arguments?.getParcelable<Parcelable>(key) as? String
        } else {
            this?.arguments?.getSerializable(key) as? String
        }
    }

    /**
     * 列表缓存对象
     */
    private var cachedPlaylists: MutableList<PlayListInfo> = ArrayList()
        set(value) {
            // 保存副本
            field = ArrayList(value)
        }

    /**
     * 置顶列表
     */
    private var fixedPlaylists = mutableListOf<PlayListInfo>()

    /**
     * 可编辑列表
     */
    private var editablePlaylists = mutableListOf<PlayListInfo>()

    /**
     * 展示列表
     */
    private var displayPlaylists: MutableList<PlayListInfo> = mutableListOf()

    /**
     * 触摸回调
     */
    private val rvTouchCallback = object : DefaultItemTouchCallback() {
        // Rebuilds the display order as fixed entries first, then editable ones, the same order
        // used by handlePlayListResp and refreshList.
        override fun onDrag(source: BindingAdapter.BindingViewHolder, target: BindingAdapter.BindingViewHolder) {
            dragging = false
            displayPlaylists = mutableListOf<PlayListInfo>().also {
                it.addAll(fixedPlaylists)
                it.addAll(editablePlaylists)
            }
        }

        // Runs when the dragged row is released, so dragging is cleared even if onDrag never ran.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            dragging = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRecyclerView() {
        // 禁用默认动画
        rv.disableChangeAnimations()
        // Row spacing and side margin depend on blueFilterEnabled: 18 when it is set, otherwise
        // 12, used for both the divider and the margin.
        rv.divider {
            includeVisible = true
            val space = if (blueFilterEnabled) 18 else 12
            setDivider(space, true)
            setMargin(0, space, true)
        }.setup {
            // 防抖
            clickThrottle = 1000
            addType<PlayListInfo>(R.layout.selsaria_item_audio_dir)
            // Row removals reported to this adapter also remove the model from the adapter's data
            // through ItemRemovalObserver.
            registerAdapterDataObserver(ItemRemovalObserver(this, this@AudioTabMineFragment))
            itemTouchHelper = ItemTouchHelper(rvTouchCallback)
            // 绑定列表item
            onBind {
                val item = getModel<PlayListInfo>()
                findView<TextView>(R.id.tv_dir_title).text = item.playlistName
                val tvDesc = findView<TextView>(R.id.tv_dir_desc)
                // The description row is hidden when the text is empty, so rows without a
                // description take less height.
                if (item.playlistDes.isNotEmpty()) {
                    tvDesc.visibility = View.VISIBLE
                    tvDesc.text = item.playlistDes
                    tvDesc.requestLayout()
                } else {
                    tvDesc.visibility = View.GONE
                }
                val cover = findView<ImageView>(R.id.iv_dir)
                // Type "4" always gets a bundled drawable and its own mask icon, while other types
                // load coverUrl with a placeholder.
                if (item.playlistType == "4") {
                    cover.loadImageRes(R.drawable.selsaria_img_mine_favorites, R.drawable.ccc_ui_ic_placeholder)
                } else {
                    cover.loadImageUrl(item.coverUrl, R.drawable.ccc_ui_ic_placeholder)
                }
                val circle = findView<ImageView>(R.id.iv_icon_mask)
                circle.setImageResource(
                    if (item.playlistType == "4") {
                        R.drawable.selsaria_icon_playlist_favorites_dec
                    } else {
                        R.drawable.selsaria_icon_playlist_default_dec
                    }
                )
                // 标签
                val tag = findView<ImageView>(R.id.iv_dir_tag)
                // The tag is made visible first and then hidden in the else branch, so a recycled
                // row never keeps the previous row's tag state.
                tag.visibility = View.VISIBLE
                when {
                    item.playlistType == "1" -> tag.setImageResource(R.drawable.selsaria_icon_tag_local)
                    item.playlistType == "2" -> tag.setImageResource(R.drawable.selsaria_icon_tag_online)
                    else -> tag.visibility = View.GONE
                }

                // 3: 拖动编辑模式
                if (item.itemOrientationDrag == 3) {
                    findView<View>(R.id.gp_delete).visibility = View.VISIBLE
                    findView<View>(R.id.v_drag).visibility = View.VISIBLE
                    findView<ImageView>(R.id.iv_dir_more).setImageResource(R.drawable.selsaria_icon_drag)
                } else {
                    findView<View>(R.id.gp_delete).visibility = View.GONE
                    findView<View>(R.id.v_drag).visibility = View.GONE
                    findView<ImageView>(R.id.iv_dir_more).setImageResource(R.drawable.selsaria_img_item_go)
                }
                // 手指处于按下状态且adapter的元素大于1则触发拖动
                val viewDrag = findView<View>(R.id.v_drag)
                // The listener returns true for every event, so the handle uses all touches itself
                // and never passes them on to the row's click handling.
                viewDrag.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Dragging is only marked when there are at least two rows; it blocks
                        // entering edit mode and the save prompt until the drag moves or ends.
                        dragging = modelCount > 1
                        // 触发拖动
                        itemTouchHelper?.startDrag(this)
                    }
                    true
                }
            }
            // 设置需要监听点击的view
            onClick(R.id.cl_item, R.id.iv_delete) {
                // Shared throttle, on top of the adapter's 1000 ms clickThrottle, so a rapid
                // second tap is dropped.
                if (ClickThrottle.isCalledTooQuickly()) {
                    return@onClick
                }
                when (it) {
                    R.id.cl_item -> {
                        // 如果正在更新其他列表,拦截
                        val currentDeviceId = deviceID ?: return@onClick
                        if (DeviceControlModel2.instance.blockIfUpdating(currentDeviceId)) {
                            return@onClick
                        }
                        // Returns early whenever isDeviceConnected reports true for this device.
                        if (requireActivity().isDeviceConnected(deviceID)) {
                            return@onClick
                        }
                        // 编辑状态,不允许点击
                        if (btn_audio_manage.isEditing()) {
                            return@onClick
                        }
                        val item = getModel<PlayListInfo>()
                        // Each type opens a different screen; types other than "1", "4" and "2" do
                        // nothing on click.
                        when (item.playlistType) {
                            // 本地，自定义
                            "1" -> openEditablePlaylist(item, currentDeviceId)
                            // 本地收藏
                            "4" -> openLocalPlaylist(item, currentDeviceId)
                            // 联网收藏
                            "2" -> openAlbumPlaylist(item, currentDeviceId)
                        }
                    }

                    R.id.iv_delete -> {
                        // Only tells the adapter that a row was removed; ItemRemovalObserver then
                        // removes the model at that position from the adapter data.
                        notifyItemRemoved(modelPosition)
                    }
                }
            }
        }
    }

    override fun initView(view: View, saved: Bundle?) {
        // Must return whether manage mode may start. It is true only when isDeviceConnected is
        // false, no sync is running (the sync tip is enabled) and no drag is in progress. A toast
        // explains only the sync case.
        btn_audio_manage.enableEditBlock = {
            if (!tv_sync_audio_tips.isEnabled) {
                showToast("正在同步歌单，请稍后再试")
            }
            // 可以编辑
            !requireActivity().isDeviceConnected(deviceID) && tv_sync_audio_tips.isEnabled && !dragging
        }
        // 播放列表管理按钮点击事件
        btn_audio_manage.listManagerBlock = {
            // 缓存数据
            cachedPlaylists = editablePlaylists
            refreshList(true)
            if (editablePlaylists.isEmpty()) {
                showEmptyDelayed()
            }
        }
        // 播放列表保存按钮点击事件
        btn_audio_manage.listSaveBlock = { showEmpty ->
            val editedAlbumIds = editablePlaylists.joinToString(separator = ",") {
                it.albumID.toString()
            }
            val hasChanged = cachedPlaylists != editablePlaylists
            // 是否删除了元素
            val hasRemoved = cachedPlaylists.size > editablePlaylists.size
            if (hasChanged && hasRemoved && showEmpty) {
                Logger2.e("playlist_trace")
                    .d("列表已经删除了元素")
                showSaveConfirm(cachedPlaylists.size - editablePlaylists.size)
            } else if (hasChanged) {
                Logger2.e("playlist_trace")
                    .d("列表顺序变化")
                // Collects the cached entries no longer in the edited list, meaning the removed
                // ones, and passes them as the second argument of submitPlaylistEdit.
                val fixMenus = cachedPlaylists.filter { filterInfo ->
                    !editablePlaylists.contains(filterInfo)
                }
                submitPlaylistEdit(editedAlbumIds, fixMenus)
            } else {
                Logger2.e("playlist_trace")
                    .d("列表无无无无变动")
                // Nothing changed, so the list is rebuilt from the snapshot and shown again in
                // normal mode.
                refreshList(false, false)
                rv.models = displayPlaylists
                if (rv.bindingAdapter.modelCount == 0) {
                    // 没有可同步播放列表
                    setAddTipsVisible(false)
                } else {
                    // 还原列表
                    showContent()
                }
            }
        }
        // Paging, pull-to-refresh and overscroll are turned off; the list is always loaded as one
        // page starting at index 0.
        page_refresh_layout.apply {
            index = 0
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableOverScrollDrag(false)
        }
        setupRecyclerView()
        tv_sync_audio_tips.setOnClickListener(this)
    }

    override fun loadData() {
        super.loadData()
        // Nothing is requested when the device ID argument is missing.
        deviceID?.let { id->
            mViewModel.deviceID = id
            mViewModel.getUserAudioPlaylist()
            mViewModel.getAudioDownload()
        }
    }

    private fun handlePlayListResp(resp: UserAudioPlayListResp) {
        btn_audio_manage.visibility = View.VISIBLE
        tv_sync_audio_tips.visibility = if (resp.isShowSync) View.VISIBLE else View.GONE
        iv_update_layer.visibility = if (resp.isShowSync) View.VISIBLE else View.GONE

        // isEditableEnabled splits the response into fixed and editable entries; the display list
        // always puts fixed entries first.
        editablePlaylists = resp.userAudioPlaylists.filter { it.isEditableEnabled() }.toMutableList()
        fixedPlaylists = resp.userAudioPlaylists.filter { !it.isEditableEnabled() }.toMutableList()
        displayPlaylists = mutableListOf<PlayListInfo>().also {
            it.addAll(fixedPlaylists)
            it.addAll(editablePlaylists)
        }
        // The index and models are reset so addData starts a fresh list instead of appending to
        // old rows.
        page_refresh_layout.index = 0
        rv.models = emptyList()
        page_refresh_layout.addData(ArrayList(displayPlaylists), hasMore = { resp.isNext })
        if (displayPlaylists.isEmpty()) {
            setAddTipsVisible(false)
        }
        if (scrollOnLoad) {
            scrollOnLoad = false
            // Scrolls to the last row only on the first response after an AddAudioEvent that asked
            // for it.
            rv.bindingAdapter.models?.let {
                rv.scrollToPosition(it.lastIndex)
            }
        }

        if (rv.bindingAdapter.models?.isNotEmpty() == true) {
            cl_add_audio_tips.visibility = View.VISIBLE
        }
    }

    private fun handleEditResult(success: Boolean) {
        // Ends the loading dialog started in submitPlaylistEdit, on both success and failure.
        dismissLoadingDialog()
        btn_audio_manage.setEditing(success)
        if (success) {
            refreshList(false)
            tv_sync_audio_tips.run {
                isEnabled = true
                visibility = View.VISIBLE
            }
            iv_update_layer.visibility = View.VISIBLE
            showToast("更新成功")
            // After a successful edit the sync tip is shown and enabled, so the user can push the
            // new list to the device. The merged display list is then cached.
            mViewModel.savePlayListCache(displayPlaylists)
            if (rv.bindingAdapter._data?.isEmpty() == true) {
                setAddTipsVisible(false)
            }
        } else {
            showToast(requireActivity().getNetworkErrorMessage())
        }
    }

    private fun handleSyncState(response: BaseResponse<*>) {
        // A failure returns early with false; otherwise showSyncResult gets isSuccess(), which is
        // true here.
        if (!response.isSuccess()) {
            showSyncResult(false)
            return
        }
        showSyncResult(response.isSuccess())
    }

    @SuppressLint("MissingPermission")
    private fun showSyncResult(success: Boolean) {
        // Re-enables the tip that onClick disabled at the start of a sync, so later syncs and
        // manage mode are possible again.
        tv_sync_audio_tips.isEnabled = true
        tv_sync_audio_tips.text = "歌单列表有更新，点击同步到设备"
        if (success) {
            showToast("同步成功")
            tv_sync_audio_tips.visibility = View.GONE
            iv_update_layer.visibility = View.GONE
            return
        }
        // Failure messages are chosen in order: no phone network, then a device known to the cache
        // and offline, and otherwise a general hint. A device missing from DeviceInfoCache falls
        // through to the general hint.
        if (!NetworkUtils.isConnected(requireActivity())) {
            showToast("网络异常，歌单列表同步失败")
            return
        }
        val info = DeviceInfoCache.findById(deviceID)
        if (info != null && !info.isOnline()) {
            showToast("同步失败，设备未联网")
            return
        }
        showToast("同步失败，请检查设备网络状态")
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        // Observers are tied to this fragment's lifecycle, so results are delivered only while it
        // is active.
        mViewModel.updateUserAudioPlayListLiveDate.observe(this, ::handlePlayListResp)
        mViewModel.updateEditAudioPlaylistLiveDate.observe(this, ::handleEditResult)
        mViewModel.syncPlaylistResultLiveDate.observe(this, ::handleSyncState)
    }

    private fun openLocalPlaylist(item: PlayListInfo, currentDeviceId: String) {
        // Each open method stops when checkDeviceReady returns true for the device.
        if (requireActivity().checkDeviceReady(currentDeviceId)) {
            return
        }
        RouteNavigator.openDevice(currentDeviceId, item.playlistID)
    }

    private fun openEditablePlaylist(item: PlayListInfo, currentDeviceId: String) {
        if (requireActivity().checkDeviceReady(currentDeviceId, false)) {
            return
        }
        requireActivity().startDetailLocal(currentDeviceId, item)
    }

    private fun openAlbumPlaylist(item: PlayListInfo, currentDeviceId: String) {
        if (requireActivity().checkDeviceReady(currentDeviceId)) {
            return
        }
        // The last argument is true only when the model version is above 2, for example 3 gives
        // true and 2 gives false.
        requireActivity().startDetailOnline(currentDeviceId, item.albumID, mViewModel.getModelVersion() > 2)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshList(showEmpty: Boolean, fromApi: Boolean = true) {
        // Manage mode shows only the editable entries, each with the drag flag set, and skips the
        // normal-mode rebuild below.
        if (showEmpty) {
            editablePlaylists.forEach {
                // 拖动编辑模式
                it.itemOrientationDrag = 3
            }
            rv.models = editablePlaylists
            return
        }

        // 是否需要重新赋值
        if (fromApi) {
            displayPlaylists = mutableListOf<PlayListInfo>().also {
                it.addAll(fixedPlaylists)
                it.addAll(editablePlaylists)
            }
        } else {
            // Restores the snapshot; after this, editablePlaylists and cachedPlaylists refer to
            // the same list object.
            editablePlaylists = cachedPlaylists
            displayPlaylists = mutableListOf<PlayListInfo>().also {
                it.addAll(fixedPlaylists)
                it.addAll(editablePlaylists)
            }
            btn_audio_manage.setEditing(true)
        }

        // Every entry leaves drag mode, so rows bind without delete or drag controls.
        displayPlaylists.forEach {
            // 普通模式
            it.itemOrientationDrag = 0
        }
        if (displayPlaylists.isNotEmpty()) {
            showContent()
        }
        rv.models = displayPlaylists
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerListChangeEvent(event: SavePlayListEvent) {
        // No prompt during a drag or a throttled repeat.
        if (dragging || ClickThrottle.isCalledTooQuickly()) {
            return
        }
        DialogUtils.createDialogBuilder(requireActivity())
            .setCancelable(false)
            .setTitle("是否保存当前编辑")
            .setDismissOnTouchOutside(false)
            .setFirstButton("保存") { dialog: CommonDialog ->
                dialog.dismissWith {
                    // Passing false skips the removal confirmation in listSaveBlock, so a change
                    // is submitted at once.
                    btn_audio_manage?.listSaveBlock?.invoke(false)
                }
            }.setSecondButton("不保存") { dialog: CommonDialog ->
                dialog.dismissWith {
                    // Discards the edit by restoring the snapshot, then runs the event's callback.
                    showContent()
                    refreshList(false, false)
                    event.function.invoke()
                }
            }.display()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerListChangeEvent(event: AddAudioEvent) {
        // Scrolling to the end is requested only when the event asks for it; handlePlayListResp
        // uses the flag when the reloaded list arrives.
        scrollOnLoad = event.isChangeToMinePage
        loadDataWithNetworkCheck()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observerListChangeEvent(event: PlaylistChangeEvent) {
        // Resets paging before fetching again so the response replaces the list.
        page_refresh_layout.index = 0
        mViewModel.getUserAudioPlaylist(false)
    }

    override fun onClick(v: View?) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return
        }
        if (v == tv_sync_audio_tips) {
            // A sync is not started while manage mode is on or while checkDeviceReady returns
            // true.
            if (btn_audio_manage.isEditing()) {
                return
            }
            if (requireActivity().checkDeviceReady(deviceID)){
                return
            }
            tv_sync_audio_tips.run {
                // Disabling the tip marks a sync as running; enableEditBlock reads this to block
                // manage mode until showSyncResult enables it again.
                isEnabled = false
                text = "歌单列表有更新，正在同步设备..."
            }
            mViewModel.syncAudioPlaylist()
        }
    }

    override fun loadDataWithNetworkCheck() {
        // Paging restarts at index 0 before the base reload runs.
        page_refresh_layout.index = 0
        super.loadDataWithNetworkCheck()
    }

    /**
     * 显示空布局并设置添加提示的显示状态
     */
    private fun setAddTipsVisible(visible: Boolean) {
        // The empty view is always shown; the flag only controls the add-audio tips.
        showEmptyDelayed()
        cl_add_audio_tips.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 列表项移除后同步删除的数据
     *
     * @property _adapter RecyclerView的Adapter
     */
    private class ItemRemovalObserver(
        private val _adapter: BindingAdapter,
        private val fragment: AudioTabMineFragment
    ) : RecyclerView.AdapterDataObserver() {
        /**
         * Removes only the model at positionStart and ignores itemCount; when the data becomes
         * empty the add tips are shown.
         */
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)

            _adapter._data?.removeAt(positionStart)
            if (_adapter._data?.isEmpty() == true) {
                // 当前编辑list无数据即代表无可同步的播放列表, 显示同步提示内容
                fragment.setAddTipsVisible(true)
            }
        }
    }

    /**
     * Cancel restores the snapshot and normal mode; Save runs the save path again with false,
     * which submits without asking a second time.
     */
    private fun showSaveConfirm(removedCount: Int) {
        DialogUtils.createDialogBuilder(requireActivity())
            .setCancelable(false)
            .setTitle("确定要保存吗")
            .setMessage("保存后将无法播放已移除的${removedCount}个歌单")
            .setDismissOnTouchOutside(false)
            .setFirstButton("保存") { dialog: CommonDialog ->
                dialog.dismissWith {
                    btn_audio_manage?.listSaveBlock?.invoke(false)
                }
            }.setSecondButton("取消") { dialog: CommonDialog ->
                dialog.dismissWith {
                    // 还原列表
                    showContent()
                    refreshList(false, false)
                }
            }.display()
    }

    /**
     * Shows a loading message that handleEditResult dismisses when updateEditAudioPlaylistLiveDate
     * reports the result.
     */
    private fun submitPlaylistEdit(editedAlbumIds: String, fixedPlaylists: List<PlayListInfo>) {
        Logger2.e("playlist_trace")
            .d("列表有变动 提交修改后的列表数据")
        showLoadingMessageCancelable("正在更新列表")
        mViewModel.editAudioPlaylist(editedAlbumIds, fixedPlaylists)
    }
    companion object {
        private const val KEY_DEVICE_ID = "key_device_id"
    }

    override fun getHeaderTitle(): String? = null

    override fun getStatusLayoutId(): Int = R.layout.selsaria_fragment_dev_audio_mine

    override fun showContent() {
        super.showContent()
        // The base content state does not hide include_no_data, so it is hidden here after the
        // base call.
        include_no_data.visibility = View.GONE
    }

    override fun getEmptyMessage(): String = "没有歌单哦"
    override fun showEmptyDelayed() {
        // Posted so the change runs after the current layout pass. The non-null assertion throws
        // if the layout lacks tv_no_data_msg.
        include_no_data.post {
            include_no_data.visibility = View.VISIBLE
            findViewOf<TextView>(R.id.tv_no_data_msg)!!.text = emptyMessage
        }
    }
}
