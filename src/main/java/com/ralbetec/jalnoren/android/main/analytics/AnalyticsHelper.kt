package com.ralbetec.jalnoren.android.main.analytics

import android.app.Activity

import androidx.annotation.Keep

import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2
import com.ralbetec.jalnoren.android.story.setting.StorySettingActivity
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity
import com.ralbetec.jalnoren.android.story.setting.feedback.StorySettingFeedBackV2Activity
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.account.login.OneKeyLoginActivity

import annotation.methodinstance.MethodInstanceAnnotation

/**
 * The screen-name map is filled once, when this object is first accessed, and is not changed
 * afterwards by the code here.
 */
@Keep
object AnalyticsHelper {

    // Activity class name -> screen name reported on activation
    private val screenNameMap = mutableMapOf<String, String>().apply {
        // 听故事页面
        this[AudioPlayActivityV2::class.java.name] = "应用播放页"
        this[StorySettingActivity::class.java.name] = "设置页"
        // These two keys are plain strings rather than class references, so a rename or move of
        // those activities silently stops their reports, whereas the class-reference keys follow a
        // rename automatically. The screens that don't build yet are keyed the same way, by their
        // class names.
        this["com.ralbetec.jalnoren.story.account.binding.AccountBindingActivity"] = "账号信息页"
        this["com.ralbetec.jalnoren.story.account.babyInfo.ManageBabyInfoActivity"] = "宝宝信息页"
        this["com.ralbetec.jalnoren.story.account.login.LoginClientActivity"] = "其他方式登录页"
        this[OneKeyLoginActivity::class.java.name] = "一键登录页"
        this["com.ralbetec.jalnoren.android.story.mine.recently.MineRecentlyPlayedActivity"] = "最近播放详情页"
        this["com.ralbetec.jalnoren.android.story.mine.collection.MineCollectionActivity"] = "收藏详情页"
        this["com.ralbetec.jalnoren.android.story.mine.download.MineDownloadActivity"] = "下载详情页"
        this[StorySettingPlayAndDownloadActivity::class.java.name] = "播放与下载设置页"
        this[StorySettingFeedBackV2Activity::class.java.name] = "问题反馈页"
        this[AudioAlbumActivity::class.java.name] = "功能模块专辑详情页"

        this["com.ralbetec.ccc.ui.ModelListActivity"] = "产品系列列表页"
        this["com.ralbetec.ccc.capture.CaptureActivity"] = "扫码页"
        this["com.ralbetec.ccc.ui.SelsariaV2Activity"] = "配网页"
        this["com.ralbetec.ccc.mall.player.v3.DevicePlayerActivityV3"] = "设备播放页"
        this["com.ralbetec.ccc.ui.device.DeviceDetailActivity"] = "设备管理页"
        this["com.ralbetec.ccc.ui.device.DeviceInfoActivity"] = "设备信息页"
        this["com.ralbetec.ccc.ui.device.DeviceUpdateActivity"] = "设备升级页"
        this["com.ralbetec.ccc.ui.device.DeviceControlActivity"] = "远程控制页"
        this["com.ralbetec.ccc.ui.device.AudioHostActivity"] = "我的歌单详情页"
        this["com.ralbetec.ccc.ui.device.AudioLocalActivity"] = "本地歌单列表页"
        this["com.ralbetec.ccc.ui.device.rec.RecStickerCollectionActivity"] = "我的录音贴详情页"
        this["com.ralbetec.ccc.ui.device.rec.RecStickerListActivity"] = "本地录音贴详情页"
        this["com.ralbetec.ccc.ui.jalrivel.page.mine.JalrivelMineActivity"] = "我的熏听详情页"
        // 熏听管理页
        this["com.ralbetec.ccc.ui.jalrivel.page.manager.JalrivelManagerListActivity"] = "熏听管理页"
        // 历史熏听计划列表页
        this["com.ralbetec.ccc.ui.jalrivel.page.records.JalrivelRecordsActivity"] = "历史熏听计划列表页"
        // Keys must stay unique, because a second assignment to the same class name replaces the
        // earlier screen name without any error.
        this["com.ralbetec.ccc.ui.device.DeviceDownloadManagerActivity"] = "我的下载详情页"

        this["com.ralbetec.jalnoren.android.story.device.jalrivel.res.JalrivelResListActivity"] = "熏听馆页"
        this["com.ralbetec.ccc.ui.jalrivel.page.courselist.JalrivelCourseListActivity"] = "熏听课程集合页"
        this["com.ralbetec.ccc.ui.jalrivel.page.detail.JalrivelDetailsActivity"] = "熏听课程详情页"

        this["com.ralbetec.ccc.ui.device.SongSheetListActivity"] = "音乐馆页"

        this[RadioStationActivity::class.java.name] = "电台主页"
    }

    /**
     * Safe to call for every activity, since one without a mapped screen name is ignored.
     */
    @MethodInstanceAnnotation
    @Keep
    fun viewActivating(activity: Activity) {
        // Lookup uses the runtime class's fully qualified name, so only an exact match reports. A
        // subclass of a mapped activity, or any unmapped activity, reports nothing, and an empty
        // screen name is dropped before reaching the reporter.
        screenNameMap[activity.javaClass.name]?.takeIf { it.isNotEmpty() }?.let {
            ActivationReporter.viewActivating(it)
        }
    }

}
