/*
 * V3DevicePlayerViewModel loads an album into LiveData through an AlbumDataSource whose class is
 * chosen at runtime by name.
 */
package com.ralbetec.ccc.mall.player.v3.helper

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralbetec.ccc.core.model.player.AlbumBean
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import datasource.AlbumDataSource
import android.content.Context
import kotlin.reflect.full.createInstance

class V3DevicePlayerViewModel(
    ctx: Context,
    lifecycleOwner: LifecycleOwner
) : BaseViewModel(ctx, lifecycleOwner) {

    /**
     * Setting a class name creates the data source by reflection with createInstance, which needs
     * a constructor with no required parameters; null keeps the previous source.
     */
    var mDataSource: String? = null
        set(value) {
            field = value
            value?.let {
                val clazz = Class.forName(it)
                dataSource = clazz.kotlin.createInstance() as AlbumDataSource<AlbumBean>
            }
        }

    private var dataSource: AlbumDataSource<AlbumBean>? = null

    var mAlbumLiveData: MutableLiveData<AlbumBean> = MutableLiveData()

    /**
     * Does nothing until a data source is set; results arrive through mAlbumLiveData.
     */
    fun loadData(data: Bundle) {
        dataSource?.load(data, mAlbumLiveData)
    }

}
