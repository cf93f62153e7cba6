/*
 * Loads one page at a time of either a collection or a page area, turns each returned item into
 * display data, and publishes that page through a LiveData. loadData picks the endpoint and
 * subscribes. On success it passes the response to handleRespData, which updates the running
 * totals, the title and the data code, then parses items through the shared parser and hands each
 * parsed item to the subclass's parseItemData. Page counts live in the view model, so hasMoreData
 * only means something when pages are requested in order starting from index 0.
 */
package com.ralbetec.jalnoren.android.story.album.v2.api

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.recommend.v2.BasePageAreaData
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.AreaDataParserDelegate
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.AreaDataItem
import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean
import app.toast.ToastUtils
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import io.reactivex.Observable

/**
 * 合集数据抽象类
 *
 * 主要用于解析和整合【合集数据】和【节目数据】，并且加载分页数据
 */
abstract class AbsCollectionViewModel(ctx: Context,lifecycleOwner: LifecycleOwner):BaseViewModel(ctx,lifecycleOwner) {

    /**
     * Receives a fresh list for each loaded page rather than an accumulated list, and receives
     * null when a request fails.
     */
    val dataListLiveData= MutableLiveData<List<BasePageAreaData>>()
    /**
     * Overwritten only when a response carries a non-null data code; otherwise the previous value
     * stays.
     */
    var dataCode = ""

    /** 标题 */
    var collectionTitle = ""

    /** 总数 */
    private var totalCounts = 0

    /** 已加载数量 */
    private var loadedCounts = 0




    /**
     * Both helpers are created on first use and then reused for every page.
     */
    private val fieldDataParser by lazy {
        AreaDataParserDelegate()
    }

    private val areaDataApi by lazy {
        AreaDataApi()
    }

    /**
     * Called once for each item that the parser turned into data; the subclass decides what, if
     * anything, to append to list for that item.
     */
    abstract fun parseItemData(data:BasePageAreaData,list:MutableList<BasePageAreaData>,item:AreaDataItem,collectionID:String)

    internal fun handleRespData(response: ApiResponse<AreaDataServerBean>,pageID:String, areaID:String,collectionID:String){
        // A zero or negative record count leaves the previous total in place, so later pages that
        // omit the count do not reset it.
        if(response.data.recordCount>0){
            totalCounts = response.data.recordCount
        }
        loadedCounts+=response.data.data.size
        // An empty page is treated as the end: loaded is set equal to the total, so hasMoreData
        // turns false even if the server's count was larger.
        if(response.data.data.isEmpty()) {
            loadedCounts = totalCounts
        }

        response.data.collectName?.let {
            if(it.isNotEmpty()){
                collectionTitle=it
            }
        }
        val dataList = mutableListOf<BasePageAreaData>()

        response.data.dataCode?.let {
            dataCode = it
        }

        response.data.data.forEach{ item ->
            val parseData = fieldDataParser.parseItem(
                    pageID,
                    areaID,
                    "",
                    "",
                    "",
                    item
            )
            // Items that the parser returns null for are dropped without reaching the subclass.
            parseData?.let { parseItemData(parseData,dataList,item,collectionID) }
        }
        dataListLiveData.postValue(dataList)
    }

    fun loadData(pageID:String, areaID:String,collectionID:String,pageIndex:Int,pageSize:Int,showLoading:Boolean){
        if(showLoading)
            onLoading()

        var url: Observable<ApiResponse<AreaDataServerBean>>
        // A non-empty collection ID wins; pageID and areaID are used only when it is empty or
        // null.
        if(!TextUtils.isEmpty(collectionID)){
            url= areaDataApi.getCollectData(collectionID, pageIndex, pageSize, AgeTagManager.getAgeValue())
        }else{
            url= areaDataApi.getAreaInfoData(pageID,areaID, pageIndex,pageSize, AgeTagManager.getAgeValue())
        }
        subscribe(url,object : ResponseCallback<AreaDataServerBean>(){
            override fun onError(error: ApiError?) {
                // Only later pages show the failure toast; the first page signals failure through
                // the null value alone.
                if(pageIndex>0){
                    ToastUtils.showToast(mApp, "加载失败")
                }
                dataListLiveData.postValue(null)
            }

            override fun onData(baseResponse: ApiResponse<AreaDataServerBean>) {
                // Resetting here, before handleRespData adds this page's size, makes a reload from
                // page 0 start counting afresh.
                if(pageIndex==0){
                    loadedCounts = 0
                }
                handleRespData(baseResponse,pageID,areaID,collectionID)
            }

        }
        )
    }

    /**
     * Example: recordCount 45 and pageSize 20 give loaded counts of 20, 40 and 45 after pages 0, 1
     * and 2, so this reads true, true, false.
     */
    val hasMoreData: Boolean
        get() = totalCounts > loadedCounts

}
