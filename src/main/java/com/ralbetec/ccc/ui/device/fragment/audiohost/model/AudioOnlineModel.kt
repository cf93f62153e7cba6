/*
 * Loads one page of online playlist areas, converts Promote and Scene areas into page models, and
 * posts them with the total area count through pageRespLiveData. Areas with any other module code
 * are dropped. On page 0, failures switch the screen to its failed state. On later pages, a failed
 * request posts null instead.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.model.page.AreaResp
import com.ralbetec.ccc.ui.model.page.PageDataWrapper
import com.ralbetec.ccc.ui.model.page.PageModel
import com.ralbetec.ccc.ui.model.page.PageResp
import com.ralbetec.ccc.ui.model.page.Promote
import com.ralbetec.ccc.ui.service.AudioPlaylistApi
import com.ralbetec.jalnoren.network.ApiClient
import errors.ApiError
import app.netmonitor2.ResponseCallback

class AudioOnlineModel(context: Context, life: LifecycleOwner) : BaseViewModel(context, life) {
    private val mApiService: AudioPlaylistApi =
        ApiClient.getInstance().create(AudioPlaylistApi::class.java)

    val pageRespLiveData = MutableLiveData<PageDataWrapper?>()


    fun getOnlineAudioPlaylist(page: Int) {
        subscribe(mApiService.getOnlineAudioPlaylist(page),
            object : ResponseCallback<PageResp>() {
                override fun onData(resp: ApiResponse<PageResp>?) {
                    val modelList = arrayListOf<PageModel>()
                    // A missing response or missing data yields a count of 0 and no models.
                    val totalCount = resp?.data?.areaCount ?: 0
                    resp?.data?.areaData?.forEach {
                        when (it.moduleCode) {
                            "Promote" -> {
                                parserPromote(it, modelList)
                            }

                            "Scene" -> {
                                AreaStyleHelper.addScene(it, modelList)
                            }
                        }
                    }
                    // Only an empty first page counts as a failure. An empty later page is still
                    // posted, with onLoadSuccess.
                    if (modelList.isEmpty() && page == 0) {
                        onLoadFailed()
                    } else {
                        onLoadSuccess()
                        pageRespLiveData.postValue(PageDataWrapper(totalCount, modelList))
                    }
                }

                override fun onError(error: ApiError?) {
                    if (page == 0) {
                        onLoadFailed()
                    } else {
                        pageRespLiveData.postValue(null)
                    }
                }
            })
    }

    /**
     * Uses only the first banner of a Promote area. Its picUrl fills both image fields, and the
     * ratio comes from the area's style through AreaStyleHelper.
     */
    private fun parserPromote(it: AreaResp, modelList: ArrayList<PageModel>) {
        if (it.data.isEmpty()) return
        val bannerBean = it.data[0]
        val imgUrl = bannerBean.picUrl
        val picUrl = bannerBean.picUrl
        val id = bannerBean.id
        val dataCode = bannerBean.dataCode
        modelList.add(
            Promote(
                picUrl,
                AreaStyleHelper.getStyleRatio(it.style),
                id,
                dataCode,
                imgUrl
            )
        )
    }
}
