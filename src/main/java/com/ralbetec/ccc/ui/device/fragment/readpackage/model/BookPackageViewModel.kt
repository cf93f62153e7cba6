package com.ralbetec.ccc.ui.device.fragment.readpackage.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.BookPackageBean

/**
 * The device's read packages (点读包). The position of the package picked and the packages listed are shared by
 * the read package screens and outlive each of them; DeviceReadPackageActivity resets both when it closes.
 */
class BookPackageViewModel(context: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(context, lifecycleOwner) {

    companion object {
        private var position = 0
        private val packageList = ArrayList<BookPackageBean>()

        @JvmStatic
        fun setPosition(value: Int) {
            position = value
        }

        @JvmStatic
        fun getPackageList(): MutableList<BookPackageBean> = packageList
    }
}
