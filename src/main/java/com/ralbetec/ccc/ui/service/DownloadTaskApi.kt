package com.ralbetec.ccc.ui.service

import com.ralbetec.jalnoren.network.ApiResponse
import com.ralbetec.ccc.ui.device.model.DownloadListResp
import com.ralbetec.ccc.ui.device.model.TaskActionResp
import com.ralbetec.ccc.ui.model.download.AddDownTaskListResp

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * @Description     下载任务相关API接口
 */
interface DownloadTaskApi {

    /**
     * 获取下载中的任务列表
     *
     * @param deviceId String 设备ID
     * @param pageIndex Int 页码
     * @param resourceTypes String 资源类型
     */
    @GET("https://api.example/App/GetDownLoadingTaskList")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun getDownloadingTaskList(
        @Query("deviceID") deviceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("resourceTypes") resourceTypes: String,
    ): Observable<ApiResponse<DownloadListResp?>>

    /**
     * 将下载中的任务删除或是下载完成后将任务删除
     *
     * @param deviceId String 设备ID
     * @param taskInfoId Long 任务ID
     */
    @GET("https://api.example/App/RemoveTask")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun removeTask(
        @Query("deviceID") deviceId: String,
        @Query("taskInfoID") taskInfoId: Long,
    ): Observable<ApiResponse<TaskActionResp?>>

    /**
     * 开始任务
     *
     * @param deviceId String 设备ID
     * @param taskInfoId Long 任务ID
     */
    @GET("https://api.example/App/StartTask")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun startTask(
        @Query("deviceID") deviceId: String,
        @Query("taskInfoID") taskInfoId: Long,
    ): Observable<ApiResponse<TaskActionResp?>>

    /**
     * 获取已下载的任务列表
     *
     * @param deviceId String 设备ID
     * @param pageIndex Int 页码
     * @param resourceTypes String 资源类型
     */
    @GET("https://api.example/App/GetDownLoadedTaskList")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun getDownloadedTaskList(
        @Query("deviceID") deviceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("resourceTypes") resourceTypes: String,
    ): Observable<ApiResponse<DownloadListResp?>>

    /**
     * 该接口用于将队列中所有已暂停任务恢复
     *
     * @param deviceId String 设备ID
     */
    @GET("https://api.example/App/StartAllTasks")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun startAllTasks(
        @Query("deviceID") deviceId: String,
    ): Observable<ApiResponse<TaskActionResp?>>

    /**
     * 将下载中的任务暂停
     *
     * @param deviceId String 设备ID
     * @param taskInfoId Long 任务ID
     */
    @GET("https://api.example/App/PauseTask")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun pauseTask(
        @Query("deviceID") deviceId: String,
        @Query("taskInfoID") taskInfoId: Long,
    ): Observable<ApiResponse<TaskActionResp?>>

    /**
     * 该接口用于将队列中所有进行中的任务暂停
     *
     * @param deviceId String 设备ID
     */
    @GET("https://api.example/App/PauseAllTasks")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun pauseAllTasks(
        @Query("deviceID") deviceId: String,
    ): Observable<ApiResponse<TaskActionResp?>>

    /**
     * 添加下载任务
     *
     * @param deviceId String 设备ID
     * @param resouceParentIds String 资源套系ID
     * @param resourceIds String 资源ID
     * @param resourceType String 资源类型
     */
    @GET("https://api.example/App/AddDownTaskV2")
    @Headers("dynamic-header:com.ralbetec.ccc.api.SelsariaXXTeaHeader")
    fun addDownTaskList(
        @Query("deviceID") deviceId: String,
        @Query("resourceParentIDs") resouceParentIds: String,
        @Query("resourceIDs") resourceIds: String = "",
        @Query("resourceType") resourceType: String = "1",
    ): Observable<ApiResponse<AddDownTaskListResp?>>
}
