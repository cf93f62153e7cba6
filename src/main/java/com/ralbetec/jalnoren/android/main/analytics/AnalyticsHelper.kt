/*
 * Turns an activity into a fixed screen name and passes that name to
 * ActivationReporter.viewActivating. The name table is filled once, when the object is first used,
 * and is keyed by the fully qualified class name of each activity. Callers give viewActivating an
 * Activity instance, and the method matches its runtime class name against the table. Activities
 * that are not in the table produce no report, and nothing in the shown code changes the table
 * after it is built.
 */
package com.ralbetec.jalnoren.android.main.analytics

import android.app.Activity

import androidx.annotation.Keep

import com.ralbetec.jalnoren.android.story.album.v2.AudioAlbumActivity
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2
import com.ralbetec.jalnoren.android.story.device.jalrivel.res.JalrivelResListActivity
import com.ralbetec.jalnoren.android.story.mine.collection.MineCollectionActivity
import com.ralbetec.jalnoren.android.story.mine.download.MineDownloadActivity
import com.ralbetec.jalnoren.android.story.mine.recently.MineRecentlyPlayedActivity
import com.ralbetec.jalnoren.android.story.setting.StorySettingActivity
import com.ralbetec.jalnoren.android.story.setting.StorySettingPlayAndDownloadActivity
import com.ralbetec.jalnoren.android.story.setting.feedback.StorySettingFeedBackV2Activity
import com.ralbetec.jalnoren.android.story.ui.radiostation.RadioStationActivity
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.account.login.LoginClientActivity
import com.ralbetec.jalnoren.story.account.login.OneKeyLoginActivity
import com.ralbetec.ccc.capture.CaptureActivity
import com.ralbetec.ccc.mall.player.v3.DevicePlayerActivityV3
import com.ralbetec.ccc.ui.SelsariaV2Activity
import com.ralbetec.ccc.ui.ModelListActivity
import com.ralbetec.ccc.ui.device.AudioHostActivity
import com.ralbetec.ccc.ui.device.AudioLocalActivity
import com.ralbetec.ccc.ui.device.DeviceControlActivity
import com.ralbetec.ccc.ui.device.DeviceDetailActivity
import com.ralbetec.ccc.ui.device.DeviceDownloadManagerActivity
import com.ralbetec.ccc.ui.device.DeviceInfoActivity
import com.ralbetec.ccc.ui.device.DeviceUpdateActivity
import com.ralbetec.ccc.ui.device.SongSheetListActivity
import com.ralbetec.ccc.ui.device.rec.RecStickerCollectionActivity
import com.ralbetec.ccc.ui.device.rec.RecStickerListActivity
import com.ralbetec.ccc.ui.jalrivel.page.courselist.JalrivelCourseListActivity
import com.ralbetec.ccc.ui.jalrivel.page.detail.JalrivelDetailsActivity
import com.ralbetec.ccc.ui.jalrivel.page.manager.JalrivelManagerListActivity
import com.ralbetec.ccc.ui.jalrivel.page.mine.JalrivelMineActivity
import com.ralbetec.ccc.ui.jalrivel.page.records.JalrivelRecordsActivity

import annotation.methodinstance.MethodInstanceAnnotation

@Keep
object AnalyticsHelper {

    // Activity class name -> screen name reported on activation
    private val screenNameMap = mutableMapOf<String, String>().apply {
        // 听故事页面
        this[AudioPlayActivityV2::class.java.name] = "应用播放页"
        // Each key is Class.name, the same string that javaClass.name returns in viewActivating,
        // so keys and lookups use the same form, including a '$' for any nested class.
        this[StorySettingActivity::class.java.name] = "设置页"
        // Entries given as string literals need no import, but they match only an activity whose
        // runtime class name is exactly this text. A renamed or moved class silently stops being
        // reported.
        this["com.ralbetec.jalnoren.story.account.binding.AccountBindingActivity"] = "账号信息页"
        this["com.ralbetec.jalnoren.story.account.babyInfo.ManageBabyInfoActivity"] = "宝宝信息页"
        this[LoginClientActivity::class.java.name] = "其他方式登录页"
        this[OneKeyLoginActivity::class.java.name] = "一键登录页"
        this[MineRecentlyPlayedActivity::class.java.name] = "最近播放详情页"
        this[MineCollectionActivity::class.java.name] = "收藏详情页"
        this[MineDownloadActivity::class.java.name] = "下载详情页"
        this[StorySettingPlayAndDownloadActivity::class.java.name] = "播放与下载设置页"
        this[StorySettingFeedBackV2Activity::class.java.name] = "问题反馈页"
        this[AudioAlbumActivity::class.java.name] = "功能模块专辑详情页"

        // Assigning the same key twice keeps only the later value, so a class listed in two places
        // reports the last name given.
        this[ModelListActivity::class.java.name] = "产品系列列表页"
        this[CaptureActivity::class.java.name] = "扫码页"
        this[SelsariaV2Activity::class.java.name] = "配网页"
        this[DevicePlayerActivityV3::class.java.name] = "设备播放页"
        this[DeviceDetailActivity::class.java.name] = "设备管理页"
        this[DeviceInfoActivity::class.java.name] = "设备信息页"
        this[DeviceUpdateActivity::class.java.name] = "设备升级页"
        this[DeviceControlActivity::class.java.name] = "远程控制页"
        this[AudioHostActivity::class.java.name] = "我的歌单详情页"
        this[AudioLocalActivity::class.java.name] = "本地歌单列表页"
        this[RecStickerCollectionActivity::class.java.name] = "我的录音贴详情页"
        this[RecStickerListActivity::class.java.name] = "本地录音贴详情页"
        this[JalrivelMineActivity::class.java.name] = "我的熏听详情页"
        // 熏听管理页
        this[JalrivelManagerListActivity::class.java.name] = "熏听管理页"
        // 历史熏听计划列表页
        this[JalrivelRecordsActivity::class.java.name] = "历史熏听计划列表页"
        // Reads like the other entries: the key is the activity's Class.name and the value is the
        // screen name that gets reported.
        this[DeviceDownloadManagerActivity::class.java.name] = "我的下载详情页"

        this[JalrivelResListActivity::class.java.name] = "熏听馆页"
        this[JalrivelCourseListActivity::class.java.name] = "熏听课程集合页"
        this[JalrivelDetailsActivity::class.java.name] = "熏听课程详情页"

        this[SongSheetListActivity::class.java.name] = "音乐馆页"

        this[RadioStationActivity::class.java.name] = "电台主页"
    }

    /**
     * Lookup is an exact class name match, so a subclass of a listed activity reports nothing
     * unless the subclass has its own entry. For example, an AudioPlayActivityV2 instance passes
     * "应用播放页" to the reporter.
     */
    @MethodInstanceAnnotation
    @Keep
    fun viewActivating(activity: Activity) {
        // An unmapped class gives null and ends the chain. The isNotEmpty check means a class
        // mapped to an empty name is also skipped, so no blank name is ever reported.
        screenNameMap[activity.javaClass.name]?.takeIf { it.isNotEmpty() }?.let {
            ActivationReporter.viewActivating(it)
        }
    }

}
