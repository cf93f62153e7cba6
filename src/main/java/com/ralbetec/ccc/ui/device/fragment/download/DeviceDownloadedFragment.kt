/*
 * Shows the finished download tasks for one device as a paged list and keeps it current when
 * downloads complete. Each load goes through the view model with a retry count that is 0 for a
 * first page or refresh and the page count for later pages. Results come back through
 * downloadedLiveData into handleDownloadedResult, which picks the empty, failed, replace, merge or
 * append case. On a refresh while rows are shown, only new items are inserted at the top.
 * Completion events that arrive while paused are held in a flag and run on resume.
 */
package com.ralbetec.ccc.ui.device.fragment.download

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.toast.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralbetec.ccc.core.model.DeviceInfo
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.widget.dialog.CommonDialog
import com.ralbetec.ccc.ui.base.widget.sidemenu.SwipeMenuLayout
import com.ralbetec.ccc.ui.device.adapter.download.DownloadListAdapter
import com.ralbetec.ccc.ui.device.fragment.download.model.DeviceDownloadMgrViewModel
import com.ralbetec.ccc.ui.device.model.DownloadItem
import com.ralbetec.ccc.ui.device.model.DownloadListResp
import com.ralbetec.ccc.ui.util.ktx.isNetworkConnected
import logging.Logger2
import org.greenrobot.eventbus.Subscribe
import download.DownloadCompletedEvent
import kotlinx.android.synthetic.main.blufi_fragment_dev_download_list.*
import org.greenrobot.eventbus.ThreadMode
import refresh.RefreshRequestWrapper

class DeviceDownloadedFragment(deviceID: String) :
    DeviceBaseDownloadFragment<DeviceDownloadMgrViewModel>(deviceID) {
    /**
     * Set when a completion event arrives while paused, and cleared in onResume after the refresh
     * it asks for.
     */
    private var pendingRefresh: Boolean = false
    private var atTop: Boolean = true

    override fun getDeviceInfo(): DeviceInfo? = viewModel.deviceInfo

    private fun handleDownloadedResult(resp: DownloadListResp?) {
        if (resp != null) {
            selectItem(resp.downloadedTaskCount)
            resp.dataFilterTip?.let {
                tv_tasks_filter_label.text = it
            }
            // A count of 0 marks a first page or refresh, whose result replaces or merges into the
            // list; any other count is a later page and is appended.
            if (retryCount == 0) {
                if (resp.downloadedTaskList?.isEmpty() == true) {
                    showEmptyDelayed()
                    return
                }
                showContent()
                // With no rows yet, the page becomes the list and !isNext is passed along; with
                // rows already shown, only unseen items are added, so existing rows keep their
                // place.
                if (rv_download_list.getDataList().isEmpty()) {
                    rv_download_list.setPageData(RefreshRequestWrapper(resp.downloadedTaskList, !resp.isNext))
                } else {
                    appendNewItems(resp.downloadedTaskList!!)
                }
            } else {
                rv_download_list.appendPageData(RefreshRequestWrapper(resp.downloadedTaskList, !resp.isNext))
            }
            return
        }
        // A null response means the load failed: a first load shows the failed view, while a later
        // page keeps the list and only shows a toast.
        if (retryCount == 0) {
            showFailed()
        } else {
            ToastUtils.showShortToast("加载列表失败")
        }
    }

    private fun appendNewItems(list: List<DownloadItem>) {
        Logger2.d("lookup data list")
        var iterator = list.iterator()
        val adds = arrayListOf<DownloadItem>()
        // Items are kept only when the list does not already contain an equal item; for example,
        // rows [A, B] and a response of [C, A] give adds [C].
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (!rv_download_list.getDataList().contains(item)) {
                adds.add(item)
            }
        }
        if (adds.isEmpty()) {
            return
        }
        // New items go in at index 0. The scroll is posted 300 ms later, and only when the user
        // was resting at the top, so someone reading further down is not moved.
        rv_download_list.mAdapter.addData(0, adds)
        if (atTop) {
            mainHandler.postDelayed({
                rv_download_list.mRecyclerView.smoothScrollToPosition(0)
            }, 300)
        }
    }

    override fun onViewModelReady() {
        // The view is the lifecycle owner here, so these observers are removed when the view is
        // destroyed and added again with a new view.
        viewModel.downloadedLiveData.observe(viewLifecycleOwner) {
            handleDownloadedResult(it)
        }
        viewModel.removeTaskLiveData.observe(viewLifecycleOwner) {
            // A NullPointerException thrown while handling the removal result is printed and
            // dropped, so it does not reach the fragment.
            try {
                onRemoveTaskResult(it)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }

    override fun initView(inflateView: View, savedInstanceState: Bundle?) {
        super.initView(inflateView, savedInstanceState)
        tv_tasks_pause_or_resume.visibility = View.GONE
        tv_tasks_filter_label.visibility = View.VISIBLE
        (rv_download_list.mAdapter as DownloadListAdapter).setViewModel(viewModel)
        rv_download_list.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // True only when scrolling has settled and the list cannot move further up; any
                // drag or fling sets it false until the list rests at the top again.
                atTop = newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
            }
        })
    }

    override fun loadData() {
        retryCount = 0
        viewModel.getDownloadedTasksList(deviceID, retryCount, true)
    }

    override fun selectItem(count: Int) {
        pendingCount = count
        tv_tasks_counts.text = getString(R.string.selsaria_download_downloaded_tasks_counts, count)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any scroll still pending from appendNewItems, so it cannot run after the fragment
        // is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadCompletedEvent(event: DownloadCompletedEvent) {
        Logger2.tag("corgi").log("收到刷新通知")
        if (isPaused) {
            pendingRefresh = true
        } else {
            refreshDownloadedList()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.btn_delete -> {
                (adapter.getViewByPosition(position, R.id.swipe_menu_layout) as SwipeMenuLayout?)?.closeMenu()
                // The item is read before the dialog opens, so the confirm button removes this
                // row's task by its ids; the outcome arrives through removeTaskLiveData.
                val item = adapter.data[position] as DownloadItem
                loadingDialog2 = CommonDialog.CommonDialogBuilder(requireContext())
                    .setTitle(getString(R.string.selsaria_download_remove_task_title))
                    .setMessage(getString(R.string.selsaria_download_remove_task_downloaded_msg))
                    .setIcon(R.drawable.ccc_ui_base_dialog_download_header)
                    .setFirstButton(getString(R.string.selsaria_download_remove_task_ok_btn)) {
                        it.dismiss()
                        val activity = requireActivity()
                        if (activity.isNetworkConnected()) {
                            return@setFirstButton
                        }
                        ToastUtils.showShortToastRes(R.string.selsaria_download_remove_tasking)
                        viewModel.removeTask(
                            item.taskInfoID,
                            item.resourceParentID,
                            item.resourceType,
                            item.deviceID
                        )
                    }
                    .setSecondButton(getString(R.string.ui_3c_common_cancel)) { it.dismiss() }
                    .setDismissOnTouchOutside(true)
                    .display()
            }
            else -> {
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            refreshDownloadedList()
            pendingRefresh = false
        }
    }

    override fun onLoadMore(count: Int) {
        // A nonzero count makes handleDownloadedResult append the returned page instead of
        // replacing the list.
        retryCount = count
        viewModel.getDownloadedTasksList(deviceID, retryCount, false)
    }

    private fun refreshDownloadedList() {
        retryCount = 0
        viewModel.getDownloadedTasksList(deviceID, retryCount, false)
    }

    override fun onRefresh() {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
