/*
 * Shows one playlist stored on a device as a list with three row types: an album header at
 * position 0, a load-state row at position 1 until the first successful load, and then the
 * device's files. loadData and onLoadMore ask the view model for pages through getMemoryList. The
 * view model's LiveData results come back to onDeviceFilesResult, which fills the list, and to
 * onDeleteFileResult, which removes one deleted file. The header model localAudioPlayInfo and
 * loadStateItem are changed in place and then redrawn by position. The header's subtitle action
 * adds the playlist through the view model, and a sync guide dialog follows.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.detail

import analytics.DeviceActivationLogger
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.DefaultDecoration
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.bindingAdapter
import com.ralbetec.ccc.mqtt.base.BaseResponse
import com.ralbetec.ccc.mqtt.base.Payload
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.utils.loadImageUrl
import com.ralbetec.ccc.ui.base.view.Header
import com.ralbetec.ccc.ui.base.view.HeaderHelper
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import com.ralbetec.ccc.ui.device.fragment.audiohost.handler.IndexHolder
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AreaDetailLocalModel
import com.ralbetec.ccc.ui.device.fragment.audiohost.widget.showSyncGuideDialog
import com.ralbetec.ccc.ui.event.AddAudioEvent
import com.ralbetec.ccc.ui.model.page.LocalAudioPlayInfo
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.util.ktx.checkDeviceOnline
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import com.ralbetec.ccc.ui.util.ktx.showNetworkError
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceFile
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import app.view.lazyProperty
import app.eventbus.EventBusHelper
import app.cache.store.AppCache
import app.toast.ClickThrottle
import app.utils.SizeFormatter
import app.device.response.DeviceResponseWrapper
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Acts as the header listener, so onSubClick receives taps on the subtitle that initView may set.
 */
class AudioLocalDetailFragment : BaseResourceDetailFragment<AreaDetailLocalModel>(),
    Header.HeaderListener {
    // 从 Fragment 参数中读取设备 ID
    private val deviceID: String? by lazyProperty { _: KProperty<*> ->
        if (Parcelable::class.java.isAssignableFrom(String::class.java)) {
            arguments?.getParcelable<Parcelable>("key_device_id") as? String
        } else {
            arguments?.getSerializable("key_device_id") as? String
        }
    }

    // 从 Fragment 参数中读取歌单信息
    private val playListInfo: PlayListInfo? by lazyProperty { _: KProperty<*> ->
        if (Parcelable::class.java.isAssignableFrom(PlayListInfo::class.java)) {
            arguments?.getParcelable<Parcelable>("key_audio_play_info") as? PlayListInfo
        } else {
            arguments?.getSerializable("key_audio_play_info") as? PlayListInfo
        }
    }
    /**
     * This is the same object that is added as header row 0. onDeviceFilesResult and
     * decreaseDirSize change its fields and then redraw row 0. It is null when no playlist
     * argument was passed.
     */
    private val localAudioPlayInfo by lazy { playListInfo?.let { LocalAudioPlayInfo(it) } }
    /**
     * Read from AppCache on every access, under a key that includes the device ID, so it reflects
     * the latest stored comma-separated list.
     */
    private val albumIds get() = AppCache.getString("key_album_ids_${deviceID}")?.split(",") ?: emptyList()
    /**
     * Holds the load-state row's mode: 1 draws loading, 2 draws failure, and 3 is set just before
     * the row is removed on success.
     */
    private var loadStateItem = IndexHolder()
    /**
     * Caches the row-type table so getTabPairs builds it only once.
     */
    private var itemTypes: List<Pair<KClass<out Any>, Int>>? = null

    private val isDeviceOnline: Boolean
        get() = DeviceInfoCache.findById(deviceID)?.isOnline() ?: false

    override fun onPreInitView() {
        super.onPreInitView()
        // Copies the arguments into the view model before the view is set up, so its requests use
        // this device and playlist.
        deviceID?.let { viewModel.deviceID = it }
        playListInfo?.let { viewModel.playListInfo = it }
    }


    private fun showDeleteConfirm(deviceFile: DeviceFile) {
        DialogUtils.createDialogBuilder(requireActivity()).setTitle(getString(R.string.selsaria_mem_mgr_dele_title)).setMessage(
            getString(R.string.selsaria_mem_mgr_dele_msg)
        ).setSecondButton(getString(R.string.ui_3c_common_cancel)) {
            it.dismiss()
        }.setFirstButton(getString(R.string.ui_3c_common_del)) {
            it.dismiss()
            // When checkDeviceReady returns true, the dialog closes without calling deleteFile.
            if (requireActivity().checkDeviceReady(deviceID)) {
                return@setFirstButton
            }
            // The result arrives later through delFileLiveData and is handled in
            // onDeleteFileResult.
            viewModel.deleteFile(deviceFile)
        }.display()

    }

    override fun onSetupAdapter(adapter: BindingAdapter) = adapter.onBindViewHolder()

    private fun BindingAdapter.onBindViewHolder() {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)

                // Item numbers come from modelPosition + 1, so every row after a removal must
                // rebind. For example, a removal at positionStart 3 with 10 models refreshes the
                // range (3, 7).
                val allList = this@onBindViewHolder.models
                if (allList != null && allList.isNotEmpty()) {
                    // 刷新被删除位置之后的条目，以更新序号
                    this@onBindViewHolder.notifyItemRangeChanged(positionStart, allList.size - positionStart)
                }
            }
        })
        onBind { bindItem(this) }
        // The album header takes row 0, and the row-0 updates elsewhere rely on this.
        addHeader(localAudioPlayInfo)
        // Index 1 places the load-state row right after the album header, matching the
        // notifyItemChanged(1) calls.
        addHeader(loadStateItem, 1)
        onClick(R.id.btn_delete, R.id.cl_load_state_item, R.id.cl_item) { resId ->
            if (requireActivity().checkDeviceReady(deviceID)) {
                return@onClick
            }
            if (ClickThrottle.isCalledTooQuickly()) return@onClick
            when (resId) {
                R.id.cl_load_state_item -> {
                    // Retry switches the row to loading, redraws it, and then requests the first
                    // page again.
                    loadStateItem.index = 1
                    this@onBindViewHolder.notifyItemChanged(1)
                    loadData()
                }

                R.id.btn_delete -> {
                    (findView<View>(R.id.swipe_menu_layout) as SwipeMenuLayout).closeMenu()
                    // Only file rows have btn_delete, so this row's model is a DeviceFile.
                    val deviceFile = getModel<Any?>() as DeviceFile
                    showDeleteConfirm(deviceFile)
                }
            }
        }
    }

    override fun getTabPairs(): List<Pair<KClass<*>, Int>> {
        return itemTypes ?: listOf(
            LocalAudioPlayInfo::class to R.layout.selsaria_item_header_album_local,
            IndexHolder::class to R.layout.selsaria_item_load_state_album_detail,
            DeviceFile::class to R.layout.selsaria_item_album_audio_local
        ).also { itemTypes = it }
    }

    private fun bindItem(holder: BindingViewHolder) {
        // View types are the layout IDs paired in getTabPairs, so each layout selects its binder.
        when (holder.itemViewType) {
            R.layout.selsaria_item_header_album_local -> {
                bindAlbumHeader(holder)
            }

            R.layout.selsaria_item_load_state_album_detail -> {
                bindLoadState(holder)
            }

            R.layout.selsaria_item_album_audio_local -> {
                bindAudioItem(holder)
            }
        }
    }

    override fun onLoadMore() {
        // When isNetworkConnected returns true, paging ends with finish(false) and no request is
        // made.
        if (requireActivity().isNetworkConnected()) {
            requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout).finish(false)
            return
        }
        if (requireActivity().checkDeviceOnline(deviceID)) {
            requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout).finish(false)
            return
        }
        // The next page is requested with the last file's filePath and fileDate.
        val deviceFile = requireView().findViewById<RecyclerView>(R.id.rv)
            .bindingAdapter
            ._data?.lastOrNull() as DeviceFile?
        deviceFile?.let { viewModel.getMemoryList(it.filePath, it.fileDate) }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.apply {
            // All three observers use this fragment as the lifecycle owner.
            deviceFileListLiveData.observe(this@AudioLocalDetailFragment) { onDeviceFilesResult(it) }
            addAudioPlaylistLiveData.observe(this@AudioLocalDetailFragment) {
                onAddAudioPlaylistResult(
                    it
                )
            }
            delFileLiveData.observe(this@AudioLocalDetailFragment) { onDeleteFileResult(it) }
        }
    }

    override fun initView(view: View?, bundle: Bundle?) {
        super.initView(view, bundle)
        // The "add" subtitle and its listener are set only when the album's ID is missing from the
        // cached list or the list is empty.
        if (!albumIds.contains(localAudioPlayInfo?.playListInfo?.albumID.toString()) || albumIds.isEmpty()) {
            header.setSubTitle("添加")
            header.setSubTitleSize(14f)
            header.setListener(this)
        }
    }

    override fun onSetupDecoration(decoration: DefaultDecoration) = with(decoration) {
        setMargin(20, 20, true, true, true)
        setDivider(12, true)
    }

    override fun loadData() {
        super.loadData()
        // Shows the content state first, so the load-state row is visible while the request runs.
        showContent()
        // A null path and a date of 0 request the first page, with no cursor.
        viewModel.getMemoryList(null, 0L)
    }

    override fun isBackCallbackEnabled() = true

    override fun shouldInterceptHomeUp(): Boolean {
        return false
    }

    override fun getEmptyMessage() = "没有内容哦\n快去 示例公司童书官网 下载吧"

    override fun onResume() {
        super.onResume()
        DeviceActivationLogger.trackPage("本地歌单详情页")
    }

    override fun getHeaderTitle(): String {
        return "详情"
    }

    /**
     * Starts the add request and shows loading in the header; onAddAudioPlaylistResult clears the
     * loading state.
     */
    override fun onSubClick() {
        HeaderHelper.attach(this)
        viewModel.addAudioPlaylist()
        header.setLoadingState(true)
    }

    private fun bindAlbumHeader(holder: BindingViewHolder) {
        val albumInfo = holder.getModel<Any?>() as LocalAudioPlayInfo
        (holder.findView<View>(R.id.iv_album_detail_icon) as ImageView).loadImageUrl(
            albumInfo.playListInfo.coverUrl,
            R.drawable.ccc_ui_ic_placeholder
        )
        (holder.findView<View>(R.id.tv_album_label) as TextView).text = albumInfo.playListInfo.playlistName
        // A count of -1 or less hides the count line; 0 or more shows it, for example a count of
        // 12 reads "共12首".
        if (albumInfo.fileCount > -1) {
            holder.findView<View>(R.id.tv_data_count).visibility = View.VISIBLE
            (holder.findView<View>(R.id.tv_data_count) as TextView).text =
                "共${albumInfo.fileCount}" + "首"
        } else {
            holder.findView<View>(R.id.tv_data_count).visibility = View.GONE
        }
        // A negative size hides the size line; 0 or more shows it, formatted by
        // SizeFormatter.formatMb.
        if (albumInfo.dirSize >= 0) {
            (holder.findView<View>(R.id.tv_album_size) as TextView).apply {
                visibility = View.VISIBLE
                text = "总大小：" + SizeFormatter.formatMb(albumInfo.dirSize)
            }
        } else {
            holder.findView<View>(R.id.tv_album_size).visibility = View.GONE
        }
    }

    private fun bindAudioItem(holder: BindingViewHolder) {
        val deviceFile = holder.getModel<Any?>() as DeviceFile
        // Numbers rows from 1, so modelPosition 0 reads 1.
        val i = holder.modelPosition + 1

        (holder.findView<View>(R.id.tv_item_index) as TextView).text = i.toString()

        (holder.findView<View>(R.id.iv_icon) as ImageView).setImageResource(R.drawable.selsaria_ic_music_file)
        (holder.findView<View>(R.id.tv_label) as TextView).text = deviceFile.name
        (holder.findView<View>(R.id.tv_size) as TextView).text = SizeFormatter.formatMb(deviceFile.fileSize)
    }

    private fun onDeviceFilesResult(it: BaseResponse<DeviceFilesResponse>) {
        // Failures that are not timeouts leave the view unchanged.
        if (!it.isSuccess()) {
            if (it.isTimeout()) {
                val adapter = requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter
                val oldList = adapter._data
                val pageRefreshLayout =
                    requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout)
                // 是否是第一次失败
                if ((oldList == null || oldList.isEmpty()) && pageRefreshLayout.index == 0) {
                    // 显示加载失败状态
                    loadStateItem.index = 2
                    adapter.notifyItemChanged(1)
                } else {
                    // 这里做刷新失败 下拉刷新失败
                    val requireActivity = requireActivity()
                    // The network error is shown only when checkDeviceReady returns false.
                    if (!requireActivity.checkDeviceReady(deviceID)) {
                        requireActivity().showNetworkError()
                    }
                    requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout)
                        .finish(false)
                }
            }
        } else {
            // On success the load-state row is set to 3 and removed, so from then on only the
            // album header stays above the files.
            loadStateItem.index = 3
            requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter
                .removeHeader(loadStateItem)

            val data = it.data
            if (data != null) {
                //更新item歌曲数量和大小
                requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter
                    .getModel<Any?>(0)
                    .let { bean ->
                        (bean as LocalAudioPlayInfo).fileCount = data.count
                        bean.dirSize = data.fileSize.toLong()
                        requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter
                            .notifyItemChanged(0)
                    }

                // isLastPage decides whether PageRefreshLayout keeps load-more enabled.
                requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout)
                    .addData(
                        data.pathList?.toMutableList(),
                        hasMore = { !data.isLastPage }
                    )
            }
            // With no files after loading, the empty state is shown; otherwise the content is
            // shown.
            requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter.let { adapter ->
                if (adapter.modelCount == 0) {
                    showEmptyDelayed()
                } else {
                    showContent()
                }
            }
        }
    }

    private fun onAddAudioPlaylistResult(it: Boolean) {
        // The header loading state is cleared first, whatever the result.
        header.setLoadingState(false)
        if (it) {
            // Clearing the subtitle removes the "add" action once the add succeeds.
            header.setSubTitle("")

            finishWithAddAudioResult()
        } else {
            // On failure, returns early when isNetworkConnected is true.
            if (requireActivity().isNetworkConnected()) return
            // The "list full" toast is shown only when exactly 20 album IDs are cached.
            if (albumIds.size == 20) {
                showToast("歌单列表已满，请先删除不需要的歌单再添加")
            }

        }
    }

    private fun finishWithAddAudioResult() {
        // Passes three callbacks to the sync guide dialog. The first posts AddAudioEvent(false),
        // the third posts the default event, and only the second also sets RESULT_OK and closes
        // the activity.
        requireActivity().showSyncGuideDialog(
            deviceID,
            { EventBusHelper.post(AddAudioEvent(false)) },
            {
                EventBusHelper.post(AddAudioEvent())
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            },
            { EventBusHelper.post(AddAudioEvent()) })
    }

    private fun onDeleteFileResult(it: DeviceResponseWrapper<Payload>) {
        dismissLoadingDialog()
        val response = it.response
        // A null response means the device returned nothing, and a network toast is shown.
        if (response == null) {
            showToast("网络不给力，请检查网络设置")
        } else if (response.isSuccess()) {
            val data = response.getFirstParam<DeleteFilesResponse>()
            // With no deleted paths or a negative deleteSize, success is reported and the list is
            // left unchanged.
            if (data.filePathList.isNullOrEmpty() || it.deleteSize < 0) {
                showDeleteSuccess()
                return
            }
            showDeleteSuccess()
            val recyclerview = requireView().findViewById<RecyclerView>(R.id.rv)
            recyclerview.bindingAdapter._data?.iterator()?.let { iter ->
                while (iter.hasNext()) {
                    // Files are matched by filePath against the paths the device reports as
                    // deleted.
                    val index = iter.next() as DeviceFile
                    if (data.filePathList.contains(index.filePath)) {
                        // The position is taken before iter.remove() runs, so it refers to the
                        // file's place before removal, offset by headerCount.
                        recyclerview.bindingAdapter.notifyItemRemoved(
                            recyclerview.bindingAdapter._data!!.indexOf(index) + recyclerview.bindingAdapter.headerCount
                        )
                        // Removes the file from the adapter's backing list after the notification.
                        // The range observer then renumbers the rows that follow.
                        iter.remove()
                        // Also lowers the header totals; for example, 12 files and 30 MB become 11
                        // files and 30 MB minus this file's size.
                        decreaseDirSize(index.fileSize)
                        // Stops at the first match, so each response removes at most one row.
                        break
                    }
                }
            }
            // Removing the last file switches to the empty state.
            if (recyclerview.bindingAdapter._data?.isEmpty() == true) {
                showEmptyDelayed()
            }
        } else {
            showDeleteFailed()
        }
    }

    /**
     * 减少列表容量
     */
    private fun decreaseDirSize(size: Long) {
        // Updates the same object bound as header row 0, so redrawing row 0 shows the new totals.
        localAudioPlayInfo?.run {
            fileCount -= 1
            dirSize -= size
        }
        requireView().findViewById<RecyclerView>(R.id.rv).bindingAdapter.notifyItemChanged(0)
    }

    private fun showSvgaToast(msg: Int, image: String) {
        DialogUtils.createToastBuilder(requireActivity()).setMessage(getString(msg)).setSvgaFileName(image)
            .display().dismissAfter(1500L)
    }

    private fun showDeleteFailed() {
        showSvgaToast(R.string.selsaria_mem_del_failed, "selsaria_svga_toast_error.svga")
    }

    private fun showDeleteSuccess() {
        showSvgaToast(R.string.selsaria_mem_del_success, "selsaria_svga_toast_succ.svga")
    }

    private fun bindLoadState(positionModel: BindingViewHolder) {

        // Only modes 1 and 2 draw anything; mode 3 and other values leave the row as it was.
        when ((positionModel.getModel<Any?>() as IndexHolder).index) {
            // 加载中
            1 -> {
                positionModel.findView<View>(R.id.pb_loading).visibility = View.VISIBLE
                positionModel.findView<View>(R.id.gp_book_list_err).visibility = View.INVISIBLE
                (positionModel.findView<View>(R.id.tv_load_state) as TextView).text =
                    "正在获取资源列表"
            }

            // 加载失败
            2 -> {
                positionModel.findView<View>(R.id.pb_loading).visibility = View.INVISIBLE
                // The failure text depends on isDeviceOnline, which is read from DeviceInfoCache
                // at bind time.
                positionModel.findView<View>(R.id.gp_book_list_err).visibility = View.VISIBLE
                (positionModel.findView<View>(R.id.tv_load_state) as TextView).text = if (isDeviceOnline) {
                    "网络不给力\n请检查设备网络状态"
                } else {
                    "设备离线，请连网后重试"
                }
            }
        }
    }
}
