/*
 * Loads this screen's list of areas and publishes it through itemLiveData, while keeping paging
 * state in a PageAbility. For page 0, getData resets paging, fetches the task and like counts, and
 * then requests the page with a CountItem placed first. Later pages skip the counts. Each page
 * response is parsed into RecommendArea models and used to update the paging counters. It then
 * goes through maybeLoadRecommendJalrivel, which may swap the first course area for a separately
 * fetched recommendation list before posting.
 */
package com.ralbetec.jalnoren.android.story.device.jalrivel.res

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import errors.ApiError
import app.recommend.area.ColumnOnlyArea
import app.recommend.area.HeaderArea
import app.recommend.area.RecommendArea
import app.netmonitor2.ResponseCallback
import com.ralbetec.jalnoren.android.story.analytics.StoryHallPage
import com.ralbetec.jalnoren.android.story.device.isValidIndex
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleAreaBean
import com.ralbetec.jalnoren.android.story.recommend.v2.SimpleColumnBean
import com.ralbetec.jalnoren.android.story.recommend.v2.pageengin.PageDataParser
import com.ralbetec.jalnoren.base.bean.AgeTagManager
import com.ralbetec.jalnoren.base.bean.v2.PageServerBean
import com.ralbetec.jalnoren.base.utils.ServiceConfig
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.base.page.PageAbility
import com.ralbetec.ccc.ui.base.page.PageAbilityProvider
import com.ralbetec.ccc.ui.cache.DeviceInfoCache
import app.recommend.CountItem
import app.recommend.JalrivelAreaItem
import logging.Logger2
import app.recommend.modules.RecommendPageModules

/**
 * Implements PageAbilityProvider to expose the same PageAbility that each page response updates.
 */
@SuppressLint("StaticFieldLeak")
class JalrivelResViewModel(val ctx: Context, lifecycleOwner: LifecycleOwner) : BaseViewModel(ctx, lifecycleOwner),
        PageAbilityProvider {

    private val api by lazy { JalrivelResApi() }

    /**
     * Null is posted on errors and for cached responses that are dropped; otherwise this holds the
     * full area list for the latest page.
     */
    val itemLiveData = MutableLiveData<List<RecommendArea>?>()

    /**
     * Shared by the parser and by every recommended area built here.
     */
    val columnBean: SimpleColumnBean = SimpleColumnBean().apply {
        page = StoryHallPage
    }

    private val pageAbilityImpl: PageAbility by lazy { PageAbility() }

    override fun getPageAbility(): PageAbility {
        return pageAbilityImpl
    }

    private val pageDataParser: PageDataParser by lazy {
        RecommendPageModules()
    }

    /**
     * Removes the area at adidx if it is a ColumnOnlyArea, and then a HeaderArea just before it.
     * Removing the later index first keeps the header's index valid. For example, [H, C, X] with
     * adidx 1 becomes [H, X] and then [X].
     */
    private fun dumpHeaderRvModel(models: MutableList<RecommendArea>, adidx: Int) {
        if (models.isValidIndex(adidx) && models[adidx] is ColumnOnlyArea) {
            models.removeAt(adidx)
        }

        val headeridx = adidx - 1
        if (models.isValidIndex(headeridx) && models[headeridx] is HeaderArea) {
            models.removeAt(headeridx)
        }
    }

    private fun getJalrivelResList(pageIndex: Int, pageSize: Int, bindDeviceTag: String, countItem: CountItem? = null) {
        val observable = api.getPageJalrivelResList(pageIndex, pageSize, AgeTagManager.getAgeValue(), bindDeviceTag)
        subscribe(observable, object : ResponseCallback<PageServerBean>() {
            override fun onData(resp: ApiResponse<PageServerBean>) {
                val fromCache = resp.fromCache
                // isLoading is set only on the line below, and only to true for a cached page-0
                // response. Until a network response clears it, any further cached response is
                // dropped with a null post.
                if (pageAbilityImpl.isLoading && fromCache) {
                    itemLiveData.postValue(null)
                    return
                }
                pageAbilityImpl.isLoading = fromCache && pageIndex == 0
                val items = mutableListOf<RecommendArea>()
                // Only page 0 receives a countItem, so the counts row always leads that page.
                countItem?.let { items.add(it) }

                try {
                    // A parse failure, including a null body hitting !!, is only printed; items
                    // keeps whatever was added before the failure.
                    pageDataParser.parsePage(resp.data!!, items, columnBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                resp.data?.apply {
                    //如果是刷新，需获取服务器返回的size来计算是否可加载更多(>0 && !=-1)
                    if (pageIndex == 0 && areaCount != -1) {
                        pageAbilityImpl.page = areaCount
                    }
                }
                // Example: areaCount 20 on refresh and 7 areas returned gives pageCount 7, and 20
                // - 7 > 0 enables more loading. A later page with 5 areas when pageSize is 7
                // disables it. If page is not positive, isEnabled is left as it was.
                val areaNum = resp.data?.areaData?.size ?: 0
                pageAbilityImpl.pageCount += areaNum
                if (pageAbilityImpl.page > 0) {
                    //api的刷新时有返回areaCount，这里都已经为正值
                    pageAbilityImpl.isEnabled =
                        pageAbilityImpl.page - pageAbilityImpl.pageCount > 0
                    if (pageAbilityImpl.isEnabled && areaNum < pageSize) {
                        pageAbilityImpl.isEnabled = false
                    }
                }
                maybeLoadRecommendJalrivel(items)
            }

            override fun onError(error: ApiError) {
                itemLiveData.postValue(null)
            }
        })
    }

    /**
     * The caller has already removed the original area from list, and position is its former
     * index.
     */
    private fun getRecommendJalrivelResList(list: MutableList<RecommendArea>, position: Int, areaData: JalrivelAreaItem) {
        val scadata = areaData.areaData
        // The first old entry supplies the titles and module fields, which are copied onto every
        // new entry; missing values become empty strings.
        val oldTopData = if (scadata.isNotEmpty()) scadata[0] else null
        val areaId = areaData.areaBean?.id
        subscribe(api.getRecommendJalrivelCourse(), object : ResponseCallback<JalrivelResRecommendList>() {
            override fun onData(resp: ApiResponse<JalrivelResRecommendList>) {
                val data = resp.data.recommendJalrivelCourses
                if (data != null) {
                    // An empty recommendation removes the slot's column and the header before it.
                    if (data.isEmpty()) {
                        dumpHeaderRvModel(list, position)
                    } else if (position in 0..list.size) {
                        val newArea = JalrivelAreaItem(data, columnBean, SimpleAreaBean(areaId
                                ?: ""))
                        newArea.areaData.forEach {
                            it.headTitle = oldTopData?.headTitle ?: ""
                            it.moduleName = oldTopData?.moduleName ?: ""
                            it.moduleCode = oldTopData?.moduleCode ?: ""
                            it.pageID = oldTopData?.pageID ?: ""
                        }
                        list.add(position, newArea)
                    }
                    itemLiveData.postValue(list)
                } else {
                    Logger2.d("")
                    itemLiveData.postValue(list)
                }
            }

            // On failure, the slot is cleared the same way as for an empty result.
            override fun onError(error: ApiError) {
                Logger2.d("")
                //移除卡片和标题
                dumpHeaderRvModel(list, position)
                itemLiveData.postValue(list)
            }
        })
    }

    /**
     * Only the first JalrivelAreaItem is examined. If it is empty, it is dropped. If its first
     * entry's routePath matches the recommendation action, it is replaced asynchronously.
     * Otherwise the list is posted unchanged.
     */
    private fun maybeLoadRecommendJalrivel(models: MutableList<RecommendArea>) {
        val model = models.filterIsInstance<JalrivelAreaItem>().firstOrNull()
        if (model == null) {
            itemLiveData.postValue(models)
            return
        }
        if (model.areaData.isEmpty()) {
            models.remove(model)
            itemLiveData.postValue(models)
        } else {
            val data = model.areaData[0].routePath
            if (!data.isEmpty() && data == "action=recommend_edifycourse") {
                //获取原位置
                val position = models.indexOf(model)
                models.remove(model)
                getRecommendJalrivelResList(models, position, model)
            } else {
                itemLiveData.postValue(models)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getData(pageIndex: Int, pageSize: Int = 7, showLoading: Boolean) {
        if (showLoading) {
            onLoading()
        }
        //判断是否有设备，如果有设备，加载已绑定教育资源，没设备加载未绑教育资源
        val deviceTag = if (DeviceInfoCache.listAll().isEmpty()) {
            "StoryUnBindDeviceUser"
        } else {
            "StoryBindDeviceUser"
        }
        if (pageIndex == 0) {
            pageAbilityImpl.reset()
            getUserData { getJalrivelResList(pageIndex, pageSize, deviceTag, it) }
        } else {
            getJalrivelResList(pageIndex, pageSize, deviceTag)
        }
    }

    /**
     * 教育任务数、喜欢课程数
     */
    fun getUserData(showLoading: Boolean = true, block: ((CountItem) -> Unit)) {
        // In global mode no request is made; an empty CountItem is passed at once, so the page
        // load still proceeds.
        if (ServiceConfig.isGlobalMode()) {
            block.invoke(CountItem())
            return
        }
        val observable = api.getUserJalrivelData()
        subscribe(observable, object : ResponseCallback<JalrivelResUserData>() {
            override fun onData(resp: ApiResponse<JalrivelResUserData>) {
                val items = CountItem(resp.data.jalrivelScheduleCount, resp.data.jalrivelCourseLikeCount)
                block.invoke(items)
            }

            // On error, block is never invoked, so the page-0 list request chained in getData
            // never starts. Null is posted only when showLoading is true.
            override fun onError(error: ApiError) {
                if (showLoading) {
                    itemLiveData.postValue(null)
                }
            }
        })
    }
}
