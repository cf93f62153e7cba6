/*
 * Drives the feedback settings screen: it publishes a fixed tag list, submits a FeedbackBean
 * through FeedbackApiModel and reports the outcome with toasts and a light loading indicator. The
 * countdown timer, the request disposable and the job are shared state. The timer's finish,
 * loadSuccess and loadFail each lead to the countdown stopping and the loading being hidden.
 */
package com.ralbetec.jalnoren.android.story.setting.feedback.vm

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.toast.ToastUtils
import app.upload.ImageUploadBean
import com.ralbetec.jalnoren.android.story.setting.feedback.bean.FeedbackBean
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.model.BaseViewModel
import com.ralbetec.ccc.ui.util.CountdownTimerHelper
import feedback.FeedbackTagBean
import io.reactivex.disposables.Disposable
import rx.SchedulerTransformer
import kotlinx.coroutines.Job

class SettingFeedBackViewModel(val ctx: Context, lifecycleOwner: LifecycleOwner) :
    BaseViewModel(ctx, lifecycleOwner) {

    private var disposable: Disposable? = null
    private var isLoading = false
    private var scope: Job? = null
    val tagList = MutableLiveData<List<FeedbackTagBean>>()
    private val fileURLMap by lazy { mutableMapOf<Uri, String>() }
    val feedbackBean = FeedbackBean()
    val uploadResult = MutableLiveData<List<ImageUploadBean>>()

    // Upload timeout: 30 s total, ticking every second
    private val timer = CountdownTimerHelper(30000L, 1000L)
        .apply {
            // On expiry the pending request is disposed before loadFail runs, so a late response
            // cannot reach loadSuccess or the caller's block.
            setOnFinishListener {
                disposable?.dispose()
                scope?.cancel()
                loadFail()
            }
            setOnTickListener {
                // Each tick shows the uploading text, two spaces, the tick value and an S suffix.
                onShowLightLoading(
                    ctx.getString(
                        R.string.mall_feed_back_uploading
                    ) + "  " + it + "S"
                )
            }
        }

    private val apiModel: FeedbackApiModel by lazy {
        FeedbackApiModel()
    }

    /**
     * An empty message selects the default network-error toast; otherwise the given message is
     * shown. The picture list is cleared and the existing upload records are reposted so observers
     * can redisplay them.
     */
    private fun loadFail(message: String = "") {
        timer.stop()
        if (message.isEmpty()){
            ToastUtils.showShortToast("网络错误，提交失败，请重试")
        }else{
            ToastUtils.showShortToast(message)
        }
        onHideLightLoading()
        feedbackBean.picList.clear()
        uploadResult.postValue(feedbackBean.uploadBeanList)
        isLoading = false
    }

    private fun loadSuccess() {
        timer.stop()
        onHideLightLoading()
        isLoading = false
    }

    /**
     * Builds six unselected tags, returns them and also posts the same list to tagList.
     */
    fun initTagItems(): List<FeedbackTagBean> = mutableListOf<FeedbackTagBean>().apply {
        add(FeedbackTagBean(false, "播放", "播放控制、卡顿"))
        add(FeedbackTagBean(false, "设备", "点读笔、公仔"))
        add(FeedbackTagBean(false, "内容", "信息、音频错误"))
        add(FeedbackTagBean(false, "会员", "购买、权益、时长"))
        add(FeedbackTagBean(false, "账号", "登录、手机号、注销"))
        add(FeedbackTagBean(false, "其他", "更多建议"))
    }.also {
        tagList.postValue(it)
    }

    override fun onCleared() {
        super.onCleared()
        timer.stop()
        disposable?.dispose()
        scope?.cancel()
    }

    /**
     * The subscription replaces disposable so the timer and onCleared can cancel it; block runs
     * only when the response reports success, after loadSuccess has hidden the loading.
     */
    fun submitFeedback(feedbackBean: FeedbackBean, block: () -> Unit) {
        disposable = apiModel
            .submitFeedback(feedbackBean)
            .compose(SchedulerTransformer.applySchedulers())
            .subscribe({
                if (it.isSuccess) {
                    loadSuccess()
                    block()
                } else {
                    loadFail(it.message)
                }
            }, {
                loadFail()
            })
    }

    companion object {
        private const val BUCKET_NAME = "media-audio"
        private const val TARGET_FOLDER = "user_avatar"
    }

}
