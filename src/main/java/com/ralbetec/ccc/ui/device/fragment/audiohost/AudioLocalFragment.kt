/*
 * Shows a device's local playlists as a list. The device ID comes lazily from the fragment
 * arguments. loadData passes it to the view model and starts the fetch, and onViewModelReady
 * appends each emitted batch to the PageRefreshLayout. Tapping a row opens its detail screen
 * through resultLauncher, and a RESULT_OK reply closes the whole host activity.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.toast.ClickThrottle
import com.bumptech.glide.Glide
import com.drake.brv.PageRefreshLayout
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.ralbetec.ccc.ui.R
import com.ralbetec.ccc.ui.base.BaseFragment
import com.ralbetec.ccc.ui.device.fragment.audiohost.model.AudioLocalModel
import com.ralbetec.ccc.ui.device.startDetailLocal
import com.ralbetec.ccc.ui.model.page.PlayListInfo
import com.ralbetec.ccc.ui.util.ktx.checkDeviceReady
import app.view.disableChangeAnimations
import app.view.lazyProperty
import java.lang.reflect.Modifier
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

//本地歌单
class AudioLocalFragment : BaseFragment<AudioLocalModel>() {

    /**
     * Only a RESULT_OK reply from the detail screen finishes the host activity; any other result
     * leaves this list open.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK){
            requireActivity().finish()
        }
    }

        /**
         * When the argument is absent this stays null, so no data loads and row taps do nothing.
         */
        private val deviceID: String? by argument("key_device_id", null) //设备ID

    override fun getHeaderTitle() = "本地歌单"

    override fun getStatusLayoutId() = R.layout.selsaria_fragment_dev_audio_local

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val refreshLayout = requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout)
        // Paging starts at index 0 and pull-to-refresh is off, so the footer is the only refresh
        // widget left.
        refreshLayout.index = 0
        refreshLayout.setEnableRefresh(false)

        val headerView = ClassicsFooter(refreshLayout.context).also {
            it.setBackgroundResource(R.color.white)
            // A finish duration of 0 removes the footer's completion state immediately after
            // loading ends.
            it.setFinishDuration(0)
        }

        refreshLayout.setRefreshFooter(headerView)
        val rv = requireView().findViewById<RecyclerView>(R.id.rv)
        rv.disableChangeAnimations()
        requireView().findViewById<RecyclerView>(R.id.rv).divider {
            startVisible = true
            // The true flag makes the width dp, so rows are 18 dp or 12 dp apart depending on the
            // inherited blueFilterEnabled.
            setDivider(if (blueFilterEnabled) 18 else 12, true)
            setMargin(10, 0, true)
        }.setup {
            val layout = R.layout.selsaria_item_audio_dir
            // interface types and concrete model types are registered in separate pools
            if (Modifier.isInterface(PlayListInfo::class.java.modifiers)) {
                // Either pool maps every PlayListInfo row to the same item layout.
                interfacePool[typeOf<PlayListInfo>()] = { layout }
            } else {
                typePool[typeOf<PlayListInfo>()] = { layout }
            }
            onBind {
                with(getModel<PlayListInfo>()){
                    findView<TextView>(R.id.tv_dir_title).apply {
                        // The filter is set before the text so that it also cuts the assigned
                        // name, e.g. "Morning Songs" shows as "Mornin".
                        filters = arrayOf(InputFilter.LengthFilter(6))
                        text = this@with.playlistName
                    }

                    val dirImage = findView<ImageView>(R.id.iv_dir)
                    // The placeholder shows while the cover loads and stays if loading fails.
                    Glide.with(dirImage).load(this@with.coverUrl)
                        .placeholder(R.drawable.ccc_ui_ic_placeholder)
                        .error(R.drawable.ccc_ui_ic_placeholder)
                        .into(dirImage)
                }
            }

            onClick(R.id.cl_item){
                // Repeated taps that arrive too quickly are dropped.
                if (ClickThrottle.isCalledTooQuickly()) return@onClick
                // A true result from checkDeviceReady cancels the tap before any screen opens.
                if(requireActivity().checkDeviceReady(deviceID)) return@onClick
                deviceID?.let {
                    // Passing resultLauncher routes the detail screen's result back to the
                    // callback at the top.
                    requireActivity().startDetailLocal(it, getModel<PlayListInfo>(), resultLauncher)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        deviceID?.let {
            // The ID is stored on the view model before the fetch is requested.
            viewModel.deviceID = it
            viewModel.getInitAudioPlaylist()
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.initAudioPlaylistLiveData.observe(this) {
            // The trailing lambda reports no further page, so each emission is appended and
            // load-more ends there.
            requireView().findViewById<PageRefreshLayout>(R.id.page_refresh_layout).addData(it) { false }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

// Reads a fragment argument stored under name (or the property's name), falling back to defValue
private inline fun <reified T> Fragment.argument(name: String? = null, defValue: T? = null) =
    lazyProperty { property: KProperty<*> ->
        val key = name ?: property.name
        // Parcelable types are read with getParcelable and all others with getSerializable. A
        // stored value of another type fails the safe cast and gives null.
        val value: T? = if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
            this?.arguments?.getParcelable<Parcelable>(key) as? T
        } else {
            this?.arguments?.getSerializable(key) as? T
        }
        // A missing or mismatched argument falls back to defValue.
        value ?: defValue
    }
